/*
 * Robolectric tests of the shared dialogs and the share action, each started from an
 * IconSettingsActivity host. show and press run the main looper after showing or tapping, so show
 * listeners and click handlers have run before buttons or the started activity are read; press
 * returns null when nothing was started.
 */
package com.cyvelor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.cyvelor.common.appwall.AppWallActivity;
import com.cyvelor.common.commonutils.CommonUtilities;
import com.cyvelor.onetouchlocknew.IconSettingsActivity;
import com.cyvelor.onetouchlocknew.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilitiesTest {
	Application app = RuntimeEnvironment.getApplication();
	Activity host;

	@Before
	public void setUp() {
		host = Robolectric.buildActivity(IconSettingsActivity.class).setup().get();
	}

	private AlertDialog show(Dialog dialog) {
		dialog.show();
		// Idling lets queued show callbacks, such as a button-colouring onShow listener, run
		// before the test inspects the buttons.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) dialog;
	}

	private Intent press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void shareTextNamesTheAppAndItsStorePage() {
		CommonUtilities.doShare(host, R.string.app_name);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// app_name resolves to Screen Lock Icon, and the text adds the market link for this
		// package.
		assertEquals("Try Screen Lock Icon: market://details?id=" + app.getPackageName(),
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aboutDialogShowsVersionAndOpensAppWall() {
		AlertDialog about = show(CommonUtilities.createAboutDialog(host, R.string.app_name, "mail@example.test", "placement"));
		String message = ((TextView) about.findViewById(android.R.id.message)).getText().toString();
		// The about message carries the app name, the version 1.0 and the contact address passed
		// in.
		assertTrue(message, message.contains("Screen Lock Icon") && message.contains("1.0") && message.contains("mail@example.test"));
		// setBackgroundColor leaves a ColorDrawable, so only the negative button was recoloured.
		assertTrue("the emphasized button stands out",
				about.getButton(AlertDialog.BUTTON_NEGATIVE).getBackground() instanceof ColorDrawable);
		assertFalse(about.getButton(AlertDialog.BUTTON_POSITIVE).getBackground() instanceof ColorDrawable);
		Intent wall = press(about, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(AppWallActivity.class.getName(), wall.getComponent().getClassName());
		assertEquals("placement", wall.getStringExtra("fb_id"));
	}

	@Test
	public void feedbackRateAndExitDialogButtons() {
		Intent mail = press(show(CommonUtilities.createFeedbackDialog(host, "mail@example.test")), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:mail@example.test", mail.getDataString());
		// with no mail app the tap does nothing
		shadowOf(app).checkActivities(true);
		assertNull(press(show(CommonUtilities.createFeedbackDialog(host, "mail@example.test")), AlertDialog.BUTTON_NEGATIVE));
		shadowOf(app).checkActivities(false);

		// The rate prompt's negative button opens this app's market page.
		Intent rate = press(show(CommonUtilities.createRatePromptDialog(host)), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());

		// In the exit dialog the negative button opens the app wall and leaves the host running,
		// while the positive button finishes the host.
		Intent wall = press(show(CommonUtilities.createExitConfirmDialog(host, "placement")), AlertDialog.BUTTON_NEGATIVE);
		assertEquals(AppWallActivity.class.getName(), wall.getComponent().getClassName());
		assertFalse(host.isFinishing());
		press(show(CommonUtilities.createExitConfirmDialog(host, "placement")), AlertDialog.BUTTON_POSITIVE);
		assertTrue(host.isFinishing());
	}
}
