/*
 * Runs one timed exploration or training task for the player's character in a background Android
 * service, and records every step so it can be shown. onStart acts only when the Running_Service
 * preference is true. It loads the task settings and character stats from ShareData, adds
 * equipment and skill bonuses, then starts doJob's worker thread and the timer thread. runTask
 * goes through random events, item use and fights until the remaining minutes run out or the
 * character falls. Each step is stored as a TaskDB row through addProgress or runFight, and
 * MyMudRPG.TaskProgress is broadcast after Progress_time is saved. At the end runTask writes
 * task_* result keys and a summary row, and on failure taskLose schedules a TaskAlarm broadcast.
 */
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
import com.sydalix.MyMudRPG.DataBase.Event;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.Quest;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Keeps all its working state in instance fields. onStart fills them, then the worker thread from
 * doJob reads and changes them through runTask and runFight, while the thread from timer only
 * touches timer and flag. The service is started, not bound.
 */
public class TaskService extends Service {

	String message = null;

	int counter = 0;
	Handler myHandler = new Handler(); // 定義一個 handler

	String curr_time = null;
	String start_time = null;
	String end_time = null;
	String pass_time = null;

	/**
	 * Preference store named MyMudRPG: values are read through get() and written through edit(),
	 * with commit() after every single put. Each value is therefore saved as soon as it changes,
	 * including counters and item lists in the middle of a task.
	 */
	ShareData saveData;

	String serviceStateString;
	/**
	 * Loop condition of the timer thread. onCreate and onStart set it true and onDestroy sets it
	 * false; the runTask worker does not check it.
	 */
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
	public static final int ROLE_NO = 0x01;
	public static final int ROLE_ID = 0x00;
	String task_msg;
	/**
	 * Shared scratch record. addProgress, runFight and runTask each replace it with a new TaskDB
	 * before filling it and passing it to taskDBAdapter.addTaskData, so its contents only matter
	 * between those two steps.
	 */
	TaskDB newTask;
	TaskDBAdapter taskDBAdapter;
	/**
	 * Number of two-minute ticks counted by the timer thread; it is saved as Task_timer on every
	 * fifth tick.
	 */
	int timer;
	/**
	 * Minutes one loop step of runTask takes; it is drawn again each step as 2, 3 or 4.
	 */
	int event_time = 2;
	int spend_time = 5;
	/**
	 * Outcome written to the final task row: 1 when runTask ends with fight_win true, 2 when it
	 * ends with fight_win false.
	 */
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
	/**
	 * Comma-separated list of gained items, with four numbers per item: item id, first bonus
	 * value, second attribute index and second bonus value. Items that are not equipment get
	 * 0,0,0. For example a non-equipment item with id 23 followed by one piece of equipment gives
	 * "23,0,0,0,41,5,7,3". The list is saved as Task_Item_save after every addition and emptied at
	 * the end of runTask.
	 */
	String item_save = "";
	int task_item_count = 0;
	/**
	 * Names of all items gained in this task, one "\n得到 name" per item, appended to the summary
	 * text.
	 */
	String item_total = "";
	/**
	 * Epoch millis of the latest step. It is loaded from Start_time_TimeMillis and moved forward
	 * with each step. It is the base clock when Task_Break is true, the time stored on every step
	 * row, and the failure time passed to taskLose.
	 */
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
	/**
	 * Ordinary enemies are picked from myEnemy_start to myEnemy_end inclusive. myEnemy_boss is a
	 * 1-based index into Constant.ConValue.mEnemy, and 0 means the task has no boss fight.
	 */
	int myEnemy_start, myEnemy_end, myEnemy_boss;
	Long start_time_InMillis;
	long end_time_InMillis;

	String[][] time_name;
	SQLiteDatabase database;
	ListDBAdapter listAdapter;
	ListDBAdapter task_itemAdapter;
	ListDB[] task_item_list;
	/**
	 * runFight sets dropMoney when an enemy falls, after any money buff; runTask and the boss code
	 * then read it for the step text.
	 */
	int dropItem, dropMoney;
	/**
	 * Length of the task in minutes: runTask subtracts each step's minutes from left_time and adds
	 * the same minutes to the calendar.
	 */
	int task_time;
	int[] medicList;
	int[] medicListItem;
	int[] neiliList;
	int[] neiliListItem;
	/**
	 * Task number read from Task_count. Every record written in this run uses it as myindex, and
	 * it decides which old task is deleted at the end.
	 */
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
	 * Experience needed at each level, indexed by level: after a level-up, myJingyanMax becomes
	 * level[new level]. The table has 101 entries, so index 100 is in range, and levels only rise
	 * while they are below 100. For example, going from level 5 to level 6 sets the limit to
	 * level[6], which is 100.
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
	 * Wugong experience limit for each wugong level, with 11 entries. A wugong level-up to a level
	 * n below 10 sets myWugongMax to wugong_level[n]; reaching level 10 uses 9999 instead. For
	 * example, rising to level 4 gives a limit of 800.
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
	 * Skill bonuses gathered by getSkill, with one slot for each skill index from 1 to 13; slot 0
	 * is never written. The fight code reads slot 3 attack, 4 speed, 5 hit, 6 defence, 7 luck, 8
	 * extra heavy-hit percent, 9 low-tili damage bonus, 10 extra combo percent and 11 damage
	 * reduction. Slots 12 and 13 are read only for the summary text.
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
	/**
	 * Highest task tier unlocked so far, loaded from Task_show. The boss code raises it to a value
	 * from 1 to 6 and saves it back.
	 */
	int show_task = 0;
	/**
	 * When true, step times are counted on from the saved progress_time_InMillis instead of from
	 * the moment onStart ran.
	 */
	Boolean Task_Break = false;
	/**
	 * progress_time is the minutes elapsed and left_time the minutes remaining. After each step
	 * their sum equals task_time.
	 */
	int progress_time = 0, left_time;

	int mySkill_neili = 0, mySkill_gongji = 0;
	String mySkill;

	Boolean equip_Skill = false;
	Enemy[] enemy;

	int enemy_item;

	String use_item = "";

	// // lvup function
	int levelup = 0;
	/**
	 * Count of wugong level-ups in this task, saved as Wugong_Level_UP; levelup above does the
	 * same for character levels under Level_UP.
	 */
	int wugong_levelup = 0;
	/**
	 * Luck tier from 1 to 6, set in onStart from myYunqi plus skill_add[7]. It raises the event,
	 * drop, bonus-experience and level-point chances, and the random bonus values on gained
	 * equipment.
	 */
	int add_rate = 0;

	String levelup_str;
	String dialog_info;
	String enemy_info;
	TaskAdapter task_adapter;
	List<Item> task_list;
	int dialog_icon;
	/**
	 * Percent base for the extra-attack roll once the wugong with index 30 has fired.
	 * getWugong_Skill sets it to 20, 30, 40 or 50 by wugong level, and runFight adds 50.
	 */
	int double_atk_rate;
	int add_sudu_rate = 0;
	int add_zhili_rate = 0;
	String add_shuxing = "";
	/**
	 * Stat gains in this task: [0] attack, [1] defence, [2] hit, [3] speed, [4] luck, [5] max
	 * tili, [6] max neili, [7] intelligence. They are saved under the *_add keys after each gain
	 * and under the task_* keys at the end.
	 */
	int[] liangong_add = new int[8];
	Boolean goto_tower = false;
	Boolean goto_liangong;
	Boolean isLevelUp = false;
	Boolean isWugongLevelUp = false;
	int[][] reward;
	int[][] getEnemy_start;
	int[][] getEnemy_end;
	int[][] getEnemy_boss;
	/**
	 * Items carried on the body, one row each: [0] is the ListDB record id and [1] is the 1-based
	 * item id into Constant.ConValue.mItem. getItemList fills the tables, and medic_used,
	 * neili_used and anqi_used step through the rows in order.
	 */
	int[][] body_medic_index;
	int[][] body_neili_index;
	int[][] body_anqi_index;
	int body_medic_count = 0;
	int body_neili_count = 0;
	int body_anqi_count = 0;
	/**
	 * Enemies of an online task, in the order of the config string; enemy n of the range is at
	 * online_enemy[n - myEnemy_start].
	 */
	Enemy[] online_enemy;
	int online_task_index = 0;
	Boolean isOnlineTask = false;

	/**
	 * Number of carried items of each kind already used; each count is also the index of the next
	 * row to use in its body_* table. item_used_total counts all three kinds and is saved as
	 * Item_Used_Total.
	 */
	int anqi_used = 0;
	int neili_used = 0;
	int medic_used = 0;
	int item_used_total = 0;
	int item_isEqiup;
	/**
	 * Hitting skill attacks since the last wugong experience point. A point is granted when this
	 * counter equals wugong_jingyan_rate, and the counter then restarts at 0.
	 */
	int wugong_jingyan_add = 0;
	int wugong_jingyan_rate;
	String skill_name;
	int getMyWugong = 0;
	Boolean wugong_active = false;
	/**
	 * Percent chance, checked on each hitting wugong attack, that the wugong's special effect
	 * fires.
	 */
	int wugong_rate = 0;
	/**
	 * Effect flags of the current fight. runTask resets them before each fight or adventure step,
	 * and runFight sets them when the wugong effect fires.
	 */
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

	/**
	 * Percent thresholds read from Tili_celue, Neili_celue and Anqi_celue, each defaulting to 20.
	 * Carried tili items are used below the tili percent of max tili, and neili items below the
	 * neili percent of max neili. Hidden weapons are thrown at or below the anqi percent of max
	 * tili.
	 */
	int getTili_celue = 20;
	int getNeili_celue = 20;
	int getAnqi_celue = 20;

	int getShuxingTotal = 0;
	String myPlace, myFloor, myTaskTitle, myQuest_info, myWeapon, myName;

	/**
	 * Only arms the timer flag; all task setup waits for onStart.
	 */
	@Override
	public void onCreate() {
		flag = true;
		Log.e("TaskService", "onCreate");
		super.onCreate();
	}

	/**
	 * Returning null refuses binding, so the service can only be started.
	 */
	@Override
	public IBinder onBind(Intent type) {
		Log.e("TaskService", "onBind");
		// 此TaskService不提供Bind服務
		return null;
	}
	
	/**
	 * Restores the saved task state, works out the character's stats from
	 * equipment and skills, and then starts the job and the timer.
	 */
	@Override
	public void onStart(Intent intent, final int startId) {
		super.onStart(intent, startId); 
		Log.e("TaskService","onStart"); 

		// Asks for foreground treatment and default thread priority so that a task lasting many
		// minutes is less likely to be stopped. The work itself runs on the threads from doJob and
		// timer.
		setForeground(true);
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_DEFAULT);
		
		saveData = new ShareData(this, "MyMudRPG");
		
		context = this;
		Log.e("TaskService","Running_Service="+saveData.get().getBoolean("Running_Service", false));
		// All setup runs only when Running_Service is true. The flag is cleared a few lines below
		// and again at the end of runTask, so a repeated onStart sees false and starts nothing
		// unless the flag has been set again.
		if(saveData.get().getBoolean("Running_Service", false)){
			// Task records are written to TaskInfo.db, and carried-item records are read from
			// ListInfo.db. The item adapter stays open only until equipment and carried items have
			// been read, and it is closed before doJob. The task adapter stays open for the
			// worker, which closes it.
			taskDBAdapter = new TaskDBAdapter(this,database,"TaskInfo.db", "TaskInfo");		
			taskDBAdapter.open();
			task_itemAdapter = new ListDBAdapter(this,database,"ListInfo.db", "ListInfo");	
			task_itemAdapter.open();
			flag = true;
			Task_Break = saveData.get().getBoolean("Task_Break", false);
			myPlace = saveData.get().getString("myPlace", "");
			myFloor = saveData.get().getString("myFloor", "");
			task_time = saveData.get().getInt("Task_time", 0);
			myTaskIcon = saveData.get().getInt("Task_icon", 0);
			myQuest_info = saveData.get().getString("myQuest_info", "");
			myEnemy_start = saveData.get().getInt("myEnemy_start", 0);
			myEnemy_end = saveData.get().getInt("myEnemy_end", 0);
			myEnemy_boss = saveData.get().getInt("myEnemy_boss", 0);
			myDrop_start = saveData.get().getInt("myDrop_start", 0);
			myDrop_end = saveData.get().getInt("myDrop_end", 0);
			myDrop_jilv = saveData.get().getInt("myDrop_jilv", 0);
			myReward = saveData.get().getInt("myReward", 0);
			// The task's start time in epoch millis becomes the step clock that runTask uses when
			// Task_Break is true.
			progress_time_InMillis = saveData.get().getLong("Start_time_TimeMillis", 0);
			jingyan_total = 0;
			wugong_total = 0;		//武功经验总值
			money_total = 0;	
			isOnlineTask = saveData.get().getBoolean("isOnlineTask", false);
			// get_online_enemy sizes its array from myEnemy_start and myEnemy_end, so those two
			// values must be read before this call.
			if(isOnlineTask){
				online_task_index = saveData.get().getInt("myPlace_select", 1);
				Log.e("在线任务","myPlace_select="+online_task_index);
				get_online_enemy(online_task_index);
			}
			item_total = "";
			use_item = "";
			Log.e("Use_item","初始化"+use_item);
			Log.e("Use_item","Medic_count="+saveData.get().getInt("Medic_count", 0)+",Neili_count="
					+saveData.get().getInt("Neili_count", 0));
			// The carried-item tables are built only if one of the three saved counts is positive.
			// Otherwise the body counts keep their earlier values, which are 0 on a fresh service,
			// and no carried items are used. The single | evaluates all three reads but gives the
			// same result as ||.
			if(saveData.get().getInt("Medic_count", 0) > 0 | saveData.get().getInt("Neili_count", 0) > 0 
					| saveData.get().getInt("Anqi_count", 0) > 0){
				getItemList();
			}
			getTili_celue = saveData.get().getInt("Tili_celue",20);
			getNeili_celue = saveData.get().getInt("Neili_celue",20);
			getAnqi_celue = saveData.get().getInt("Anqi_celue",20);
			Log.e("策略","体力="+getTili_celue+"，内力="+getNeili_celue);
			myName = saveData.get().getString("MyName", "菜鸟");
			show_task = saveData.get().getInt("Task_show", 0);
			sendIntent = new Intent("MyMudRPG.TaskProgress");
			// Cleared at once, so another onStart that arrives while this task runs skips the
			// whole block.
			saveData.edit().putBoolean("Running_Service", false).commit();
			
			// Current tili and neili both start at their maximum, because both are read from the
			// Max keys.
			myTili = saveData.get().getInt("myTiliMax", 1);
			myTiliMax = saveData.get().getInt("myTiliMax", 1);
			myNeili = saveData.get().getInt("myNeiliMax", 1);
			myNeiliMax = saveData.get().getInt("myNeiliMax", 1);		
			myGongji = saveData.get().getInt("myGongji", 1);
			
			Log.e("我的攻击","myGongji="+myGongji+",myWeapon_gongji="+myWeapon_gongji+",mySkill_gongji="+mySkill_gongji);
			
			myFangyu = saveData.get().getInt("myFangyu", 1);
			myMingzhong = saveData.get().getInt("myMingzhong", 1);
			mySudu = saveData.get().getInt("mySudu", 1);
			myYunqi = saveData.get().getInt("myYunqi", 1);
			
			// Spendable gold and silver are the stored totals minus the stored spent amounts.
			myGold = saveData.get().getInt("myGold", 1)-saveData.get().getInt("myGoldCost", 1);	
			myMoney = saveData.get().getInt("mySilver", 1)-saveData.get().getInt("mySilverCost", 1);
			
			myJingyan = saveData.get().getInt("myJingyan", 1);		
			myJingyanMax = saveData.get().getInt("myJingyanMax", 1);     		
			myZhili = saveData.get().getInt("myZhili", 1);
			myDengji = saveData.get().getInt("myDengji", 1);
			myWugongDengji = saveData.get().getInt("myWugongDengji", 1);
			myWugong = saveData.get().getInt("myWugong", 1);		
			myWugongMax = saveData.get().getInt("myWugongMax", 1);
			
			Log.e("武功等级","武功等级="+myWugongDengji+","+myWugong+"/"+myWugongMax);
			Log.e("等级","等级="+myDengji+","+myJingyan+"/"+myJingyanMax);
			Log.e("\u6211\u7684\u5C5E\u6027","myGongji="+myGongji+",myFangyu="+myFangyu+",mySudu="+mySudu
					+",myMingzhong="+myMingzhong+",myYunqi="+myYunqi);
			
			// My_wugong is a 1-based item id into Constant.ConValue.mItem, with 0 meaning no
			// wugong. Equip_wugong is the ListDB record of the owned copy. The name and neili cost
			// come from the item definition, and the attack comes from the record's attr1.
			getMyWugong = saveData.get().getInt("My_wugong", 0);
			if (getMyWugong != 0){
				ItemDB item = getNewItem(Constant.ConValue.mItem[getMyWugong-1]);
				get_wugong_list = task_itemAdapter.getItemData(saveData.get().getInt("Equip_wugong", 0));
				getWugong_Skill(getMyWugong);
				mySkill =item.name;
				Log.e("Skill_weapon","mySkill="+mySkill);
				mySkill_neili = item.neili_cost;
				// One wugong experience point is granted per this many hitting skill attacks; the
				// intelligence tiers below can lower it. For example, a neili cost of 3 gives 4,
				// and intelligence 55 lowers it to 3.
				wugong_jingyan_rate = mySkill_neili+1;
				Log.e("武功经验累积","wugong_jingyan_rate="+wugong_jingyan_rate);
				mySkill_gongji = get_wugong_list[0].attr1;
				
				Log.e("武功攻击力","mySkill_gongji="+mySkill_gongji);
   	         
				equip_Skill = true;
			}else{
				equip_Skill = false;
			}
			
			// Each equipped piece adds its record's attr1 to the stat chosen by attr1_index.
			// Attack bonuses go into myWeapon_gongji rather than myGongji, because myGongji is
			// rebuilt from the stored base plus myWeapon_gongji, both below and during fights in
			// runFight.
			int getMyWeapon = saveData.get().getInt("My_weapon", 0);
			if (getMyWeapon != 0){
				ItemDB item = getNewItem(Constant.ConValue.mItem[getMyWeapon-1]);
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_weapon", 0));
				myWeapon =item.name;
				Log.e("Equip_weapon","myWeapon="+myWeapon);
				if(getItem_info[0].attr1_index == Constant.ATTR_GONGJI){
					myWeapon_gongji = myWeapon_gongji + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_FANGYU){
					myFangyu = myFangyu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_MINGZHONG){
					myMingzhong = myMingzhong + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_SUDU){
					mySudu = mySudu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_ZHILI){
					myZhili = myZhili + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_YUNQI){
					myYunqi = myYunqi + getItem_info[0].attr1;
				}
				Log.e("\u6211\u7684\u5C5E\u6027","\u52A0\u4E0A\u6B66\u5668:myGongji="+myGongji+",myFangyu="+myFangyu+",mySudu="+mySudu
						+",myMingzhong="+myMingzhong+",myYunqi="+myYunqi); 	         
				equip_Weapon = true;
			}else{
				equip_Weapon = false;
			}
			
			
			// Attack is rebuilt from the saved base: base plus weapon attack plus wugong attack.
			// Attack bonuses from armor, ring, head and shoe, added below, go only into
			// myWeapon_gongji, which runFight includes when it rebuilds myGongji.
			myGongji = saveData.get().getInt("myGongji", 1)+myWeapon_gongji+mySkill_gongji;
			
			Log.e("我的攻击","myGongji="+myGongji+",myWeapon_gongji="+myWeapon_gongji+",mySkill_gongji="+mySkill_gongji);
			
			int getMyArmor = saveData.get().getInt("My_armor", 0);
			if (getMyArmor != 0){
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_armor", 0));
				if(getItem_info[0].attr1_index == Constant.ATTR_GONGJI){
					myWeapon_gongji = myWeapon_gongji + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_FANGYU){
					myFangyu = myFangyu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_MINGZHONG){
					myMingzhong = myMingzhong + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_SUDU){
					mySudu = mySudu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_ZHILI){
					myZhili = myZhili + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_YUNQI){
					myYunqi = myYunqi + getItem_info[0].attr1;
				}
				Log.e("我的属性","加上装备:myGongji="+myGongji+",myFangyu="+myFangyu+",mySudu="+mySudu
						+",myMingzhong="+myMingzhong+",myYunqi="+myYunqi);
			}
			int getMyRing = saveData.get().getInt("My_ring", 0);
			if (getMyRing != 0){
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_ring", 0));
				if(getItem_info[0].attr1_index == Constant.ATTR_GONGJI){
					myWeapon_gongji = myWeapon_gongji + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_FANGYU){
					myFangyu = myFangyu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_MINGZHONG){
					myMingzhong = myMingzhong + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_SUDU){
					mySudu = mySudu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_ZHILI){
					myZhili = myZhili + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_YUNQI){
					myYunqi = myYunqi + getItem_info[0].attr1;
				}
				Log.e("我的属性","加上戒指:myGongji="+myGongji+",myFangyu="+myFangyu+",mySudu="+mySudu
						+",myMingzhong="+myMingzhong+",myYunqi="+myYunqi);
			}
			int getMyHead = saveData.get().getInt("My_head", 0);
			if (getMyHead != 0){
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_head", 0));
				if(getItem_info[0].attr1_index == Constant.ATTR_GONGJI){
					myWeapon_gongji = myWeapon_gongji + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_FANGYU){
					myFangyu = myFangyu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_MINGZHONG){
					myMingzhong = myMingzhong + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_SUDU){
					mySudu = mySudu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_ZHILI){
					myZhili = myZhili + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_YUNQI){
					myYunqi = myYunqi + getItem_info[0].attr1;
				}
				Log.e("我的属性","加上帽子:myGongji="+myGongji+",myFangyu="+myFangyu+",mySudu="+mySudu
						+",myMingzhong="+myMingzhong+",myYunqi="+myYunqi);
			}
			
			int getMyShoe = saveData.get().getInt("My_shoe", 0);
			if (getMyShoe != 0){
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_shoe", 0));
				if(getItem_info[0].attr1_index == Constant.ATTR_GONGJI){
					myWeapon_gongji = myWeapon_gongji + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_FANGYU){
					myFangyu = myFangyu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_MINGZHONG){
					myMingzhong = myMingzhong + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_SUDU){
					mySudu = mySudu + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_ZHILI){
					myZhili = myZhili + getItem_info[0].attr1;
				}else if(getItem_info[0].attr1_index == Constant.ATTR_YUNQI){
					myYunqi = myYunqi + getItem_info[0].attr1;
				}
				Log.e("我的属性","加上鞋子:myGongji="+myGongji+",myFangyu="+myFangyu+",mySudu="+mySudu
						+",myMingzhong="+myMingzhong+",myYunqi="+myYunqi);
			}
			// Second pass: the skills on each item are applied after the flat bonuses, so
			// percentage skills work from the stats computed above. skill_add is cleared first so
			// that each start begins from zero. The wugong passes its definition's attr1_num and
			// attr2_num, while equipment passes its record's attr1 and attr2.
			skill_add = new int[14];
			for(int i = 0;i<14;i++){skill_add[i] = 0;}
			if (getMyWugong != 0){
				ItemDB item = getNewItem(Constant.ConValue.mItem[getMyWugong-1]);
				if(item.attr2_index>0){
					Log.e("技能","武功——attr2_index="+item.attr2_index+",attr2_num="+item.attr2_num);
					getSkill(item.attr2_index,item.attr1_num,item.attr2_num);
				}
				equip_Skill = true;
			}else{
				equip_Skill = false;
			}
			
			if (getMyWeapon != 0){
				ItemDB item = getNewItem(Constant.ConValue.mItem[getMyWeapon-1]);
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_weapon", 0));
				myWeapon =item.name;
				if(getItem_info[0].attr2_index>0){
					Log.e("技能","武器——attr2_index="+getItem_info[0].attr2_index+",attr2_num="+getItem_info[0].attr2);
					getSkill(getItem_info[0].attr2_index,getItem_info[0].attr1,getItem_info[0].attr2);
				}
				equip_Weapon = true;
			}else{
				equip_Weapon = false;
			}
			
			if (getMyArmor != 0){
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_armor", 0));
				if(getItem_info[0].attr2_index>0){
					Log.e("技能","装备——attr2_index="+getItem_info[0].attr2_index+",attr2_num="+getItem_info[0].attr2);
					getSkill(getItem_info[0].attr2_index,getItem_info[0].attr1,getItem_info[0].attr2);
				}
			}
			
			if (getMyRing != 0){
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_ring", 0));
				if(getItem_info[0].attr2_index>0){
					Log.e("技能","戒指——attr2_index="+getItem_info[0].attr2_index+",attr2_num="+getItem_info[0].attr2);
					getSkill(getItem_info[0].attr2_index,getItem_info[0].attr1,getItem_info[0].attr2);
				}
			}
			
			if (getMyHead != 0){
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_head", 0));
				if(getItem_info[0].attr2_index>0){
					Log.e("技能","帽子——attr2_index="+getItem_info[0].attr2_index+",attr2_num="+getItem_info[0].attr2);
					getSkill(getItem_info[0].attr2_index,getItem_info[0].attr1,getItem_info[0].attr2);
				}
			}
			
			if (getMyShoe != 0){
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_shoe", 0));
				if(getItem_info[0].attr2_index>0){
					Log.e("技能","鞋子——attr2_index="+getItem_info[0].attr2_index+",attr2_num="+getItem_info[0].attr2);
					getSkill(getItem_info[0].attr2_index,getItem_info[0].attr1,getItem_info[0].attr2);
				}
			}
			
			Log.e("我的属性","攻击="+myGongji+",防御="+myFangyu+",命中="+myMingzhong+",速度="+mySudu+",智力="+myZhili+",运气="+myYunqi);
			getShuxingTotal = saveData.get().getInt("Shuxing_Total", 0);
			
			// Luck tiers: totals below 20, 40, 70, 100 and 150 give add_rate 1 to 5, and anything
			// higher gives 6. For example, luck 35 with skill_add[7] of 3 totals 38 and gives 2.
			if(myYunqi+skill_add[7]<20){
				add_rate = 1;
			}else if(myYunqi+skill_add[7]<40){
				add_rate = 2;
			}else if(myYunqi+skill_add[7]<70){
				add_rate = 3;
			}else if(myYunqi+skill_add[7]<100){
				add_rate = 4;
			}else if(myYunqi+skill_add[7]<150){
				add_rate = 5;
			}else{
				add_rate = 6;
			}
			
			// Speed plus skill_add[4] uses the same tier bounds to give add_sudu_rate.
			if(mySudu+skill_add[4]<20){
				add_sudu_rate = 1;
			}else if(mySudu+skill_add[4]<40){
				add_sudu_rate = 2;
			}else if(mySudu+skill_add[4]<70){
				add_sudu_rate = 3;
			}else if(mySudu+skill_add[4]<100){
				add_sudu_rate = 4;
			}else if(mySudu+skill_add[4]<150){
				add_sudu_rate = 5;
			}else{
				add_sudu_rate = 6;
			}
			
			// Intelligence uses the same bounds for add_zhili_rate and also shortens
			// wugong_jingyan_rate by 0 to 4. runFight raises any rate at or below 0 back to 1.
			if(myZhili<20){
				add_zhili_rate = 1;
			}else if(myZhili<40){
				add_zhili_rate = 2;
				wugong_jingyan_rate = wugong_jingyan_rate -1;
			}else if(myZhili<70){
				wugong_jingyan_rate = wugong_jingyan_rate -1;
				add_zhili_rate = 3;
			}else if(myZhili<100){
				wugong_jingyan_rate = wugong_jingyan_rate -2;
				add_zhili_rate = 4;
			}else if(myZhili<150){
				wugong_jingyan_rate = wugong_jingyan_rate -3;
				add_zhili_rate = 5;
			}else{
				wugong_jingyan_rate = wugong_jingyan_rate -4;
				add_zhili_rate = 6;
			}
			
			
			Log.e("武功经验累积","wugong_jingyan_rate="+wugong_jingyan_rate);
			date = new Date();
			
			// Per-task totals start at zero, and the saved kill and boss counters are reset to 0
			// through enemy_total.
			jingyan_total = 0;		
			wugong_total = 0;		//武功经验总值
			money_total = 0;		//赏金累计
			item_total = "";    	//物品数组
			enemy_total = 0;    	//击杀总计
			saveData.edit().putInt("Enemy_count", enemy_total).commit();
			saveData.edit().putInt("Boss_count", enemy_total).commit();
			
			// Builds the skill summary shown on runFight's character row; each positive slot adds
			// one label. The endurance labels 1/3, 1/2 and 2/3 for values 2, 3 and 4 match the
			// share of damage that runFight removes, skill_add[11]/6.
			my_shuxing_content = "";
			if(skill_add[3]>0){my_shuxing_content =my_shuxing_content +" 强攻(攻+"+skill_add[3]+")";}
	     	if(skill_add[4]>0){my_shuxing_content =my_shuxing_content +" 身法(速+"+skill_add[4]+")";}
	     	if(skill_add[5]>0){my_shuxing_content =my_shuxing_content +" 精准(命+"+skill_add[5]+")";}
	     	if(skill_add[6]>0){my_shuxing_content =my_shuxing_content +" 金刚(防+"+skill_add[6]+")";}
	     	if(skill_add[7]>0){my_shuxing_content =my_shuxing_content +" 好运(运+"+skill_add[7]+")";}
	     	if(skill_add[8]>0){my_shuxing_content =my_shuxing_content +" 重击(+"+skill_add[8]+"%)";}
	     	if(skill_add[9]>0){my_shuxing_content =my_shuxing_content +" 不屈("+skill_add[9]+"/3)";}
	     	if(skill_add[10]>0){my_shuxing_content =my_shuxing_content +" 连击(+"+skill_add[10]+"%)";}
	     	if(skill_add[11]>0){
	     	if(skill_add[11]==2){my_shuxing_content =my_shuxing_content +" 耐力(1/3)";}
	     	if(skill_add[11]==3){my_shuxing_content =my_shuxing_content +" 耐力(1/2)";}
	     	if(skill_add[11]==4){my_shuxing_content =my_shuxing_content +" 耐力(2/3)";}
	     	}
	     	if(skill_add[12]>0){my_shuxing_content =my_shuxing_content +" 运功(内力-"+skill_add[12]+")";}
	     	if(skill_add[13]>0){my_shuxing_content =my_shuxing_content +" 千里眼(+"+skill_add[13]+"%)";}
	
			// All reads through the item adapter are finished here; runTask uses only the task
			// adapter.
			task_itemAdapter.close();
			// Starts the worker thread, then the two-minute tick thread; onStart returns while
			// both keep running.
			doJob();
			Log.e("TaskService","任务service已启动.");
           
			timer();        
		}
	}

	/*
	 * 获取身上携带的回血药品、提气药品和暗器列表
	 */
	public void getItemList() {
		// Rebuilds the three tables from scratch on each call. Every ListDB row with position
		// POS_BODY is filed by type: food rows go to the tili table, medic rows to the neili table
		// and anqi rows to the hidden-weapon table. Rows at other positions are skipped. Each
		// table has room for 20 rows.
		body_medic_count = body_neili_count = body_anqi_count = 0;

		body_medic_index = new int[20][2];// 身上带的，实战中使用的药品回血
		body_neili_index = new int[20][2];// 身上带的，实战中使用的药品提气
		body_anqi_index = new int[20][2];// 身上带的，实战中使用的暗器

		totalList = task_itemAdapter.getAllItem();
		if (totalList != null) {
			Log.e("getItemList", "列表物品数量=" + totalList.length);
			
			for (int i = 0; i < totalList.length; i++) {
				if (totalList[i].position == Constant.POS_BODY) {// 身上物品
					if (totalList[i].typeindex == Constant.INDEX_FOOD) {
						body_medic_index[body_medic_count][0] = totalList[i].myindex;
						body_medic_index[body_medic_count][1] = totalList[i].itemindex;
						Log.e("getItemList", "body_medic_index.get=" + totalList[i].myindex + "/" + totalList[i].itemindex);
						body_medic_count++;
						Log.e("getItemList", "body_medic_count=" + body_medic_count);
					}
					if (totalList[i].typeindex == Constant.INDEX_MEDIC) {
						body_neili_index[body_neili_count][0] = totalList[i].myindex;
						body_neili_index[body_neili_count][1] = totalList[i].itemindex;
						Log.e("getItemList", "body_neili_index.get=" + totalList[i].myindex + "/" + totalList[i].itemindex);
						body_neili_count++;
						Log.e("getItemList", "body_neili_count=" + body_neili_count);
					}
					if (totalList[i].typeindex == Constant.INDEX_ANQI) {
						body_anqi_index[body_anqi_count][0] = totalList[i].myindex;
						body_anqi_index[body_anqi_count][1] = totalList[i].itemindex;
						Log.e("getItemList", "body_anqi_index.get=" + totalList[i].myindex + "/" + totalList[i].itemindex);
						body_anqi_count++;
						Log.e("getItemList", "body_anqi_count=" + body_anqi_count);
					}
				}

			}
		}
		// The counts are copied so that runTask can count them down as items are used and save
		// them as Medic_count, Neili_count and Anqi_count. Meanwhile body_*_count stay equal to
		// the table sizes.
		medicItem_count = body_medic_count;
		neiliItem_count = body_neili_count;
		anqiItem_count = body_anqi_count;

	}

	/*
	 * 按武功等级计算武功发动几率，并设置招式名称和描述
	 */
	public void getWugong_Skill(int wugong_index) {

		// The chance grows with the wugong level bands below 4, 7 and 10, plus twice
		// add_zhili_rate and plus add_rate, using their values at the time this runs. For example,
		// level 5 with add_zhili_rate 3 and add_rate 2 gives 5 + 6 + 2 = 13 percent.
		if (myWugongDengji < 4)
			wugong_rate = 2 + add_zhili_rate * 2 + add_rate;
		else if (myWugongDengji < 7)
			wugong_rate = 5 + add_zhili_rate * 2 + add_rate;
		else if (myWugongDengji < 10)
			wugong_rate = 8 + add_zhili_rate * 2 + add_rate;
		else
			wugong_rate = 12 + add_zhili_rate * 2 + add_rate;

		// Only indexes 26 to 32 get effect text and a label. Other wugongs keep the previous
		// skill_str and skill_name, which are null on a fresh service.
		switch (wugong_index) {
		case 26:

			skill_str = "无数猫爪闪现，";
			skill_name = "[????]";
			// Index 26 shows a masked label until the wugong level passes 8.
			if (myWugongDengji > 8)
				skill_name = "[乱抓一通]";
			break;
		case 27:
			skill_str = "我点我点我点点点，";
			skill_name = "[点穴]";
			break;
		case 28:
			skill_str = "你的掌心发出一片紫光，";
			skill_name = "[迷茫]";
			break;
		case 29:
			skill_str = "无数金龙从你掌中飞奔而出，";
			skill_name = "[一击毙命]";
			break;
		case 30:
			skill_str = "两条巨大的刀影从天而降，";
			skill_name = "[双刀连击]";
			// Extra-attack base for index 30, by level band.
			if (myWugongDengji < 4)
				double_atk_rate = 20;
			else if (myWugongDengji < 7)
				double_atk_rate = 30;
			else if (myWugongDengji < 10)
				double_atk_rate = 40;
			else
				double_atk_rate = 50;
			break;
		case 31:
			skill_str = "一个巨大的八卦图笼罩着你，";
			skill_name = "[柔劲]";
			break;
		case 32:
			skill_str = "你的剑发出无数道剑光，";
			skill_name = "[击破]";
			break;

		default:
			break;
		}

	}

	/**
	 * Runs the whole task on a new thread so that onStart can return. The thread reads task_time
	 * and the other fields that onStart set before calling this.
	 */
	public void doJob() {
		new Thread() {
			@Override
			public void run() {
				// Any exception from the task is printed, and the task is then reported at its end
				// so that the progress bar finishes. task_time is read when the thread runs, not
				// when doJob is called.
				try {
					Log.e("TaskService", "任务时间=" + task_time);
					runTask(task_time);
				} catch (Exception e) {
					e.printStackTrace();
					progress_time = task_time;
					saveData.edit().putInt("Progress_time", progress_time).commit();
					sendBroadcast(new Intent("MyMudRPG.TaskProgress"));
					taskDBAdapter.close();
				}

			}
		}.start();
	}

	/*
	 * 获取技能等级，并计算效果
	 * 
	 * index:技能索引 attr1:属性值 attr2:技能等级
	 */
	public void getSkill(int index, int attr1_num, int attr2_num) {
		// Tiers by skill level: below 10, below 20, and 20 or more. Stat skills 3 to 7 add 10, 20
		// or 30 percent of the current stat, rounded; for example, attack 80 at level 15 adds
		// round(16.0) = 16 to skill_add[3]. Skills 1 and 2 scale the item's attr1 instead. An
		// index outside 1 to 13 matches no case and changes nothing.
		switch (index) {
		case 1:// 3强攻
			if (attr2_num < 10)
				skill_add[1] += (Math.round(attr1_num * 0.1d));
			else if (attr2_num < 20)
				skill_add[1] += (Math.round(attr1_num * 0.2d));
			else
				skill_add[1] += (Math.round(attr1_num * 0.3d));
			Log.e("3强攻", "skill_add[1]=" + skill_add[1]);
			break;
		case 2:
			if (attr2_num < 10)
				skill_add[2] += (Math.round(attr1_num * 0.1d));
			else if (attr2_num < 20)
				skill_add[2] += (Math.round(attr1_num * 0.2d));
			else
				skill_add[2] += (Math.round(attr1_num * 0.3d));
			Log.e("3强攻", "skill_add[2]=" + skill_add[2]);
			break;
		case 3:
			if (attr2_num < 10)
				skill_add[3] += Math.round(myGongji * 0.1d);
			else if (attr2_num < 20)
				skill_add[3] += Math.round(myGongji * 0.2d);
			else
				skill_add[3] += Math.round(myGongji * 0.3d);
			Log.e("3强攻", "myGongji=" + myGongji + ",attr2_num=" + attr2_num + ",skill_add[3]=" + skill_add[3]);
			break;
		case 4:// 身法
			if (attr2_num < 10)
				skill_add[4] += Math.round(mySudu * 0.1d);
			else if (attr2_num < 20)
				skill_add[4] += Math.round(mySudu * 0.2d);
			else
				skill_add[4] += Math.round(mySudu * 0.3d);
			Log.e("4身法", "mySudu=" + mySudu + ",attr2_num=" + attr2_num + ",skill_add[4]=" + skill_add[4]);
			break;
		case 5:// 5精准
			if (attr2_num < 10)
				skill_add[5] += Math.round(myMingzhong * 0.1d);
			else if (attr2_num < 20)
				skill_add[5] += Math.round(myMingzhong * 0.2d);
			else
				skill_add[5] += Math.round(myMingzhong * 0.3d);
			Log.e("5精准", "myMingzhong=" + myMingzhong + ",attr2_num=" + attr2_num + ",skill_add[5]=" + skill_add[5]);
			break;
		case 6:// 金刚
			if (attr2_num < 10)
				skill_add[6] += Math.round(myFangyu * 0.1d);
			else if (attr2_num < 20)
				skill_add[6] += Math.round(myFangyu * 0.2d);
			else
				skill_add[6] += Math.round(myFangyu * 0.3d);
			Log.e("6金刚", "myFangyu=" + myFangyu + ",attr2_num=" + attr2_num + ",skill_add[6]=" + skill_add[6]);
			break;
		case 7:// 好运
			if (attr2_num < 10)
				skill_add[7] += Math.round(myYunqi * 0.1d);
			else if (attr2_num < 20)
				skill_add[7] += Math.round(myYunqi * 0.2d);
			else
				skill_add[7] += Math.round(myYunqi * 0.3d);
			Log.e("7好运", "myYunqi=" + myYunqi + ",attr2_num=" + attr2_num + ",skill_add[7]=" + skill_add[7]);
			break;
		// Heavy-hit here and combo in case 10 add 10, 20 or 30 per item and stop at 60, so two
		// level-25 items already reach the cap.
		case 8:// 重击，上限60
			if (attr2_num < 10)
				skill_add[8] += 10;
			else if (attr2_num < 20)
				skill_add[8] += 20;
			else
				skill_add[8] += 30;
			if (skill_add[8] >= 60)
				skill_add[8] = 60;
			Log.e("8重击", "skill_add[8]=" + skill_add[8]);
			break;
		// Skills 9 and 11 set the slot instead of adding to it, so with several such items the
		// last one applied decides the value.
		case 9:// 不屈
			if (attr2_num < 10)
				skill_add[9] = 2;
			else if (attr2_num < 20)
				skill_add[9] = 3;
			else
				skill_add[9] = 4;
			Log.e("9不屈", "skill_add[9]=" + skill_add[9]);
			break;
		case 10:// 连击，上限60
			if (attr2_num < 10)
				skill_add[10] += 10;
			else if (attr2_num < 20)
				skill_add[10] += 20;
			else
				skill_add[10] += 30;
			if (skill_add[10] >= 60)
				skill_add[10] = 60;
			Log.e("10连击", "skill_add[10]=" + skill_add[10]);
			break;
		case 11:// 耐力
			if (attr2_num < 10)
				skill_add[11] = 2;
			else if (attr2_num < 20)
				skill_add[11] = 3;
			else
				skill_add[11] = 4;
			Log.e("11耐力", "skill_add[11]=" + skill_add[11]);
			break;
		// Each item lowers the wugong neili cost by 1 to 3, with a floor of 1. It changes the cost
		// set in onStart's first pass, so it must run after that pass.
		case 12:// 运功
			if (attr2_num < 10) {
				skill_add[12] += 1;
				mySkill_neili -= 1;
			} else if (attr2_num < 20) {
				skill_add[12] += 2;
				mySkill_neili -= 2;
			} else {
				skill_add[12] += 3;
				mySkill_neili -= 3;
			}
			if (mySkill_neili < 1)
				mySkill_neili = 1;// 下限
			Log.e("12运功", "skill_add[12]=" + skill_add[12]);
			break;
		// Adds 10, 20 or 30 to slot 13, capped at 60, and adds 1 to 3 to add_rate.
		case 13:// 千里眼
			if (attr2_num < 10){
				skill_add[13] += 10;
				add_rate +=1;
			}
			else if (attr2_num < 20){
				skill_add[13] += 20;
				add_rate +=2;
			}
			else{
				skill_add[13] += 30;
				add_rate +=3;
			}
			if (skill_add[13] >= 60)
				skill_add[13] = 60;
			Log.e("13千里眼", "skill_add[13]=" + skill_add[13]);
			break;

		}

	}

	/**
	 * Each case reads the config parameter online_enemy_N through MobclickAgent for the chosen
	 * quest and splits it on '-' into enemy records. It then parses the first myEnemy_end -
	 * myEnemy_start + 1 of them with getEnemy. Quest 10 and indexes outside 1 to 15 have no case
	 * and leave online_enemy as it was.
	 */
	public void get_online_enemy(int quest_index) {

		switch (quest_index) {
		case 1:
			String enemy_str = MobclickAgent.getConfigParams(context, "online_enemy_1");
			Log.e("enemy_str", "online_enemy_1=" + enemy_str);
			String[] record = enemy_str.split("-");

			// One slot for each enemy index of the range; for example, a range of 3 to 5 gives
			// three enemies, parsed from the first three records.
			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record[i]);
			}
			break;
		case 2:
			String enemy_str2 = MobclickAgent.getConfigParams(context, "online_enemy_2");
			Log.e("enemy_str", "online_enemy_2=" + enemy_str2);
			String[] record2 = enemy_str2.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record2[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record2[i]);
			}
			break;
		case 3:
			String enemy_str3 = MobclickAgent.getConfigParams(context, "online_enemy_3");
			Log.e("enemy_str", "online_enemy_3=" + enemy_str3);
			String[] record3 = enemy_str3.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record3[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record3[i]);
			}
			break;
		case 4:
			String enemy_str4 = MobclickAgent.getConfigParams(context, "online_enemy_4");
			Log.e("enemy_str", "online_enemy_4=" + enemy_str4);
			String[] record4 = enemy_str4.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record4[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record4[i]);
			}
			break;
		case 5:
			String enemy_str5 = MobclickAgent.getConfigParams(context, "online_enemy_5");
			Log.e("enemy_str", "online_enemy_5=" + enemy_str5);
			String[] record5 = enemy_str5.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record5[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record5[i]);
			}
			break;
		case 6:
			String enemy_str6 = MobclickAgent.getConfigParams(context, "online_enemy_6");
			Log.e("enemy_str", "online_enemy_6=" + enemy_str6);
			String[] record6 = enemy_str6.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record6[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record6[i]);
			}
			break;
		case 7:
			String enemy_str7 = MobclickAgent.getConfigParams(context, "online_enemy_7");
			Log.e("enemy_str", "online_enemy_7=" + enemy_str7);
			String[] record7 = enemy_str7.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record7[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record7[i]);
			}
			break;
		case 8:
			String enemy_str8 = MobclickAgent.getConfigParams(context, "online_enemy_8");
			Log.e("enemy_str", "online_enemy_8=" + enemy_str8);
			String[] record8 = enemy_str8.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record8[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record8[i]);
			}
			break;
		case 9:
			String enemy_str9 = MobclickAgent.getConfigParams(context, "online_enemy_9");
			Log.e("enemy_str", "online_enemy_9=" + enemy_str9);
			String[] record9 = enemy_str9.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record9[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record9[i]);
			}
			break;

		case 11:
			String enemy_str11 = MobclickAgent.getConfigParams(context, "online_enemy_11");
			Log.e("enemy_str", "online_enemy_11=" + enemy_str11);
			String[] record11 = enemy_str11.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record11[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record11[i]);
			}
			break;
		case 12:
			String enemy_str12 = MobclickAgent.getConfigParams(context, "online_enemy_12");
			Log.e("enemy_str", "online_enemy_12=" + enemy_str12);
			String[] record12 = enemy_str12.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record12[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record12[i]);
			}
			break;
		case 13:
			String enemy_str13 = MobclickAgent.getConfigParams(context, "online_enemy_13");
			Log.e("enemy_str", "online_enemy_13=" + enemy_str13);
			String[] record13 = enemy_str13.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record13[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record13[i]);
			}
			break;
		case 14:
			String enemy_str14 = MobclickAgent.getConfigParams(context, "online_enemy_14");
			Log.e("enemy_str", "online_enemy_14=" + enemy_str14);
			String[] record14 = enemy_str14.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record14[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record14[i]);
			}
			break;
		case 15:
			String enemy_str15 = MobclickAgent.getConfigParams(context, "online_enemy_15");
			Log.e("enemy_str", "online_enemy_15=" + enemy_str15);
			String[] record15 = enemy_str15.split("-");

			online_enemy = new Enemy[myEnemy_end - myEnemy_start + 1];
			for (int i = 0; i < (myEnemy_end - myEnemy_start + 1); i++) {
				online_enemy[i] = getEnemy(record15[i]);
				Log.e("online_enemy", "敌人" + i + ":" + record15[i]);
			}
			break;
			
		}

	}
	
	//**************************************************************************************************************
	
	public void runTask(int time) {
	
		// Flow of runTask: an opening row, then one row per step of the loop, an optional boss
		// fight, a summary row, clearing of buffs, the task_* keys, a header row, trimming of old
		// tasks and closing of the adapter. Here it loads the task number and the saved time
		// strings. end_time and end_time_InMillis are used only for the final row of a won task.
		task_count=saveData.get().getInt("Task_count", 0);
		start_time=saveData.get().getString("Start_time", "");
		pass_time=saveData.get().getString("Pass_time", "");
		end_time=saveData.get().getString("End_time", "");
		end_time_InMillis=saveData.get().getLong("End_time_TimeMillis", 0);
		Log.e("TaskService", "任务索引Task_index="+task_count);

		// time is task_time as passed by doJob.
		left_time=time;
		Log.e("TaskService", "剩余时间left_time="+left_time);
		myTaskTitle=myPlace+"-"+myFloor;
		String task_str="进入"+myTaskTitle+"\n"+myQuest_info;
		// Opening row with list index 1; the rows that follow use addIndex values from 2 upward,
		// with one or more per step.
		addProgress(task_count,1,myTaskTitle,myTaskIcon,start_time,0,task_str,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,0);
		int addIndex=1;
		// Set false by a lost fight or by an adventure step that drains tili. It ends the loop,
		// skips the boss and marks the task as failed.
		Boolean fight_win=true;
		
		// Go_lianggong turns every step into a training-room event with no fights, items or boss.
		// Go_WushenTower scales enemies up and changes drops.
		goto_liangong=saveData.get().getBoolean("Go_lianggong", false);
		goto_tower=saveData.get().getBoolean("Go_WushenTower", false);
		Log.e("武神塔", "goto_tower="+goto_tower);
		Log.e("练功房", "goto_liangong="+goto_liangong);
		wugong_levelup=0;
		liangong_add=new int[8];
		// Steps continue while more than 5 minutes remain. For example, task_time 30 gives between
		// 7 steps of 4 minutes and 13 steps of 2 minutes.
		while(left_time>5&&fight_win){
			random=new Random();
			// XiaoCilun or DaCilun fixes each step at 2 minutes, the shortest draw, which gives
			// the most steps.
			event_time=random.nextInt(3)+2;//事件随机的时间发生
			if(saveData.get().getBoolean("XiaoCilun", false)|saveData.get().getBoolean("DaCilun", false)){//赐轮效果
				event_time=2;
			}
			left_time-=(event_time);
			// Progress is saved before the broadcast, so a receiver reading Progress_time sees the
			// new value.
			progress_time=task_time-left_time;
			//给予进度提示
			saveData.edit().putInt("Progress_time",progress_time).commit();
			sendBroadcast(new Intent("MyMudRPG.TaskProgress"));
			Log.e("TaskService", "progress_time="+progress_time);	
			
			Calendar calendar =Calendar.getInstance();
			// Both branches advance a calendar by event_time minutes and format the result as
			// zero-padded hours and minutes, so 9:05 becomes "09:05". They differ only in their
			// starting point.
			if(Task_Break==false){
				// 按事件时间往后推进
				calendar.setTime(date);
				calendar.add(Calendar.MINUTE,event_time);
				date=calendar.getTime();
				start_time=(date.getHours() < 10 ? "0" + date.getHours()
						: date.getHours()) + ":"
						+ (date.getMinutes() < 10 ? "0"
								+ date.getMinutes() : date
								.getMinutes());
				Log.e("runTask", "事件---------------" + addIndex + "-----------------,时间="+ start_time);
				progress_time_InMillis=calendar.getTimeInMillis();	
			}else{
				// 从上次的进度时间往后推进
				calendar.setTimeInMillis(progress_time_InMillis);
				calendar.add(Calendar.MINUTE,event_time);
				date=calendar.getTime();
				start_time=(date.getHours() < 10 ? "0" + date.getHours()
						: date.getHours()) + ":"
						+ (date.getMinutes() < 10 ? "0"
								+ date.getMinutes() : date
								.getMinutes());
				Log.e("runTask", "事件---------------" + addIndex + "-----------------,时间="+ start_time);
				progress_time_InMillis=calendar.getTimeInMillis();		
			}
            //练功事件
			isLevelUp=false;
			// Training step: r from 0 to 99 gives a stat gain for 0 to 2 (3 percent), one
			// experience point for 3 to 19 (17 percent), and sleep for 20 to 99 (80 percent).
			if(goto_liangong){
				addIndex+=1;
				random=new Random();
				String progressTitle="";
				int progressIcon=0;
				String progressInfo = "";

				int r=random.nextInt(100);
				int liangong_no=0;
				if(r>=0 && r<3){
					liangong_no=0;//增加属性
				}else if(r>=3 && r<20){
					liangong_no=1;//增加经验
				}else if(r>=20 && r<100){
					liangong_no=2;//瞌睡事件
				}
				Log.e("liangong_event", "练功事件---------------"+liangong_no+"-------------");
				switch(liangong_no){
				case 0:
					random=new Random();
					int add=0;
					// 16 equally likely outcomes. Values 1 to 5 and 8 raise one stat each. The
					// five values 6, 9, 11, 13 and 15 raise max tili, and the five values 7, 10,
					// 12, 14 and 16 raise max neili, so each of those two comes up 5 times in 16.
					add=random.nextInt(16)+1;
					String addStr="";
					String shuxing="";
					if(add==1){
						addStr="你在练功房里面做着第八套广播体操，攻击增加1点("+myGongji+"->";
						liangong_add[0]+=1;
						myGongji+=1;
						addStr=addStr+myGongji+")。";
						shuxing="攻击";
					}else if(add==2){
						addStr="你在练功房里做着俯卧撑，防御增加1点("+myFangyu+"->";
						liangong_add[1]+=1;
						myFangyu+=1;
						addStr=addStr+myFangyu+")。";
						shuxing="防御";
					}else if(add==3){
						addStr="你在练功房里打开电脑，玩起了CS，命中增加1点("+myMingzhong+"->";
						liangong_add[2]+=1;
						myMingzhong+=1;
						addStr=addStr+myMingzhong+")。";
						shuxing="命中";
					}else if(add==4){
						addStr="你在练功房里散步，边走边想着今天要去哪里玩，速度增加1点("+mySudu+"->";
						liangong_add[3]+=1;
						mySudu+=1;
						addStr=addStr+mySudu+")。";
						shuxing="速度";
					}else if(add==5){
						addStr="你在练功房里捧着一本漫画，边看边哈哈大笑，运气增加1点("+myYunqi+"->";
						liangong_add[4]+=1;
						myYunqi+=1;
						shuxing="运气";
						addStr=addStr+myYunqi+")。";
					}else if(add==6){
						addStr="你在练功房里跑步，才跑了几圈，就累得不行，体力增加1点("+myTiliMax+"->";
						liangong_add[5]+=1;
						shuxing="体力";
						myTiliMax+=1;
						addStr=addStr+myTiliMax+")。";
					}else if(add==7){
						liangong_add[6]+=1;
						shuxing="内力";
						addStr="你在练功房里开始练内功，脸都憋红了，内力增加1点("+myNeiliMax+"->";
						myNeiliMax+=1;
						addStr=addStr+myNeiliMax+")。";
					}else if(add==8){
						addStr="你在练功房里开始学习微积分，智力增加1点("+myZhili+"->";
						liangong_add[7]+=1;
						myZhili+=1;
						shuxing="智力";
						addStr=addStr+myZhili+")。";
					}else if(add==9){
						addStr="你在练功房里跑步，才跑了几圈，就累得不行，体力增加1点("+myTiliMax+"->";
						liangong_add[5]+=1;
						shuxing="体力";
						myTiliMax+=1;
						addStr=addStr+myTiliMax+")。";
					}else if(add==10){
						liangong_add[6]+=1;
						shuxing="内力";
						addStr="你在练功房里开始练内功，脸都憋红了，内力增加1点("+myNeiliMax+"->";
						myNeiliMax+=1;
						addStr=addStr+myNeiliMax+")。";
					}else if(add==11){
						addStr="你在练功房里跑步，才跑了几圈，就累得不行，体力增加1点("+myTiliMax+"->";
						liangong_add[5]+=1;
						shuxing="体力";
						myTiliMax+=1;
						addStr=addStr+myTiliMax+")。";
					}else if(add==12){
						liangong_add[6]+=1;
						shuxing="内力";
						addStr="你在练功房里开始练内功，脸都憋红了，内力增加1点("+myNeiliMax+"->";
						myNeiliMax+=1;
						addStr=addStr+myNeiliMax+")。";
					}else if(add==13){
						addStr="你在练功房里跑步，才跑了几圈，就累得不行，体力增加1点("+myTiliMax+"->";
						liangong_add[5]+=1;
						shuxing="体力";
						myTiliMax+=1;
						addStr=addStr+myTiliMax+")。";
					}else if(add==14){
						liangong_add[6]+=1;
						shuxing="内力";
						addStr="你在练功房里开始练内功，脸都憋红了，内力增加1点("+myNeiliMax+"->";
						myNeiliMax+=1;
						addStr=addStr+myNeiliMax+")。";
					}else if(add==15){
						addStr="你在练功房里跑步，才跑了几圈，就累得不行，体力增加1点("+myTiliMax+"->";
						liangong_add[5]+=1;
						shuxing="体力";
						myTiliMax+=1;
						addStr=addStr+myTiliMax+")。";
					}else if(add==16){
						liangong_add[6]+=1;
						shuxing="内力";
						addStr="你在练功房里开始练内功，脸都憋红了，内力增加1点("+myNeiliMax+"->";
						myNeiliMax+=1;
						addStr=addStr+myNeiliMax+")。";
					}
					progressTitle=shuxing+"提升了";
					progressIcon=701;
					// The running totals are saved after every gain.
					saveData.edit().putInt("Gongji_add", liangong_add[0]).commit();
					saveData.edit().putInt("Fangyu_add", liangong_add[1]).commit();
					saveData.edit().putInt("Mingzhong_add", liangong_add[2]).commit();
					saveData.edit().putInt("Sudu_add", liangong_add[3]).commit();
					saveData.edit().putInt("Yunqi_add", liangong_add[4]).commit();
					saveData.edit().putInt("Tili_add", liangong_add[5]).commit();
					saveData.edit().putInt("Neili_add", liangong_add[6]).commit();
					saveData.edit().putInt("Zhili_add", liangong_add[7]).commit();
					progressInfo=addStr;
					right_icon=809;
					Log.e("liangong_event", addStr);
					break;
				case 1:
					//经验事件
					progressTitle="开始冥想中";
					progressIcon=703;
					progressInfo="你盘坐在练功房中间开始打坐，脑海里想着今天要去哪里泡妞，经验增加1点("+myJingyan+"->";
					// Experience stops rising at level 100, but jingyan_total still counts the
					// point for the summary.
					if(myDengji<100){
						myJingyan+=1;	
					}
					progressInfo=progressInfo+myJingyan+")。";
					Log.e("liangong_event", "myJingyan="+myJingyan+",myJingyanMax="+myJingyanMax);
					if(myJingyan>=myJingyanMax){
						isLevelUp=true;
					}else{
						isLevelUp=false;
					}
					jingyan_total+=1;
					right_icon=809;
					Log.e("liangong_event", progressInfo);
					break;
				case 2:
					progressTitle="你睡着了";
					progressIcon=704;
					progressInfo="你盘坐在练功房中间开始打坐，只听到一阵呼噜声，你睡着了。";
					Log.e("liangong_event", progressInfo);
					right_icon=0;
					break;
				case 3:
					progressTitle="开始打坐中";
					progressIcon=704;
					progressInfo="你盘坐在练功房中间开始打坐，只听到一阵呼噜声，你睡着了。";
					Log.e("liangong_event", progressInfo);
					right_icon=0;
					break;	
				}			
				addProgress(task_count,addIndex,progressTitle,progressIcon,start_time,progress_time_InMillis,progressInfo,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,right_icon);
				//是否升级
				if(isLevelUp){
					addIndex+=1;
					if(myDengji < 100){
						myDengji+=1;//等级增加
						myJingyan-=myJingyanMax;//扣除升级所需经验
						getShuxingTotal=saveData.get().getInt("Shuxing_Total",0);
						int getDianshu=saveData.get().getInt("Dianshu",0);
						int dianshu=3;
						random=new Random();
						int jingyan_rate=0;
						// jingyan_rate by intelligence tier, plus twice add_rate; for example,
						// tier 2 with add_rate 3 gives 36 percent. nextInt(2) then adds 0 or 1, so
						// the real chance of a fourth point is half of that.
						switch(add_zhili_rate){
						case 0:
							break;
						case 1:
							jingyan_rate=25+add_rate*2;
							break;
						case 2:
							jingyan_rate=30+add_rate*2;
							break;
						case 3:
							jingyan_rate=35+add_rate*2;
							break;
						case 4:
							jingyan_rate=35+add_rate*2;
							break;
						case 5:
							jingyan_rate=40+add_rate*2;
							break;
						case 6:
							jingyan_rate=45+add_rate*2;
							break;
						}
						if(random.nextInt(100)<jingyan_rate){
							dianshu+=random.nextInt(2);
						}else{
							dianshu=3;
						}
						
						getDianshu+=dianshu;
						saveData.edit().putInt("Shuxing_Total",getShuxingTotal+dianshu).commit();
						saveData.edit().putInt("Dianshu",getDianshu).commit();
						levelup+=1;
						saveData.edit().putInt("Level_UP",levelup).commit();
						Log.e("levelUp", "levelup="+levelup);
						progressTitle="等级提升了!";
						levelup_str="你升级了：等级" + (myDengji - 1) + "->等级" + myDengji+",得到"+dianshu+"点可分配属性点。";
						myTili=myTiliMax;
						myNeili=myNeiliMax;
						myJingyanMax=level[myDengji];
						progressInfo=levelup_str;
						Log.e("levelUp", "你升级了：等级" + (myDengji - 1) + "->等级" + myDengji);
						isLevelUp=false;
						// The level-up row is written directly rather than through addProgress,
						// with fight fields 0, under its own addIndex.
						newTask=new TaskDB();
						newTask.type="探索任务";
						newTask.myindex=task_count;
						newTask.fight_index=0;
						newTask.fight_list=0;
						newTask.task_name=progressTitle;
						newTask.task_list_index=addIndex;
						newTask.list_time=start_time;
						newTask.list_info=progressInfo;
						newTask.list_enemy=enemy_name;
						newTask.list_dengji=myDengji;
						newTask.list_money=myMoney;
						newTask.list_jingyan=myJingyan;
						newTask.list_jingyanMax=myJingyanMax;
						newTask.list_wugong=myWugong;
						newTask.list_wugongMax=myWugongMax;
						newTask.list_tili=myTili;
						newTask.list_tiliMax=myTiliMax;
						newTask.list_neili=myNeili;
						newTask.list_neiliMax=myNeiliMax;
						newTask.my_icon=801;//升级提示，画图用
						taskDBAdapter.addTaskData(newTask);
					}
				}
    		}else{	
				// Exploration step: first checks whether tili or neili is below the strategy
				// thresholds, then uses one carried item, or otherwise runs a fight or an
				// adventure event.
				addIndex+=1;
				// 监测是否体力低
				if(myTili < (myTiliMax*getTili_celue/100)){
					Log.e("判断是否体力低","体力=" + myTili+"/"+(myTiliMax*getTili_celue/100));
					Tili_low=true;
				}else{
					Tili_low=false;
				}
				if(myNeili < (myNeiliMax*getNeili_celue/100)){
					Log.e("判断是否内力低","内力=" + myNeili+"/"+(myNeiliMax*getNeili_celue/100));
					Neili_low=true;
				}else{
					Neili_low=false;
				}			
				random =new Random();
				float event_random=random.nextFloat();
				Log.e("event_random", "随机事件="+event_random);
				
				//优先使用自己身上的药品和内力
				if((body_medic_count>0)&&(medic_used<body_medic_count)&&Tili_low){//自己身上有药，并且体力不足
					String progressTitle="使用身上物品";
					Log.e("使用身上药品", "body_medic_count="+body_medic_count+">medic_used="+medic_used+"，Tili_low="+Tili_low);
					
					// 使用自己身上的物品
					random=new Random();		
					Log.e("getItemList", "body_medic_index="+body_medic_index[medic_used][0]+",物品="+body_medic_index[medic_used][1]);
					ItemDB item=getNewItem(Constant.ConValue.mItem[body_medic_index[medic_used][1]-1]);
					Log.e("haveMedic", "使用身上物品="+body_medic_index[medic_used][1]+","+item.name);
					int progressIcon=item.img;
					String progressInfo="你从身上掏出"+ item.name+"吃了下去";
					int addtili=0;
					// Items with attr1_num over 10 restore from attr1_num/2 to attr1_num/2 +
					// attr1_num/2 - 1; for example, 40 gives 20 to 39. Smaller values act as
					// divisors of max tili: 4 with max 200 restores 50. The result is capped at
					// the max.
					if(item.attr1_num>10){
						random=new Random();
						addtili=item.attr1_num/2+random.nextInt(item.attr1_num/2);
					}else{
						addtili=Math.round(myTiliMax/item.attr1_num);
					}
					if((myTili+addtili)>myTiliMax){
						myTili=myTiliMax;
					}else{
						myTili=myTili+addtili;
					}
					progressInfo=progressInfo+"，体力恢复了"+addtili;
					Log.e("haveMedic", "体力恢复了"+addtili);					
					progressInfo=progressInfo+"。";
					// Record ids of used items, comma separated in order of use; runFight adds
					// thrown hidden weapons to the same list. It is saved as Use_item after each
					// use.
					if(use_item==""){
						use_item=""+body_medic_index[medic_used][0];
					}else{
						use_item=use_item+","+body_medic_index[medic_used][0];
					}
					saveData.edit().putString("Use_item",use_item).commit();
					Log.e("Use_item", "使用身上物品="+use_item);
					// Medic_count is lowered, but not below 0, and saved; medic_used moves on to
					// the next table row.
					if(medicItem_count>=1){//空间中的药品减去一个
						medicItem_count=medicItem_count-1;;
					}
					medic_used+=1;//自己身上现有药品减去一个
					item_used_total+=1;
					Log.e("Item_Used_Total", "使用物品次数="+item_used_total);
					saveData.edit().putInt("Item_Used_Total", item_used_total).commit();
					saveData.edit().putInt("Medic_count",medicItem_count).commit();
					right_icon=810;					
					addProgress(task_count,addIndex,progressTitle,progressIcon,start_time,progress_time_InMillis,progressInfo,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,right_icon);		

				}else if((body_neili_count>0)&&(neili_used<body_neili_count)&& Neili_low){
				// 身上有内力药，------------------------------------------------------------------
					String progressTitle="使用身上物品";
					random=new Random();		
					Log.e("getItemList", "body_neili_index="+body_neili_index[neili_used][0]+",物品="+body_neili_index[neili_used][1]);
					ItemDB item=getNewItem(Constant.ConValue.mItem[body_neili_index[neili_used][1]-1]);
					Log.e("haveNeili", "使用身上物品="+body_neili_index[neili_used][1]+","+item.name);
					int progressIcon=item.img;
					String progressInfo="你从身上掏出"+ item.name+"吃了下去";
					int addneili=0;
					// Same restore rule as for tili items, applied to neili.
					if(item.attr1_num>10){
						random=new Random();
						addneili=item.attr1_num/2+random.nextInt(item.attr1_num/2);
					}else{
						addneili=Math.round(myNeiliMax/item.attr1_num);
					}
					if((myNeili+addneili)>myNeiliMax){
						myNeili=myNeiliMax;
					}else{
						myNeili=myNeili+addneili;
					}
					progressInfo=progressInfo+"，内力恢复了"+addneili;
					Log.e("haveMedic", "内力恢复了"+addneili);	
					progressInfo=progressInfo+"。";
					if(use_item==""){
						use_item=""+body_neili_index[neili_used][0];
					}else{
						use_item=use_item+","+body_neili_index[neili_used][0];
					}
					saveData.edit().putString("Use_item",use_item).commit();
					Log.e("Use_item", "使用身上物品="+use_item);
					if(neiliItem_count>=1){//空间中的药品减去一个
						neiliItem_count=neiliItem_count-1;;
					}
					neili_used+=1;//自己身上现有药品减去一个
					item_used_total+=1;
					Log.e("Item_Used_Total", "使用物品次数="+item_used_total);
					saveData.edit().putInt("Item_Used_Total", item_used_total).commit();
					saveData.edit().putInt("Neili_count",neiliItem_count).commit();
					right_icon=811;	
					addProgress(task_count,addIndex,progressTitle,progressIcon,start_time,progress_time_InMillis,progressInfo,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,right_icon);		

				}else{	
				
					random =new Random();
					float event_random1=random.nextFloat();
					
					xiaomao_active=false;
					dianxue_time=0;
					xiaoyao_active=false;
					pilang_active=false;
					taiji_active=false;
					wudang_active=false;

					// A fight happens if the draw exceeds 0.05 + 0.15 + add_rate/100. For example,
					// add_rate 3 gives 0.23, so about 77 percent of steps are fights and 23
					// percent are adventure events.
					float initRate=0.05f;
					float addRate=0.15f+(add_rate/100f);
					if(event_random1 >( initRate + addRate )){//普通战斗事件
						dropMoney=0;
						dropItem=0;
						levelup_str=null;
						// Online task: the enemy comes from online_enemy. Tili, attack, defence,
						// hit, evasion or speed given as 0 is derived from the player's own stat
						// times a rate of weapon + nextInt(armor), divided by 10. For example,
						// weapon 8 and armor 5 give a rate of 8 to 12, so 80 to 120 percent of the
						// player's value. Attack comes from the player's defence and evasion from
						// intelligence.
						if(isOnlineTask){
							//线上任务
							random=new Random();
							int enemy_random=myEnemy_end-myEnemy_start+1;
							enemy_index=myEnemy_start+random.nextInt(enemy_random);//敌人索引

							// The range index minus myEnemy_start gives the array slot.
							Enemy myEnemy=online_enemy[enemy_index-myEnemy_start];
							Log.e("enemy_index", "敌人选中="+enemy_index+","+myEnemy.xingming);
							enemy_dengji=myEnemy.dengji;
							enemy_name=myEnemy.xingming;
							enemy_info=myEnemy.info;
							enemy_icon=myEnemy.icon;
							enemy_skill=myEnemy.skill;
							
							// The rate is drawn anew for each derived stat, so one enemy can get
							// different percentages for different stats.
							if(myEnemy.tiliMax==0){
								//敌人属性由武具决定
								int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
								enemy_tili=Math.round(myTiliMax*rate/10);
							}else{
								enemy_tili=myEnemy.tiliMax;
							}
							enemy_neili=myEnemy.neiliMax;
							enemy_neiliCost=myEnemy.neiliCost;
							if(myEnemy.gongji==0){
								//敌人属性由武具决定
								int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
								enemy_gongji=Math.round(myFangyu*rate/10);
							}else{
								enemy_gongji=myEnemy.gongji;
							}
							if(myEnemy.fangyu==0){
								//敌人属性由武具决定
								int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
								enemy_fangyu=Math.round(myFangyu*rate/10);
							}else{
								enemy_fangyu=myEnemy.fangyu;
							}
							if(myEnemy.mingzhong==0){
								//敌人属性由武具决定
								int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
								enemy_mingzhong=Math.round(myMingzhong*rate/10);
							}else{
								enemy_mingzhong=myEnemy.mingzhong;
							}
							if(myEnemy.huibi==0){
								//敌人属性由武具决定
								int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
								enemy_huibi=Math.round(myZhili*rate/10);
							}else{
								enemy_huibi=myEnemy.huibi;
							}
							if(myEnemy.sudu==0){
								//敌人属性由武具决定
								int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
								enemy_sudu=Math.round(mySudu*rate/10);
							}else{
								enemy_sudu=myEnemy.sudu;
							}
							enemy_yunqi=myEnemy.yunqi;
							enemy_jingyan=myEnemy.jingyan;
							enemy_money=myEnemy.money;
							enemy_drop_start=myEnemy.drop_start;
							enemy_drop_end=myEnemy.drop_end;
							enemy_drop_jilv=myEnemy.drop_jilv;
							//掉落物品
							random=new Random();
							enemy_item=enemy_drop_start+random.nextInt(enemy_drop_end);
						}else{
							//普通地图任务
							if(goto_tower){
								//爬塔层特殊处理-----------------------------------------

								random=new Random();
								// Tower enemies come from the fixed table and are scaled: tili and
								// neili times 5, combat stats times 3, money times 2. Experience,
								// neili cost and intelligence are unchanged, and no stats are
								// derived from the player here.
								int enemy_random=myEnemy_end-myEnemy_start+1;
								enemy_index=myEnemy_start+random.nextInt(enemy_random);//敌人索引

								Enemy myEnemy=getEnemy(Constant.ConValue.mEnemy[enemy_index-1]);
								Log.e("enemy_index", "敌人选中="+enemy_index+","+myEnemy.xingming);
								enemy_dengji=myEnemy.dengji;
								enemy_name=myEnemy.xingming;
								enemy_info=myEnemy.info;
								enemy_icon=myEnemy.icon;
								enemy_skill=myEnemy.skill;
								
								enemy_tili=myEnemy.tiliMax*5;
								enemy_neili=myEnemy.neiliMax*5;
								enemy_neiliCost=myEnemy.neiliCost;
								enemy_gongji=myEnemy.gongji*3;
								enemy_fangyu=myEnemy.fangyu*3;
								enemy_skill_gongji=myEnemy.skill_gongji*3;
								enemy_zhili=myEnemy.zhili;
								enemy_mingzhong=myEnemy.mingzhong*3;
								enemy_huibi=myEnemy.huibi*3;
								enemy_sudu=myEnemy.sudu*3;
								enemy_yunqi=myEnemy.yunqi*3;
								enemy_jingyan=myEnemy.jingyan;
								enemy_money=myEnemy.money*2;
								enemy_drop_start=myEnemy.drop_start;
								enemy_drop_end=myEnemy.drop_end;
								enemy_drop_jilv=myEnemy.drop_jilv;

								//掉落物品
								random=new Random();
								enemy_item=enemy_drop_start+random.nextInt(enemy_drop_end);

							}else{
								// Normal maps use the fixed table with a 1-based index, and the
								// same rule as online tasks for deriving zero stats from the
								// player.
								random=new Random();
								int enemy_random=myEnemy_end-myEnemy_start+1;
								enemy_index=myEnemy_start+random.nextInt(enemy_random);//敌人索引

								Enemy myEnemy=getEnemy(Constant.ConValue.mEnemy[enemy_index-1]);
								Log.e("enemy_index", "敌人选中="+enemy_index+","+myEnemy.xingming);
								enemy_dengji=myEnemy.dengji;
								enemy_name=myEnemy.xingming;
								enemy_info=myEnemy.info;
								enemy_icon=myEnemy.icon;
								enemy_skill=myEnemy.skill;
								if(myEnemy.tiliMax==0){
									//敌人属性由武具决定
									int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
									enemy_tili=Math.round(myTiliMax*rate/10);
								}else{
									enemy_tili=myEnemy.tiliMax;
								}
								enemy_neili=myEnemy.neiliMax;
								enemy_neiliCost=myEnemy.neiliCost;
								if(myEnemy.gongji==0){
									//敌人属性由武具决定
									int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
									enemy_gongji=Math.round(myFangyu*rate/10);
								}else{
									enemy_gongji=myEnemy.gongji;
								}
								if(myEnemy.fangyu==0){
									//敌人属性由武具决定
									int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
									enemy_fangyu=Math.round(myFangyu*rate/10);
								}else{
									enemy_fangyu=myEnemy.fangyu;
								}
								if(myEnemy.mingzhong==0){
									//敌人属性由武具决定
									int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
									enemy_mingzhong=Math.round(myMingzhong*rate/10);
								}else{
									enemy_mingzhong=myEnemy.mingzhong;
								}
								if(myEnemy.huibi==0){
									//敌人属性由武具决定
									int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
									enemy_huibi=Math.round(myZhili*rate/10);
								}else{
									enemy_huibi=myEnemy.huibi;
								}
								if(myEnemy.sudu==0){
									//敌人属性由武具决定
									int rate=myEnemy.weapon+random.nextInt(myEnemy.armor);
									enemy_sudu=Math.round(mySudu*rate/10);
								}else{
									enemy_sudu=myEnemy.sudu;
								}
								enemy_yunqi=myEnemy.yunqi;
								enemy_jingyan=myEnemy.jingyan;
								enemy_money=myEnemy.money;
								enemy_drop_start=myEnemy.drop_start;
								enemy_drop_end=myEnemy.drop_end;
								enemy_drop_jilv=myEnemy.drop_jilv;
								//掉落物品
								random=new Random();
								enemy_item=enemy_drop_start+random.nextInt(enemy_drop_end);

							}
						}	
						// runFight writes the fight rows. When the enemy falls it sets dropMoney,
						// getJingyan, item_name and levelup_str, which the step text below uses.
						fight_win=runFight(addIndex);
						Log.e("runFight", "获取战斗结果fight_win="+fight_win);
						String progressTitle="遇到"+ enemy_name+"，进入战斗";
						int progressIcon=enemy_icon;
						String progressInfo="";
						if(fight_win==true){	
							progressInfo=enemy_name+"倒下了，"+"得到银两"+dropMoney+"两，江湖经验"+getJingyan+"。";
							saveData.edit().putInt("Enemy_count", saveData.get().getInt("Enemy_count", 0)+1).commit();
							// item_name and levelup_str are cleared after being added to the text
							// so that they do not appear again in a later step.
							if(item_name != ""){
								progressInfo=enemy_name+"倒下了，"+"得到银两"+dropMoney+"两，江湖经验"+getJingyan+"，得到"+item_name+"。";
								item_name="";
							}
							if(levelup_str!=null){
								progressInfo=progressInfo+"\n"+levelup_str;
								levelup_str=null;
							}

						}else{
							progressInfo=myName+"倒下了。";
						}
						// fight_list 1 marks this row as a fight. runFight's detail rows, written
						// before it, carry the same addIndex as their task_list_index.
						addProgress(task_count,addIndex,progressTitle,progressIcon,start_time,progress_time_InMillis,progressInfo,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,1,0,right_icon);

					}else{//冒险机遇事件
						random=new Random();
						String progressInfo="";
						// Adventure events: the ten Event definitions give cumulative percent
						// bounds. Events 0 to 7 each get add_rate extra, and events 8 and 9 each
						// lose four times add_rate. r from 0 to 99 picks the first bound it does
						// not exceed; for example, event 0 with rate 2 and add_rate 3 covers r 0
						// to 5, a 6 percent chance. Any r above event_rate[8] selects event 9.
						int []event_rate=new int[10];
						int r=random.nextInt(100);
						Event[] myEvent=new Event[10];
						for(int i=0;i<10;i++){
							myEvent[i]=getEvent(Constant.ConValue.mEvent[i]);
						}
						event_rate[0]=myEvent[0].rate+add_rate;//金宝箱
						event_rate[1]=myEvent[1].rate+add_rate+event_rate[0];//大宝箱
						event_rate[2]=myEvent[2].rate+add_rate+event_rate[1];
						event_rate[3]=myEvent[3].rate+add_rate+event_rate[2];
						event_rate[4]=myEvent[4].rate+add_rate+event_rate[3];
						event_rate[5]=myEvent[5].rate+add_rate+event_rate[4];
						event_rate[6]=myEvent[6].rate+add_rate+event_rate[5];
						event_rate[7]=myEvent[7].rate+add_rate+event_rate[6];
						event_rate[8]=myEvent[8].rate-add_rate*4+event_rate[7];
						event_rate[9]=myEvent[9].rate-add_rate*4+event_rate[8];
						if(event_rate[8]<0) event_rate[8]=0;
						if(event_rate[9]<0) event_rate[9]=0;
						Log.e("event_rate", "event_rate[0]="+event_rate[0]+"-"+event_rate[1]+"-"+event_rate[2]+"-"+event_rate[3]+"-"+event_rate[4]+"-"+event_rate[5]+"-"+event_rate[6]+"-"+event_rate[7]+"-"+event_rate[8]+"-"+event_rate[9]);
						
						int event_no;
						if(r>=0 && r<=event_rate[0]){
							event_no=0;
						}else if(r>event_rate[0] && r<=event_rate[1]){
							event_no=1;
						}else if(r >event_rate[1]&& r<=event_rate[2]){
							event_no=2;
						}else if(r >event_rate[2] && r<=event_rate[3]){
							event_no=3;
						}else if(r >event_rate[3] && r<=event_rate[4]){
							event_no=4;
						}else if(r >event_rate[4] && r<=event_rate[5]){
							event_no=5;
						}else if(r >event_rate[5] && r<=event_rate[6]){
							event_no=6;
						}else if(r >event_rate[6] && r<=event_rate[7]){
							event_no=7;
						}else if(r >event_rate[7] && r<=event_rate[8]){
							event_no=8;
						}else{
							event_no=9;
						}
						Log.e("event_rate","r="+r+",event_no="+event_no);
						Log.e("Event", "event_no="+event_no);
						String progressTitle=myEvent[event_no].info01;
						int progressIcon=myEvent[event_no].icon;
						
						// Cases 0 to 2 give an item, 3 raises a stat, 4, 8 and 9 cost tili, 5
						// restores neili, 6 refills both, and 7 restores tili.
						switch (event_no){
							case 0://金宝箱
								random=new Random();
								// Gold chest item ids by level: 21 to 25 at level 10 or below, 33
								// to 59 up to level 20, and 60 to 67 above that.
								int item_no=1;
								// 按等级随机选取物品
								if(myDengji<=10){
									item_no=random.nextInt(5)+21;	
								}else if(myDengji<=20){
									item_no=random.nextInt(27)+33;
								}else{
									item_no=random.nextInt(8)+60+random.nextInt(1)*10;
								}					
								ItemDB myItem=getNewItem(Constant.ConValue.mItem[item_no-1]);
								item_name=myItem.name;
								item_index=myItem.myindex;
								item_isEqiup=myItem.typeindex;
								right_icon=myItem.img;
								Log.e("item_no", "金宝箱="+item_no+","+item_name);
								// The first item starts the list without a leading comma.
								// Equipment types get three random numbers: a first bonus of 1 +
								// add_rate + 0 to 11, a second attribute index of 3 to 10, and a
								// second value of 1 + add_rate + 0 to 8. Other items get 0,0,0.
								if(item_save=="") {
									item_save=""+item_index;
									if(		(item_isEqiup==Constant.INDEX_WEAPON)
											|(item_isEqiup==Constant.INDEX_ARMOR)
											|(item_isEqiup==Constant.INDEX_HEAD)
											|(item_isEqiup==Constant.INDEX_RING)
											|(item_isEqiup==Constant.INDEX_SHOE)){
										random=new Random();
										int attr1_add=1+add_rate+random.nextInt(12);
										item_save=item_save+","+attr1_add;
										random=new Random();
										int attr2_index=random.nextInt(8)+3;
										item_save=item_save+","+attr2_index;
										random=new Random();
										int attr2_num=1+add_rate+random.nextInt(9);
										item_save=item_save+","+attr2_num;	
									}else{
										item_save=item_save+","+0;
										item_save=item_save+","+0;
										item_save=item_save+","+0;
									}
								}else{
									item_save=item_save+","+item_index;
									if(		(item_isEqiup==Constant.INDEX_WEAPON)
											|(item_isEqiup==Constant.INDEX_ARMOR)
											|(item_isEqiup==Constant.INDEX_HEAD)
											|(item_isEqiup==Constant.INDEX_RING)
											|(item_isEqiup==Constant.INDEX_SHOE)){
										random=new Random();
										int attr1_add=1+add_rate+random.nextInt(12);
										item_save=item_save+","+attr1_add;
										random=new Random();
										int attr2_index=random.nextInt(8)+3;
										item_save=item_save+","+attr2_index;
										random=new Random();
										int attr2_num=1+add_rate+random.nextInt(9);
										item_save=item_save+","+attr2_num;
									}else{
										item_save=item_save+","+0;
										item_save=item_save+","+0;
										item_save=item_save+","+0;
									}
								}
								saveData.edit().putString("Task_Item_save", item_save).commit();//物品存放序列
								Log.e("saveData", "Task_Item_save="+item_save);
								progressInfo=myEvent[event_no].info02+item_name+myEvent[event_no].info03;
								// The item is also kept for the summary. item_name is cleared
								// because the step text already holds it, which stops a later
								// fight text from showing it.
								item_total=item_total+"\n得到 "+item_name;
								Log.e("Event", progressInfo);
								item_name="";
								break;
							case 1://大宝箱
								random=new Random();
								int item_no2=1;
								// 按等级随机选取物品
								if(myDengji<=10){
									// Big chest ids: 4 to 9 at level 10 or below, 83 to 88 up to
									// level 20, and 90 to 117 above that. Equipment bonuses here
									// are smaller: 1 + add_rate + 0 to 4, and 1 + add_rate + 0 to
									// 3.
									item_no2=random.nextInt(6)+4+random.nextInt(1)*10;
								}else if(myDengji<=20){
									item_no2=random.nextInt(6)+83;
								}else{
									item_no2=random.nextInt(28)+90;
								}
								ItemDB myItem2=getNewItem(Constant.ConValue.mItem[item_no2-1]);
								item_name=myItem2.name;
								item_index=myItem2.myindex;
								item_isEqiup=myItem2.typeindex;
								right_icon=myItem2.img;
								Log.e("item_no", "大宝箱="+item_no2+","+item_name);
								
								if(item_save=="") {
									
									item_save=""+item_index;
									if(		(item_isEqiup==Constant.INDEX_WEAPON)
											|(item_isEqiup==Constant.INDEX_ARMOR)
											|(item_isEqiup==Constant.INDEX_HEAD)
											|(item_isEqiup==Constant.INDEX_RING)
											|(item_isEqiup==Constant.INDEX_SHOE)){
												random=new Random();
												int attr1_add=1+add_rate+random.nextInt(5);
												item_save=item_save+","+attr1_add;
												random=new Random();
												int attr2_index=random.nextInt(8)+3;
												item_save=item_save+","+attr2_index;
												random=new Random();
												int attr2_num=1+add_rate+random.nextInt(4);
												item_save=item_save+","+attr2_num;
												
									}else{
										item_save=item_save+","+0;
										item_save=item_save+","+0;
										item_save=item_save+","+0;
									}

								}else{
									item_save=item_save+","+item_index;
									if(		(item_isEqiup==Constant.INDEX_WEAPON)
											|(item_isEqiup==Constant.INDEX_ARMOR)
											|(item_isEqiup==Constant.INDEX_HEAD)
											|(item_isEqiup==Constant.INDEX_RING)
											|(item_isEqiup==Constant.INDEX_SHOE)){
												random=new Random();
												int attr1_add=1+add_rate+random.nextInt(5);
												item_save=item_save+","+attr1_add;
												random=new Random();
												int attr2_index=random.nextInt(8)+3;
												item_save=item_save+","+attr2_index;
												random=new Random();
												int attr2_num=1+add_rate+random.nextInt(4);
												item_save=item_save+","+attr2_num;
												
									}else{
										item_save=item_save+","+0;
										item_save=item_save+","+0;
										item_save=item_save+","+0;
									}
									
								}
								
								saveData.edit().putString("Task_Item_save", item_save).commit();//物品存放序列
								Log.e("saveData", "Task_Item_save="+item_save);
								progressInfo=myEvent[event_no].info02+item_name+myEvent[event_no].info03;
								item_total=item_total+"\n得到 "+item_name;
								Log.e("Event", progressInfo);
								item_name="";
								break;							
							case 2://在事件给定范围内随机得到一件物品
								random=new Random();
								// end is a count, not an upper bound: the item id ranges from
								// start to start + end - 1. Equipment bonuses here are 3 +
								// add_rate + 0 to 4, and 1 + add_rate + 0 to 2.
								int item_no3=myEvent[event_no].start+random.nextInt(myEvent[event_no].end);
								ItemDB myItem3=getNewItem(Constant.ConValue.mItem[item_no3-1]);
								item_name=myItem3.name;
								item_index=myItem3.myindex;
								item_isEqiup=myItem3.typeindex;
								right_icon=myItem3.img;
								
								if(item_save=="") {
									item_save=""+item_index;
									if(		(item_isEqiup==Constant.INDEX_WEAPON)
											|(item_isEqiup==Constant.INDEX_ARMOR)
											|(item_isEqiup==Constant.INDEX_HEAD)
											|(item_isEqiup==Constant.INDEX_RING)
											|(item_isEqiup==Constant.INDEX_SHOE)){
										random=new Random();
										int attr1_add=3+add_rate+random.nextInt(5);
										item_save=item_save+","+attr1_add;
										random=new Random();
										int attr2_index=random.nextInt(8)+3;
										item_save=item_save+","+attr2_index;
										random=new Random();
										int attr2_num=1+add_rate+random.nextInt(3);
										item_save=item_save+","+attr2_num;
									}else{
										item_save=item_save+","+0;
										item_save=item_save+","+0;
										item_save=item_save+","+0;	
									}
								}else{
									item_save=item_save+","+item_index;
									if(		(item_isEqiup==Constant.INDEX_WEAPON)
											|(item_isEqiup==Constant.INDEX_ARMOR)
											|(item_isEqiup==Constant.INDEX_HEAD)
											|(item_isEqiup==Constant.INDEX_RING)
											|(item_isEqiup==Constant.INDEX_SHOE)){
										random=new Random();
										int attr1_add=3+add_rate+random.nextInt(5);
										item_save=item_save+","+attr1_add;
										random=new Random();
										int attr2_index=random.nextInt(8)+3;
										item_save=item_save+","+attr2_index;
										random=new Random();
										int attr2_num=1+add_rate+random.nextInt(3);
										item_save=item_save+","+attr2_num;
									}else{
										item_save=item_save+","+0;
										item_save=item_save+","+0;
										item_save=item_save+","+0;	
									}	
								}
								saveData.edit().putString("Task_Item_save", item_save).commit();//物品存放序列
								Log.e("saveData", "Task_Item_save="+item_save);
								progressInfo=myEvent[event_no].info02+item_name+myEvent[event_no].info03;
								item_total=item_total+"\n得到 "+item_name;
								Log.e("Event", progressInfo);
								item_name="";
								break;
							case 3://随机提升一项属性
								random=new Random();
								// Eight equally likely stats, each raised by 1 and counted in
								// liangong_add like training gains, then saved under the *_add
								// keys.
								int add=random.nextInt(8)+1;
								String shuxing="";
								if(add==1){
									shuxing="攻击";
									progressInfo=myEvent[event_no].info02+shuxing+myEvent[event_no].info03+"("+myGongji+"->";
									liangong_add[0]+=1;
									myGongji+=1;
									progressInfo=progressInfo+myGongji+")";
								}else if(add==2){
									liangong_add[1]+=1;
									shuxing="防御";
									progressInfo=myEvent[event_no].info02+shuxing+myEvent[event_no].info03+"("+myFangyu+"->";
									myFangyu+=1;
									progressInfo=progressInfo+myFangyu+")";
								}else if(add==3){
									liangong_add[2]+=1;
									shuxing="命中";
									progressInfo=myEvent[event_no].info02+shuxing+myEvent[event_no].info03+"("+myMingzhong+"->";
									myMingzhong+=1;
									progressInfo=progressInfo+myMingzhong+")";
								}else if(add==4){
									liangong_add[3]+=1;
									shuxing="速度";
									progressInfo=myEvent[event_no].info02+shuxing+myEvent[event_no].info03+"("+mySudu+"->";
									mySudu+=1;
									progressInfo=progressInfo+mySudu+")";
								}else if(add==5){
									liangong_add[4]+=1;
									shuxing="运气";
									progressInfo=myEvent[event_no].info02+shuxing+myEvent[event_no].info03+"("+myYunqi+"->";
									myYunqi+=1;
									progressInfo=progressInfo+myYunqi+")";
								}else if(add==6){
									liangong_add[5]+=1;
									shuxing="体力";
									progressInfo=myEvent[event_no].info02+shuxing+myEvent[event_no].info03+"("+myTiliMax+"->";
									myTiliMax+=1;
									progressInfo=progressInfo+myTiliMax+")";
								}else if(add==7){
									liangong_add[6]+=1;
									shuxing="内力";
									progressInfo=myEvent[event_no].info02+shuxing+myEvent[event_no].info03+"("+myNeiliMax+"->";
									myNeiliMax+=1;
									progressInfo=progressInfo+myNeiliMax+")";
								}else if(add==8){
									liangong_add[7]+=1;
									shuxing="智力";
									progressInfo=myEvent[event_no].info02+shuxing+myEvent[event_no].info03+"("+myZhili+"->";
									myZhili+=1;
									progressInfo=progressInfo+myZhili+")";
								}
								saveData.edit().putInt("Gongji_add", liangong_add[0]).commit();
								saveData.edit().putInt("Fangyu_add", liangong_add[1]).commit();
								saveData.edit().putInt("Mingzhong_add", liangong_add[2]).commit();
								saveData.edit().putInt("Sudu_add", liangong_add[3]).commit();
								saveData.edit().putInt("Yunqi_add", liangong_add[4]).commit();
								saveData.edit().putInt("Tili_add", liangong_add[5]).commit();
								saveData.edit().putInt("Neili_add", liangong_add[6]).commit();
								saveData.edit().putInt("Zhili_add", liangong_add[7]).commit();
								right_icon=809;
								Log.e("Event", progressInfo);
								break;
							case 4://路上踩到石头，使用第8个事件的数据
								// Uses event 8's title, icon, texts and numbers, so it has the
								// same effect as case 8 but under event 4's share of r.
								progressTitle=myEvent[8].info01;
								progressIcon=myEvent[8].icon;
								random=new Random();
								// The loss is start plus floor(random times current tili / end);
								// for example, start 5, end 4 and tili 80 give 5 to 24. Falling to
								// 0 or below sets tili to 0 and ends the task as failed.
								int getheart=myEvent[8].start+(int)Math.floor(random.nextFloat()*myTili / myEvent[8].end);
								progressInfo=myEvent[8].info02+getheart+myEvent[8].info03;
								myTili=myTili-getheart;
								if(myTili <= 0){//体力耗尽，任务失败
									myTili=0;
									progressInfo=progressInfo+"\n"+myName+"体力不支，眼前一黑，晕了过去.....";
									fight_win=false;	
								}
								right_icon=812;
								Log.e("Event", "路上踩到小石头="+getheart);
								break;	
							case 5://恢复内力
								random=new Random();
								// Restores 1 to max neili - 1, capped at the max.
								int jian_neili=random.nextInt(myNeiliMax-1)+1;
								if((myNeili+jian_neili)> myNeiliMax)
								{
									myNeili=myNeiliMax;
								}else{
									myNeili=myNeili+jian_neili;
								};
								progressInfo=myEvent[event_no].info02+jian_neili+myEvent[event_no].info03;
								right_icon=811;
								Log.e("Event", progressInfo);
								break;
							case 6://路边果树，体力内力回满
								// Refills both tili and neili to their maximum.
								progressInfo=myEvent[event_no].info02+myEvent[event_no].info03;
								myTili=myTiliMax;
								myNeili=myNeiliMax;
								Log.e("Event", "遇到一棵果树");
								right_icon=810;
								break;
							case 7://进入池塘，增加体力
								random=new Random();
								// Based on max tili, not current tili: start 10, end 5 and max 200
								// give 10 to 49, capped at the max.
								int tili_add=myEvent[event_no].start+(int)Math.floor(random.nextFloat()*myTiliMax /myEvent[event_no].end);
								progressInfo=myEvent[event_no].info02+tili_add+myEvent[event_no].info03;
								if((myTili+tili_add)> myTiliMax){
									myTili=myTiliMax;
								}else{
									myTili=myTili+tili_add;
								}
								Log.e("Event", "发现小池塘,体力="+tili_add);
								right_icon=810;							
								break;
							case 8://减体力
								random=new Random();
								int heart=myEvent[event_no].start+(int)Math.floor(random.nextFloat()*myTili / myEvent[event_no].end);
								progressInfo=myEvent[event_no].info02+heart+myEvent[event_no].info03;
								myTili=myTili-heart;
								if(myTili <= 0){//体力耗尽，任务失败
									myTili=0;
									progressInfo=progressInfo+"\n"+myName+"体力不支，眼前一黑，晕了过去.....";
									fight_win=false;	
								}
								right_icon=812;
								Log.e("Event", "路上踩到小石头="+heart);
								break;
							case 9://遇到陷阱，减体力
								random=new Random();
								int xianjing_heart=myEvent[event_no].start+(int)Math.floor(random.nextFloat()*myTili / myEvent[event_no].end);
								progressInfo=myEvent[event_no].info02+xianjing_heart+myEvent[event_no].info03;
								myTili=myTili-xianjing_heart;
								if(myTili <= 0){//体力耗尽，任务失败
									myTili=0;
									progressInfo=progressInfo+"\n"+myName+"体力不支，眼前一黑，晕了过去.....";
									fight_win=false;	
								}
								right_icon=812;
								Log.e("Event", "遇到陷阱="+xianjing_heart);
								break;
						}
						// One row per adventure step, with fight_list 0.
						addProgress(task_count,addIndex,progressTitle,progressIcon,start_time,progress_time_InMillis,progressInfo,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,right_icon);		
					}
				}
			}		
		}
		
//-----------boss战-------------------------------------------------------------------------		
		if(!goto_liangong){
			// The boss fight happens only outside training, only when a boss index is set and only
			// if nothing has been lost. It takes 2 minutes off left_time, then moves the clock
			// forward by the remaining left_time. For example, with 5 minutes left, left_time
			// becomes 3 and the boss step is stamped 3 minutes later.
			if((myEnemy_boss > 0) && (fight_win)){
				
				left_time-=(2);
				progress_time=task_time-left_time;
				saveData.edit().putInt("Progress_time",progress_time).commit();//给予进度提示
				sendBroadcast(sendIntent);
				Log.e("TaskService", "progress_time="+progress_time);	
				
				Calendar calendar =Calendar.getInstance();
				
				if(Task_Break==false){
					// 按剩余时间往后推进
					calendar.setTime(date);
					calendar.add(Calendar.MINUTE,left_time);
					
					date=calendar.getTime();
					start_time=(date.getHours() < 10 ? "0" + date.getHours()
							: date.getHours()) + ":"
							+ (date.getMinutes() < 10 ? "0"
									+ date.getMinutes() : date
									.getMinutes());
					Log.e("runTask", "BOSS事件"+addIndex+",时间="+ start_time);
					progress_time_InMillis=calendar.getTimeInMillis();	
				}else{
					// 从上次的进度时间按剩余时间往后推进
					calendar.setTimeInMillis(progress_time_InMillis);
					calendar.add(Calendar.MINUTE,left_time);
					
					date=calendar.getTime();
					start_time=(date.getHours() < 10 ? "0" + date.getHours()
							: date.getHours()) + ":"
							+ (date.getMinutes() < 10 ? "0"
									+ date.getMinutes() : date
									.getMinutes());
					Log.e("runTask", "BOSS事件"+addIndex+",时间="+ start_time);
					progress_time_InMillis=calendar.getTimeInMillis();		
				}

				// 判断BOSS战斗			
				addIndex+=1;
				// Boss stats come straight from the table: no scaling, and no zero stats derived
				// from the player.
				Enemy  myEnemy=getEnemy(Constant.ConValue.mEnemy[myEnemy_boss-1]);
				Log.e("enemy_index", "敌人BOSS="+myEnemy_boss+","+myEnemy.xingming);
				enemy_dengji=myEnemy.dengji;
				enemy_name=myEnemy.xingming;
				enemy_info=myEnemy.info;
				enemy_icon=myEnemy.icon;
				enemy_skill=myEnemy.skill;
				enemy_tili=myEnemy.tiliMax;
				enemy_neili=myEnemy.neiliMax;
				enemy_neiliCost=myEnemy.neiliCost;
				enemy_gongji=myEnemy.gongji;
				enemy_fangyu=myEnemy.fangyu;
				enemy_skill_gongji=myEnemy.skill_gongji;
				enemy_zhili=myEnemy.zhili;
				enemy_mingzhong=myEnemy.mingzhong;
				enemy_huibi=myEnemy.huibi;
				enemy_sudu=myEnemy.sudu;
				enemy_yunqi=myEnemy.yunqi;
				enemy_jingyan=myEnemy.jingyan;
				enemy_money=myEnemy.money;
				enemy_drop_start=myEnemy.drop_start;
				enemy_drop_end=myEnemy.drop_end;
				enemy_drop_jilv=myEnemy.drop_jilv;
				
				//掉落物品
				random=new Random();
				enemy_item=enemy_drop_start+random.nextInt(enemy_drop_end);
				fight_win=runFight(addIndex);
				Log.e("runFight", "获取战斗结果fight_win="+fight_win);
				String progressTitle="遇到"+ enemy_name+"，进入战斗";
				int progressIcon=enemy_icon;
				String progressInfo="";
				if(fight_win==true){	
					// Boss_count becomes 1 only on a win.
					saveData.edit().putInt("Boss_count", 1).commit();//击败了BOSS
					progressInfo=enemy_name+"被打倒了，"+"得到银两"+dropMoney+"两。";
					if(item_name != ""){
						progressInfo=enemy_name+"被打倒了，"+"得到银两"+dropMoney+"两，得到"+item_name+"。";
						item_name="";
					}
					if(levelup_str!=null){
						progressInfo=progressInfo+"\n"+levelup_str;
						levelup_str=null;
					}
					//击败特定BOSS后开放新任务
						if(myEnemy_boss == 7){
							// Bosses 7, 16, 27, 36, 45 and 54 unlock task tiers 1 to 6. The tier
							// only rises, and NewTask_get is set only when it does. Task_show is
							// saved on every boss win, even when it is unchanged.
							if(show_task < 1){
								show_task=1;
								saveData.edit().putBoolean("NewTask_get", true).commit();
							}
						}else if(myEnemy_boss == 16){
							if(show_task < 2){
								show_task=2;
								saveData.edit().putBoolean("NewTask_get", true).commit();
							}
						}else if(myEnemy_boss == 27){
							if(show_task < 3){
								show_task=3;
								saveData.edit().putBoolean("NewTask_get", true).commit();
							}
						}else if(myEnemy_boss == 36){
							if(show_task < 4){
								show_task=4;
								saveData.edit().putBoolean("NewTask_get", true).commit();
							}
						}else if(myEnemy_boss == 45){
							if(show_task < 5){
								show_task=5;
								saveData.edit().putBoolean("NewTask_get", true).commit();
							}
						}else if(myEnemy_boss == 54){
							if(show_task < 6){
								show_task=6;
								saveData.edit().putBoolean("NewTask_get", true).commit();
							}
						}
					saveData.edit().putInt("Task_show", show_task).commit();
					Log.e("Task_show", "BOSS="+ enemy_name+",Task_show="+show_task);
				}else{
					progressInfo=myName+"倒下了。";
				}
				addProgress(task_count,addIndex,progressTitle,progressIcon,start_time,progress_time_InMillis,progressInfo,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,1,0,right_icon);
			}
		}
		
		//-----------任务结束-------------------------------------------------------------------------		
		
		Log.e("任务结束", "获取战斗结果fight_win="+fight_win);
		
		// Won task: the final row is stamped with the planned end time, not the time of the last
		// step.
		if(fight_win){//任务胜利-----------------------------------------------------------------
			addIndex+=1;
			String total_str ="";
			
			// The training summary lists the experience gained and each stat gain above 0. The
			// exploration summary lists kills, experience, wugong experience, money and items.
			if(goto_liangong){
				
				total_str="你从练功房里出来了。\n练功效果：\n得到江湖经验"+jingyan_total+"点";
				if(liangong_add[5]>0){
					total_str=total_str+"\n体力增加"+liangong_add[5]+"点";
				}
				if(liangong_add[6]>0){
					total_str=total_str+"\n内力增加"+liangong_add[6]+"点";
				}
				if(liangong_add[0]>0){
					total_str=total_str+"\n攻击增加"+liangong_add[0]+"点";
				}
				if(liangong_add[1]>0){
					total_str=total_str+"\n防御增加"+liangong_add[1]+"点";
				}
				if(liangong_add[2]>0){
					total_str=total_str+"\n命中增加"+liangong_add[2]+"点";
				}
				if(liangong_add[3]>0){
					total_str=total_str+"\n速度增加"+liangong_add[3]+"点";
				}
				if(liangong_add[4]>0){
					total_str=total_str+"\n运气增加"+liangong_add[4]+"点";
				}
				if(liangong_add[7]>0){
					total_str=total_str+"\n智力增加"+liangong_add[7]+"点";
				}
				saveData.edit().putInt("Gongji_add", liangong_add[0]).commit();
				saveData.edit().putInt("Fangyu_add", liangong_add[1]).commit();
				saveData.edit().putInt("Mingzhong_add", liangong_add[2]).commit();
				saveData.edit().putInt("Sudu_add", liangong_add[3]).commit();
				saveData.edit().putInt("Yunqi_add", liangong_add[4]).commit();
				saveData.edit().putInt("Tili_add", liangong_add[5]).commit();
				saveData.edit().putInt("Neili_add", liangong_add[6]).commit();
				saveData.edit().putInt("Zhili_add", liangong_add[7]).commit();
				
			}else{
				total_str="完成"+myTaskTitle+"\n任务总计：\n打倒 "+enemy_total+"人\n得到 江湖经验"+jingyan_total+"\n得到 武功经验"+wugong_total+"\n得到 银两"+money_total+"两"+item_total;
			}
			addProgress(task_count,addIndex,myTaskTitle,myTaskIcon,end_time,end_time_InMillis,total_str,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,0);
			task_result=1;//任务成功
			saveData.edit().putBoolean("Task_Win", true).commit();//任务结果
			
		}else{//任务失败------------------------------------------------------------------
			// Lost task: the final row uses the time of the step where the character fell, and
			// taskLose schedules the alarm for that time. Progress is then forced to 100 percent.
			addIndex+=1;

			String total_str =myTaskTitle+"任务失败了"+"\n任务总计："+"\n打倒 "+enemy_total+"人"+"\n得到 江湖经验"+jingyan_total+"\n得到 武功经验"+wugong_total+"\n得到 银两"+money_total+"两"+item_total;
			addProgress(task_count,addIndex,myTaskTitle,myTaskIcon,start_time,progress_time_InMillis,total_str,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,0);
			task_result=2;//任务失败
			saveData.edit().putBoolean("Task_Win", false).commit();//任务结果

			taskLose(task_count,start_time,progress_time_InMillis);
			//进度100%
			progress_time=task_time;
			saveData.edit().putInt("Progress_time",progress_time).commit();
			sendBroadcast(sendIntent);
			Log.e("TaskService", "progress_time="+progress_time);	
		}
		
		//任务结束后，清除道具带来的效果-------------------------------------
		saveData.edit().putBoolean("DoubleJingyan", false).commit();
		// One-task buffs are cleared on both outcomes, after every fight that reads them has
		// finished.
		saveData.edit().putBoolean("DoubleMoney", false).commit();
		saveData.edit().putBoolean("FourJingyan", false).commit();
		saveData.edit().putBoolean("FourMoney", false).commit();
		saveData.edit().putBoolean("Star", false).commit();
		saveData.edit().putBoolean("SuperStar", false).commit();
		saveData.edit().putBoolean("XiaoCilun", false).commit();
		saveData.edit().putBoolean("DaCilun", false).commit();
		saveData.edit().putBoolean("DaBoss", false).commit();
		saveData.edit().putBoolean("Beer", false).commit();
		saveData.edit().putBoolean("SuperBeer", false).commit();
	
		//任务完成后，把属性进行保存-------------------------------------		
		saveData.edit().putInt("task_Dengji", myDengji).commit();//等级，判断是否升级
		// The tili, neili and combat entries are gains from this task, while level, experience and
		// wugong entries are absolute values. task_Silver is also the task's gain, not the purse.
		// TaskAlarm moves them into the role's keys when the task ends.
		saveData.edit().putInt("task_TiliMax", liangong_add[5]).commit();//体力增加
		saveData.edit().putInt("task_NeiliMax", liangong_add[6]).commit();//内力增加

		// money_total already includes any double or four-times money buffs applied in runFight.
		saveData.edit().putInt("task_Silver", money_total).commit();//任务得到的钱
		saveData.edit().putInt("task_Jingyan", myJingyan).commit();//江湖经验
		saveData.edit().putInt("task_JingyanMax", myJingyanMax).commit();//江湖经验上限
		saveData.edit().putInt("task_WugongDengji", myWugongDengji).commit();//武功等级		
		saveData.edit().putInt("task_Wugong", myWugong).commit();//武功经验
		saveData.edit().putInt("task_WugongMax", myWugongMax).commit();//武功经验最大经验
		saveData.edit().putInt("task_Gongji", liangong_add[0]).commit();//攻击增加
		saveData.edit().putInt("task_Fangyu", liangong_add[1]).commit();//防御增加
		saveData.edit().putInt("task_Mingzhong", liangong_add[2]).commit();//命中增加
		saveData.edit().putInt("task_Sudu", liangong_add[3]).commit();//速度增加
		saveData.edit().putInt("task_Zhili", liangong_add[7]).commit();//智力增加
		saveData.edit().putInt("task_Yunqi", liangong_add[4]).commit();//运气增加
		
		//monitor the task add property
		Log.e("myData", "等级="+myDengji+"，体力max="+myTiliMax+"，内力Max="+myNeiliMax+"，金钱="+myMoney+"，经验="+myJingyan+"/"+myJingyanMax);
		
		//把结果存入数据库，更新列表时好用
		newTask=new TaskDB();
		// Header row of the task, with list index 0 and task_list 0. Its times are read back from
		// preferences, so on a loss Lose_time is the value taskLose just wrote, and on a win it is
		// whatever was stored before.
		newTask.type="探索任务";
		newTask.myindex=task_count;
		newTask.task_name=myTaskTitle;
		newTask.task_icon=myTaskIcon;
		newTask.task_time=saveData.get().getInt("Task_time", 0);
		newTask.start_time=saveData.get().getString("Start_time", "");
		newTask.pass_time=saveData.get().getString("Pass_time", "");
		newTask.end_time=saveData.get().getString("End_time", "");
		newTask.lose_time=saveData.get().getString("Lose_time", "");
		newTask.task_result=task_result;
		newTask.task_list_index=0;
		newTask.task_list=0;
		taskDBAdapter.addTaskData(newTask);
		// Cleared again at the end, so a later onStart does nothing until the flag is set anew.
		saveData.edit().putBoolean("Running_Service",false).commit();//服务运行结束

		Log.e("TaskService", "任务生成完成");
		progress_time=task_time;
		saveData.edit().putInt("Progress_time",progress_time).commit();//进度100%
		sendBroadcast(new Intent("MyMudRPG.TaskProgress"));
		Log.e("TaskService", "progress_time="+progress_time);	
		saveData.edit().putBoolean("Need_GetTaskAdd", true).commit();
		saveData.edit().putBoolean("Go_lianggong", false).commit();//练功示意
		saveData.edit().putBoolean("Go_WushenTower", false).commit();//爬塔示意

		taskCreat=true;
		item_save="";
		//只保留最新的6个任务数据
		if(task_count>6){
			// Each run deletes the task numbered task_count - 6; for example, task 10 deletes task
			// 4. This keeps the latest six when task numbers rise by one per task.
			int del_task=task_count-6;
			Log.e("TaskService", "deleteData="+del_task);
			taskDBAdapter.deleteData(del_task);
		}

		// The adapter is closed only after every row has been written; doJob's catch closes it
		// when runTask throws.
		taskDBAdapter.close();	
	}
		

	/**
	 * Stores one step row. The icon goes to both task_icon and task_list_icon, right_icon goes to
	 * my_icon, and the passed stats record the character as it is after the step. type is left
	 * unset, unlike the rows runFight writes.
	 */
	public void addProgress(int myindex,int taks_list_index,String task_name,int icon,String start_time,long time_InMillis,String info,int dengji,int money,int jingyan,int jingyanMax,int wugong,int wugongMax,int tili,int tiliMax,int neili,int neiliMax,int fight_list,int fight_index,int right_icon){
	//添加一条任务进度记录
		newTask=new TaskDB();
		newTask.myindex=myindex;
		
		newTask.task_list_index=taks_list_index;
		newTask.task_name=task_name;
		newTask.task_icon=icon;
		newTask.task_list_icon=icon;
		newTask.list_time=start_time;
		newTask.list_time_InMillis=time_InMillis;
		newTask.list_info=info;
		newTask.list_dengji=dengji;
		newTask.list_money=money;
		newTask.list_jingyan=jingyan;
		newTask.list_jingyanMax=jingyanMax;
		newTask.list_wugong=wugong;
		newTask.list_wugongMax=wugongMax;
		newTask.list_tili=tili;
		newTask.list_tiliMax=tiliMax;
		newTask.list_neili=neili;
		newTask.list_neiliMax=neiliMax;		
		newTask.fight_list=fight_list;
		newTask.fight_index=fight_index;
		newTask.my_icon=right_icon;//右侧的图标
		taskDBAdapter.addTaskData(newTask);
	}//身上暗器：[0]物品记录号，[1]物品ID

    /**
     * Runs one fight turn by turn and stores each turn as a TaskDB row under task_list_index
     * fight_index. Rows are numbered by fight_index from 2: the enemy card, the character card,
     * then one row per action, level-up or wugong level-up. A defeat is found at the start of the
     * fallen side's next turn: the method returns false when the player's turn finds tili at 0,
     * and true when the enemy's turn finds enemy tili at or below 0.
     */
    public boolean runFight(int fight_index){
        String title,content;//战斗记录中的标题,内容

        isLevelUp=false;
        int index=2;

        // Enemy card with fight_index 2, showing the enemy's level, tili, attack, defence and
        // experience.
        newTask = new TaskDB();
        newTask.myindex = task_count;
        newTask.fight_index =index;
        newTask.fight_list = index;
        newTask.task_name=enemy_name;
        newTask.task_list_index = fight_index;
        newTask.task_list_icon = enemy_icon;
        newTask.list_time=start_time;
        newTask.list_info=enemy_info+"\n[等级"+enemy_dengji+" 体力"+enemy_tili+ " 攻击"+enemy_gongji+" 防御"+enemy_fangyu+" 得到经验"+enemy_jingyan+"]";
        newTask.list_enemy=enemy_name;
        taskDBAdapter.addTaskData(newTask);

        //我的属性
        newTask=new TaskDB();
        // Character card with fight_index 3, showing the wugong, its label, the skill summary and
        // the remaining carried items.
        newTask.type="探索任务";
        newTask.myindex = task_count;
        index=index+1;
        newTask.fight_index=index;
        newTask.fight_list = index;
        newTask.task_name=myName+"的属性";
        newTask.task_list_index = fight_index;
        newTask.list_time=start_time;

        // Restore items and hidden weapons not yet used.
        int body_count=body_medic_count-(medic_used)+body_neili_count-(neili_used);
        int anqi_count=body_anqi_count-(anqi_used);
        newTask.list_info="武功："+mySkill+" 武功技能："+skill_name+"\n技能效果："+my_shuxing_content+"\n背囊物品：药品"+body_count+"  暗器"+anqi_count;
        Log.e("list_info",newTask.list_info);

        newTask.list_enemy=enemy_name;
        newTask.list_dengji=myDengji;
        newTask.list_money=myMoney;
        newTask.list_jingyan=myJingyan;
        newTask.list_jingyanMax=myJingyanMax;
        newTask.list_wugong=myWugong;
        newTask.list_wugongMax=myWugongMax;
        newTask.list_tili=myTili;
        newTask.list_tiliMax=myTiliMax;
        newTask.list_neili=myNeili;
        newTask.list_neiliMax=myNeiliMax;
        taskDBAdapter.addTaskData(newTask);

        //战斗信息
        Boolean myFlag = false;

        // The player moves first only when speed plus skill_add[4] is strictly higher than the
        // enemy's speed; ties go to the enemy.
        if(mySudu+skill_add[4]>enemy_sudu){
            myFlag = true;//速度优先
        }

        // 0 while fighting, 1 after the enemy falls, 2 after the player falls.
        int win=0;//默认0为战斗中,1为成功,2为失败
        wugong_active=false;
        Boolean useAnqi=false;//是否使用暗器？
        boolean hit=false;
        while(true){
            Log.e("myTurn","myTurn="+myFlag);
            if(myFlag){//我方出手
                if(myTili>0){//要求战斗中我的体力总是>0
                    int damage=0;//计算伤害值
                    Log.e("判断使用暗器","体力="+myTili+"/"+myTili*getNeili_celue/100);
                    // A hidden weapon replaces the normal attack when tili is at or below
                    // Anqi_celue percent of max tili and an unused one is carried. For example,
                    // max 200 at the default 20 means tili 40 or less.
                    if ((myTili<=(myTiliMax*getAnqi_celue/100))&&(anqi_used<body_anqi_count)){//是否使用身上暗器打敌人？
                        useAnqi=true;//使用暗器打
                    }
                    else{
                        useAnqi=false;
                    }
                    if((body_anqi_count>0)
                            &&useAnqi){//使用暗器
                        Log.e("使用身上暗器","body_anqi_count="+body_anqi_count+">anqi_used="+anqi_used+"，useAnqi="+useAnqi);
                        random=new Random();//初始化随机变量
                        Log.e("getItemList","body_anqi_index="+(body_anqi_index[anqi_used][0])+",物品="+(body_anqi_index[anqi_used][1]));
                        String line_record  =Constant.ConValue.mItem[(body_anqi_index[anqi_used][1]-1)];//此装备在物品表中的关键字
                        ItemDB item=getNewItem(line_record);//获取身上第n个暗器

                        Log.e("haveMedic","使用身上物品="+body_anqi_index[anqi_used][1]+","+item.name);
                        title="<---------使用暗器攻击";
                        content="你从身上掏出”"+item.name+"“向"+enemy_name+"打去，";
                        // Hits when nextInt(100) is at most attr2_num, so attr2_num 60 gives 61
                        // chances in 100. A hit does attr1_num damage, which ignores defence. The
                        // weapon is used up either way.
                        if (random.nextInt(100)<=item.attr2_num){//暗器命中？

                            damage=item.attr1_num;//暗器固定伤害量
                            hit=true;
                        }
                        else{
                            hit=false;
                        }
                        //使用暗器攻击后
                        if(use_item==""){
                            // Thrown weapons join the same Use_item list as eaten items, in order
                            // of use.
                            use_item=""+body_anqi_index[anqi_used][0];
                        }else{
                            use_item=use_item+","+body_anqi_index[anqi_used][0];//记录身上物品的使用顺序
                        }
                        saveData.edit().putString("Use_item", use_item).commit();
                        Log.e("Use_item","使用身上物品="+use_item);
                        if(anqiItem_count>=1){
                            //暗器进背包总数减少
                            anqiItem_count=anqiItem_count-1;
                        }

                        //更新状态属性
                        anqi_used++;//当前身上暗器使用总个数
                        item_used_total++;
                        Log.e("Item_Used_Total","使用物品次数="+item_used_total);
                        saveData.edit().putInt("Item_Used_Total", item_used_total).commit();
                        saveData.edit().putInt("Anqi_count", anqiItem_count).commit();
                    }
                    else{
                        //如果没有身上可用暗器的话，就使用拳头或其他武功来打
                        //随机命中对方？
                        if((myMingzhong+skill_add[5]+mySudu/7)>=(enemy_huibi+enemy_sudu/7)){
                            random=new Random();//初始化随机变量
                            float selectValue=random.nextFloat();
                            if(selectValue<(0.9-0.3*(enemy_huibi/(myMingzhong+skill_add[5])))){//命中几率提高
                                hit=true;
                            }
                            else{
                                hit=false;
                            }
                        }
                        else{//命中几率降低
                            random=new Random();//初始化随机变量
                            float selectValue=random.nextFloat();
                            if(selectValue<(0.3+0.6*((myMingzhong+skill_add[5])/enemy_huibi))){
                                hit=true;
                            }
                            else{
                                hit=false;
                            }
                        }

                        Boolean use_skill=false;//判断是否使用的武功？
                        String skill_msg="";//武功无法使用时返回的消息

                        if(equip_Skill){//使用武功攻击对方
                            // With a wugong equipped, each attack spends mySkill_neili if enough
                            // is left. On a hit, attack is rebuilt as base plus myWeapon_gongji
                            // plus a random 0 to mySkill_gongji - 1 plus skill_add[3]. Without
                            // enough neili, attack is rebuilt without the wugong part and a
                            // message is put in front of the text.
                            if((myNeili-mySkill_neili)>=0){
                                myNeili=myNeili-mySkill_neili;//减少我的内力值
                                use_skill=true;//使用武功
                                if(hit){
                                    random=new Random();//初始化随机变量
                                    int getSkill_gongji=random.nextInt(mySkill_gongji);//武功最大威力
                                    myGongji=saveData.get().getInt("myGongji",1)+myWeapon_gongji+getSkill_gongji+skill_add[3];
                                    Log.e("我的攻击","myGongji="+myGongji+",myWeapon_gongji="+myWeapon_gongji+",mySkill_gongji="+mySkill_gongji+"("+getSkill_gongji+"),skill_add[3]="+skill_add[3]);

                                    //得到经验值累计
                                    if(wugong_jingyan_rate<=0){wugong_jingyan_rate=1;}//随机比率至少为1
                                    Log.e("武功经验累积值","wugong_jingyan_rate="+wugong_jingyan_rate);
                                    wugong_jingyan_add+=1;
                                    // Beer gives 2 points, SuperBeer 3, and otherwise 1. No points
                                    // are added once myWugong is above 9999.
                                    if((wugong_jingyan_add==wugong_jingyan_rate)&&(myWugong<=9999)){
                                        if(saveData.get().getBoolean("Beer", false)){
                                            myWugong=myWugong+2;//获得武功经验+2点
                                            wugong_total=wugong_total+2;
                                        }else if(saveData.get().getBoolean("SuperBeer", false)){
                                            myWugong=myWugong+3;//获得武功经验+3点
                                            wugong_total=wugong_total+3;
                                        } else{
                                            myWugong=myWugong+1;//获得武功经验+1点
                                            wugong_total=wugong_total+1;
                                        }

                                        wugong_jingyan_add=0;
                                    }
                                    // Only flags the wugong level-up; it is applied after the next
                                    // enemy turn.
                                    if(myWugong>=myWugongMax){
                                        isWugongLevelUp=true;
                                    }else{
                                        isWugongLevelUp=false;
                                    }
                                    random=new Random();//初始化随机变量

                                    int r= random.nextInt(100);
                                    Log.e("武功技能发动","wugong_rate="+wugong_rate+">"+r);
                                    // A roll below wugong_rate fires the wugong effect for this
                                    // attack. Index 26 also turns on its drop bonus, which lasts
                                    // until an item drops or runTask resets it at the next step.
                                    if(r < wugong_rate){//根据武功几率发动技能
                                        wugong_active=true;//发动武功技能

                                        if(getMyWugong==26){
                                            xiaomao_active=true;//武功技能小猫咪生效
                                        }
                                    }else{
                                        wugong_active=false;//不发动武功技能
                                    }

                                }
                                Log.e("武功技能发动","wugong_active="+wugong_active);
                            }
                            else{//内力不足，无法使用武功
                                myGongji=saveData.get().getInt("myGongji",1)+myWeapon_gongji+skill_add[3];
                                Log.e("我的攻击","myGongji="+myGongji+",myWeapon_gongji="+myWeapon_gongji+",mySkill_gongji="+mySkill_gongji+"skill_add[3]="+skill_add[3]);
                                use_skill=false;//武功不能使用
                                skill_msg="内力不足，无法使用”"+mySkill+"“。\n";
                            }
                        }

                        if(double_attack){
                            title="<-------"+myName+"的连击";
                        }
                        else{
                            title="<-------"+myName+"的攻击";
                        }

                        random=new Random();//初始化随机变量
                        int r= random.nextInt(100);//随机数
                        Log.e("heavy_attack",""+r+"<"+myYunqi);
                        int heavy_rate=0;

                        // Heavy-hit chance is luck plus skill_add[7], divided by 10 above 100 and
                        // by 7 otherwise, plus skill_add[8]. For example, luck 70 with
                        // skill_add[8] of 20 gives 10 + 20 = 30 percent. A heavy hit doubles
                        // myGongji for the damage and halves it back afterwards.
                        if(myYunqi+skill_add[7]>100){
                            heavy_rate=(myYunqi+skill_add[7])/10+skill_add[8];
                        }else{
                            heavy_rate=(myYunqi+skill_add[7])/7+skill_add[8];
                        }
                        if(r<heavy_rate ){//爆击几率
                            heavy_attack=true;
                            title="<-------"+myName+"的爆击";
                            myGongji=myGongji*2;//对敌人加倍攻击量！
                        }
                        else{
                            heavy_attack=false;
                        }

                        Log.e("heavy_attack","爆击="+heavy_attack);
                        // When attack reaches defence, damage is half the gap plus a random 1 to
                        // half the gap plus 1; for example, attack 60 against defence 20 gives 20
                        // + 1 to 21. Below defence, damage is 1 to 5.
                        if(myGongji>=enemy_fangyu){//若我方攻击>=对方防御
                            random=new Random();//初始化随机变量
                            int min_damage=Math.round(1+random.nextFloat()*(myGongji-enemy_fangyu)/2);
                            damage=Math.round((myGongji-enemy_fangyu)/2)+min_damage;
                            //体力快耗尽时增加攻击量
                            if((skill_add[9]>0)&&(myTili<myTiliMax/10)){
                                // With skill_add[9] set and tili under a tenth of max, damage uses
                                // the full gap plus attack times skill_add[9]/6. For example,
                                // attack 60, defence 20 and value 3 give 60 + 30 - 20, plus the
                                // random part.
                                damage=myGongji+Math.round(myGongji*skill_add[9]/6)-enemy_fangyu+min_damage;//计算伤害值
                            }
                            Log.e("damage","damage="+damage+",计算："+"(myGongji="+myGongji+")-(enemy_fangyu="+enemy_fangyu+")+min_damage="+min_damage);

                        }
                        else{//若我方攻击<对方防御，伤害为1-5点
                            random=new Random();//初始化随机变量
                            int min_damage=random.nextInt(5);
                            damage=min_damage+1;
                            Log.e("damage",myGongji+"<"+enemy_fangyu+",min_damage="+min_damage);
                        }
                        if(heavy_attack){myGongji=myGongji/2;}//把攻击加倍还原

                        Log.e("damage","对敌人伤害="+damage);

                        // The text names the wugong, the weapon or bare fists, in that order of
                        // preference. skill_msg is non-empty only when neili ran out.
                        if(use_skill){
                            content="你使用”"+mySkill+"“向"+enemy_name+"攻击，消耗内力"+mySkill_neili+"，";
                        }else if(equip_Weapon){
                            content=skill_msg+"你使用”"+myWeapon+"“向"+enemy_name+"攻击，";
                        }else{
                            content=skill_msg+"你挥起拳头向"+enemy_name+"攻击，";
                        }

                        // Wugong effects by index. 27 starts three turns of hold if none is
                        // running. 28 cuts enemy hit and speed to a third while xiaoyao_active is
                        // still false. 29 sets damage to all remaining enemy tili. 30 turns on the
                        // raised extra-attack roll. 31 caps enemy tili at 20 on the enemy's turns.
                        // 32 caps enemy attack at 20.
                        if(wugong_active){//武功技能发动
                            title=title+skill_name;
                            content=content+skill_name+"发动："+skill_str;

                            if(getMyWugong==27&&dianxue_time==0){//点穴武功生效=》进入3回合不能动
                                dianxue_time=3;
                            }
                            if(getMyWugong==28&&xiaoyao_active==false){//逍遥武功生效=》敌人速度和命中大幅度减少
                                xiaoyao_active=true;
                                enemy_mingzhong=Math.round(enemy_mingzhong/3);
                                enemy_sudu=Math.round(enemy_sudu/3);
                            }
                            // The index 29 damage still applies only if the attack hits.
                            if(getMyWugong==29){//敌人体力直接清零
                                damage=enemy_tili;
                            }
                            if(getMyWugong==30){//增加连击几率
                                pilang_active=true;
                            }
                            if(getMyWugong==31){//太极武功生效
                                taiji_active=true;
                            }
                            if(getMyWugong==32){//武当武功生效，对方攻击力最多为20
                                wudang_active=true;
                                if(enemy_gongji>20){enemy_gongji=20;}
                            }
                        }

                        //在点穴成功范围内
                        if(dianxue_time>0){
                            // While the enemy is held, the attack always hits and the player keeps
                            // the turn; the hold count drops by one each turn.
                            hit=true;//点穴后肯定命中对方
                            content=content+enemy_name+"被点中穴道，无法动弹"+dianxue_time+"回合。";
                        }

                        Log.e("xiaoyao_active","xiaoyao_active="+xiaoyao_active);

                    }

                    if(hit==true){//有伤害
                        content=content+enemy_name+"身体一晃，没躲开，"+enemy_name+"体力减少"+damage+"。";
                        enemy_tili-=damage;
                        Log.e("hit","敌人体力="+enemy_tili);
                    }
                    else{
                        content=content+enemy_name+"身形一闪，避开了你的攻击。";
                    }
                }
                else{
                    title=myName+"倒下了";
                    content="你体力不支，眼前一黑，晕了过去.....";
                    win=2;
                    right_icon=0;
                }

                //连击中
                random=new Random();//初始化随机变量
                final  int r= random.nextInt(100);//随机数
                if(dianxue_time>0){//如果对方在点穴中，我方继续出手
                    myFlag=true;
                    dianxue_time--;

                }else{
                    Log.e("我的连击",""+r+"<"+((mySudu+skill_add[4]+skill_add[10])/7));
                    // Extra-attack chance is (speed + skill_add[4] + skill_add[10]) / 7 percent
                    // while the enemy still has tili; for example, 50 + 10 + 20 gives 11 percent.
                    // An extra attack keeps the turn.
                    if((r < (mySudu+skill_add[4]+skill_add[10])/7)&&(enemy_tili>0)){
                        myFlag=true;
                        double_attack=true;
                    }
                    else{
                        myFlag=false;
                        double_attack=false;
                    }
                }

                // Once the index 30 effect has fired, this roll replaces the result above, with a
                // chance of double_atk_rate + 50 percent.
                if(pilang_active){//连击几率增加50
                    int lianji_rate_pilang=random.nextInt(100);
                    if(lianji_rate_pilang<double_atk_rate+50){
                        myFlag=true;
                        double_attack=true;
                    }
                    else{
                        myFlag=false;
                        double_attack=false;
                    }
                }

                // Hands the turn to the enemy once its tili is below 0, so that the enemy branch
                // records the defeat.
                if(enemy_tili<0){myFlag=false;}//对方没有体力时

                newTask = new TaskDB();
                newTask.type="探索任务";
                newTask.myindex = task_count;
                index =index+1;
                newTask.fight_index =index;
                newTask.fight_list = index;

                newTask.task_name = title;
                newTask.task_list_index = fight_index;
                newTask.task_list_icon = 0;

                // Icon for the row: later checks override earlier ones, in the order miss, extra
                // attack, heavy hit, wugong effect, hidden weapon.
                if(!hit){
                    newTask.task_list_icon = 814;
                }
                if(double_attack){
                    newTask.task_list_icon = 817;
                }
                if(heavy_attack){
                    newTask.task_list_icon = 815;
                }
                if(wugong_active){
                    newTask.task_list_icon = 816;
                }
                if(useAnqi){
                    newTask.task_list_icon = 818;
                }

                newTask.my_icon = 704;

                newTask.list_time=start_time;
                newTask.list_info = content;
                newTask.list_enemy=enemy_name;
                newTask.list_dengji=myDengji;
                newTask.list_money=myMoney;
                newTask.list_jingyan=myJingyan;
                newTask.list_jingyanMax=myJingyanMax;
                newTask.list_wugong=myWugong;
                newTask.list_wugongMax=myWugongMax;
                newTask.list_tili=myTili;
                newTask.list_tiliMax=myTiliMax;
                newTask.list_neili=myNeili;
                newTask.list_neiliMax=myNeiliMax;

                taskDBAdapter.addTaskData(newTask);

                if(win==2){//我方失败
                    return false;
                }
            }
            else{//敌方出手

                // Enemy turn while the enemy still has tili; the else branch handles its defeat.
                if(enemy_tili>0){
                    title=enemy_name+"的攻击------->";
                    content="";
                    if(xiaoyao_active){

                        title=enemy_name+skill_name+"的攻击------->";
                        content=content+enemy_name+"目光迷茫，表情呆滞，仿佛沉浸在梦中，";
                    }

                    // The index 31 effect caps enemy tili at 20 at the start of each of the
                    // enemy's turns.
                    if(taiji_active){
                        title=enemy_name+skill_name+"的攻击------->";
                        content=content+enemy_name+"受了内伤，走起来摇摇晃晃，步履蹒跚，";
                        if(enemy_tili>20){enemy_tili=20;}//敌人体力最多为20
                    }
                    if(wudang_active){
                        title=enemy_name+skill_name+"的攻击------->";
                        content=content+enemy_name+"手中武器掉了，";
                    }

                    // Enemy hit chance mirrors the player's, with the player's side raised by four
                    // times add_zhili_rate. The integer division happens before the cast to float,
                    // so hit 40 against an enemy hit of 50 gives 0 and a 0.9 chance.
                    if((enemy_mingzhong+enemy_sudu/7)>=(myMingzhong+skill_add[5]+add_zhili_rate*4+mySudu/7)){
                        random=new Random();//初始化随机变量
                        float selectValue=random.nextFloat();
                        if(selectValue<0.9-0.3*(float)((myMingzhong+skill_add[5])/enemy_mingzhong)){
                            hit=true;
                        }
                        else{
                            hit=false;
                        }
                    }
                    else{
                        random=new Random();//初始化随机变量
                        float selectValue=random.nextFloat();
                        if(selectValue<0.3+0.6*(float)(enemy_mingzhong/(myMingzhong+skill_add[5]))){
                            hit=true;
                        }
                        else{
                            hit=false;
                        }

                    }
                    int damage=0;//计算伤害值

                    // At or above the player's defence plus skill_add[6], damage is the full gap
                    // plus round(1 + random times half the gap); for example, attack 50 against 36
                    // gives 14 + 1 to 8. Below it, damage is 1 plus round(random times
                    // attack/defence times 5), so attack 20 against 40 gives 1 to 3.
                    if(enemy_gongji>=(myFangyu+skill_add[6])){//若对方攻击>=我方防御
                        random=new Random();//初始化随机变量
                        int min_damage=Math.round(1+random.nextFloat()*((enemy_gongji-(myFangyu+skill_add[6]))/2));

                        damage=(enemy_gongji-(myFangyu+skill_add[6]))+min_damage;//计算伤害值
                    }
                    else{//若对方攻击<我方防御
                        random=new Random();//初始化随机变量
                        int min_damage=Math.round(random.nextFloat()*enemy_gongji/(myFangyu+skill_add[6])*5);
                        damage=min_damage+1;
                    }

                    if(hit==true){

                        content=content+enemy_name+"使出"+enemy_skill+"，你身形一晃，没躲开，体力减少"+damage+"点。";

                        // Endurance triggers with a chance of skill_add[11] times 20 percent, so
                        // 40 to 80 percent, and removes skill_add[11]/6 of the damage. For
                        // example, value 3 on 20 damage removes 10.
                        if(skill_add[11]>0){//如果身上耐力特效存在
                            random=new Random();//初始化随机变量
                            int rnd=random.nextInt(100);
                            if(rnd<skill_add[11]*20){//如果耐力几率生效
                                int damage_jian=Math.round(skill_add[11]*damage/6);//耐力抵消的伤害量
                                damage=damage-damage_jian;
                                content=content+"[耐力效果:体力消耗抵消了"+damage_jian+"，本次伤害体力只减少了"+damage+"。]";//耐力效果显示说明
                                if(damage<0){damage=0;}
                            }
                        }
                        // Tili is clamped at 0, and the player's next turn then ends the fight as
                        // a loss.
                        myTili=myTili-damage;//减少我的体力值

                        if(myTili<0){myTili=0;}//体力最少为0

                    }
                    else{
                        content=content+enemy_name+"使出"+enemy_skill+"，你身形一晃，避开了"+enemy_name+"的攻击。";
                    }
                }
                else{//敌人体力为0
                    title=enemy_name+"倒下了";
                    random=new Random();//初始化随机变量
                    // Money is 1 to enemy_money.
                    dropMoney=random.nextInt(enemy_money)+1;//敌人银两掉落,至少1两
                    int jingyan_rate=0;//获得额外经验几率
                    int jingyan_add=0;//额外经验的上限

                    // Bonus experience chance is set by intelligence tier plus twice add_rate,
                    // with a bonus of 0 to jingyan_add - 1. For example, tier 2 with add_rate 3
                    // gives a 36 percent chance of 0 to 2 extra.
                    switch (add_zhili_rate){
                        case 1: jingyan_rate=25+2*add_rate;jingyan_add=2;break;
                        case 2: jingyan_rate=30+2*add_rate;jingyan_add=3;break;
                        case 3: jingyan_rate=35+2*add_rate;jingyan_add=4;break;
                        case 4: jingyan_rate=35+2*add_rate;jingyan_add=5;break;
                        case 5: jingyan_rate=40+2*add_rate;jingyan_add=6;break;
                        case 6: jingyan_rate=45+2*add_rate;jingyan_add=7;break;
                    }

                    //首先计算得到经验是否额外获得？
                    if (random.nextInt(100)<jingyan_rate) {//额外获得经验
                        getJingyan=enemy_jingyan+random.nextInt(jingyan_add);
                    }else{
                        getJingyan=enemy_jingyan;//得到的经验
                    }

                    //计算得到物品是否额外获得？
                    random=new Random();//初始化随机变量
                    int randomItem=random.nextInt(100);
                    int jilv_add=0;//增加几率
                    // The drop chance is enemy_drop_jilv plus bonuses: Star adds the base once,
                    // and SuperStar adds it twice instead. The active index 26 effect adds 20, and
                    // certain equipped item ids add 3 or 10. randomItem, from 0 to 99, must be
                    // below the total.
                    if(saveData.get().getBoolean("Star", false)){
                        jilv_add=enemy_drop_jilv;//敌人掉率
                    }
                    if(saveData.get().getBoolean("SuperStar", false)){
                        jilv_add=2*enemy_drop_jilv;//敌人掉率=2*敌人掉率
                    }
                    //装备增加的掉率
                    int getMyRing = saveData.get().getInt("My_ring", 0);
                    if((getMyWugong==26)&&(xiaomao_active)){
                        jilv_add=jilv_add+20;
                    }
                    if(getMyRing==107){
                        jilv_add=jilv_add+3;//3%的掉率
                    }

                    int getMyHead = saveData.get().getInt("My_head", 0);
                    if(getMyHead==99){
                        jilv_add=jilv_add+3;//3%的掉率
                    }

                    int getMyShoe = saveData.get().getInt("My_shoe", 0);
                    if(getMyShoe==117){
                        jilv_add=jilv_add+3;//3%的掉率
                    }

                    int getMyWeapon = saveData.get().getInt("My_weapon", 0);
                    if(getMyWeapon==82){
                        jilv_add=jilv_add+10;//10%的掉率
                    }

                    if (randomItem< enemy_drop_jilv + jilv_add){
                        xiaomao_active=false; //获得物品后武功技能小猫咪自动消失
                        random=new Random();//初始化随机变量
                        int item_no;
                        // Tower drops ignore the enemy's range: randomItem 1 gives 78 to 82, 8
                        // gives 32, and any other value gives 33 to 59. Equipment rolls a first
                        // bonus of 1 + add_rate + 0 to 9, a second index of 3 to 12 and a second
                        // value of 1 + add_rate + 0 to 8.
                        if(goto_tower==true){//到达塔副本
                            if(randomItem==1){
                               item_no=78+random.nextInt(5);
                            }
                            else if(randomItem==8){
                                item_no=32;
                            }
                            else{
                               item_no=33+random.nextInt(27);
                            }
                            Log.e("enemy_down","获得物品="+item_no);
                            ItemDB myItem = getNewItem(Constant.ConValue.mItem[item_no-1]);
                            item_name = myItem.name;//得到物品名称
                            item_index = myItem.myindex;//得到物品ID号
                            item_isEqiup = myItem.typeindex; //装备类型
                            right_icon = myItem.img;//得到物品图标
                            Log.e("item_no","得到物品="+item_name);

                            if(item_save==""){
                                item_save=""+item_index;
                                if((myItem.typeindex==Constant.INDEX_WEAPON)||(myItem.typeindex==Constant.INDEX_ARMOR)
                                        ||(myItem.typeindex==Constant.INDEX_HEAD)||(myItem.typeindex==Constant.INDEX_RING)||(myItem.typeindex==Constant.INDEX_SHOE)){
                                    random=new Random();//初始化随机变量
                                    int add1=add_rate+1+random.nextInt(10);//额外附加属性值
                                    item_save=item_save+","+add1;//额外随机1项属性

                                    random=new Random();//初始化随机变量
                                    int add_index=3+random.nextInt(10);
                                    item_save=item_save+","+add_index;//装备上的第二项属性是随机所得：3-12

                                    random=new Random();//初始化随机变量
                                    int add3=add_rate+1+random.nextInt(9);//额外附加属性值
                                    item_save=item_save+","+add3 ;//额外随机第二项属性值
                                }
                                else{
                                    item_save=item_save+","+0;//额外属性第1项
                                    item_save=item_save+","+0;//额外属性第2项
                                    item_save=item_save+","+0;//额外属性第3项
                                }
                            }
                            else{
                                item_save=item_save+","+item_index;//物品ID
                                if((myItem.typeindex==Constant.INDEX_WEAPON)||(myItem.typeindex==Constant.INDEX_ARMOR)
                                        ||(myItem.typeindex==Constant.INDEX_HEAD)||(myItem.typeindex==Constant.INDEX_RING)||(myItem.typeindex==Constant.INDEX_SHOE)){

                                    int add1=add_rate+1+random.nextInt(10);//额外附加属性值
                                    item_save=item_save+","+add1;//额外随机1项属性

                                    random=new Random();//初始化随机变量
                                    int add_index=3+random.nextInt(10);
                                    item_save=item_save+","+add_index;//装备上的第二项属性是随机所得：3-12

                                    random=new Random();//初始化随机变量
                                    int add3=add_rate+1+random.nextInt(9);//额外附加属性值
                                    item_save=item_save+","+add3 ;
                                }
                                else{
                                    item_save=item_save+","+0;//额外属性第1项
                                    item_save=item_save+","+0;//额外属性第2项
                                    item_save=item_save+","+0;//额外属性第3项
                                }
                            }
                        }
                        else{
                            // Normal drops take drop_start when start and end are equal, otherwise
                            // drop_start up to drop_end - 1. Equipment rolls 1 + add_rate + 0 to
                            // 7, an index of 3 to 12, and 1 + add_rate + 0 to 6.
                            if (enemy_drop_end==enemy_drop_start){
                                item_no=enemy_drop_start;//敌人固定掉落物品
                            }
                            else{
                                item_no=enemy_drop_start+random.nextInt(enemy_drop_end-enemy_drop_start);//敌人随机掉落物品
                            }
                            Log.e("enemy_down","获得物品="+item_no);
                            ItemDB myItem = getNewItem(Constant.ConValue.mItem[item_no-1]);
                            item_name = myItem.name;//得到物品名称
                            item_index= myItem.myindex;//得到物品ID号
                            item_isEqiup = myItem.typeindex; //装备类型
                            right_icon = myItem.img;//得到物品图标
                            Log.e("item_no","得到物品="+item_name);
                            if(item_save==""){
                                item_save=""+item_index;
                                if((myItem.typeindex==Constant.INDEX_WEAPON)||(myItem.typeindex==Constant.INDEX_ARMOR)
                                        ||(myItem.typeindex==Constant.INDEX_HEAD)||(myItem.typeindex==Constant.INDEX_RING)||(myItem.typeindex==Constant.INDEX_SHOE)){
                                    random=new Random();//初始化随机变量
                                    int add1=add_rate+1+random.nextInt(8);//额外附加一项属性

                                    item_save=item_save+","+add1+"";
                                    random=new Random();//初始化随机变量
                                    int add_index=3+random.nextInt(10);
                                    item_save=item_save+","+add_index;//是随机所得
                                    random=new Random();//初始化随机变量
                                    int add3=add_rate+1+random.nextInt(7);//额外附加属性值
                                    item_save=item_save+","+add3 +"";
                                }
                                else{
                                    item_save=item_save+","+0+"";//额外属性第1项
                                    item_save=item_save+","+0+"";//额外属性第2项
                                    item_save=item_save+","+0+"";//额外属性第3项
                                }
                            }
                            else{
                                item_save=item_save+","+item_index;//物品ID
                                if((myItem.typeindex==Constant.INDEX_WEAPON)||(myItem.typeindex==Constant.INDEX_ARMOR)
                                        ||(myItem.typeindex==Constant.INDEX_HEAD)||(myItem.typeindex==Constant.INDEX_RING)||(myItem.typeindex==Constant.INDEX_SHOE)){
                                    random=new Random();//初始化随机变量
                                    int add1=add_rate+1+random.nextInt(8);//额外附加属性值
                                    item_save=item_save+","+add1;//额外随机1项属性
                                    random=new Random();//初始化随机变量
                                    int add_index=3+random.nextInt(10);
                                    item_save=item_save+","+add_index;//装备上的第二项属性是随机所得
                                    random=new Random();//初始化随机变量
                                    int add3=add_rate+1+random.nextInt(7);//额外附加属性值
                                    item_save=item_save+","+add3 ;
                                }
                                else{
                                    item_save=item_save+","+0;//额外属性第1项
                                    item_save=item_save+","+0;//额外属性第2项
                                    item_save=item_save+","+0;//额外属性第3项
                                }
                            }
                        }

                        //保存物品信息
                        saveData.edit().putString("Task_Item_save",item_save).commit();
                        Log.e("saveData","Task_Item_save="+item_save);
                        // The item list is saved before the text is built, so the item is kept
                        // even if the task is later lost.
                        content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。";
                        // With an item drop, DoubleJingyan takes precedence over FourJingyan and
                        // DoubleMoney over FourMoney. The text is rebuilt showing the multiplier
                        // before the value is multiplied.
                        if(saveData.get().getBoolean("DoubleJingyan", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"*2点经验。（双倍经验）";
                            getJingyan=getJingyan*2;//双倍得到经验
                        }else if(saveData.get().getBoolean("FourJingyan", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"*4点经验。（四倍经验）";
                            getJingyan=getJingyan*4;//4倍得到经验
                        }
                        if(saveData.get().getBoolean("DoubleMoney", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"*2两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。（双倍银两）";
                            dropMoney=dropMoney*2;//双倍得到金钱
                        }else if(saveData.get().getBoolean("FourMoney", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"*4两，"+"你捡到"+item_name+"，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。（四倍银两）";
                            dropMoney=dropMoney*4;//4倍得到金钱
                        }

                    }
                    else{
                        content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，打倒"+enemy_name+"得到"+getJingyan+"点经验。";
                        if(saveData.get().getBoolean("DoubleJingyan", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"打倒"+enemy_name+"得到"+getJingyan+"*2点经验。（双倍经验）";
                            getJingyan=getJingyan*2;//双倍得到经验
                            Log.e("双倍经验","getJingyan="+getJingyan);
                        }
                        if(saveData.get().getBoolean("DoubleMoney", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"*2两，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。（双倍银两）";
                            dropMoney=dropMoney*2;//双倍得到金钱
                        }
                        if(saveData.get().getBoolean("FourJingyan", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"两，"+"打倒"+enemy_name+"得到"+getJingyan+"*4点经验。（四倍经验）";
                            getJingyan=getJingyan*4;//4倍得到经验
                        }
                        if(saveData.get().getBoolean("FourMoney", false)){
                            content=enemy_name+"体力不支，倒在地上起不来了，"+enemy_name+"身上物品掉落一地，你捡到银两"+dropMoney+"*4两，"+"打倒"+enemy_name+"得到"+getJingyan+"点经验。（四倍银两）";
                            dropMoney=dropMoney*4;//4倍得到金钱
                        }
                        right_icon = 0;
                    }

                    // Totals are updated after the buffs, and experience is added only below level
                    // 100.
                    myMoney=myMoney+dropMoney;//增加掉落银两
                    jingyan_total+=getJingyan;//累计增加获得经验总计数
                    money_total+=dropMoney;//得到银两总计数
                    enemy_total++;//打败敌人的总数累计数字
                    if(item_name!=""){
                        item_total+="\n"+"得到 "+item_name;//累计得到的物品名称
                    }

                    // The level-up test adds this kill's experience to the current amount before
                    // comparing.
                    if((myJingyan+getJingyan)>=myJingyanMax){
                        isLevelUp=true;
                    }else{
                        isLevelUp=false;
                    }
                    if(myDengji<100){
                        myJingyan=myJingyan+getJingyan;
                    }

                    win=1;//敌人失败
                }

                //敌方打完我方继续出手
                myFlag=true;

                // After any enemy turn the player acts next, so the enemy never gets two turns in
                // a row.
                newTask = new TaskDB();
                newTask.type="探索任务";

                index =index+1;
                // The miss marker is set on my_icon here, while the player's rows use
                // task_list_icon.
                if(!hit){
                    newTask.my_icon = 814;
                }

                newTask.myindex = task_count;
                newTask.fight_index =index;
                newTask.fight_list = index;
                newTask.task_name=title;
                newTask.task_list_index = fight_index;
                newTask.task_list_icon = enemy_icon;

                newTask.list_time=start_time;
                newTask.list_info=content;
                newTask.list_enemy=enemy_name;
                newTask.list_dengji=myDengji;
                newTask.list_money=myMoney;
                newTask.list_jingyan=myJingyan;
                newTask.list_jingyanMax=myJingyanMax;
                newTask.list_wugong=myWugong;
                newTask.list_wugongMax=myWugongMax;
                newTask.list_tili=myTili;
                newTask.list_tiliMax=myTiliMax;
                newTask.list_neili=myNeili;
                newTask.list_neiliMax=myNeiliMax;

                taskDBAdapter.addTaskData(newTask);

                // Character level-up after a kill: excess experience carries over, and the
                // character gets three points plus 0 or 1 extra with a chance of add_rate + 15 +
                // twice add_zhili_rate, for example 3 + 15 + 4 = 22 percent. Tili and neili
                // refill, and the new limit comes from level[]. One kill raises at most one level.
                if(isLevelUp&&myDengji<100){//我升级了
                    myDengji=myDengji+1;
                    myJingyan=myJingyan-myJingyanMax;//重新给我的升级经验减去上限值
                    int dianshu=3;//得点数
                    int getDianshu=saveData.get().getInt("Dianshu",0);//升级得到的属性点
                    getShuxingTotal=saveData.get().getInt("Shuxing_Total",0);//人物属性点累计
                    random=new Random();//初始化随机变量
                    if (random.nextInt(100)<add_rate+15+add_zhili_rate*2){//增加几率得点
                        dianshu=dianshu+random.nextInt(2);//0-1点
                    }
                    else{
                        dianshu=3;//基本点不变
                    }

                    getDianshu=getDianshu+dianshu;//升级后可分配的属性点数
                    saveData.edit().putInt("Shuxing_Total", getShuxingTotal+dianshu).commit();//人物属性点累计增加得到点数
                    saveData.edit().putInt("Dianshu", getDianshu).commit();//升级后可分配的属性点数

                    levelup++;
                    saveData.edit().putInt("Level_UP", levelup).commit();

                    title="等级提升了!";
                    levelup_str="你升级了：等级"+(myDengji-1)+"->等级"+myDengji+",得到"+dianshu+"点可分配属性点。";
                    myTili=myTiliMax;//升级我的体力值回满
                    myNeili=myNeiliMax;//升级我的内力值回满
                    myJingyanMax=level[myDengji];//重新给我升级决定上限经验值

                    content=levelup_str;
                    Log.e("levelUp","你升级了：等级"+(myDengji-1)+"->等级"+myDengji);

                    newTask = new TaskDB();
                    newTask.type="探索任务";
                    index =index+1;
                    newTask.myindex = task_count;
                    newTask.fight_index =index;
                    newTask.fight_list = index;
                    newTask.task_name=title;
                    newTask.task_list_index = fight_index;
                    newTask.list_time=start_time;
                    newTask.list_info=content;
                    newTask.list_enemy=enemy_name;
                    newTask.list_dengji=myDengji;
                    newTask.list_money=myMoney;
                    newTask.list_jingyan=myJingyan;
                    newTask.list_jingyanMax=myJingyanMax;
                    newTask.list_wugong=myWugong;
                    newTask.list_wugongMax=myWugongMax;
                    newTask.list_tili=myTili;
                    newTask.list_tiliMax=myTiliMax;
                    newTask.list_neili=myNeili;
                    newTask.list_neiliMax=myNeiliMax;

                    newTask.my_icon = 801;

                    taskDBAdapter.addTaskData(newTask);

                    isLevelUp=false;
                }

                // Wugong level-up: below level 10 the experience limit is subtracted and the next
                // limit comes from wugong_level; reaching 10 keeps the experience and sets the
                // limit to 9999. For example, 500 of 500 at level 3 becomes level 4 with 0 of 800.
                if(isWugongLevelUp&&myWugongDengji<10){
                    myWugongDengji=myWugongDengji + 1;
                    if(myWugongDengji==10){
                        myWugongMax=9999;//重新给我升级决定上限经验值
                    }
                    else{
                        myWugong=myWugong-myWugongMax;
                        myWugongMax=wugong_level[myWugongDengji];
                    }

                    title="武功等级提升了!";
                    levelup_str=mySkill+"升级了：等级"+(myWugongDengji-1)+"->等级"+myWugongDengji;
                    content=levelup_str;

                    wugong_levelup=wugong_levelup+1;
                    saveData.edit().putInt("Wugong_Level_UP", wugong_levelup).commit();

                    Log.e("武功等级提升了","武功升级了：等级"+(myWugongDengji-1)+"->等级"+myWugongDengji+",wugong_levelup="+wugong_levelup);

                    newTask = new TaskDB();
                    newTask.type="探索任务";
                    index =index+1;
                    newTask.myindex = task_count;
                    newTask.fight_index =index;
                    newTask.fight_list = index;
                    newTask.task_name=title;
                    newTask.task_list_index = fight_index;
                    newTask.list_time=start_time;
                    newTask.list_info=content;
                    newTask.list_enemy=enemy_name;
                    newTask.list_dengji=myDengji;
                    newTask.list_money=myMoney;
                    newTask.list_jingyan=myJingyan;
                    newTask.list_jingyanMax=myJingyanMax;
                    newTask.list_wugong=myWugong;
                    newTask.list_wugongMax=myWugongMax;
                    newTask.list_tili=myTili;
                    newTask.list_tiliMax=myTiliMax;
                    newTask.list_neili=myNeili;
                    newTask.list_neiliMax=myNeiliMax;

                    newTask.my_icon = 801;

                    taskDBAdapter.addTaskData(newTask);

                    isWugongLevelUp=false;
                }

                // Victory ends the fight only here, after the defeat, level-up and wugong level-up
                // rows have been written.
                if(win==1){//敌人失败
                    return true;
                }
            }

        }

    }

	/**
	 * 设定任务失败
	 */
	public void taskLose(int task, String lose_time, long time_InMillis) {
		// Stores the failure and its time, then replaces any pending TaskAlarm broadcast. The
		// PendingIntent for the same intent and request code 0 is cancelled and set again as an
		// RTC_WAKEUP alarm at the time of the fall. That time also becomes End_time_TimeMillis.
		Log.e("taskLose", "taskLose=" + lose_time);
		saveData.edit().putBoolean("Task_Win", false).commit();
		saveData.edit().putString("Lose_time", lose_time).commit();
		Intent loseIntent = new Intent(context, TaskAlarm.class);
		pendingIntent = PendingIntent.getBroadcast(context, 0, loseIntent, 0);
		aManager = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		aManager.cancel(pendingIntent);
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time_InMillis);
		aManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(),
				pendingIntent);
		saveData.edit().putLong("End_time_TimeMillis", c.getTimeInMillis())
				.commit();
		Log.e("taskLose", "定义失败返回alarm=" + lose_time);
	}

	/**
	 * 根据行记录，取得敌人数据对像
	 * 
	 * @param line_record
	 *            //行记录
	 * @return //Enemy对像
	 */
	public Enemy getEnemy(String line_record) {
		// Parses one comma-separated enemy line. Only a line of exactly 28 fields is read, and
		// field 0 is skipped; any other length returns an Enemy with default field values. A
		// non-numeric number field throws NumberFormatException, which doJob's catch reports.
		Enemy item = new Enemy();
		String[] o = line_record.split(",");
		Log.e("Enemy.length", "" + o.length);
		if (o.length == 28) {
			item.type = o[1];
			item.myindex = Integer.parseInt(o[2]);
			item.place = Integer.parseInt(o[3]);
			item.dengji = Integer.parseInt(o[4]);
			item.xingming = o[5];
			Log.e("enemy", item.xingming + "");
			item.info = o[6];
			item.icon = Integer.parseInt(o[7]);
			item.skill = o[8];
			item.tiliMax = Integer.parseInt(o[9]);
			item.neiliMax = Integer.parseInt(o[10]);
			item.neiliCost = Integer.parseInt(o[11]);
			item.gongji = Integer.parseInt(o[12]);
			item.fangyu = Integer.parseInt(o[13]);
			item.skill_gongji = Integer.parseInt(o[14]);
			item.zhili = Integer.parseInt(o[15]);
			item.mingzhong = Integer.parseInt(o[16]);
			item.huibi = Integer.parseInt(o[17]);
			item.sudu = Integer.parseInt(o[18]);
			item.yunqi = Integer.parseInt(o[19]);
			item.weapon = Integer.parseInt(o[20]);
			item.armor = Integer.parseInt(o[21]);
			item.item = Integer.parseInt(o[22]);
			item.jingyan = Integer.parseInt(o[23]);
			item.money = Integer.parseInt(o[24]);
			item.drop_start = Integer.parseInt(o[25]);
			item.drop_end = Integer.parseInt(o[26]);
			item.drop_jilv = Integer.parseInt(o[27]);
		}
		return item;
	}

	/**
	 * 根据行记录，取得ItemDB的数据对像
	 * 
	 * @param line_record
	 *            //行记录
	 * @return //ItemDB对像
	 */
	public ItemDB getNewItem(String line_record) {
		// 初始化ItemDB对像
		ItemDB item = new ItemDB();
		String[] o = line_record.split(",");
		// Only a line of exactly 15 fields fills the item, in the order of the assignments below;
		// any other length returns an ItemDB with default field values.
		if (o.length == 15) {
			item.type = o[0];
			item.myindex = Integer.parseInt(o[1]);
			item.typeindex = Integer.parseInt(o[2]);
			item.name = o[3];
			item.shuoming = o[4];
			item.attr1_index = Integer.parseInt(o[5]);
			item.attr1_num = Integer.parseInt(o[6]);
			item.attr2_index = Integer.parseInt(o[7]);
			item.attr2_num = Integer.parseInt(o[8]);
			item.attr2_level = Integer.parseInt(o[9]);
			item.duanzao_max = Integer.parseInt(o[10]);
			item.neili_cost = Integer.parseInt(o[11]);
			item.money = Integer.parseInt(o[12]);
			item.img = Integer.parseInt(o[13]);
			item.dengji = Integer.parseInt(o[14]);
		}
		return item;
	}

	/**
	 * 根据行记录，取得事件数据对像
	 * 
	 * @param line_record
	 * @return 事件对像
	 */
	public Event getEvent(String line_record) {
		Event item = new Event();
		String[] o = line_record.split(",");
		// Only an 11-field line is read. runTask uses start and end either as a base and a divisor
		// for tili changes, or as a first item id and a count.
		if (o.length == 11) {
			// R_myindex
			item.myindex = Integer.parseInt(o[0]);
			// R_place
			item.place = Integer.parseInt(o[1]);
			// R_event_id
			item.event_id = Integer.parseInt(o[2]);
			// R_rate
			item.rate = Integer.parseInt(o[3]);
			// R_info01
			item.info01 = o[4];
			// R_info02
			item.info02 = o[5];
			// R_info03
			item.info03 = o[6];
			// R_icon
			item.icon = Integer.parseInt(o[7]);
			// R_event_index
			item.event_index = Integer.parseInt(o[8]);
			// R_start
			item.start = Integer.parseInt(o[9]);
			// R_end
			item.end = Integer.parseInt(o[10]);
		}
		return item;

	}

	/**
	 * 定时器，每两分钟计数一次，每五次保存一次
	 */
	public void timer() {

		// Ticks every two minutes on its own thread and saves the count on every fifth tick, that
		// is every ten minutes. flag is checked only after each sleep, so the thread can run up to
		// two minutes after onDestroy. Exceptions, including an interrupt, are printed and the
		// loop goes on.
		new Thread() {
			@Override
			public void run() {
				while (flag) {
					try {
						Thread.sleep(2 * 60000);// 这里的单位是毫秒
						timer++;
						if (timer % 5 == 0) {
							saveData.edit().putInt("Task_timer", timer)
									.commit();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

		}.start();

	}

	@Override
	public void onDestroy() {
		// Stops the timer thread at its next check; the runTask worker keeps running until it
		// finishes.
		flag = false;
		super.onDestroy();
		Log.e("TaskService", "onDestroy");
	}

}
