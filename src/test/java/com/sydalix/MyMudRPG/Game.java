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

	/** Taps row {@code pos} of a list in the dialog shown last. */
	static void clickDialogRow(int listId, int pos) {
		android.widget.ListView list = (android.widget.ListView) latestDialog().findViewById(listId);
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

	/** Idles the main looper until the condition holds, for work that other threads finish. */
	static void waitFor(java.util.function.BooleanSupplier done) {
		long end = System.currentTimeMillis() + 20000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				Dialog d = latestDialog();
				throw new AssertionError("timed out" + (d instanceof AlertDialog ? ", last dialog: "
						+ shadowOf((AlertDialog) d).getTitle() + " " + shadowOf((AlertDialog) d).getMessage() : ""));
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			idle();
		}
		idle();
	}

	/** Starts an offline task from the Jianghu screen's picker, as the player does. */
	static void startOfflineTask(JianghuActivity jianghu, int place, int floor) {
		int count = prefs().get().getInt("Task_count", 0);
		jianghu.findViewById(R.id.offline_Task).performClick();
		Dialog picker = latestDialog();
		((android.widget.Spinner) picker.findViewById(R.id.Spinner_places)).setSelection(place);
		idle();
		((android.widget.Spinner) picker.findViewById(R.id.Spinner_floor)).setSelection(floor);
		idle();
		picker.findViewById(R.id.Btn_start).performClick();
		waitFor(() -> prefs().get().getInt("Task_count", 0) != count);
	}

	/**
	 * Runs the services that the screens started, as the system would, and waits until the task
	 * service's worker has written the task's last row.
	 */
	static void runStartedServices() {
		startServices();
		int task = prefs().get().getInt("Task_count", 0);
		waitFor(() -> hasSummary(task) && !TaskService.class.getName().equals(workerIn("runTask")));
	}

	/** Creates and starts each service that was started, with its intent. */
	static void startServices() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			try {
				Class<? extends android.app.Service> c = Class.forName(intent.getComponent().getClassName())
						.asSubclass(android.app.Service.class);
				Robolectric.buildService(c, intent).create().startCommand(0, 1);
			} catch (ClassNotFoundException e) {
				throw new AssertionError(e);
			}
		}
		idle();
	}

	/** Whether the log of this task holds its summary row, the last one a task writes. */
	static boolean hasSummary(int task) {
		com.sydalix.MyMudRPG.DataBase.TaskDBAdapter db = new com.sydalix.MyMudRPG.DataBase.TaskDBAdapter(
				RuntimeEnvironment.getApplication(), null, "TaskInfo.db", "TaskInfo");
		db.open();
		com.sydalix.MyMudRPG.DataBase.TaskDB[] rows = db.getTaskData(task);
		db.close();
		if (rows != null)
			for (com.sydalix.MyMudRPG.DataBase.TaskDB row : rows)
				if (row.task_list_index == 0 && row.start_time != null)
					return true;
		return false;
	}

	/** The class of a live thread that is inside the named method, or null. */
	static String workerIn(String method) {
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values())
			for (StackTraceElement frame : stack)
				if (frame.getMethodName().equals(method))
					return frame.getClassName();
		return null;
	}

	/** Fires the alarm that is due next, as the system would at its time. */
	static void fireNextAlarm() {
		android.app.AlarmManager am = (android.app.AlarmManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.ALARM_SERVICE);
		shadowOf(am).fireAlarm(shadowOf(am).peekNextScheduledAlarm());
		idle();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@SuppressWarnings("unchecked")
	static <T extends Dialog> T latestDialog() {
		return (T) ShadowDialog.getLatestDialog();
	}

	/** The titles of the alert dialogs shown so far, oldest first. */
	static List<String> shownTitles() {
		List<String> titles = new ArrayList<String>();
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog)
				titles.add(String.valueOf(shadowOf((AlertDialog) d).getTitle()));
		return titles;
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
