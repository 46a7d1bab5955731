package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The way in from the launcher, by touch, on a phone of 360 x 740 dp with native graphics. MyTab
 * runs on the platform's own TabActivity and TabHost, and its tab screens are embedded as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp", shadows = { ScreenWalkTest.PlatformTabActivity.class,
		ScreenWalkTest.PlatformTabHost.class, ScreenWalkTest.PlatformTabSpec.class, ScreenWalkTest.EmbeddedScreens.class })
public class ScreenWalkTest {
	/** Robolectric's TabActivity shadow answers a TabHost of its own, outside the layout; this one keeps the platform's. */
	@Implements(TabActivity.class)
	public static class PlatformTabActivity extends ShadowActivityGroup {
	}

	/** Leave TabHost and its tab specs to the platform, which puts the tabs in the layout's TabWidget. */
	@Implements(TabHost.class)
	public static class PlatformTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class PlatformTabSpec {
	}

	/** Starts a tab's screen as an embedded window of its TabActivity, as LocalActivityManager does on a device. */
	@Implements(LocalActivityManager.class)
	public static class EmbeddedScreens {
		@RealObject
		LocalActivityManager manager;
		final Map<String, Activity> started = new HashMap<String, Activity>();
		Activity current;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws ClassNotFoundException {
			current = started.get(id);
			if (current == null) {
				Activity parent = ReflectionHelpers.getField(manager, "mParent");
				ActivityController<? extends Activity> screen = Robolectric.buildActivity(
						Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
				ReflectionHelpers.setField(Activity.class, screen.get(), "mParent", parent);
				screen.get().getWindow().setContainer(parent.getWindow());
				current = screen.create().start().resume().get();
				started.put(id, current);
			}
			return current.getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current;
		}
	}

	private MyTab tab;

	@Test
	public void everyControlOnTheWayInShowsWholeAndTakesItsTouch() {
		FirstActivity first = Game.start(Game.launcherIntent());
		Game.prefs().edit().putInt("Dianshu", 3).putInt("myDengji", 10).commit();
		JianghuTest.online("online_task_list", "1,1");
		JianghuTest.online("online_quest_1", "<Quest>,在线任务,1,1,0,山贼老巢,老巢,(30分钟),山贼聚集的老巢,604,1,30,3,4,0,2,9,10,3");
		View start = first.getWindow().getDecorView();
		touch(start, first.findViewById(R.id.MainLayout));
		touch(dialog(), android.R.id.button1);
		tab = Game.follow(first);

		MainActivity main = (MainActivity) screen();
		touch(dialog(), android.R.id.button1);		// the tutorial's step
		touch(window(), main.findViewById(R.id.update_btn));
		touch(dialog(), R.id.Btn_close);

		ListActivity items = (ListActivity) openTab(1);
		touch(window(), ((ListView) items.findViewById(R.id.weapon_listView)).getChildAt(0));
		touch(dialog(), R.id.Btn_duanzao);
		View forge = dialog();
		touch(forge, R.id.tianjia_icon);
		touch(dialog(), R.id.Btn_back);
		touch(forge, R.id.Btn_close);
		touch(window(), items.findViewById(R.id.Sell_Btn_Layout));
		touch(window(), items.findViewById(R.id.Btn_sell_close));
		touch(window(), items.findViewById(R.id.Button_item));
		touch(window(), ((ListView) items.findViewById(R.id.item_listView)).getChildAt(0));
		touch(dialog(), R.id.Btn_close);

		JianghuActivity jianghu = (JianghuActivity) openTab(2);
		touch(dialog(), android.R.id.button1);		// the help
		for (int[] way : new int[][] { { R.id.offline_Task, R.id.Btn_close }, { R.id.scan_Task, R.id.Btn_close },
				{ R.id.Btn_celue, R.id.Btn_celue_close } }) {
			touch(window(), jianghu.findViewById(way[0]));
			touch(dialog(), way[1]);
		}
		touch(window(), jianghu.findViewById(R.id.online_Task));
		Game.waitFor(() -> Game.latestDialog().findViewById(R.id.online_list) != null);
		touch(dialog(), R.id.Btn_back);
		touch(window(), jianghu.findViewById(R.id.Btn_pass));
		checkControls(Game.follow(jianghu).getWindow().getDecorView());

		SocialActivity social = (SocialActivity) openTab(3);
		touch(window(), social.findViewById(R.id.Button_paihang));
		touch(dialog(), R.id.Btn_close);
	}

	private View window() {
		return tab.getWindow().getDecorView();
	}

	private Activity screen() {
		return tab.getLocalActivityManager().getCurrentActivity();
	}

	private Activity openTab(int index) {
		touch(window(), tab.getTabWidget().getChildTabViewAt(index));
		return screen();
	}

	/** The window of the dialog shown last; touching in it checks its controls. */
	private static View dialog() {
		Dialog d = Game.latestDialog();
		assertTrue("no dialog", d != null && d.isShowing());
		return d.getWindow().getDecorView();
	}

	private static void touch(View window, int id) {
		touch(window, window.findViewById(id));
	}

	/** Touches the middle of a control, after checking that it shows whole on the screen and takes the touch. */
	private static void touch(View window, View control) {
		checkControls(window);
		float[] middle = press(window, control);
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, middle[0], middle[1], 0));
		Game.idle();
	}

	/** Checks each control that shows in a window: on a screen as the code lays it out, every one gets a place and a touch. */
	private static void checkControls(View window) {
		Game.idle();
		checkTexts(window);
		for (View control : controls(window)) {
			float[] middle = press(window, control);
			long now = SystemClock.uptimeMillis();
			window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, middle[0], middle[1], 0));
			Game.idle();
		}
	}

	/** Puts a finger down on the middle of a control and checks that the control, not another view, is pressed. */
	private static float[] press(View window, View control) {
		String name = control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : control.toString();
		assertTrue(name + " does not show", control.isShown());
		assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
		DisplayMetrics screen = control.getResources().getDisplayMetrics();
		Rect shown = new Rect();
		assertTrue(name + " lies off the screen", window.getWidth() <= screen.widthPixels
				&& window.getHeight() <= screen.heightPixels && control.getGlobalVisibleRect(shown)
				&& shown.width() == control.getWidth() && shown.height() == control.getHeight());
		if (control instanceof TextView && ((TextView) control).getLayout() != null) {
			TextView word = (TextView) control;
			assertTrue(name + " cuts its word", word.getLayout().getHeight() <= word.getHeight()
					- word.getCompoundPaddingTop() - word.getCompoundPaddingBottom());
		}
		float[] middle = { shown.exactCenterX(), shown.exactCenterY() };
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, middle[0], middle[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + 10));
		assertTrue(name + " is covered or does not take the touch", control.isPressed());
		return middle;
	}

	/** Checks that each text that shows under a view, list rows included, has room. */
	private static void checkTexts(View v) {
		if (!v.isShown())
			return;
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			assertTrue("\"" + ((TextView) v).getText() + "\" is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				checkTexts(((ViewGroup) v).getChildAt(i));
	}

	/** The clickable views that show under a view; lists and their rows are touched by the walk. */
	private static List<View> controls(View v) {
		List<View> out = new ArrayList<View>();
		if (!v.isShown() || v instanceof ListView)
			return out;
		if (v.isClickable())
			out.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(controls(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
