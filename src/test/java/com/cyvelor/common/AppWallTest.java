/*
 * Robolectric tests of the app wall: opening it from the app, the promoted apps it lists and the
 * store pages they open, the ad placed in its container depending on the extras and any native ad
 * on hand, and the adapter's handling of installed apps and out-of-range positions.
 */
package com.cyvelor.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelor.common.appwall.AppWallActivity;
import com.cyvelor.common.appwall.AppWallAdapter;
import com.cyvelor.common.commonutils.CommonUtilities;
import com.cyvelor.common.customdialog.IdRes;
import com.cyvelor.onetouchlocknew.IconSettingsActivity;
import com.cyvelor.onetouchlocknew.OneTouchSettings;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppWallTest {
	Application app = RuntimeEnvironment.getApplication();

	@After
	public void tearDown() {
		// Passing nulls after each test keeps the ad handed over in nativeAdOrBannerFallback from
		// reaching later tests.
		NativeAd.giveAd(null, null, null);
	}

	private Activity openWall(Intent intent) {
		return Robolectric.buildActivity(AppWallActivity.class, intent).setup().get();
	}

	@Test
	public void appWallListsMakersAppsAndOpensTheirStorePage() {
		Activity host = Robolectric.buildActivity(IconSettingsActivity.class).setup().get();
		CommonUtilities.openNewAppsPage(host, "placement");
		// Right after the page opens no new-app prompt is due, and the placement id travels to the
		// wall as the fb_id extra.
		assertFalse(OneTouchSettings.needShowNewApp(app));
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals("placement", intent.getStringExtra("fb_id"));

		Activity wall = openWall(intent);
		ListView list = wall.findViewById(IdRes.app_list);
		// With none of the promoted apps installed the wall lists five rows; the first is titled
		// Apps Locker and the second opens the market page of CALL_RECORDER_PKG_NAME.
		assertEquals(5, list.getAdapter().getCount());
		TextView title = list.getAdapter().getView(0, null, list).findViewById(com.cyvelor.common.customdialog.R.id.app_wall_item_title);
		assertEquals("Apps Locker", title.getText().toString());
		list.performItemClick(null, 1, 1);
		assertEquals("market://details?id=" + AppWallAdapter.CALL_RECORDER_PKG_NAME,
				shadowOf(app).getNextStartedActivity().getDataString());
		// The intent carries fb_id but no admob_id, and no native ad was given, so the container
		// stays empty.
		assertEquals("no ad network and no banner id: nothing shown", 0,
				((ViewGroup) wall.findViewById(IdRes.ad_container)).getChildCount());
		wall.findViewById(IdRes.back_btn).performClick();
		assertTrue(wall.isFinishing());
	}

	@Test
	public void nativeAdOrBannerFallback() {
		// With both ids and no native ad, the first of the container's two children is the banner
		// AdView.
		Activity wall = openWall(new Intent().putExtra("fb_id", "placement").putExtra("admob_id", "banner"));
		ViewGroup container = wall.findViewById(IdRes.ad_container);
		assertEquals(2, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof AdView);

		// Once a native ad is given, fb_id alone fills the container with that ad's title and
		// call-to-action text.
		NativeAd.giveAd("Notes", "Write things down", "Install");
		container = openWall(new Intent().putExtra("fb_id", "placement")).findViewById(IdRes.ad_container);
		assertEquals(2, container.getChildCount());
		assertEquals("Notes", ((TextView) container.findViewById(IdRes.ad_title)).getText().toString());
		assertEquals("Install", ((TextView) container.findViewById(IdRes.ad_call_to_action)).getText().toString());

		// Without either id nothing is added.
		assertEquals(0, ((ViewGroup) openWall(new Intent()).findViewById(IdRes.ad_container)).getChildCount());
	}

	@Test
	public void adapterLeavesOutThisAppAndInstalledOnes() {
		PackageInfo installed = new PackageInfo();
		installed.packageName = AppWallAdapter.VOICE_RECORDER_PKG_NAME;
		// Installing the voice recorder package drops it, leaving four of the five rows, and this
		// app's own package is never listed.
		shadowOf(app.getPackageManager()).installPackage(installed);
		AppWallAdapter adapter = new AppWallAdapter(app);
		assertEquals(4, adapter.getCount());
		for (int i = 0; i < adapter.getCount(); i++) {
			String pkg = adapter.getPromotePkgName(i);
			assertTrue(pkg, !pkg.equals(AppWallAdapter.VOICE_RECORDER_PKG_NAME) && !pkg.equals(app.getPackageName()));
		}
		// Position 4 is one past the last row and -1 is below the first; both give null instead of
		// throwing.
		assertNull(adapter.getItem(4));
		assertNull(adapter.getPromotePkgName(-1));
		assertNull(adapter.getView(4, null, null));
	}
}
