/*
 * Tests the offer-wall classes ObviLor, ListViewActivity and CreditDetail against a LoopbackServer
 * that answers fixed paths. Credit arithmetic is checked locally. Offers come from /wall and show
 * in ListViewActivity, and clicking one opens CreditDetail, whose download writes the APK and
 * starts an install view. A package-added broadcast for the downloaded offer then posts to /down
 * and credits the count the server answers. Replies can arrive later, so idleUntil keeps draining
 * the main looper until the screen reflects them.
 */
package dou.winscredit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import adsdk.LoopbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The offer-wall SDK part against a small offer server on this machine. */
@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {
	/**
	 * A bare Activity hosts the wall, and the activities it starts are read back from its shadow.
	 */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();
	private LoopbackServer server;

	@After
	public void stop() throws Exception {
		// Destroys the key-9 wall after every test, and closes the server only in tests that made
		// one.
		ObviLor.getInitialize(host, "key-9").destroy();
		if (server != null)
			server.close();
	}

	private static void idleUntil(BooleanSupplier done) throws InterruptedException {
		// Polls every 20 ms for up to 20 s, idling the main looper each turn so posted callbacks
		// run; the deadline turns a hang into a failure.
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/**
	 * Two offers whose apk and icon URLs point back at the server; their counts, 12 and 30, are
	 * checked later.
	 */
	private String offers() {
		return "[{\"id\":1,\"name\":\"飞刀\",\"pkg\":\"com.example.knife\",\"words\":\"好玩\",\"count\":12,"
				+ "\"url\":\"" + server.base() + "/apk/knife.apk\",\"icon\":\"" + server.base() + "/icon/knife.png\"},"
				+ "{\"id\":2,\"name\":\"宝剑\",\"pkg\":\"com.example.sword\",\"words\":\"更好玩\",\"count\":30,"
				+ "\"url\":\"" + server.base() + "/apk/sword.apk\",\"icon\":\"" + server.base() + "/icon/sword.png\"}]";
	}

	@Test
	public void creditIsKeptAddedByTheMultipleAndSubtracted() {
		ObviLor wall = ObviLor.getInitialize(host, "key-9");
		assertEquals(0, wall.getTotalCredit());
		wall.addCredit(30);
		wall.setMultiple(2);
		// The multiple applies from the next add on: 30 + 5 × 2 = 40.
		wall.addCredit(5);
		assertEquals(40, wall.getTotalCredit());
		assertTrue(wall.minusCredit(15));
		assertEquals(25, wall.getTotalCredit());
		// A subtraction larger than the balance returns false, keeps 25, and shows a dialog whose
		// neutral button opens the wall list with the app key.
		assertFalse(wall.minusCredit(100));
		assertEquals(25, wall.getTotalCredit());
		AlertDialog shortfall = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("您当前的剩余积分不足，是否打开积分墙？", shadowOf(shortfall).getMessage());
		shortfall.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent opened = shadowOf(host).getNextStartedActivity();
		assertEquals(ListViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("key-9", opened.getStringExtra("appKey"));
	}

	@Test
	public void theWallListsTheOffersTheServerAnswers() throws Exception {
		server = new LoopbackServer();
		server.answer("/wall", offers()).answer("/isclose", "{\"isopenwall\":false}");
		ObviLor wall = ObviLor.getInitialize(host, "key-9");
		CompletableFuture<Integer> canGet = new CompletableFuture<Integer>();
		wall.getTotalCanGet(canGet::complete);
		CompletableFuture<Boolean> closed = new CompletableFuture<Boolean>();
		wall.wallIsClose(closed::complete);
		// 42 is the sum of the two offers' counts, 12 + 30.
		assertEquals(42, (int) canGet.get(20, TimeUnit.SECONDS));
		assertFalse(closed.get(20, TimeUnit.SECONDS));
		wall.getCreditList();
		Intent opened = shadowOf(host).getNextStartedActivity();
		ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, opened).setup().get();
		ListView rows = findList(list);
		// Waits until both offers are in the adapter.
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		android.view.View first = rows.getAdapter().getView(0, null, rows);
		// Row 0 shows the 30-point offer, not the first one served.
		assertEquals("宝剑", ((TextView) first.findViewById(2002)).getText().toString());
		assertEquals("完成任务可以获得 30 积分", ((TextView) first.findViewById(2004)).getText().toString());
		// The wall request is a POST whose JSON body carries the app key.
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /wall") && r.contains("\"appkey\":\"key-9\"")));
	}

	private static ListView findList(Activity screen) {
		// The list is the second child of the first view inside the content frame.
		android.view.ViewGroup main = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return (ListView) main.getChildAt(1);
	}

	@Test
	public void anOfferIsDownloadedAndItsInstallCreditsWhatTheServerAnswers() throws Exception {
		server = new LoopbackServer();
		byte[] apk = "PK-sword".getBytes();
		server.answer("/wall", offers()).answer("/apk/sword.apk", apk).answer("/down", "{\"count\":30}");
		ObviLor wall = ObviLor.getInitialize(host, "key-9");
		wall.getCreditList();
		ListViewActivity list = Robolectric.buildActivity(ListViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
		ListView rows = findList(list);
		idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
		// Clicks row 0, the sword offer, then builds the detail screen from the intent that click
		// started.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		CreditDetail detail = Robolectric.buildActivity(CreditDetail.class, shadowOf(list).getNextStartedActivity()).setup().get();
		// The download button is the second child of the detail layout's root.
		android.widget.Button download = (android.widget.Button) ((android.view.ViewGroup) ((android.view.ViewGroup)
				detail.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		download.performClick();
		File file = new File(detail.getFilesDir(), "sword.apk");		// no SD card: the app's own files
		// The label changes when the download ends; then the file holds the served bytes and an
		// ACTION_VIEW intent for it has been started.
		idleUntil(() -> "下载完成".contentEquals(download.getText()));
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
		Intent install = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(file), install.getData());

		// The knife package was listed but never downloaded, so its install credits nothing and
		// makes no /down call.
		Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.knife"));
		host.sendBroadcast(added);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("an app not on offer credits nothing", 0, wall.getTotalCredit());
		assertEquals(0, server.count("/down"));

		host.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.sword")));
		// The sword install posts id 2 to /down, and the answered count of 30 becomes the credit.
		idleUntil(() -> wall.getTotalCredit() != 0);
		assertEquals(30, wall.getTotalCredit());
		assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /down") && r.contains("\"id\":2")));
	}
}
