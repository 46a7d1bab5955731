/*
 * Checks the social tab, its leaderboard dialog and the redeem screen with Robolectric. Counters
 * written to Game.prefs() before the tab opens must appear in its text views. Platform buttons
 * must start no activity for a player who is not logged in. The redeem screen must answer an empty
 * or five-character code with a toast.
 */
package com.sydalix.MyMudRPG;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The social tab, the 91 platform as a player who is not logged in sees it, and the redeem screen. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {
	@Test
	public void theStatisticsPanelShowsWhatThePlayerHasDone() {
		MyTab tab = Game.enter();
		// The counters are written before Game.tab so the tab reads them as it opens.
		Game.prefs().edit().putInt("myDengji", 7).putInt("Task_times", 3).putInt("Task_Win_Times", 2)
				.putInt("Task_Lose_Times", 1).putInt("Task_offline", 2).putInt("Task_liangong", 1)
				.putInt("Friend_count", 4).putInt("Task_Enemy_count", 12).putInt("Task_Boss_count", 1)
				.putInt("Item_Duanzao_count", 2).putInt("Item_Duanzao_win", 1).putInt("Item_Duanzao_lose", 1).commit();
		SocialActivity social = Game.tab(tab, "江湖社区");
		assertEquals("江湖社区", Game.tabLabel(tab, "江湖社区"));
		// The name line joins a title with the saved level 7.
		assertEquals("江湖小菜鸟-等级7", Game.text(social, R.id.text_name));
		assertEquals("已挑战任务：3   (成功2次    失败1次)", Game.text(social, R.id.text_task));
		// No online-task counter was written, so that count shows 0.
		assertEquals("江湖任务：2  在线任务：0  练功房：1", Game.text(social, R.id.text_task01));
		assertEquals("我的好友：4", Game.text(social, R.id.text_friend));
		assertEquals("打败敌人数量：12", Game.text(social, R.id.text_people));
		assertEquals("打败BOSS数量：1", Game.text(social, R.id.text_boss));
		assertEquals("锻造次数：2   (成功1次    失败1次)", Game.text(social, R.id.text_duanzao));
		assertEquals("7", Game.text(social, R.id.level));
		// Silver was not written, so the new-player 200 shows, along with version 1.0.
		assertEquals("200", Game.text(social, R.id.Silver));
		assertEquals("1.0", Game.text(social, R.id.Version));
		// No play time is recorded, so the time line reads 0 hours and 0 minutes.
		assertEquals("闯荡江湖时间：0小时0分", Game.text(social, R.id.text_time));
		assertNotNull("the hero's picture", social.findViewById(R.id.my_icon).getBackground());
	}

	@Test
	public void thePlatformAndItsLeaderboardsAnswerAsNotLoggedIn() {
		MyTab tab = Game.enter();
		// Opening the tab must leave the saved friend count unchanged.
		Game.prefs().edit().putInt("Friend_count", 4).commit();
		SocialActivity social = Game.tab(tab, "江湖社区");
		assertEquals("the friend count stays as saved", 4, Game.prefs().get().getInt("Friend_count", 0));
		// Each platform button is clicked in turn, and none may start an activity.
		for (int button : new int[] { R.id.Social_Logo, R.id.Button_haoyou, R.id.Button_bbs, R.id.Button_chengjiu })
			social.findViewById(button).performClick();
		assertNull("no platform screen opens", shadowOf(social).getNextStartedActivity());

		social.findViewById(R.id.Button_paihang).performClick();
		AlertDialog boards = Game.latestDialog();
		// All eight rank buttons must exist. Clicking rank 3 closes the dialog without opening a
		// screen.
		for (int rank = 1; rank <= 8; rank++)
			assertNotNull(boards.findViewById(rankId(rank)));
		boards.findViewById(rankId(3)).performClick();
		assertFalse(boards.isShowing());
		assertNull(shadowOf(social).getNextStartedActivity());

		// The back key asks for confirmation before quitting, as on the adventure tab.
		social.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("是否确认退出?", String.valueOf(shadowOf((AlertDialog) Game.latestDialog()).getMessage()));
	}

	private static int rankId(int rank) {
		// Maps a 1-based rank to its button id: rank 3 reads index 2, which is Btn_rank3. A rank
		// outside 1 to 8 throws ArrayIndexOutOfBoundsException.
		return new int[] { R.id.Btn_rank1, R.id.Btn_rank2, R.id.Btn_rank3, R.id.Btn_rank4, R.id.Btn_rank5,
				R.id.Btn_rank6, R.id.Btn_rank7, R.id.Btn_rank8 }[rank - 1];
	}

	@Test
	public void theRedeemScreenRefusesAnEmptyOrAWrongLengthCode() {
		DuihuanActivity redeem = Game.start(new Intent(RuntimeEnvironment.getApplication(), DuihuanActivity.class));
		// An empty field gives the no-code toast, and "12345" gives the wrong-code toast.
		redeem.findViewById(R.id.Btn_start).performClick();
		assertEquals("你未输入任何兑换码!", ShadowToast.getTextOfLatestToast());
		((EditText) redeem.findViewById(R.id.duihuan_text)).setText("12345");
		redeem.findViewById(R.id.Btn_start).performClick();
		assertEquals("兑换码错误!", ShadowToast.getTextOfLatestToast());
		// The close button finishes the redeem screen.
		redeem.findViewById(R.id.Btn_close).performClick();
		assertTrue(redeem.isFinishing());
	}
}
