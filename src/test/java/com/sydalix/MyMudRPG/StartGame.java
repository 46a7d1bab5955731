/*
 * Drives the game from its launcher intent into the tab host, the way a user would, and prints
 * each screen's texts and every alert dialog it meets. The splash tap is followed by a positive
 * click before the tab host is reached. After that, each known tab label is opened in turn. The
 * dialogsSeen counter makes each dialog print once, because Robolectric's shown-dialog list keeps
 * growing over the whole run.
 */
package com.sydalix.MyMudRPG;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * README's start command (mvn -q test -Dtest=StartGame): plays the host's part. It starts the game
 * from the manifest's launcher intent, taps into it, and prints what each screen and dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
	private static final String[] TABS = { "我的状态", "物品管理", "闯荡江湖", "江湖社区" };
	/**
	 * Index into ShadowDialog's shown-dialog list of the first dialog not yet printed; this class
	 * only ever increments it.
	 */
	private int dialogsSeen;

	@Test
	public void play() {
		FirstActivity first = Game.start(Game.launcherIntent());
		show("启动画面 (" + first.getClass().getSimpleName() + ")", first);
		first.findViewById(R.id.MainLayout).performClick();
		printDialogs();
		Game.clickPositive();
		MyTab tab = Game.follow(first);
		for (String label : TABS) {
			// A label the tab host does not show is skipped, so the run goes on instead of
			// failing.
			if (Game.tabLabel(tab, label) == null)
				continue;
			Activity screen = Game.tab(tab, label);
			show("标签「" + label + "」 (" + screen.getClass().getSimpleName() + ")", screen);
		}
	}

	private void show(String title, Activity screen) {
		System.out.println("== " + title);
		System.out.println("   " + String.join(" | ", Game.texts(screen.getWindow().getDecorView())));
		printDialogs();
	}

	private void printDialogs() {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog d = dialogs.get(dialogsSeen);
			if (d instanceof AlertDialog)
				System.out.println("   [对话框] " + shadowOf((AlertDialog) d).getTitle() + ": "
						+ shadowOf((AlertDialog) d).getMessage());
		}
	}
}
