/*
 * Checks the floating lock icon that OneTouchLockApplication manages. The application answers
 * SHOW, HIDE and UPDATE broadcasts by adding, removing or restyling mIcon. Touches on the icon
 * become either a drag that moves it and saves its position, or a tap that locks the screen
 * through DevicePolicyManager. send() idles the looper so the receiver has run before each check.
 * touch() dispatches raw MotionEvents to mIcon, so a test must show the icon first or mIcon is
 * null.
 */
package com.cyvelor.onetouchlocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OneTouchLockApplicationTest {
	/**
	 * Robolectric creates a new application for each test; creating it starts OneTouchLockService,
	 * which the first test reads.
	 */
	OneTouchLockApplication app;

	@Before
	public void setUp() {
		app = (OneTouchLockApplication) RuntimeEnvironment.getApplication();
		ShadowSettings.setCanDrawOverlays(true);
	}

	private void send(String action) {
		app.sendBroadcast(new Intent(action));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void touch(int action, float x, float y) {
		// Down time and event time are both 0 and metaState is 0. Only the action and coordinates
		// vary.
		app.mIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void iconFollowsBroadcastsDragMovesItAndTapLocksTheScreen() {
		assertEquals("the service tracks the launcher", OneTouchLockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		send(OneTouchLockApplication.ACTION_SHOW_ICON);
		assertTrue(app.mIcon.isAttachedToWindow());

		// Making AdminReceiver an active admin lets a tap lock the screen and raise the lock
		// counter.
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, AdminReceiver.class));
		// A one-pixel move between down and up still counts as a tap, so the lock count goes from
		// 0 to 1.
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_UP, 11, 10);
		assertEquals(1, OneTouchSettings.getLockCount(app));

		touch(MotionEvent.ACTION_DOWN, 10, 10);
		// Moving by (100, 200) shifts the window while dragging. On release the position is saved,
		// so the icon ends at x 100, y 200 and no lock is counted.
		touch(MotionEvent.ACTION_MOVE, 110, 210);
		assertEquals(200, ((WindowManager.LayoutParams) app.mIcon.getLayoutParams()).y);
		touch(MotionEvent.ACTION_UP, 110, 210);
		assertEquals(100, OneTouchSettings.iconX(app));
		assertEquals(200, OneTouchSettings.iconY(app));
		assertEquals("a drag is no tap", 1, OneTouchSettings.getLockCount(app));

		send(OneTouchLockApplication.ACTION_HIDE_ICON);
		assertNull(app.mIcon);
	}

	@Test
	public void tapWithoutDeviceAdminAsksForIt() {
		send(OneTouchLockApplication.ACTION_SHOW_ICON);
		// Without an active admin, a tap asks for device-admin rights for AdminReceiver with the
		// app's explanation text, and locks nothing.
		app.mIcon.performClick();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, intent.getAction());
		assertEquals(new ComponentName(app, AdminReceiver.class),
				intent.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
		assertEquals(app.getString(R.string.activation_description),
				intent.getStringExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION));
		assertEquals(0, OneTouchSettings.getLockCount(app));
	}

	@Test
	public void showAndHideRules() {
		// Without overlay permission, SHOW creates no icon and opens the overlay settings for this
		// package's "package:" URI instead.
		ShadowSettings.setCanDrawOverlays(false);
		send(OneTouchLockApplication.ACTION_SHOW_ICON);
		assertNull(app.mIcon);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
		assertEquals("package:" + app.getPackageName(), intent.getDataString());

		ShadowSettings.setCanDrawOverlays(true);
		// Under ICON_OPTION_ALL, HIDE is ignored and the icon stays.
		OneTouchSettings.setIconOption(app, OneTouchSettings.ICON_OPTION_ALL);
		send(OneTouchLockApplication.ACTION_SHOW_ICON);
		send(OneTouchLockApplication.ACTION_HIDE_ICON);
		assertNotNull("the icon shown always stays", app.mIcon);

		// Disabling the desk icon removes the icon and stops OneTouchLockService, and later SHOW
		// broadcasts are ignored.
		app.enableDeskIcon(false);
		assertNull(app.mIcon);
		assertEquals(OneTouchLockService.class.getName(),
				shadowOf(app).getNextStoppedService().getComponent().getClassName());
		send(OneTouchLockApplication.ACTION_SHOW_ICON);
		assertNull("a disabled icon does not come back", app.mIcon);
	}

	@Test
	public void updateRedrawsIconFromSettings() {
		send(OneTouchLockApplication.ACTION_SHOW_ICON);
		// One UPDATE applies all three settings: the style drawable, the width of 80 dp in pixels,
		// and alpha 0 for the invisible option.
		OneTouchSettings.setIconResClassName(app, "custom_lock_icon_2");
		OneTouchSettings.setLockIconSize(app, 80);
		OneTouchSettings.setIconOption(app, OneTouchSettings.ICON_OPTION_INVISIBLE);
		send(OneTouchLockApplication.ACTION_UPDATE_ICON);
		assertEquals(R.drawable.custom_lock_icon_2, shadowOf(app.mIcon.getDrawable()).getCreatedFromResId());
		assertEquals(0f, app.mIcon.getAlpha(), 0f);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) app.mIcon.getLayoutParams();
		assertEquals((int) (80 * app.getResources().getDisplayMetrics().density), lp.width);

		// With stick-to-edge on, the style switches to its "_left" drawable and a drag leaves x at
		// 0 even though the finger moved 100 pixels sideways.
		OneTouchSettings.setStickToScreenEdge(app, true);
		send(OneTouchLockApplication.ACTION_UPDATE_ICON);
		assertEquals(R.drawable.custom_lock_icon_2_left,
				shadowOf(app.mIcon.getDrawable()).getCreatedFromResId());
		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 110, 60);
		assertEquals("a drag keeps it at the edge", 0, ((WindowManager.LayoutParams) app.mIcon.getLayoutParams()).x);
	}
}
