package com.sydalix.MyMudRPG;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.sydalix.MyMudRPG.DataBase.ShareData;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Drives the game as the host does: launcher intent, taps, started intents, MyTab's tabs. */
class Game {
	static Intent launcherIntent() {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launch, 0).get(0).activityInfo;
		return launch.setComponent(new ComponentName(info.packageName, info.name));
	}

	/** Starts the activity an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			T activity = Robolectric.buildActivity(c, intent).setup().get();
			idle();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** The activity that {@code from} started last. */
	static <T extends Activity> T follow(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			throw new AssertionError(from.getClass().getSimpleName() + " started nothing");
		return start(next);
	}

	/** First launch seeds the role; a tap shows the intro, whose button enters MyTab. */
	static MyTab enter() {
		FirstActivity first = start(launcherIntent());
		if (first.isFinishing())
			return follow(first);
		first.findViewById(R.id.MainLayout).performClick();
		AlertDialog intro = latestDialog();
		intro.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		return follow(first);
	}

	/** The screen behind one of MyTab's tabs, started from the intent the tab holds. */
	static <T extends Activity> T tab(MyTab host, String label) {
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getSpecByTag(label);
		if (spec == null)
			throw new AssertionError("no tab " + label);
		return start(shadowOf(spec).getContentAsIntent());
	}

	/** The label that MyTab shows on the tab with this tag. */
	static String tabLabel(MyTab host, String tag) {
		TabHost.TabSpec spec = shadowOf(host.getTabHost()).getSpecByTag(tag);
		return spec == null ? null : ((TextView) shadowOf(spec).getIndicatorAsView()).getText().toString();
	}

	/** Taps row {@code pos} of a list, as a finger on the drawn row would. */
	static void clickRow(Activity a, int listId, int pos) {
		android.widget.ListView list = (android.widget.ListView) a.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
		idle();
	}

	/** The names shown in a list's rows. */
	static List<String> rows(Activity a, int listId) {
		android.widget.ListView list = (android.widget.ListView) a.findViewById(listId);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((Item) list.getAdapter().getItem(i)).getName());
		return out;
	}

	/** The text of the last toast, as the game's own toast view shows it. */
	static String toast() {
		android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
		return t == null ? null : ((TextView) t.getView().findViewById(R.id.tv_message)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T extends Dialog> T latestDialog() {
		return (T) ShadowDialog.getLatestDialog();
	}

	static void clickPositive() {
		((AlertDialog) latestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static ShareData prefs() {
		return new ShareData(RuntimeEnvironment.getApplication(), "MyMudRPG");
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The texts of the shown TextViews under a view, in layout order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE)
			return out;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
