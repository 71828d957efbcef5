/*
 * Tests how OneTouchLockService shows or hides the icon. It compares the top package with the home
 * app found through the package manager, broadcasting SHOW when the launcher is on top and HIDE
 * when another package is. The top package reaches it either by its own polling of ActivityManager
 * tasks or by start commands carrying EXTRA_PACKAGE_NAME, which WindowChangeDetectingService sends
 * for window-state events. The service stops itself under ICON_OPTION_ALL, and the boot broadcast
 * restarts it only while the desk icon is enabled. tearDown destroys the service so its polling
 * ends with the test.
 */
package com.cyvelor.onetouchlocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class OneTouchLockServiceTest {
	static final String LAUNCHER = "com.example.launcher";
	static final String SHOW = OneTouchLockApplication.ACTION_SHOW_ICON;
	static final String HIDE = OneTouchLockApplication.ACTION_HIDE_ICON;
	Application app;
	ServiceController<OneTouchLockService> controller;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ResolveInfo home = new ResolveInfo();
		home.activityInfo = new ActivityInfo();
		home.activityInfo.packageName = LAUNCHER;
		// Registers a fake home app, so the service has a launcher package to compare the top task
		// against.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
		shadowOf(app).clearStartedServices();
		shadowOf(app).clearBroadcastIntents();
	}

	@After
	public void tearDown() {
		if (controller != null) {
			controller.destroy();
		}
	}

	private void setTopTask(String pkg) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, pkg + ".Main");
		// Replaces the running task list with a single task whose top activity belongs to pkg.
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	private List<String> broadcasts() {
		List<String> actions = new ArrayList<String>();
		// Works on a copy, so a broadcast sent while the loop runs cannot disturb the iteration.
		for (Intent intent : new ArrayList<Intent>(shadowOf(app).getBroadcastIntents())) {
			actions.add(intent.getAction());
		}
		return actions;
	}

	private void waitForBroadcasts(int count) throws InterruptedException {
		// Sleeps in real time for up to 50 × 100 ms = 5 s, leaving early once count broadcasts
		// have arrived. On timeout it returns silently and the following assertion fails.
		for (int i = 0; i < 50 && broadcasts().size() < count; i++) {
			Thread.sleep(100);
		}
	}

	private static AccessibilityEvent event(int type, String pkg) {
		AccessibilityEvent event = AccessibilityEvent.obtain(type);
		event.setPackageName(pkg);
		return event;
	}

	private void windowChanged(String pkg) {
		// Sends the same kind of start command that WindowChangeDetectingService sends, with flags
		// 0 and start id 0.
		controller.withIntent(new Intent(app, OneTouchLockService.class)
				.putExtra(OneTouchLockService.EXTRA_PACKAGE_NAME, pkg)).startCommand(0, 0);
	}

	@Test
	public void pollingTracksTheLauncherOnTop() throws Exception {
		setTopTask(LAUNCHER);
		controller = Robolectric.buildService(OneTouchLockService.class).create();
		waitForBroadcasts(1);
		assertEquals(List.of(SHOW), broadcasts());
		setTopTask("com.example.mail");
		waitForBroadcasts(2);
		assertEquals(List.of(SHOW, HIDE), broadcasts());
	}

	@Test
	public void topPackageRules() {
		controller = Robolectric.buildService(OneTouchLockService.class).create();
		// The second launcher report sends nothing, because the top package has not changed.
		windowChanged(LAUNCHER);
		windowChanged(LAUNCHER);
		windowChanged("com.example.mail");
		assertEquals("no repeat while the top package stays", List.of(SHOW, HIDE), broadcasts());

		// Once the option is ALL, the next window change stops the service instead of
		// broadcasting.
		OneTouchSettings.setIconOption(app, OneTouchSettings.ICON_OPTION_ALL);
		windowChanged("com.example.maps");
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
		assertEquals(List.of(SHOW, HIDE), broadcasts());
	}

	@Test
	public void alwaysOptionStopsTheServiceAtOnce() {
		OneTouchSettings.setIconOption(app, OneTouchSettings.ICON_OPTION_ALL);
		controller = Robolectric.buildService(OneTouchLockService.class).create();
		assertTrue(shadowOf(controller.get()).isStoppedBySelf());
	}

	@Test
	public void windowChangesReachTheServiceWhileTracking() {
		WindowChangeDetectingService service = Robolectric.setupService(WindowChangeDetectingService.class);
		// A window-state event starts OneTouchLockService with that package and records it as the
		// last package. The same package again starts nothing.
		AccessibilityEvent event = event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.example.browser");
		service.onAccessibilityEvent(event);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals("com.example.browser", started.getStringExtra(OneTouchLockService.EXTRA_PACKAGE_NAME));
		assertEquals("com.example.browser", WindowChangeDetectingService.getLastPackageName());
		service.onAccessibilityEvent(event);
		assertNull("the same package again starts nothing", shadowOf(app).getNextStartedService());
	}

	@Test
	public void windowEventsDroppedWhenNotTracking() {
		WindowChangeDetectingService service = Robolectric.setupService(WindowChangeDetectingService.class);
		// Three events are dropped: a click event, a window event under ICON_OPTION_ALL, and a
		// window event under DESK with the desk icon disabled.
		service.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_CLICKED, "com.example.notes"));
		AccessibilityEvent window = event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "com.example.notes");
		OneTouchSettings.setIconOption(app, OneTouchSettings.ICON_OPTION_ALL);
		service.onAccessibilityEvent(window);
		OneTouchSettings.setIconOption(app, OneTouchSettings.ICON_OPTION_DESK);
		OneTouchSettings.setDeskIconEnabled(app, false);
		service.onAccessibilityEvent(window);
		assertNull(shadowOf(app).getNextStartedService());
		// None of the dropped events update the last package.
		assertFalse("com.example.notes".equals(WindowChangeDetectingService.getLastPackageName()));
	}

	private void boot() {
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bootRefreshesTheServiceOnlyWhileEnabled() {
		boot();
		// While enabled, boot starts the service with command id 0. After the desk icon is
		// disabled, boot starts nothing.
		assertEquals(0, shadowOf(app).getNextStartedService().getIntExtra(OneTouchLockService.START_COMMAND_ID, -1));
		OneTouchSettings.setDeskIconEnabled(app, false);
		boot();
		assertNull(shadowOf(app).getNextStartedService());
	}
}
