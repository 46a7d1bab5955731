package com.sydalix.MyMudRPG;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.RemoteViews;

import com.sydalix.MyMudRPG.DataBase.Enemy;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.Quest;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Started-only service. onBind returns null, so clients must use startService, and bindService
 * never gets a connection.
 */
public class TaskService extends Service {

	String message = null;

	int counter = 0;
	/**
	 * The no-argument Handler binds to the looper of the thread that constructs the service. The
	 * system builds services on the main thread, so posted work runs there.
	 */
	Handler myHandler = new Handler(); // 定義一個 handler

	String curr_time = null;
	String start_time = null;
	String end_time = null;
	String pass_time = null;

	ShareData saveData;

	String serviceStateString;
	boolean flag;

	/** 透過得指定Key值，取得SharedPreferences所儲存的值 */
	SharedPreferences settings;
	int sdkVersion;

	NotificationManager manager;
	Intent sendIntent;
	Notification notification;
	RemoteViews remoteViews;
	AlarmManager aManager;
	PendingIntent pendingIntent;
	/**
	 * Both constants are static final ints, so other classes compile their values in. Changing
	 * either one means recompiling every class that reads it.
	 */
	public static final int ROLE_NO = 0x01;
	public static final int ROLE_ID = 0x00;
	String task_msg;
	TaskDB newTask;
	TaskDBAdapter taskDBAdapter;
	int timer;
	int event_time = 2;
	int spend_time = 5;
	int task_result;
	ProgressDialog loading_dialog = null;

	Context context;
	Date date;
	int getHour, getMin;
	int addHour, addMin;
	int newLayoutID;

	int myReward;
	int myGold;
	int myJingyan;
	int myJingyanMax;
	int myTaskIcon;
	String item_name = "";
	String item_save = "";
	int task_item_count = 0;
	String item_total = "";
	long progress_time_InMillis;
	int myTiliMax;
	int myTili;
	int myNeili;
	int myNeiliMax;
	int myDengji;
	int myWugong;
	int myWugongMax;
	int myWugongDengji;
	int myGongji;
	int myFangyu;
	int myMingzhong;
	int myYunqi;
	int myZhili;
	int mySudu;
	int myMoney;

	int enemy_armor;
	int enemy_tili;
	int enemy_huibi;
	int enemy_neili;
	int enemy_neiliCost;

	int enemy_dengji;
	int enemy_gongji;
	int enemy_fangyu;
	int enemy_mingzhong;
	int enemy_yunqi;
	int enemy_zhili;
	int enemy_sudu;
	int enemy_money;
	String enemy_name;

	int enemy_weapon, enemy_skill_gongji;
	String enemy_skill;

	int enemy_icon;

	int enemy_drop_start, enemy_drop_end, enemy_drop_jilv;
	int[][] drop_start, drop_end, drop_jilv;
	int myDrop_start, myDrop_end, myDrop_jilv;
	int myEnemy_start, myEnemy_end, myEnemy_boss;
	/**
	 * This is a boxed Long left null until assigned. Unboxing it into a long before then throws
	 * NullPointerException.
	 */
	Long start_time_InMillis;
	long end_time_InMillis;

	String[][] time_name;
	SQLiteDatabase database;
	ListDBAdapter listAdapter;
	ListDBAdapter task_itemAdapter;
	ListDB[] task_item_list;
	int dropItem, dropMoney;
	int task_time;
	int[] medicList;
	int[] medicListItem;
	int[] neiliList;
	int[] neiliListItem;
	int task_count;

	Handler task_handler;
	TaskDB[] MyTaskDB;

	// 隨機的物件
	Random random;

	ArrayAdapter<String> places_adapter;
	ArrayAdapter<String> floor_adapter;
	List<String> places_list;

	String[] places;
	String[][] places_floor;
	int places_select = 0, floor_select = 0;

	List<String> floor_list;
	int[][] floor_time;
	/**
	 * Thresholds never decrease, and the first two entries are both 10. Early steps grow in pairs,
	 * for example 10 to 20 to 30 (+10 each), then 30 to 50 to 70 (+20 each).
	 */
	int[] level = { 10, 10, 20, 30, 50, 70, 100, 130, 170, 210, 260, 310, 370,
			430, 500, 570, 650, 730, 820, 910, 1010, 1110, 1220, 1330, 1450,
			1570, 1700, 1830, 1970, 2110, 2260, 2410, 2570, 2730, 2900, 3070,
			3250, 3430, 3620, 3810, 4010, 4210, 4420, 4630, 4850, 5070, 5300,
			5530, 5770, 6010, 6260, 6780, 7300, 7840, 8400, 8980, 9580, 10200,
			10840, 11500, 12180, 12880, 13600, 14340, 15100, 15880, 16680,
			17500, 18340, 19200, 20080, 20980, 21900, 22840, 23800, 24780,
			25780, 26800, 27840, 28900, 29980, 31080, 32200, 33340, 34500,
			35680, 36880, 38100, 39340, 40600, 41880, 43180, 44500, 45840,
			47200, 48580, 49980, 51400, 52840, 54300, 55780 };

	/**
	 * Eleven entries, valid indexes 0 to 10. The first two are both 100, and any index past 10
	 * throws ArrayIndexOutOfBoundsException.
	 */
	int[] wugong_level = { 100, 100, 300, 500, 800, 1200, 1600, 2200, 2800,
			3400, 4000 };
	Boolean playVideo = false;

	ItemDB[] item;

	Boolean taskCreat = false;

	Quest[] quest;
	int quest_count;

	int selectIcon;
	String skill_str;

	String[] quest_info;

	int selectBar;
	int right_icon;

	int item_index;
	int money_total;
	int wugong_total;

	Boolean task_can_go = false;

	int[] getQuestIcon;
	ListDB[] get_wugong_list;
	ListDB[] totalList;
	int add_gongji = 0, add_fangyu = 0, add_mingzhong = 0, add_sudu = 0;
	int add_yunqi = 0, add_zhili = 0;
	int myWeapon_gongji = 0;
	Boolean equip_Weapon = false;
	int enemy_index;
	int enemy_total;
	/**
	 * Fixed at 14 slots, indexes 0 to 13, all starting at 0.
	 */
	int skill_add[] = new int[14];
	Boolean double_attack = false;
	Boolean heavy_attack = false;
	Boolean haveMedic = false;
	Boolean haveNeili = false;
	Boolean Tili_low = false;
	Boolean Neili_low = false;
	int medicItem_count = 0;
	int neiliItem_count = 0;
	int anqiItem_count = 0;
	int show_task = 0;
	Boolean Task_Break = false;
	int progress_time = 0, left_time;

	int mySkill_neili = 0, mySkill_gongji = 0;
	String mySkill;

	Boolean equip_Skill = false;
	Enemy[] enemy;

	int enemy_item;

	String use_item = "";

	// // lvup function
	int levelup = 0;
	int wugong_levelup = 0;
	int add_rate = 0;

	String levelup_str;
	String dialog_info;
	String enemy_info;
	TaskAdapter task_adapter;
	List<Item> task_list;
	int dialog_icon;
	int double_atk_rate;
	int add_sudu_rate = 0;
	int add_zhili_rate = 0;
	String add_shuxing = "";
	/**
	 * Fixed at 8 slots, indexes 0 to 7, all starting at 0.
	 */
	int[] liangong_add = new int[8];
	Boolean goto_tower = false;
	/**
	 * Unlike the other Boolean flags, this one has no initializer and starts as null. Using it in
	 * a condition before assignment throws NullPointerException.
	 */
	Boolean goto_liangong;
	Boolean isLevelUp = false;
	Boolean isWugongLevelUp = false;
	int[][] reward;
	int[][] getEnemy_start;
	int[][] getEnemy_end;
	int[][] getEnemy_boss;
	int[][] body_medic_index;
	int[][] body_neili_index;
	int[][] body_anqi_index;
	int body_medic_count = 0;
	int body_neili_count = 0;
	int body_anqi_count = 0;
	Enemy[] online_enemy;
	int online_task_index = 0;
	Boolean isOnlineTask = false;

	int anqi_used = 0;
	int neili_used = 0;
	int medic_used = 0;
	int item_used_total = 0;
	int item_isEqiup;
	int wugong_jingyan_add = 0;
	int wugong_jingyan_rate;
	String skill_name;
	int getMyWugong = 0;
	Boolean wugong_active = false;
	int wugong_rate = 0;
	Boolean xiaomao_active = false;
	int dianxue_time = 0;
	Boolean xiaoyao_active = false;
	Boolean pilang_active = false;
	Boolean taiji_active = false;
	Boolean wudang_active = false;

	int getJingyan;

	String my_shuxing_content = "";

	int jingyan_total;
	int enemy_jingyan;

	int getTili_celue = 20;
	int getNeili_celue = 20;
	int getAnqi_celue = 20;

	int getShuxingTotal = 0;
	String myPlace, myFloor, myTaskTitle, myQuest_info, myWeapon, myName;

	@Override
	public void onCreate() {
		// onCreate runs once per service instance, so flag is true from the start of each
		// instance, before any onStartCommand call.
		flag = true;
		Log.e("TaskService", "onCreate");
		super.onCreate();
	}

	@Override
	public IBinder onBind(Intent type) {
		Log.e("TaskService", "onBind");
		// 此TaskService不提供Bind服務
		return null;
	}

}
