/*
 * Checks the defaults OneTouchSettings returns on empty preferences, that its setters write to the
 * default SharedPreferences at once, and two reads that derive their result from stored values.
 */
package com.cyvelor.onetouchlocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OneTouchSettingsTest {
	/**
	 * Robolectric gives each test fresh preferences, so the default checks see nothing written by
	 * other tests.
	 */
	Context c = RuntimeEnvironment.getApplication();

	@Test
	public void defaultsAndSavedValues() {
		assertTrue(OneTouchSettings.deskIconEnabled(c));
		assertEquals(OneTouchSettings.ICON_OPTION_DESK, OneTouchSettings.getIconOption(c));
		assertEquals("touch_icon", OneTouchSettings.getIconResClassName(c));
		assertEquals(60, OneTouchSettings.lockIconSize(c));
		assertFalse(OneTouchSettings.stickToScreenEdge(c));
		assertFalse(OneTouchSettings.showLockIconAlltime(c));
		OneTouchSettings.setIconOption(c, OneTouchSettings.ICON_OPTION_ALL);
		assertEquals("written at once", OneTouchSettings.ICON_OPTION_ALL,
				PreferenceManager.getDefaultSharedPreferences(c).getInt("icon_options", -1));
		// showLockIconAlltime is true exactly when the icon option stored is ICON_OPTION_ALL.
		assertTrue(OneTouchSettings.showLockIconAlltime(c));
	}

	@Test
	public void shakeSensitivityOutsideOneToTenReadsAsFive() {
		// Stored values 0, -3 and 11 lie outside 1 to 10 and read back as 5. A stored 10 reads
		// back unchanged.
		for (int stored : new int[] { 0, -3, 11 }) {
			OneTouchSettings.setShakeSensitivity(c, stored);
			assertEquals(5, OneTouchSettings.shakeSensitivity(c));
		}
		OneTouchSettings.setShakeSensitivity(c, 10);
		assertEquals(10, OneTouchSettings.shakeSensitivity(c));
	}

	@Test
	public void needShowNewAppAfterTwoDaysOrWhenTheClockWentBack() {
		long now = System.currentTimeMillis();
		long day = 24 * 60 * 60 * 1000L;
		assertTrue("never shown", OneTouchSettings.needShowNewApp(c));
		// One day ago is too recent and three days ago is old enough. A time one day in the future
		// also counts as due, covering a clock that was set back.
		OneTouchSettings.setShowAppTime(c, now - day);
		assertFalse(OneTouchSettings.needShowNewApp(c));
		OneTouchSettings.setShowAppTime(c, now - 3 * day);
		assertTrue(OneTouchSettings.needShowNewApp(c));
		OneTouchSettings.setShowAppTime(c, now + day);
		assertTrue("clock set back", OneTouchSettings.needShowNewApp(c));
	}
}
