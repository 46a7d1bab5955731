/*
 * Shows the player's profile screen: a title bar with level, gold and silver, and a panel of
 * counters read from the local ShareData store, plus image buttons that open the NdCommplatform
 * community, friend, forum, achievement and leaderboard screens. onCreate binds the views, checks
 * the remotely configured version and starts two asynchronous platform queries whose callbacks
 * write totals into fields and into the store. It also registers a broadcast receiver, which
 * onDestroy unregisters. onResume redraws the title bar and the stats from the store each time the
 * screen comes back, and the receiver redraws the title bar when a MyDataBroadcast arrives.
 */
package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.nd.commplatform.NdCallbackListener;
import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.entry.NdFriendUserInfo;
import com.nd.commplatform.entry.NdPageList;
import com.nd.commplatform.entry.NdPagination;
import com.nd.commplatform.entry.NdRankPageList;
import com.nd.commplatform.entry.NdStrangerUserInfo;
import com.nd.commplatform.entry.NdUserRankInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;

import k.microcells.common.AppConnect;

public class SocialActivity extends Activity {
	TextView Level, Gold, Silver, marqueeText, myIcon, version, text_name,
			text_time, text_friend, text_paihang, text_chengjiu, text_task,
			text_task01, text_quest, text_people, text_boss, text_item,
			text_duanzao, text_useitem, text_duihuan;
	int verCode = 0, newCode = 0;
	String newVer = "", newVerTips = "";
	Button back;
	/**
	 * Totals filled in asynchronously by the platform callbacks. app_count is written by both the
	 * user-list callback and the rank callback, so it holds whichever one answered last.
	 */
	int friend_count = 0, app_count = 0, myRank = 0;

	/**
	 * Wraps the "MyMudRPG" store: get() returns the readable store and edit() returns an editor
	 * whose commit() writes. Every counter on this screen comes from here, so it must be built
	 * before getVersion, getTitleData or getMyData runs.
	 */
	ShareData saveData;
	ImageView social_logo, social_bbs, social_haoyou, social_paihang,
			social_chengjiu, social_msg;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.social_layout);

		saveData = new ShareData(this, "MyMudRPG");

		Level = (TextView) findViewById(R.id.level);
		Gold = (TextView) findViewById(R.id.Gold);
		Silver = (TextView) findViewById(R.id.Silver);
		marqueeText = (TextView) findViewById(R.id.marqueeText);
		myIcon = (TextView) findViewById(R.id.my_icon);
		text_name = (TextView) findViewById(R.id.text_name);
		text_time = (TextView) findViewById(R.id.text_time);
		text_friend = (TextView) findViewById(R.id.text_friend);
		text_paihang = (TextView) findViewById(R.id.text_paihang);
		text_chengjiu = (TextView) findViewById(R.id.text_chengjiu);

		text_task = (TextView) findViewById(R.id.text_task);
		text_task01 = (TextView) findViewById(R.id.text_task01);
		text_quest = (TextView) findViewById(R.id.text_quest);
		text_people = (TextView) findViewById(R.id.text_people);
		text_boss = (TextView) findViewById(R.id.text_boss);
		text_item = (TextView) findViewById(R.id.text_item);
		text_duanzao = (TextView) findViewById(R.id.text_duanzao);
		text_useitem = (TextView) findViewById(R.id.text_useitem);
		text_duihuan = (TextView) findViewById(R.id.text_duihuan);

		version = (TextView) findViewById(R.id.Version);
		version.setText(Constant.getVerName(this));

		// This value is only logged here; getVersion reads the same parameter again and acts on
		// it.
		String newversion = MobclickAgent.getConfigParams(this, "VersionCode");
		Log.e("VersionCode", "VersionCode=" + newversion);
		// Runs after saveData exists, because the reminder counter Version_times lives in that
		// store.
		getVersion();// 获取最新版本信息
		social_logo = (ImageView) findViewById(R.id.Social_Logo);
		social_bbs = (ImageView) findViewById(R.id.Button_bbs);
		social_haoyou = (ImageView) findViewById(R.id.Button_haoyou);
		social_paihang = (ImageView) findViewById(R.id.Button_paihang);
		social_chengjiu = (ImageView) findViewById(R.id.Button_chengjiu);

		// Both queries return through callbacks; Friend_count reaches the screen only on a later
		// getMyData call, such as the next onResume.
		getMyFriend();// 获取好友
		getAPPUser();// 获取APP用户

		social_logo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSocial();
			}
		});
		social_paihang.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPaihang();
			}
		});
		social_chengjiu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showChengjiu();
			}
		});
		social_bbs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showBBS();
			}
		});
		social_haoyou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showFriend();
			}
		});

		// Only MyDataBroadcast is acted on in onReceive; a TaskDataBroadcast reaches the receiver
		// and falls through with no effect.
		IntentFilter filter = new IntentFilter();
		filter.addAction("MyMudRPG.TaskDataBroadcast");
		filter.addAction("MyMudRPG.MyDataBroadcast");
		dataReceiver = new SocialDataReceiver();
		this.registerReceiver(dataReceiver, filter);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.e("List_Activity", "onResume");
		// Both redraws run on every return to the screen, so counters changed elsewhere while this
		// activity was paused show up here.
		getTitleData();
		getMyData();

		// The marquee text is a remote configuration parameter, fetched again on each resume.
		marqueeText.setText(MobclickAgent.getConfigParams(this, "SocialTips"));
	}

	/**
	 * Returns the whole minutes from dateTwo to dateOne, truncated toward zero, then narrowed to
	 * int. For example, 7,380,000 ms gives 123.
	 */
	public int getMinutes(long dateOne, long dateTwo) {
		long lng = 0;
		int minutes = 0;
		try {
			lng = (dateOne - dateTwo) / (1000 * 60);
			minutes = new Long(lng).intValue();
		} catch (Exception e) {
			return minutes;
		}
		return minutes;
	}

	public void getMyData() {
		// Uses the shared drawable held in Constant.myView as the avatar background.
		myIcon.setBackgroundDrawable(Constant.myView);
		text_name.setText(saveData.get().getString("MyName", "江湖小菜鸟") + "-等级"
				+ saveData.get().getInt("myDengji", 1));

		text_task.setText("已挑战任务："
				+ saveData.get().getInt("Task_times", 0) + "   (成功"
				+ saveData.get().getInt("Task_Win_Times", 0) + "次    失败"
				+ saveData.get().getInt("Task_Lose_Times", 0) + "次)");
		text_task01.setText("江湖任务："
				+ saveData.get().getInt("Task_offline", 0) + "  在线任务："
				+ saveData.get().getInt("Task_online", 0) + "  练功房："
				+ saveData.get().getInt("Task_liangong", 0));

		// Play time is measured from the stored Game_Time timestamp to now. If Game_Time was never
		// saved it defaults to 0, and the span then runs from the epoch.
		final Date date = new Date();
		int get_MyMinute = getMinutes(date.getTime(),
				saveData.get().getLong("Game_Time", 0));
		// Example: 123 minutes gives floor(123/60.0) = 2 hours and 123 % 60 = 3, shown as "2小时3分".
		int myHour = (int) Math.floor(get_MyMinute / 60.0);
		int myMin = get_MyMinute % 60;
		Log.e("游戏时间", date.getTime() + "-"
				+ saveData.get().getLong("Game_Time", 0) + ",getMyMinutes="
				+ get_MyMinute);
		String get_myTime = myHour + "小时" + myMin + "分";
		text_time.setText("闯荡江湖时间：" + get_myTime);
		text_friend.setText("我的好友："
				+ saveData.get().getInt("Friend_count", 0));
		text_paihang.setText("目前江湖排名：");
		// The ranking line is filled with a label but kept hidden.
		text_paihang.setVisibility(View.GONE);
		text_chengjiu.setText("获得成就：");

		// The map count comes from place_count; every other line also falls back to 0 when its key
		// is missing.
		int task_show = saveData.get().getInt("place_count", 0);
		text_quest.setText("已开启地图：" + task_show);
		text_people.setText("打败敌人数量："
				+ saveData.get().getInt("Task_Enemy_count", 0));
		text_boss.setText("打败BOSS数量："
				+ saveData.get().getInt("Task_Boss_count", 0));
		text_item.setText("物品数量："
				+ saveData.get().getInt("Item_total", 0));
		text_duanzao.setText("锻造次数："
				+ saveData.get().getInt("Item_Duanzao_count", 0) + "   (成功"
				+ saveData.get().getInt("Item_Duanzao_win", 0) + "次    失败"
				+ saveData.get().getInt("Item_Duanzao_lose", 0) + "次)");
		text_useitem.setText("道具使用次数："
				+ saveData.get().getInt("UseItem_count", 0));
		text_duihuan.setText("兑换黄金次数："
				+ saveData.get().getInt("Duihuan_count", 0));

	}

	/**
	 * Looks the title views up again on each call, since the receiver can call it as well as
	 * onResume. The displayed gold and silver are the earned totals minus the spent totals.
	 */
	public void getTitleData() {
		Level = (TextView) findViewById(R.id.level);
		Gold = (TextView) findViewById(R.id.Gold);
		Silver = (TextView) findViewById(R.id.Silver);
		Level.setText(saveData.get().getInt("myDengji", 1) + "");
		int getGold = saveData.get().getInt("myGold", 0)
				- saveData.get().getInt("myGoldCost", 0);
		int getSilver = saveData.get().getInt("mySilver", 0)
				- saveData.get().getInt("mySilverCost", 0);

		int gold_limit = 0;
		// An empty Gold_limit parameter leaves the check off. A non-numeric value makes parseInt
		// throw NumberFormatException.
		if (!MobclickAgent.getConfigParams(this, "Gold_limit").equals("")) {
			gold_limit = Integer.parseInt(MobclickAgent.getConfigParams(this,
					"Gold_limit"));
		}
		// 如果黄金超额，超过1500，会降为50
		if (gold_limit != 0) {
			// Resets the balance by rewriting myGold to myGoldCost + 50, so the displayed
			// difference becomes exactly 50. Example: myGold 2000 and myGoldCost 300 give 1700 ≥
			// 1500, so myGold becomes 350 and the title bar shows 50.
			if (getGold >= 1500) {
				saveData.edit()
						.putInt("myGold",
								saveData.get().getInt("myGoldCost", 0) + 50)
						.commit();
				// The balance is recomputed from the store so the title bar shows the value just
				// committed.
				getGold = saveData.get().getInt("myGold", 0)
						- saveData.get().getInt("myGoldCost", 0);
				showMessage("作弊提示", "您的黄金超额，已降为50，请注意。", 701,
						"我知道了");
			}
		}

		Gold.setText(getGold + "");
		Silver.setText(getSilver + "");

	}

	private void showSocial() {
		int orientation = 0;
		// Orientation 0 is passed straight to the platform call.
		NdCommplatform.getInstance().ndEnterPlatform(orientation,
				this);
	}

	private void showFriend() {
		int orientation = 0;
		NdCommplatform.getInstance().ndEnterFriendCenter(orientation,
				this);
	}

	private void showBBS() {
		NdCommplatform.getInstance().ndEnterAppBBS(this, 0);
	}

	private void showChengjiu() {
		NdCommplatform.getInstance().ndOpenAchievement(this, 0);
	}

	/**
	 * Builds the leaderboard picker. The dialog is shown before its window content is replaced, so
	 * the alert's own layout, installed when it is first shown, does not overwrite mView. The
	 * buttons are then found through the dialog.
	 */
	public void showPaihang() {

		View mView = LayoutInflater.from(this).inflate(
				R.layout.paihang_layout, null);
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(mView);

		Button Btn_rank1 = (Button) dialog.findViewById(R.id.Btn_rank1);
		Button Btn_rank2 = (Button) dialog.findViewById(R.id.Btn_rank2);
		Button Btn_rank3 = (Button) dialog.findViewById(R.id.Btn_rank3);
		Button Btn_rank4 = (Button) dialog.findViewById(R.id.Btn_rank4);
		Button Btn_rank5 = (Button) dialog.findViewById(R.id.Btn_rank5);
		Button Btn_rank6 = (Button) dialog.findViewById(R.id.Btn_rank6);
		Button Btn_rank7 = (Button) dialog.findViewById(R.id.Btn_rank7);
		Button Btn_rank8 = (Button) dialog.findViewById(R.id.Btn_rank8);

		ImageView Btn_close = (ImageView) dialog.findViewById(R.id.Btn_close);

		// Each rank button opens the platform leaderboard with a fixed id string and then closes
		// the picker.
		Btn_rank1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndOpenLeaderBoard(
						SocialActivity.this, "416", 0);
				dialog.dismiss();
			}
		});
		Btn_rank2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndOpenLeaderBoard(
						SocialActivity.this, "417", 0);
				dialog.dismiss();
			}
		});
		Btn_rank3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndOpenLeaderBoard(
						SocialActivity.this, "466", 0);
				dialog.dismiss();
			}
		});
		Btn_rank4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndOpenLeaderBoard(
						SocialActivity.this, "467", 0);
				dialog.dismiss();
			}
		});
		Btn_rank5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndOpenLeaderBoard(
						SocialActivity.this, "468", 0);
				dialog.dismiss();
			}
		});
		Btn_rank6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndOpenLeaderBoard(
						SocialActivity.this, "469", 0);
				dialog.dismiss();
			}
		});
		Btn_rank7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndOpenLeaderBoard(
						SocialActivity.this, "470", 0);
				dialog.dismiss();
			}
		});
		Btn_rank8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NdCommplatform.getInstance().ndOpenLeaderBoard(
						SocialActivity.this, "490", 0);
				dialog.dismiss();
			}
		});
		Btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

	}

	// onCreate和onDestroy调用
	SocialDataReceiver dataReceiver;

	/**
	 * Inner class so that onReceive can call getTitleData on this activity. Only the
	 * MyDataBroadcast action triggers a redraw.
	 */
	public class SocialDataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("MyMudRPG.MyDataBroadcast")) {
				Log.e("SocialDataReceiver", "data onReceive=MyMudRPG.MyDataBroadcast");
				getTitleData();
				return;
			}

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate. The receiver stays live for the whole activity
		// lifetime, including while the activity is paused.
		this.unregisterReceiver(dataReceiver);
	}

	/**
	 * Asks for page 1 of the friend list with a page size of 5. Only the reported total count is
	 * used, not the entries, so the page size does not limit the count.
	 */
	public void getMyFriend() {
		NdPagination pagination = new NdPagination();
		pagination.setPageIndex(1);
		pagination.setPageSize(5);

		NdCallbackListener<NdPageList<NdFriendUserInfo>> callback1 = new NdCallbackListener<NdPageList<NdFriendUserInfo>>() {
			@Override
			public void callback(int event, NdPageList<NdFriendUserInfo> page) {
				switch (event) {
				// Event 0 is the only one acted on, and a null page is skipped. The total is
				// committed to Friend_count, which is the value getMyData displays.
				case 0:
					if (page != null) {
						saveData.edit()
								.putInt("Friend_count", page.getTotalCount())
								.commit();
						friend_count = page.getTotalCount();
					}
					break;
				default:
					break;
				}
			}
		};
		NdCommplatform.getInstance().ndGetAppMyFriendList(pagination, this,
				callback1);
	}

	/**
	 * Same paging as getMyFriend, but the total is kept only in app_count and never stored.
	 */
	public void getAPPUser() {
		NdPagination pagination = new NdPagination();
		pagination.setPageIndex(1);
		pagination.setPageSize(5);

		NdCallbackListener<NdPageList<NdStrangerUserInfo>> callback1 = new NdCallbackListener<NdPageList<NdStrangerUserInfo>>() {
			@Override
			public void callback(int event, NdPageList<NdStrangerUserInfo> page) {
				switch (event) {
				case 0:
					if (page != null) {
						app_count = page.getTotalCount();
					}
					break;
				default:
					break;
				}
			}
		};
		NdCommplatform.getInstance().ndGetAppUserList(pagination, this,
				callback1);
	}

	/**
	 * Queries the given leaderboard for the given user, passing 0 for both numeric arguments. On
	 * event 0 it stores the page total in app_count, not in myRank.
	 */
	public void getMyRank(String leaderBoardId, String myUin) {
		NdPagination pagination = new NdPagination();
		pagination.setPageIndex(1);
		pagination.setPageSize(5);

		NdCallbackListener<NdRankPageList<NdUserRankInfo>> callback1 = new NdCallbackListener<NdRankPageList<NdUserRankInfo>>() {
			@Override
			public void callback(int event, NdRankPageList<NdUserRankInfo> page) {
				switch (event) {
				case 0:
					if (page != null) {
						app_count = page.getTotalCount();
					}
					break;
				default:
					break;
				}
			}
		};
		NdCommplatform.getInstance().ndGetUserLeaderBoardInfoList(this, myUin,
				leaderBoardId, 0, 0, pagination, callback1);

	}

	/**
	 * Back shows the ad popup and the quit confirmation. The method returns false for every key
	 * and does not call the superclass handler.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppConnect.getInstance(this).showPopAd(this);
			quitDialog();
		}

		return false;

	}

	/**
	 * The dialog cannot be dismissed with Back because it is not cancelable. Only "确定" finishes
	 * the activity; "取消" just closes the dialog.
	 */
	public void quitDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setIcon(R.drawable.icon).setMessage("是否确认退出?")
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						SocialActivity.this.finish();
					}
				})

				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				}).show();
	}

	/**
	 * A one-button notice whose button only closes it. The dialog icon is always R.drawable.icon.
	 */
	public void showMessage(String title, String message, Drawable icon) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(message);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();

	}

	/**
	 * Same notice with a caller-chosen button label. getTitleData uses it for the gold reset and
	 * getVersion for the early update reminders.
	 */
	public void showMessage(String title, String message, int icon,
			String button) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(message);
		builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();

	}

	/**
	 * Unlike the notice, its only button finishes the activity, so the player can leave only
	 * through it. getVersion uses it once the reminders run out.
	 */
	public void quitDialog(String title, String message, int icon, String button) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setIcon(R.drawable.icon);
		builder.setMessage(message);
		builder.setPositiveButton(button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				SocialActivity.this.finish();
				dialog.cancel();
			}
		});
		builder.show();

	}

	/**
	 * Compares the remote VersionCode with the installed code from Constant. An empty parameter
	 * skips the check, and a non-numeric one makes parseInt throw.
	 */
	public void getVersion() {

		String newversion = MobclickAgent.getConfigParams(this, "VersionCode");
		Log.e("VersionCode", "VersionCode=" + newversion);
		if (!newversion.equals("")) {
			int newCode = Integer.parseInt(newversion);
			String newVer = MobclickAgent.getConfigParams(this, "VersionName");
			String newVerTips = MobclickAgent.getConfigParams(this,
					"VersionTips");
			if (Constant.getVerCode(this) < newCode) {
				// The first three times the screen finds an outdated version, the player gets a
				// dismissible notice and Version_times goes up by one. Example: the counter goes
				// 0, 1, 2 and then reaches 3, and from the fourth time on only the exit dialog
				// appears.
				if (saveData.get().getInt("Version_times", 0) < 3) {
					showMessage(
							"版本提示",
							"大侠，你的版本过时了，最新版本为"
									+ newVer
									+ ",请尽快更新，以免出现BUG影响正常游戏。\n"
									+ newVerTips, 704, "我知道了");
					saveData.edit()
							.putInt("Version_times",
									saveData.get().getInt("Version_times", 0) + 1)
							.commit();
				} else {
					quitDialog("版本提示",
							"大侠，你的版本过时了，最新版本为" + newVer
									+ ",请尽快更新，以免出现BUG影响正常游戏。\n"
									+ newVerTips, 704, "退出游戏");
				}
			}
		}
	}

	/**
	 * Shows msg in the custom R.layout.toast view for the short duration, instead of the default
	 * toast look.
	 */
	public void showMsg(String msg) {
		View layout = LayoutInflater.from(this).inflate(R.layout.toast, null);
		TextView text = (TextView) layout.findViewById(R.id.tv_message);
		text.setText(msg);
		Toast toast = new Toast(this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
	}

}
