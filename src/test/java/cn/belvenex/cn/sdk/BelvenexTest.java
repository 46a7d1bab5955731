/*
 * Tests BelvenexView's banner and the AdServer service with Robolectric against a LoopbackServer,
 * which points the SDK at itself through the ServerSetting property. Listener callbacks are
 * recorded in order in heard, and idleUntil runs the main looper while the SDK's background
 * requests finish. The tests cover showing, tracking and refreshing an ad, no ad and an
 * unreachable server, scheduling the repeated job and reporting installs, and the package-added
 * and boot receivers.
 */
package cn.belvenex.cn.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import adsdk.LoopbackServer;
import cn.belvenex.cn.sdk.data.PrefsUtil;
import cn.belvenex.cn.sdk.data.RequestException;
import cn.belvenex.cn.sdk.data.UrlCodec;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** The banner SDK part against a small ad server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class BelvenexTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Callback names in arrival order; tests check both the count and the position of entries.
	 */
	private final List<String> heard = new ArrayList<String>();
	private LoopbackServer server;

	/**
	 * Closing the server also clears the server property, so the next test starts without it.
	 */
	@After
	public void stopServer() {
		if (server != null)
			server.close();
	}

	private final BannerListener listener = new BannerListener() {
		public void bannerLoadSucceeded() {
			heard.add("loaded");
		}

		public void bannerLoadFailed(RequestException exception) {
			heard.add("failed");
		}

		public void noAdFound() {
			heard.add("no ad");
		}

		public void adClicked() {
			heard.add("clicked");
		}
	};

	/**
	 * Checks every 20 ms and runs the main looper each time so that the SDK's posted callbacks
	 * happen, and fails after 40 seconds.
	 */
	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 40000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * A real activity, set up, holds a banner for publisher "pub-7" in test mode, with the
	 * recording listener set before the view is shown.
	 */
	private BelvenexView banner() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		BelvenexView view = new BelvenexView(screen, "pub-7", Mode.TEST);
		view.listener = listener;
		screen.setContentView(view);
		view.dispatchWindowVisibilityChanged(android.view.View.VISIBLE);	// the window shows
		return view;
	}

	/** What the banner's web view in front shows. */
	private static String shown(BelvenexView view) {
		// The last data loaded into the flipper's current web view, URL-decoded so tests can match
		// plain markup and text.
		return Uri.decode(shadowOf((WebView) view.viewFlipper.getCurrentView()).getLastLoadData().data);
	}

	@Test
	public void theBannerLoadsShowsAnAdHitsItsTrackingUrlAndLoadsTheNextOne() throws Exception {
		server = new LoopbackServer().answer("/adrequest", "{\"type\":\"image\",\"imageUrl\":\"http://img.adkit.example/a.png\","
				+ "\"width\":320,\"height\":50,\"trackingUrl\":\"http://www.adkit.example/track?id=9\"}").answer("/track", "ok");
		BelvenexView view = banner();
		idleUntil(() -> heard.contains("loaded"));
		assertTrue(shown(view).contains("<img src=\"http://img.adkit.example/a.png\" width=\"320dp\" height=\"50dp\"/>"));
		server.await("/track?id=9");
		// The first request recorded is the ad request carrying the publisher id.
		assertTrue(server.requests.get(0).startsWith("GET /adrequest?pid=pub-7"));
		assertEquals("pub-7", PrefsUtil.get(app, "publisherId"));
		assertEquals("TEST", PrefsUtil.get(app, "mode"));

		// Only the answer changes, so a second request and a second "loaded" show that the banner
		// asks again by itself.
		server.answer("/adrequest", "{\"type\":\"text\",\"text\":\"侠客行\"}");
		idleUntil(() -> server.count("/adrequest") >= 2 && heard.size() >= 2);
		assertEquals("loaded", heard.get(1));
		assertTrue(shown(view).contains("侠客行"));
	}

	@Test
	public void anAnswerWithoutAnAdOrNoServerIsNoAd() throws Exception {
		server = new LoopbackServer().answer("/adrequest", "{\"type\":\"none\"}");
		banner();
		idleUntil(() -> heard.contains("no ad"));
		long asked = server.count("/adrequest");
		// The count is taken first so the wait needs a request made after the first answer.
		idleUntil(() -> server.count("/adrequest") > asked);	// asks again at its refresh time
		server.close();
		server = null;
		// A loopback port with no server started by this test, so the request fails; the new
		// banner must report that as "no ad", not "failed".
		System.setProperty(adsdk.ServerSetting.PROPERTY, "http://127.0.0.1:9");
		banner();
		// Two "no ad" entries from the first banner plus one from the new one give three.
		idleUntil(() -> heard.size() == 3);
		assertEquals("no ad", heard.get(2));
		// Cleared here because server is null and stopServer will not clear it.
		System.clearProperty(adsdk.ServerSetting.PROPERTY);
	}

	@Test
	public void pushAddsStoresTheSettingsAndAdServerRequestsReportsAndRetriesQueuedInstalls() throws Exception {
		server = new LoopbackServer().answer("/adrequest", "{\"type\":\"text\",\"text\":\"a\",\"pkg\":\"com.example.sword\"}")
				.answer("/adresult", "ok");
		BelvenexView view = banner();
		idleUntil(() -> !heard.isEmpty());	// the banner's own request is built and stored first
		// An interval of 15 should give an alarm repeating every 15 × 60000 = 900000 ms.
		view.pustAdds(app, true, 15);
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		idleUntil(() -> shadowOf(alarms).peekNextScheduledAlarm() != null);
		assertEquals("true", PrefsUtil.get(app, "isTiming"));
		assertEquals("pub-7", PrefsUtil.get(app, "publisherId"));
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
		assertEquals(15 * 60000L, alarm.interval);
		assertEquals(AdServer.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

		// Queues an install that has not been reported: its encoded query is stored under the
		// package name, and the name is listed in nosendlist with a trailing comma.
		PrefsUtil.put(app, "com.example.bow", UrlCodec.encode("pkg=com.example.bow"));
		PrefsUtil.put(app, "nosendlist", "com.example.bow,");
		// AdServer asks only between 7 and 24 o'clock; the device's clock is set to noon.
		TimeZone.setDefault(TimeZone.getTimeZone(noonZone()));
		Intent job = shadowOf(alarm.operation).getSavedIntent();
		Robolectric.buildService(AdServer.class, job).create().startCommand(0, 1);
		server.await("rt=done");
		assertTrue(server.count("/adrequest?pid=pub-7") > 0);
		// The package from the ad answer is reported once with adrt=0 and the queued one once with
		// adrt=1; after that the queue is empty and the ad's package is kept in encoded form.
		assertEquals(1, server.count("adresult?qs=" + UrlCodec.encode("pkg=com.example.sword&adrt=0")));
		assertEquals(1, server.count("adresult?qs=" + UrlCodec.encode("pkg=com.example.bow&adrt=1")));
		assertEquals("", PrefsUtil.get(app, "nosendlist"));
		assertEquals(UrlCodec.encode("pkg=com.example.sword"), PrefsUtil.get(app, "com.example.sword"));

		view.stopPushAdd();
		assertEquals("false", PrefsUtil.get(app, "isTiming"));
		assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
	}

	/**
	 * Delivers a broadcast to the receivers the manifest registers for it, as the system does.
	 * Robolectric's own delivery leaves out manifest filters that name a data scheme.
	 */
	private void deliver(Intent intent) {
		for (android.content.BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent))
			receiver.onReceive(app, intent);
	}

	/**
	 * Picks a zone where the local hour is 12: at 20:00 UTC the offset is -8, giving "GMT-8"; at
	 * 03:00 UTC it is +9, giving "GMT+9".
	 */
	private static String noonZone() {
		int hour = java.time.ZonedDateTime.now(java.time.ZoneOffset.UTC).getHour();
		int offset = 12 - hour;
		return "GMT" + (offset >= 0 ? "+" : "-") + Math.abs(offset);
	}

	@Test
	public void anInstallIsReportedOrQueuedUntilTheServerAnswersAndBootReArmsTheJob() throws Exception {
		// With the package pending and no server answering, a package-added broadcast should put
		// it in the queue.
		PrefsUtil.put(app, "com.example.bow", UrlCodec.encode("pkg=com.example.bow"));
		System.setProperty(adsdk.ServerSetting.PROPERTY, "http://127.0.0.1:9");
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.bow"));
		deliver(added);
		idleUntil(() -> PrefsUtil.get(app, "nosendlist") != null);
		assertEquals("server down: queued for later", "com.example.bow,", PrefsUtil.get(app, "nosendlist"));

		// With the server up, the same broadcast reports it once and removes its stored entry.
		server = new LoopbackServer().answer("/adresult", "ok");
		deliver(added);
		idleUntil(() -> PrefsUtil.get(app, "com.example.bow") == null);
		assertEquals(1, server.count("adresult?qs=" + UrlCodec.encode("pkg=com.example.bow&adrt=1")));

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		PrefsUtil.put(app, "isTiming", "true");
		// The boot action has no data scheme, so the app's own broadcast reaches the receiver;
		// with isTiming "true" it must arm an alarm for AdServer again.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// Set if any alarm targets AdServer.
		boolean armed = false;
		for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms())
			armed |= shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(AdServer.class.getName());
		assertTrue(armed);
	}
}
