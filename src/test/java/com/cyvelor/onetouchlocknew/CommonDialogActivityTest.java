/*
 * Tests CommonDialogActivity under Robolectric. Each test asks a static entry point to start the
 * dialog activity, builds that activity from the recorded start intent with open(), then drives
 * the newest AlertDialog. press and choose click and then idle the main looper, so posted work
 * runs before the assertions. Results are read from OneTouchSettings, from the next started
 * activity or service intent, and from whether the dialog activity is finishing. Several dialogs
 * are chained per test, so the order of the show, open and press calls matters.
 */
package com.cyvelor.onetouchlocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogActivityTest {
	/**
	 * open() overwrites activity and dialog each time, so every assertion refers to the most
	 * recently opened dialog.
	 */
	OneTouchLockApplication app;
	Activity host;
	Activity activity;
	AlertDialog dialog;

	@Before
	public void setUp() {
		app = (OneTouchLockApplication) RuntimeEnvironment.getApplication();
		// showDialog needs an activity as caller. Building IconSettingsActivity can itself start
		// services, so the next line clears them and later service checks see only what a dialog
		// starts.
		host = Robolectric.buildActivity(IconSettingsActivity.class).setup().get();
		shadowOf(app).clearStartedServices();
	}

	/** Opens the dialog that the last started activity intent asks for. */
	private void open() {
		// getNextStartedActivity consumes the oldest unread start intent, so open() must run right
		// after the call that starts the dialog, before anything else reads that queue.
		activity = Robolectric.buildActivity(CommonDialogActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		// setup() has already created and shown the dialog, so the latest AlertDialog is the one
		// this activity opened.
		dialog = ShadowAlertDialog.getLatestAlertDialog();
	}

	private void show(int type) {
		CommonDialogActivity.showDialog(host, null, "content " + type, type);
		open();
	}

	private void press(int button) {
		dialog.getButton(button).performClick();
		// Idling runs the handlers the click posted, such as finishing or starting the next
		// activity, before the test checks for them.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * clickOnItem taps the list entry at that index, which the rating and icon-option dialogs
	 * treat as the user's choice.
	 */
	private void choose(int item) {
		shadowOf(dialog).clickOnItem(item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Consumes the intent it reads, so each call checks a different started activity.
	 */
	private String nextStartedData() {
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	@Test
	public void aboutUpdateAndRecommendButtons() {
		CommonDialogActivity.showDialogNewTask(app, "About", "Version 1.0", CommonDialogActivity.DIALOG_TYPE_ABOUT);
		open();
		assertEquals("Version 1.0", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());

		CheckUpdateThread.mUpdateData = new CheckUpdateThread.UpdateData();
		CheckUpdateThread.mUpdateData.mDownloadUrl = "example.test/lock.apk";
		show(CommonDialogActivity.DIALOG_UPDATE_QUERY);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://example.test/lock.apk", nextStartedData());
		assertTrue(activity.isFinishing());

		CheckUpdateThread.AdsData ad = new CheckUpdateThread.AdsData();
		ad.mEnName = "Notes";
		ad.mDownloadUrl = "http://example.test/notes.apk";
		// The recommend dialog shows a fixed string resource rather than the app name set on the
		// ad.
		CommonDialogActivity.showRecommendAppDialog(host, ad);
		open();
		assertEquals(app.getString(R.string.recommend_content),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("http://example.test/notes.apk", nextStartedData());
		// a tap outside the dialog closes the screen too
		show(CommonDialogActivity.DIALOG_UPDATE_QUERY);
		dialog.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void localRateLeadsToFeedbackOrMarketPrompt() {
		// Items 0 and 1 lead to the market-rate prompt and keep promptReview on. Items 2 and 3
		// lead to the feedback prompt and turn it off. For example, which = 2 gives low = true, so
		// the next dialog is DIALOG_FEEDBACK_PROMPT.
		for (int which = 0; which < 4; which++) {
			// Reset each round, because a low choice clears the flag and would hide the next
			// round's effect.
			OneTouchSettings.setPromptReview(app, true);
			show(CommonDialogActivity.DIALOG_LOCAL_RATE);
			assertEquals(4, shadowOf(dialog).getItems().length);
			choose(which);
			// The rating dialog does not open the next dialog itself. It starts another
			// CommonDialogActivity intent, whose type and content extras are checked here.
			Intent next = shadowOf(app).getNextStartedActivity();
			boolean low = which >= 2;
			assertEquals(low ? CommonDialogActivity.DIALOG_FEEDBACK_PROMPT : CommonDialogActivity.DIALOG_MARKET_RATE,
					next.getIntExtra(CommonDialogActivity.INTENT_EXTRA_DIALOG_TYPE, -1));
			assertEquals(app.getString(low ? R.string.feedback_prompt : R.string.market_rate_prompt),
					next.getStringExtra(CommonDialogActivity.INTENT_EXTRA_DIALOG_CONTENT));
			assertEquals(!low, OneTouchSettings.promptReview(app));
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void marketAndFeedbackPromptButtons() {
		show(CommonDialogActivity.DIALOG_MARKET_RATE);
		// Neutral only closes and keeps the prompt. Positive opens this package's market page, and
		// both positive and negative turn the prompt off.
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(OneTouchSettings.promptReview(app));
		assertTrue(activity.isFinishing());
		show(CommonDialogActivity.DIALOG_MARKET_RATE);
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("market://details?id=" + app.getPackageName(), nextStartedData());
		assertFalse(OneTouchSettings.promptReview(app));

		OneTouchSettings.setPromptReview(app, true);
		show(CommonDialogActivity.DIALOG_MARKET_RATE);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(OneTouchSettings.promptReview(app));

		OneTouchSettings.setPromptReview(app, true);
		show(CommonDialogActivity.DIALOG_FEEDBACK_PROMPT);
		// Feedback's positive button starts an intent with data but keeps promptReview on. Only
		// negative clears it.
		press(AlertDialog.BUTTON_POSITIVE);
		assertNotNull(nextStartedData());
		assertTrue(OneTouchSettings.promptReview(app));
		show(CommonDialogActivity.DIALOG_FEEDBACK_PROMPT);
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(OneTouchSettings.promptReview(app));
	}

	@Test
	public void widgetPromptCanStopItself() {
		CommonDialogActivity.showWidgetPromptDialog(host);
		open();
		// Without the checkbox, positive keeps the widget prompt on. Ticking the box before
		// pressing positive turns it off.
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(OneTouchSettings.promptWidget(app));
		CommonDialogActivity.showWidgetPromptDialog(host);
		open();
		((CheckBox) dialog.findViewById(R.id.widget_prompt_checkbox)).setChecked(true);
		press(AlertDialog.BUTTON_POSITIVE);
		assertFalse(OneTouchSettings.promptWidget(app));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void iconOptionStartsOrStopsTheService() {
		// Overlay permission is granted so that showing the icon is not diverted to the permission
		// screen.
		ShadowSettings.setCanDrawOverlays(true);
		// The list index is stored as the option value itself. Options 0 and 2 start a service and
		// leave no icon, while option 1 (ICON_OPTION_ALL) creates the icon and stops
		// OneTouchLockService.
		for (int which : new int[] { 0, 2 }) {
			show(CommonDialogActivity.DIALOG_ICON_OPTION);
			choose(which);
			assertEquals(which, OneTouchSettings.getIconOption(app));
			assertNotNull(shadowOf(app).getNextStartedService());
			assertNull(app.mIcon);
		}
		show(CommonDialogActivity.DIALOG_ICON_OPTION);
		choose(1);
		assertEquals(OneTouchSettings.ICON_OPTION_ALL, OneTouchSettings.getIconOption(app));
		assertNotNull(app.mIcon);
		assertEquals(OneTouchLockService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}
}
