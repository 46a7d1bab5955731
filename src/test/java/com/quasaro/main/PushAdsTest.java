/*
 * Tests the push-ad part with Robolectric against a LoopbackServer: PushAdsManager and AdService
 * fetch settings and ads from /init, post notifications, and WebViewActivity shows the ad page,
 * reports the impression and hands a downloaded APK to the installer. Before each test the default
 * time zone is chosen so that local time is noon, so the window 11:00 to 13:00 contains now and
 * 01:00 to 02:00 does not. Started services are kept and destroyed after each test, before the
 * server stops.
 */
package com.quasaro.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import adsdk.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** The push-ad SDK part against a small ad server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class PushAdsTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private LoopbackServer server;
	/**
	 * Services built by runAdService, destroyed in stopServer.
	 */
	private final List<org.robolectric.android.controller.ServiceController<AdService>> services = new java.util.ArrayList<>();

	@Before
	public void noon() {
		// The push window is compared with the device's clock; the device's clock is set to noon.
		int offset = 12 - ZonedDateTime.now(ZoneOffset.UTC).getHour();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT" + (offset >= 0 ? "+" : "-") + Math.abs(offset)));
	}

	@After
	public void stopServer() {
		services.forEach(service -> service.destroy());
		if (server != null)
			server.close();
	}

	/**
	 * Only the window, the daily count pushnum and the ads array change between tests; the other
	 * fields stay fixed.
	 */
	private static String settings(String window, int pushnum, String ads) {
		return "{\"ads\":[" + ads + "],\"pushsectiondate\":[" + window + "],\"pushnum\":\"" + pushnum
				+ "\",\"firsttime\":\"1\",\"pushinterval\":\"1\",\"pushbackground\":\"0\",\"pushfront\":\"0\"}";
	}

	private static final String SWORD_AD = "{\"id\":7,\"url\":\"http://www.pushads.example/ad/7\",\"title\":\"神剑\",\"text\":\"快来下载\"}";

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/**
	 * Each check moves the main looper's clock forward 200 ms, so delayed posts such as the
	 * notification come due; fails after 20 seconds.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
	}

	/** Runs the started AdService as the system would, and waits for its fetch. */
	private void runAdService(int fetches) throws InterruptedException {
		// The service must be the next one started, by AdReceiver after the broadcast.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(AdService.class.getName(), started.getComponent().getClassName());
		// A minute's interval is due again: the last push time is cleared.
		PushAdsManager.saveInfo(app, "pushtime", "0");
		services.add(Robolectric.buildService(AdService.class, started).create().startCommand(0, 1));
		// fetches is the total of /init requests so far in the test, such as 1, 2 and 3 in order.
		idleUntil(() -> server.count("/init") >= fetches);
		// After the fetch the service still needs time to parse and post, so the test waits and
		// then runs the looper two more seconds.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void receivePushMessageFetchesTheAdsAndShowsOneAfterTheDelayThenStartsTheService() throws Exception {
		server = new LoopbackServer().answer("/init", settings("\"11:00\",\"13:00\"", 2, SWORD_AD));
		PushAdsManager.getInit().receivePushMessage(app, "key-42");
		idleUntil(() -> !notifications().isEmpty());
		Notification shown = notifications().get(0);
		assertEquals("神剑", shown.extras.getString(Notification.EXTRA_TITLE));
		// The settings are fetched with a POST that carries the key in the query.
		assertTrue(server.requests.get(0).startsWith("POST /init?appkey=key-42 "));
		// Counts the ads pushed today.
		assertEquals("1", PushAdsManager.getInfo(app, "already_push_num", ""));
		assertEquals("key-42", PushAdsManager.getInfo(app, "appkey", ""));

		Intent page = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(7, ((com.quasaro.model.AdInfo) page.getSerializableExtra("adentity")).getId());
		assertEquals("the SDK broadcast starts AdService through AdReceiver", AdService.class.getName(),
				shadowOf(app).peekNextStartedService().getComponent().getClassName());

		// With the count at the limit of 2 and a stored day of "0", the next message must treat
		// today as a new day, reset the count and show one ad again.
		PushAdsManager.saveInfo(app, "already_push_num", "2");	// an earlier day's limit was reached
		PushAdsManager.saveInfo(app, "currentdata", "0");
		PushAdsManager.saveInfo(app, "pushtime", "0");
		PushAdsManager.getInit().receivePushMessage(app, "key-42");
		idleUntil(() -> "1".equals(PushAdsManager.getInfo(app, "already_push_num", "")));
		assertEquals("a new day shows ads again", 2, server.count("/init"));
	}

	@Test
	public void adServiceFetchesAndNotifiesWithinTheDailyLimitAndTheWindow() throws Exception {
		server = new LoopbackServer().answer("/init", settings("\"11:00\",\"13:00\"", 1, SWORD_AD));
		PushAdsManager.saveInfo(app, "appkey", "key-42");
		// A broadcast whose action is the package name makes AdReceiver start AdService.
		app.sendBroadcast(new Intent(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		runAdService(1);
		assertEquals(1, notifications().size());
		assertEquals("1", PushAdsManager.getInfo(app, "already_push_num", ""));

		app.sendBroadcast(new Intent(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		runAdService(2);
		// The second run fetches again but, with pushnum 1 already used, posts nothing.
		assertEquals("the daily limit is 1", 1, notifications().size());

		PushAdsManager.saveInfo(app, "already_push_num", "0");
		// The limit is freed, but a 01:00 to 02:00 window does not contain noon.
		server.answer("/init", settings("\"01:00\",\"02:00\"", 5, SWORD_AD));
		app.sendBroadcast(new Intent(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		runAdService(3);
		assertEquals("outside the window nothing shows", 1, notifications().size());
		assertTrue("AdService's requests carry the key", server.requests.stream().allMatch(r -> r.startsWith("POST /init?appkey=key-42 ")));
	}

	@Test
	public void noAdAnsweredShowsNothing() throws Exception {
		// An empty ads array.
		server = new LoopbackServer().answer("/init", settings("\"11:00\",\"13:00\"", 2, ""));
		java.util.List<Throwable> crashes = new java.util.concurrent.CopyOnWriteArrayList<Throwable>();
		// Records exceptions thrown on the SDK's threads, which would otherwise go unseen.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		PushAdsManager.saveInfo(app, "appkey", "key-42");
		app.sendBroadcast(new Intent(app.getPackageName()));
		shadowOf(Looper.getMainLooper()).idle();
		runAdService(1);
		assertTrue(notifications().isEmpty());
		assertEquals("0", PushAdsManager.getInfo(app, "already_push_num", "0"));
		// Restored before asserting so a failure does not leave the handler in place.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals("an empty list is no crash", java.util.Collections.emptyList(), crashes);
	}

	@Test
	public void theAdPageShowsTheAdsUrlAndReportsTheImpression() throws Exception {
		server = new LoopbackServer().answer("/init", settings("\"11:00\",\"13:00\"", 2, SWORD_AD)).answer("/adcpm", "{}");
		PushAdsManager.getInit().receivePushMessage(app, "key-42");
		idleUntil(() -> !notifications().isEmpty());
		Intent page = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
		// The content root's first child is the page layout, whose first child is the web view.
		ViewGroup layout = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		WebView web = (WebView) layout.getChildAt(0);
		assertEquals("http://www.pushads.example/ad/7", shadowOf(web).getLastLoadedUrl());
		server.await("/adcpm");
		// The impression report sends the ad id as the string "7".
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /adcpm?appkey=key-42 ") && r.contains("\"adid\":\"7\"")));

		server.answer("/apk/sword.apk", new byte[] {1, 2, 3});
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.pushads.example/ad/7", null);	// as the device's web view does
		((WebViewActivity.LocalMethod) shadowOf(web).getJavascriptInterface("android")).downloadApk(7, "神剑", "", "http://www.pushads.example/apk/sword.apk");
		// The download runs in the background; the install screen is started when it finishes.
		idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);
		Intent install = shadowOf(screen).getNextStartedActivity();
		// The installer gets a file URI to a file that exists, with the APK MIME type.
		assertEquals("file", install.getData().getScheme());
		assertTrue(new java.io.File(install.getData().getPath()).isFile());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue("without an ad the page just closes", Robolectric.buildActivity(WebViewActivity.class,
				new Intent(app, WebViewActivity.class)).setup().get().isFinishing());
	}
}
