/*
 * Tests CheckUpdateThread on a feed fetched from a local HTTP server or passed in as content,
 * checking the update fields and ads parsed into the static mUpdateData, the callbacks made, and
 * how getAdData picks an ad by installed apps and locale. Each check starts the thread and waits
 * for it, so results are read after it ends.
 */
package com.cyvelor.onetouchlocknew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateThreadTest {
	/**
	 * One update with a #-separated feature list and four ads: one installed, one with only a
	 * Chinese name, one English with an entity in its text, and one without src.
	 */
	static final String FEED = "<feed><update code=\"3\" name=\"1.3\" src=\"example.test/lock.apk\">Faster#lock</update>"
			+ "<ad packagename=\"com.example.installed\" enname=\"Installed\" src=\"example.test/i\"/>"
			+ "<ad packagename=\"com.example.cn\" cnname=\"CN app\" src=\"example.test/c\"/>"
			+ "<ad packagename=\"com.example.en\" enname=\"EN app\" src=\"example.test/e\">Notes &amp; lists#Free</ad>"
			+ "<ad packagename=\"com.example.nourl\" enname=\"No url\"/></feed>";
	final List<String> calls = new ArrayList<String>();
	final Locale locale = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	/** Serves the feed with the given status on this machine and checks it. */
	private void checkServed(int status) throws Exception {
		// Port 0 lets the system pick a free port, which is read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update", exchange -> {
			byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		try {
			check("http://127.0.0.1:" + server.getAddress().getPort() + "/update", null);
		} finally {
			server.stop(0);
		}
	}

	private void check(String url, String content) throws InterruptedException {
		CheckUpdateThread thread = new CheckUpdateThread(url, content);
		thread.setCallback(new CheckUpdateThread.CheckUpdateCallback() {
			@Override
			public void checkUpdateCompleted(boolean haveWeb) {
				calls.add("checked " + haveWeb);
			}

			@Override
			public void parseLocalCompleted() {
				calls.add("local");
			}
		});
		thread.start();
		// join waits up to ten seconds, so a hung request fails the assertions instead of blocking
		// the run.
		thread.join(10000);
	}

	@Test
	public void feedFromThisMachineFillsUpdateData() throws Exception {
		checkServed(200);
		assertEquals(List.of("checked true"), calls);
		CheckUpdateThread.UpdateData data = CheckUpdateThread.mUpdateData;
		assertEquals("3", data.mVersionCode);
		assertEquals("1.3", data.mVersionName);
		assertEquals("example.test/lock.apk", data.mDownloadUrl);
		// Each # in the text becomes a line break.
		assertEquals("Faster\nlock", data.mNewFeatures);
		assertEquals(FEED, data.mContent);
		assertEquals("an ad with no src is dropped", 3, data.mAds.size());
		assertEquals("an entity splits the text", "Notes & lists\nFree", data.mAds.get(2).mAdInfo);
	}

	@Test
	public void localContentAndFailedFeed() throws Exception {
		// With a null URL the given content is parsed and parseLocalCompleted is called; a 500
		// response then reports checkUpdateCompleted with false.
		check(null, FEED.replace("code=\"3\"", "code=\"4\""));
		assertEquals("4", CheckUpdateThread.mUpdateData.mVersionCode);
		checkServed(500);
		assertEquals(List.of("local", "checked false"), calls);
	}

	@Test
	public void adDataSkipsInstalledAppsAndPicksByLanguage() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// Without update data getAdData returns null.
		CheckUpdateThread.mUpdateData = null;
		assertNull(CheckUpdateThread.getAdData(app));
		check(null, FEED);
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		shadowOf(app.getPackageManager()).installPackage(installed);
		// The installed package is skipped; a US locale then picks the ad with an English name and
		// simplified Chinese the one with a Chinese name.
		Locale.setDefault(Locale.US);
		assertEquals("com.example.en", CheckUpdateThread.getAdData(app).mPackageName);
		Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
		assertEquals("com.example.cn", CheckUpdateThread.getAdData(app).mPackageName);
	}
}
