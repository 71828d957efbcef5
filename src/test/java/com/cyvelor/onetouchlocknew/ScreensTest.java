/*
 * Covers the smaller screens and the admin receiver. AdminReceiver toasts a hint when admin rights
 * are enabled or disabled. UninstallGuideActivity's button removes an active admin, or says it is
 * already off. UsageHintActivity ignores Back and closes only through its own button.
 */
package com.cyvelor.onetouchlocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void deviceAdminHints() {
		new AdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED));
		assertEquals(app.getString(R.string.activated_hint), ShadowToast.getTextOfLatestToast());
		new AdminReceiver().onReceive(app, new Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_DISABLED));
		assertEquals(app.getString(R.string.deactivated_hint), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void uninstallGuideRemovesActiveAdminOrTellsItIsOff() {
		ComponentName admin = new ComponentName(app, AdminReceiver.class);
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setActiveAdmin(admin);
		Activity activity = Robolectric.buildActivity(UninstallGuideActivity.class).setup().get();
		// The first click, while the admin is active, removes it without a toast. The second click
		// finds it already off and shows the deactivated hint.
		activity.findViewById(R.id.deactiveate_now).performClick();
		assertFalse(OneTouchLockApplication.isManageActive(app));
		assertEquals(0, ShadowToast.shownToastCount());

		activity.findViewById(R.id.deactiveate_now).performClick();
		assertEquals(app.getString(R.string.deactivated_hint), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void usageHintLeavesOnlyThroughClose() {
		Activity activity = Robolectric.buildActivity(UsageHintActivity.class).setup().get();
		String hint = ((TextView) activity.findViewById(R.id.usage_hint_info)).getText().toString();
		assertTrue(hint.contains(app.getString(R.string.app_name)));
		assertTrue(hint.contains(app.getString(R.string.app_name_shortcut)));
		// A full Back press, down and then up, does not finish this screen.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.close_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
