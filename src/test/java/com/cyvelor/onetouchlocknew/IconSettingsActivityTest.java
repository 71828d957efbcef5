/*
 * Drives IconSettingsActivity with overlay permission granted. Each settings row opens a dialog,
 * and the tests click inside that dialog's decor view. They then check OneTouchSettings, the
 * intent of the started service, ACTION_UPDATE_ICON broadcasts and the application's floating
 * icon. setUp clears the services and broadcasts caused by creating the activity, so each test
 * sees only what its own clicks cause. Row names do not follow the dialogs they open: setSound
 * opens the size slider and setPassword the edge toggle.
 */
package com.cyvelor.onetouchlocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class IconSettingsActivityTest {
	Application app;
	IconSettingsActivity activity;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		ShadowSettings.setCanDrawOverlays(true);
		activity = Robolectric.buildActivity(IconSettingsActivity.class).setup().get();
		shadowOf(app).clearStartedServices();
		shadowOf(app).clearBroadcastIntents();
	}

	/**
	 * Clicks the row, idles so the dialog is shown, and returns the decor view of the newest
	 * dialog of any type, which callers search by view id.
	 */
	private View openDialog(int rowId) {
		activity.findViewById(rowId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	private static int imageOf(View view, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so radio states
		// and icon styles can be compared as R.drawable ids.
		return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private String lastBroadcast() {
		return shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction();
	}

	@Test
	public void startShowsSkinnedSettingsScreen() {
		assertEquals("Icon settings", ((TextView) activity.findViewById(0x7f0b0005)).getText().toString());
		// Each of the four rows must respond to clicks. What each one opens is covered by the
		// tests below.
		for (int row : new int[] { R.id.setLock, R.id.setSound, R.id.setTheme, R.id.setPassword }) {
			assertTrue(activity.findViewById(row).hasOnClickListeners());
		}
		assertTrue(activity.findViewById(R.id.adViewSetting) instanceof AdView);
		// The title background uses the skin1_title colour from the shared custom dialog library,
		// which shows the skin was applied.
		assertEquals(app.getColor(com.cyvelor.common.customdialog.R.color.skin1_title),
				((ColorDrawable) activity.findViewById(R.id.title).getBackground()).getColor());
		activity.findViewById(R.id.back).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lockIconOptionsSaveRedrawStartServiceAndApply() {
		// With default settings the first option is selected and the invisible hint stays hidden.
		View dialog = openDialog(R.id.setLock);
		assertEquals(R.drawable.radio_on, imageOf(dialog, R.id.lock_icon_option1));
		assertEquals(View.GONE, dialog.findViewById(R.id.invisible_hint).getVisibility());

		// A tap saves at once, moves the radio mark, shows the hint for the invisible option, and
		// starts the service with command id 4.
		dialog.findViewById(R.id.lock_icon_option3_btn).performClick();
		assertEquals(OneTouchSettings.ICON_OPTION_INVISIBLE, OneTouchSettings.getIconOption(app));
		assertEquals(R.drawable.radio_on, imageOf(dialog, R.id.lock_icon_option3));
		assertEquals(R.drawable.radio_off, imageOf(dialog, R.id.lock_icon_option1));
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.invisible_hint).getVisibility());
		assertEquals(4, shadowOf(app).getNextStartedService().getIntExtra(OneTouchLockService.START_COMMAND_ID, -1));

		// Choosing option 2 saves ICON_OPTION_ALL and starts the service with command id 6.
		dialog.findViewById(R.id.lock_icon_option2_btn).performClick();
		assertEquals(OneTouchSettings.ICON_OPTION_ALL, OneTouchSettings.getIconOption(app));
		assertEquals(6, shadowOf(app).getNextStartedService().getIntExtra(OneTouchLockService.START_COMMAND_ID, -1));

		OneTouchLockApplication lockApp = (OneTouchLockApplication) app;
		// Choosing ALL does not create the icon yet. It appears only after the dialog's positive
		// button is pressed.
		assertNull(lockApp.mIcon);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull("the icon shown always appears at once", lockApp.mIcon);
	}

	@Test
	public void iconStyleTapSavesAfterAnimationAndMovesHighlight() {
		View dialog = openDialog(R.id.setTheme);
		GridView grid = dialog.findViewById(R.id.custom_icon_grid);
		// The grid offers three icon styles.
		assertEquals(3, grid.getAdapter().getCount());
		// The tap does not save right away: the name is still the default until the looper has run
		// one second of delayed work. Only then do the new name and the ACTION_UPDATE_ICON
		// broadcast appear.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals("touch_icon", OneTouchSettings.getIconResClassName(app));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("custom_lock_icon_1", OneTouchSettings.getIconResClassName(app));
		assertEquals(OneTouchLockApplication.ACTION_UPDATE_ICON, lastBroadcast());
		// getView with a null convertView builds fresh rows, so the highlight reflects the
		// adapter's state: row 0 loses its background and row 1 gains it.
		assertNull(grid.getAdapter().getView(0, null, grid).findViewById(R.id.lock_icon_img).getBackground());
		assertNotNull(grid.getAdapter().getView(1, null, grid).findViewById(R.id.lock_icon_img).getBackground());
	}

	@Test
	public void savedIconWithoutDrawableFallsBackToDefaultHighlight() {
		// No row of the three-item grid matches this saved name, so the highlight falls back to
		// row 0.
		OneTouchSettings.setIconResClassName(app, "custom_lock_icon_9");
		GridView grid = openDialog(R.id.setTheme).findViewById(R.id.custom_icon_grid);
		assertNotNull(grid.getAdapter().getView(0, null, grid).findViewById(R.id.lock_icon_img).getBackground());
		assertNull(grid.getAdapter().getView(2, null, grid).findViewById(R.id.lock_icon_img).getBackground());
	}

	@Test
	public void iconSizeSliderSavesOnDragAndBroadcastsOnRelease() {
		View dialog = openDialog(R.id.setSound);
		SeekBar slider = dialog.findViewById(R.id.icon_size_slider);
		// Size is progress + 40, so the slider covers 40 to 80. The default 60 puts the thumb at
		// 20.
		assertEquals(40, slider.getMax());
		assertEquals(20, slider.getProgress());
		assertEquals("60", ((TextView) dialog.findViewById(R.id.icon_size_vol)).getText().toString());
		assertFalse("the code's own setProgress saves nothing",
				PreferenceManager.getDefaultSharedPreferences(app).contains("lock_icon_size"));

		// Each user move saves at once and updates the label. For example, progress 22 saves 62
		// and shows "62".
		for (int progress = 21; progress <= 22; progress++) {
			slider.setProgress(progress);
			assertEquals(progress + 40, OneTouchSettings.lockIconSize(app));
			assertEquals("" + (progress + 40), ((TextView) dialog.findViewById(R.id.icon_size_vol)).getText().toString());
		}
		// The preview width is 62 dp converted to pixels by screen density and truncated to int.
		assertEquals((int) (62 * app.getResources().getDisplayMetrics().density),
				dialog.findViewById(R.id.icon_size_img).getLayoutParams().width);
		// Dragging alone sends no broadcast. Only the release, sent here through the activity's
		// sizeDialogHolder listener, broadcasts ACTION_UPDATE_ICON.
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());

		activity.sizeDialogHolder.onStopTrackingTouch(slider);
		assertEquals(OneTouchLockApplication.ACTION_UPDATE_ICON, lastBroadcast());
	}

	@Test
	public void iconPositionToggleSavesSwitchesPreviewAndRedrawsIcon() {
		// With option ALL and the desk icon enabled, the floating icon exists, so the redraw after
		// the toggle can be checked.
		OneTouchSettings.setIconOption(app, OneTouchSettings.ICON_OPTION_ALL);
		((OneTouchLockApplication) app).enableDeskIcon(true);
		View dialog = openDialog(R.id.setPassword);
		assertEquals(View.GONE, dialog.findViewById(R.id.stick_to_edget_ex_icon).getVisibility());

		// The tap flips the saved flag, ticks the checkbox, swaps the two preview images and
		// redraws the icon with the "_left" variant of the default style.
		dialog.findViewById(R.id.stick_to_edge_switch_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(OneTouchSettings.stickToScreenEdge(app));
		assertTrue(((CheckBox) dialog.findViewById(R.id.stick_to_edge_checkbox)).isChecked());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.stick_to_edget_ex_icon).getVisibility());
		assertEquals(View.GONE, dialog.findViewById(R.id.not_stick_to_edget_ex_icon).getVisibility());
		ImageView icon = ((OneTouchLockApplication) app).mIcon;
		assertEquals(R.drawable.touch_icon_left, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void resetPutsIconSettingsBackAndRestartsService() {
		OneTouchSettings.setIconResClassName(app, "custom_lock_icon_2");
		OneTouchSettings.setLockIconSize(app, 75);
		OneTouchSettings.setStickToScreenEdge(app, true);
		OneTouchSettings.setIconOption(app, OneTouchSettings.ICON_OPTION_ALL);
		// The reset dialog is opened directly by its id rather than through a row.
		activity.showDialog(4);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// The negative button resets style, size, edge flag and option to the defaults that
		// OneTouchSettingsTest checks, and starts OneTouchLockService again.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("touch_icon", OneTouchSettings.getIconResClassName(app));
		assertEquals(60, OneTouchSettings.lockIconSize(app));
		assertFalse(OneTouchSettings.stickToScreenEdge(app));
		assertEquals(OneTouchSettings.ICON_OPTION_DESK, OneTouchSettings.getIconOption(app));
		assertEquals("launcher tracking starts again", OneTouchLockService.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
