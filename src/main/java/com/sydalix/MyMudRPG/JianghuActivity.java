/*
 * Runs the adventure screen, where the player turns one of three choices into a timed task: an
 * offline place and floor, an online quest read from MobclickAgent remote config, or a paid map
 * scan. Almost all game state lives in the ShareData preferences. go_task copies the chosen
 * quest's parameters there. startTask, on a worker thread, records start and end times and arms an
 * AlarmManager alarm. task_handler then starts TaskService and MainService. Gold and silver
 * balances are always computed as a stored total minus a stored cost, so spending raises the cost
 * key and rewards lower it. UI updates return to the main thread through task_handler codes 1 to
 * 5, which TaskDataReceiver also sends in response to the game's broadcasts.
 */
package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalix.MyMudRPG.DataBase.Enemy;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.Quest;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;
import com.bx.pay.BXPay;
import com.newqm.sdkoffer.QuMiConnect;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;

import k.microcells.common.AppConnect;

public class JianghuActivity extends Activity {
	
	public static final int ROLE_ID = 0;
	public static final int ROLE_NO = 1;
	Context context;
	TextView Level;
	TextView Gold;
	TextView Silver;
	TextView progress_text;
	TextView marqueeText;
	ListView listView=null;
	Button Btn_pass,Btn_celue,Btn_offline,Btn_online,Btn_scan;
	Button Btn_offline_close,Btn_offline_start;
	Button Btn_online_close,Btn_online_start;
	LinearLayout AD_layout,progress_layout;
	SQLiteDatabase database;
	TaskDBAdapter taskDBAdapter;
	ListDBAdapter task_itemAdapter;
	ListDB[] task_item_list;
	TaskDB[] MyTaskDB;
	TaskDB newTask;
	/**
	 * The three time strings are "HH:mm" clock times or a duration text built by startTask, and
	 * case 1 of task_handler shows them in the task row.
	 */
	String curr_time=null;
	String start_time=null;
	String end_time=null;
	String pass_time=null;
	int spend_time=5;
	/**
	 * Created while the activity is being constructed on the main thread, so anything posted to it
	 * runs on the UI thread after the current handler returns.
	 */
	Handler mHandler = new Handler();
	Handler task_handler;
	ProgressDialog loading_dialog = null;
	Boolean playVideo = false;
	Boolean taskCreat = false;
	/**
	 * Set to true once the place spinner has filled the quest fields below; nothing in this screen
	 * resets it.
	 */
	Boolean task_can_go = false;
	/**
	 * places_select holds a place index taken from the quest table's myindex, not a spinner
	 * position; floor_select holds a position in the floor spinner.
	 */
	int places_select = 0;
	int floor_select = 0;
	ProgressBar loadProgress,scanProgress;
	AlarmManager aManager;  //定义AlarmManager(闹钟管理器)
	PendingIntent pendingIntent;  //定义PendingIntent对象
	ShareData saveData;
	TaskDataReceiver taskDataReceiver;
    AlertDialog offline_Dialog;      
    TaskAdapter task_adapter; 
    List<Item> task_list;
    Spinner spinner_places,spinner_floor;
    private HandlerThread onlineThread;
    ArrayAdapter<String> places_adapter,floor_adapter;
    List<String> places_list,floor_list;
    String[] places;
    /**
     * places_floor and time_name are indexed [place index][floor position], and so are the int
     * tables on the next line, so every place can have up to 25 floors.
     */
    String[][] places_floor,time_name;
    int[][] floor_time,floor_dengji,reward;
    Random random;
    /**
     * getTime is the current time and getEndTime the stored End_time_TimeMillis, compared in the
     * reset menu item.
     */
    long getTime=0;
    long getEndTime=0;
    Boolean Neili_low,Tili_low;
    /**
     * A task duration split into whole hours and leftover minutes by startTask.
     */
    int addHour,addMin;
    int add_fangyu,add_gongji,add_mingzhong,add_sudu,add_yunqi;
    BXPay bxPay;
    int dialog_icon;
    String dialog_info;
    int dropItem,dropMoney;
    Enemy[] enemy;
    int enemy_armor,enemy_dengji,enemy_drop_end,enemy_drop_jilv,enemy_drop_start,enemy_fangyu,enemy_gongji,enemy_huibi,enemy_icon,enemy_index;
    String enemy_info;
    int enemy_item,enemy_jingyan,enemy_mingzhong,enemy_money;
    String enemy_name;
    int enemy_neili,enemy_neiliCost;
    String enemy_skill;
    int enemy_skill_gongji,enemy_sudu,enemy_tili,enemy_total,enemy_weapon,enemy_yunqi,enemy_zhili;
    Boolean equip_Skill,equip_Weapon;
    int getHour,getJingyan,getMin;
    boolean isSelect;
    ItemDB[] item;
    int item_index,item_isEqiup;
    String item_total;
    int jingyan_total;
    int left_time;
    String levelup_str;
    int medicItem_count;
    int[] medicList,medicListItem;
    int money_total;
    int myDrop_end,myDrop_jilv,myDrop_start;
    int myEnemy_boss,myEnemy_end,myEnemy_start;
    String myFloor;
    float myGold;
    String myPlace;
    String myQuest_info;
    int myReward;
    String mySkill;
    int mySkill_gongji,mySkill_neili;
    int myTaskIcon;
    String myTaskTitle;
    String myWeapon;
    int myWeapon_gongji;
    int neiliItem_count;
    int[] neiliList,neiliListItem;
    int online_choose;
    Enemy[][] online_enemy;
    Quest[] online_quest;
    int[] online_task;
    int online_task_index;
    Quest[] quest;
    int quest_count;
    int selectNum;
    int show_task;
    /**
     * A copy of the Progress_time preference, compared with task_time to detect completion.
     */
    int task_Progess;
    int task_count;
    int task_dengji;
    String task_msg;
    /**
     * Task length in minutes. startTask arms the alarm time*60 seconds ahead, and it is the
     * progress bar's maximum.
     */
    int task_time;
    String item_name="";
    String item_save="";
    int[] skill_add=new int[14];
    Boolean double_attack=false;
    Boolean heavy_attack=false;
    Boolean haveMedic=false;
    Boolean haveNeili=false;
    /**
     * When true, startTask and task_handler resume a stored task: saved times are reused and the
     * Task_count increment is replaced by deleting the database row.
     */
    Boolean Task_Break=false;
    Boolean get_place_select=false;
    /**
     * Comma-separated place indexes offered in the place spinner, persisted as Place_show;
     * onCreate and get_task_show append new indexes to it.
     */
    String place_str="1,0";
    String appCode="YOUR_APP_CODE";
    String payCode="0001";
    String channelCode="000001";
    boolean paySucced=false;
    /**
     * Prompt text for mActive, filled in by the offline start button before any unlock dialog is
     * posted.
     */
    String activeMSG="";
    /**
     * Extra lines appended to the task title, one for each active boost, rebuilt by go_task.
     */
    String getTitleAdd="";
    
    /**
     * Confirms an online quest picked in open_online_list. Checks run in order: enough gold, then
     * an up-to-date version. Only then is the price charged and the task started.
     */
    final Runnable run_online_quest = new Runnable() {
		@Override
		public void run() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("在线任务");
			dialog.setMessage("大侠，您选择了挑战“"+online_item_get.getName()+"”，开启任务需要"+online_item_get.getMoney()+"黄金，是否开启？");
			dialog.setCancelable(true);
			dialog.setPositiveButton("我要挑战", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Spendable gold is the lifetime total minus the accumulated cost, e.g. myGold
					// 120 and myGoldCost 100 leave 20.
					final int getGold=saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0);
					// getMoney returns the text that load_online_Task set from the quest's reward
					// field, so that number is the price charged here.
					int task_money=Integer.parseInt(online_item_get.getMoney());
					if(getGold<task_money){
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								showMessage("黄金不足提示","大侠，您现在只拥有"+getGold+"黄金，无法开启在线任务，请备足黄金再来吧！",704,"我知道了");
							}
						});
					}
					else if(verCode<newCode){
						showMessage("版本提示","大侠，你的版本过时了，最新版本为"+newVer+",请尽快更新最新版本才可以挑战在线任务。\n"+newVerTips,704,"我知道了");
					}
					else{
						MobclickAgent.onEvent(context, "Online_times");
						// Charging raises myGoldCost instead of lowering myGold. The broadcast
						// reaches TaskDataReceiver, which calls getTitleData so the gold label
						// shows the new balance.
						saveData.edit().putInt("myGoldCost", saveData.get().getInt("myGoldCost", 0)+task_money).commit();
						Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");
						sendBroadcast(sendIntent);
						Log.e("sendBroadcast", "黄金改变  MyMudRPG.MyDataBroadcast");
						isOnlineTask=true;
						// The online quest's own time replaces any task_time left over from the
						// offline spinners, before go_task applies the boost divisors.
						task_time=online_quest[online_choose].time;
						saveData.edit().putBoolean("isOnlineTask", isOnlineTask).commit();
						go_task();
					}
					// Runs after every branch, so the dialog closes whether or not the task
					// started.
					dialog.cancel();
				}
			});
			dialog.setNegativeButton("取   消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			dialog.show();
		}
	};
	
	/**
	 * Offers to unlock the currently selected place for 10 gold. The unlock is stored per place as
	 * Place_N_open, which the offline start button checks next time.
	 */
	final Runnable mActive = new Runnable() {
		@Override
		public void run() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setTitle("开启地图提示");
			dialog.setMessage(activeMSG);
			dialog.setCancelable(true);
			dialog.setPositiveButton("开启", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Same balance rule as elsewhere: at least 10 spendable gold is needed, e.g.
					// myGold 50 and myGoldCost 45 leaves 5 and shows the toast.
					if(saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0)>=10){
						saveData.edit().putInt("myGoldCost", saveData.get().getInt("myGoldCost", 0)+10).commit();
						Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");
						sendBroadcast(sendIntent);
						Log.e("sendBroadcast", "黄金改变  MyMudRPG.MyDataBroadcast");
						// Reads places_select at click time, so the flag is stored for whichever
						// place the spinner held when the dialog opened.
						switch (places_select) {
						case 1:
							saveData.edit().putBoolean("Place_1_open", true).commit();
							break;
						case 2:
							saveData.edit().putBoolean("Place_2_open", true).commit();
							break;
						case 3:
							saveData.edit().putBoolean("Place_3_open", true).commit();
							break;
						case 4:
							saveData.edit().putBoolean("Place_4_open", true).commit();
							break;
						case 5:
							saveData.edit().putBoolean("Place_5_open", true).commit();
							break;
						case 6:
							saveData.edit().putBoolean("Place_6_open", true).commit();
							break;
						case 7:
							saveData.edit().putBoolean("Place_7_open", true).commit();
							break;
						case 8:
							saveData.edit().putBoolean("Place_8_open", true).commit();
							break;
						case 9:
							saveData.edit().putBoolean("Place_9_open", true).commit();
							break;
						case 10:
							saveData.edit().putBoolean("Place_10_open", true).commit();
							break;
						case 11:
							saveData.edit().putBoolean("Place_11_open", true).commit();
							break;
						case 12:
							saveData.edit().putBoolean("Place_12_open", true).commit();
							break;
						default:
							break;
						}
						// Unlocking also starts the task straight away with the parameters already
						// taken from the spinners.
						go_task();
						dialog.cancel();
					}
					else{
						Toast.makeText(context, "黄金不足，无法开启地图,请点击“获取黄金”按钮获取黄金。", Toast.LENGTH_SHORT).show();
					}
				}
			});
			dialog.setNegativeButton("返  回", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			dialog.show();
		}
	};
    
	/**
	 * Setup order matters. saveData must exist before getVersion, which reads and writes
	 * Version_times through it. task_handler must exist before any message can be sent. The
	 * receiver is registered last and paired with the unregister call in onDestroy.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("jianghu_Activity","onCreate");
	    context =this;
	    MobclickAgent.updateOnlineConfig(this);                   
	    UmengUpdateAgent.update(this);       
	    UmengUpdateAgent.setUpdateOnlyWifi(false);	
	    MobclickAgent.onError(this);
	  // 趣米开发平台应用ID和密钥
	    QuMiConnect.ConnectQuMi(this, "YOUR_QUMI_APP_ID", "YOUR_QUMI_APP_SECRET"); 
		setContentView(R.layout.jianghu_layout);
		saveData = new ShareData(this,"MyMudRPG");
		// Fills verCode, newCode, newVer and newVerTips, which the offline and online start paths
		// use to refuse tasks on an outdated install.
		getVersion();
		// One-time reset keyed by Clean_task1. It clears Use_item, marks no task running, and
		// steps Task_count back by one, never below 0.
		if(saveData.get().getBoolean("Clean_task1", false)==false){
			saveData.edit().putString("Use_item", "").commit();
			saveData.edit().putBoolean("Clean_task1", true).commit();
			saveData.edit().putBoolean("Task_Start", false).commit();
			saveData.edit().putBoolean("Touch_finish", true).commit();
		 task_count=saveData.get().getInt("Task_count", 0);
	     if(task_count>0) task_count--;
	     saveData.edit().putInt("Task_count",task_count).commit();
		 Log.e("清空数据","清空数据");
		}
		// Online quests are read once here for the log; init_online reads them again when the
		// button is pressed.
		get_online_str= MobclickAgent.getConfigParams(context, "online_task_list");
		Log.e("获取在线任务",get_online_str);
		
		// Clears the training and tower flags so a new task starts without the flags of a previous
		// choice until the start button sets them.
		saveData.edit().putBoolean("Go_lianggong", false).commit();
		saveData.edit().putBoolean("Go_WushenTower", false).commit();
		// Opens the task table and the item list table; addItem later inserts scan rewards through
		// task_itemAdapter.
		taskDBAdapter = new TaskDBAdapter(this, database, "TaskInfo.db", "TaskInfo");
		taskDBAdapter.open();	
		
		task_itemAdapter = new ListDBAdapter(this, database, "ListInfo.db", "ListInfo");
		task_itemAdapter.open();	
		
		myGold=saveData.get().getFloat("Gold", myGold);
		progress_text=(TextView)findViewById(R.id.progress_text);
		progress_layout=(LinearLayout)findViewById(R.id.progress_layout);
		// Hidden until task_handler receives a progress tick (case 2) or a scan tick (case 5).
		progress_layout.setVisibility(LinearLayout.GONE);
       AD_layout=(LinearLayout)findViewById(R.id.AD_layout);
       Btn_pass=(Button)findViewById(R.id.Btn_pass);
       Btn_celue=(Button)findViewById(R.id.Btn_celue);
       Btn_offline=(Button)findViewById(R.id.offline_Task);
       Btn_online=(Button)findViewById(R.id.online_Task);
       Btn_scan=(Button)findViewById(R.id.scan_Task);
       marqueeText=(TextView)findViewById(R.id.marqueeText);
       // On the first visit the game explanation is shown once and Task_show is reset to 0. On
       // later visits the player is reminded about the hidden-weapon strategy while Anqi_celue is
       // still 0.
       if(saveData.get().getBoolean("Task_shuoming", false)==false){
	    showMessage("游戏说明","这里是“闯荡江湖”界面，也就是我选择挑战任务的地方，每个任务分为地点名称和部位，每个部位会标明需要多少时间才能完成，选择完任务点击“开始任务”就可以了，任务会自动进行，点击下方“正在进行的任务”可以随时查看任务进度，高级任务是有BOSS级敌人和稀有物品掉落的哦，快来挑战吧。",701,"我知道了");
     	saveData.edit().putBoolean("Task_shuoming", true).commit();
		 saveData.edit().putInt("Task_show",0).commit();
	    }
       else{
    	   if(saveData.get().getInt("Anqi_celue", 0)==0){
      	      showMessage("战斗策略设置提示","1.2.1版本后新增暗器策略设置，请大侠点击”战斗策略“进行设置吧。",701,"我知道了");
         }
        }
    
        show_task=saveData.get().getInt("Task_show",0);
 		place_str=saveData.get().getString("Place_show", "");
 		Log.e("place_str", "place_str="+place_str);
 		
 		// With no Place_show stored, the visible places are rebuilt from Task_show: level n shows
 		// places 0 to n+1 and sets quest_count to n+2. For example, Task_show 2 gives "0,1,2,3"
 		// with quest_count 4.
 		if(place_str==""){
 			place_str="0,1";
		    if(show_task==0){
		    	quest_count=2;
	    		saveData.edit().putString("Place_show", place_str).commit();
		    }
		    else if(show_task==1){
		    	quest_count=3;
		    	place_str="0,1,2";
		    	saveData.edit().putString("Place_show", place_str).commit();
		    }
		    else if(show_task==2){
		    	quest_count=4;
		    	place_str="0,1,2,3";
		    	saveData.edit().putString("Place_show", place_str).commit();
	    }
	    else if(show_task==3){
	    	quest_count=5;
	    	place_str="0,1,2,3,4";
	    	saveData.edit().putString("Place_show", place_str).commit();
	    }
	    else if(show_task==4){
	    	quest_count=6;
	    	place_str="0,1,2,3,4,5";
	    	saveData.edit().putString("Place_show", place_str).commit();
	    }
	    else if(show_task==5){
	    	quest_count=7;
	    	place_str="0,1,2,3,4,5,6";
	    	saveData.edit().putString("Place_show", place_str).commit();
	    }
	    else if(show_task==6){
	    	quest_count=8;
	    	place_str="0,1,2,3,4,5,6,7";
	    	saveData.edit().putString("Place_show", place_str).commit();
	    }
	    else{
	    	quest_count=8;
	    }
 		}
    // Once the tower is open, place 8 is appended to the list a single time, guarded by
    // WushenTower_show, and quest_count becomes 9.
    if(saveData.get().getBoolean("WushenTower_open", false)==true){
    	quest_count=9;
    	if(saveData.get().getBoolean("WushenTower_show", false)==false){
    		showMessage("新地图开启提示","你已经开启“武神塔”大门。",607,"我知道了");
    		place_str=place_str+",8";
	    	saveData.edit().putString("Place_show", place_str).commit();
    		saveData.edit().putBoolean("WushenTower_show", true).commit();
    	}
    }
    Log.e("Task_show", "quest_count="+quest_count+",Task_show="+show_task+",place_str="+place_str);
	listView = (ListView) findViewById(R.id.listView1);
    loadProgress=(ProgressBar)findViewById(R.id.LoadProgress);
    loadProgress.setVisibility(ProgressBar.INVISIBLE);
    loadProgress.setProgress(0);
    
    scanProgress=(ProgressBar)findViewById(R.id.ScanProgress);
    scanProgress.setVisibility(ProgressBar.INVISIBLE);
    scanProgress.setMax(100);
    scanProgress.setProgress(0);

    // The list holds at most one row, the running or last finished task. getRunningTask and case 1
    // of task_handler clear it and add that row again.
    task_list= new ArrayList<Item>();    
	task_adapter = new TaskAdapter(task_list, this);
	listView.setAdapter(task_adapter);
	// Tapping the row opens TaskActivity with the current Task_count. If no task is running,
	// Touch_finish is set first.
	listView.setOnItemClickListener(new OnItemClickListener()
  {
      public void onItemClick(AdapterView<?> arg0, View arg1, 
              int arg2, long arg3)
      {
    	  if(saveData.get().getBoolean("Task_Start", false)==false){
    		  saveData.edit().putBoolean("Touch_finish", true).commit();
    		}
    	  Intent toTaskActivity =new Intent(JianghuActivity.this, TaskActivity.class);
    	  toTaskActivity.putExtra("Task_index", task_count);
    	  startActivity(toTaskActivity);
    	  task_adapter.notifyDataSetChanged();
      }

  });  
    // Opens the place and floor picker, then asks AppConnect to show its pop-up ad.
    Btn_offline.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		showOfflineTask();
	    	AppConnect.getInstance(context).showPopAd(context); //弹出广告
		}
	});
    
  Btn_online.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
		 init_online();
		}
	});

  Btn_pass.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent toPassTaskActivity =new Intent(JianghuActivity.this, PassTaskActivity.class);
			startActivity(toPassTaskActivity);
		}
	});
  
  // The battle strategy sliders are blocked while Task_Start is true, so a running task keeps the
  // percentages it started with.
  Btn_celue.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
	   if(saveData.get().getBoolean("Task_Start", false)==true){
		   showMessage("任务提示","已经有任务在进行中。。。",704,"我知道了");
	    }
	   else{
	    setCelueDialog();
	   }
		}
	});
  Btn_scan.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
    // Scanning needs level 10. The daily counter key is the stored Today string plus "_scanTime".
    // The check passes while the count is below 20; mapScanSelect increments it after payment.
    // Today is the current date, so each day has its own counter.
    saveData.edit().putString("Today", String.format("%tF", new Date())).commit();
    if(saveData.get().getInt("myDengji",1)<10){
    	showMessage("温馨提示","大侠，您的等级不够10级，无法进行地图探索，请加油升级吧。",704,"我知道了");
    }
    else{
     if(saveData.get().getInt(saveData.get().getString("Today", "")+"_scanTime", 0)<20){
    	  showScanTask();
     }
     else{
    	 showMessage("温馨提示","大侠，您今天已经进行了20次地图探索，该休息了，明天再继续探索吧。",704,"我知道了");
     }
    }
   }
  });
  // Created on the main thread, so every case may touch views. Code 1 is task started, 2 a
  // progress tick, 3 a row refresh, 4 a clock-change notice and 5 a scan tick.
  task_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 1:
					// Builds the row from the fields that startTask has just set on the worker
					// thread before it sent code 1.
					task_list.clear();
		    	   Item myItem=new Item();
		    	   myItem.setIcon(Constant.ItemIndex.getIndex(context,myTaskIcon));
		    	   myItem.setName(myTaskTitle+getTitleAdd);
		    	   myItem.setPut(" ("+pass_time+")");
		    	   myItem.setShuoming("任务出发时间  ");
		    	   myItem.setAttr01(start_time);
		    	   myItem.setAttr02("预计完成时间  ");
		    	   myItem.setAttr03(end_time);
		    	   myItem.setRightIcon(getResources().getDrawable(R.drawable.right2));
		 	   	   task_list.add(myItem);
		 	  	   task_adapter.notifyDataSetChanged();
		 	  	   // A new task takes the next index and stores it as Task_count. A resumed task
		 	  	   // instead deletes the database row at the current index.
		 	  	   if(Task_Break==false){
		 	  	   task_count++;
		 	 		saveData.edit().putInt("Task_count",task_count).commit();
		 	  	   }
		 	  	   else{
		 	  	   taskDBAdapter.deleteData(task_count);
		 	  	   }
					  	   // The maximum is task_time, so case 2 can compare Progress_time with
					  	   // task_time directly.
					  	   loadProgress.setMax(task_time);
					  	   loadProgress.setProgress(0);
		  	  		   loadProgress.setVisibility(ProgressBar.VISIBLE);  
		  	  		   
		  	        	// Starts TaskService and MainService, then broadcasts TaskDataBroadcast.
		  	        	// The receiver only reacts to that broadcast when Task_Start is false, and
		  	        	// startTask has already set it true.
		  	        	serviceIntent = new Intent(context, TaskService.class); 
		  	        	serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		  	            context.startService(serviceIntent);
		  	            Log.e("JianghuActivity","TaskService-------startService");
		  	            Intent sendIntent = new Intent("MyMudRPG.TaskDataBroadcast");
		  		      	sendBroadcast(sendIntent);
		  		      	
		  		        Intent newIntent = new Intent(context,MainService.class);
		  		        newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    		    context.startService(newIntent);
		    		    saveData.edit().putInt("Task_timer", 0).commit();
		  	    break;
				case 2:
					progress_layout.setVisibility(LinearLayout.VISIBLE);
					// Progress comes from Progress_time, written by code not in this file. Each
					// tick also shows the next preparation phrase.
					task_Progess=saveData.get().getInt("Progress_time", 0);
					loadProgress.setProgress(task_Progess);
					loadProgress.setVisibility(ProgressBar.VISIBLE);
					progress_text.setVisibility(TextView.VISIBLE);
					AD_layout.setVisibility(LinearLayout.INVISIBLE);
		   	    	// getText cycles 0,1,…,9 and then back to 0, so each phrase changes on every
		   	    	// tick.
		   	    	progress_text.setText(myProgressText[getText]);
		   	    	if(getText<9){
		   	    		getText++;
		   	    	}
		   	    	else{
		   	    		getText=0;
		   	    	}
					Log.e("loadProgress","loadProgress="+task_Progess+"/"+task_time);
					// When progress reaches task_time exactly, the bar is hidden and TaskService
					// is stopped.
					if(task_Progess==task_time){
						progress_layout.setVisibility(LinearLayout.GONE);
						loadProgress.setVisibility(ProgressBar.INVISIBLE);
						progress_text.setVisibility(TextView.INVISIBLE);
						serviceIntent = new Intent(context, TaskService.class); 	  
						serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.stopService(serviceIntent);
						Log.e("JianghuActivity","TaskService-------stopService");
						}
					break;
				case 3:
					  // Both branches redraw the row from preferences. When no task is running,
					  // the progress bar is also removed.
					  Log.e("JianghuActivity", "刷新任务  getRunningTask="+task_count);
					  if(saveData.get().getBoolean("Task_Start", false)==true){
				 	  getRunningTask(task_count,saveData.get().getBoolean("Need_GetTaskItem", false));
					  }
					  else{
					  getRunningTask(task_count,saveData.get().getBoolean("Need_GetTaskItem", false));
					  loadProgress.setVisibility(ProgressBar.GONE);
					  }
					  task_adapter.notifyDataSetChanged();
					break;
				case 4:
					   // Shows the notice once per Time_Change flag and then clears the flag.
					   if(saveData.get().getBoolean("Time_Change", false)==true){
		    		    showMessage("时间设置被改变","时间设置被改变",704,"我知道了");
		    		    saveData.edit().putBoolean("Time_Change", false).commit();
					   }
		    	    break;
				case 5:
					// scan_time is written by mScanThread. The scan button stays unclickable until
					// the tick that carries 100, which resets the counter and rolls the reward.
					progress_layout.setVisibility(LinearLayout.VISIBLE);
					scanProgress.setProgress(scan_time);
					scanProgress.setVisibility(ProgressBar.VISIBLE);
					progress_text.setVisibility(TextView.VISIBLE);
					AD_layout.setVisibility(LinearLayout.INVISIBLE);
		   	    	progress_text.setText("地图"+scan_dir_text+"探索"+scan_time+"%");
		   	    	Btn_scan.setClickable(false);
					if(scan_time==100){
						progress_layout.setVisibility(LinearLayout.GONE);
						loadProgress.setVisibility(ProgressBar.INVISIBLE);
						scanProgress.setVisibility(ProgressBar.INVISIBLE);
						progress_text.setVisibility(TextView.INVISIBLE);
						scan_time=0;
						Btn_scan.setClickable(true);
						mapScan(scan_dir,scan_level);
						}
					break;
				}
			}
			super.handleMessage(msg);
		}
	};
	// Restores the task row from the previous session whenever at least one task has been
	// recorded.
	task_count=saveData.get().getInt("Task_count", 0);
	if(task_count>0){
    
		if(saveData.get().getBoolean("Task_Start", false)==true){
	     getRunningTask(task_count,saveData.get().getBoolean("Need_GetTaskItem", false));
		}
	    else{
		getRunningTask(task_count,saveData.get().getBoolean("Need_GetTaskItem", false));
		}
	}
  // Listens for the game's own broadcasts. Each is turned into a task_handler code or a title
  // refresh in TaskDataReceiver.
  IntentFilter filter = new IntentFilter();
  filter.addAction("MyMudRPG.TaskDataBroadcast");
  filter.addAction("MyMudRPG.TimeChangeBroadcast");
  filter.addAction("MyMudRPG.TaskRunBroadcast");
  filter.addAction("android.intent.action.TIME_SET"); 
  filter.addAction("MyMudRPG.TaskProgress");
  filter.addAction("MyMudRPG.MyDataBroadcast");
  
  taskDataReceiver = new TaskDataReceiver();//新建广播接收器
  registerReceiver(taskDataReceiver, filter); 
	}
	/**
	 * Refreshes level, gold and silver from preferences. It runs on resume, after a
	 * MyDataBroadcast and after a scan payment.
	 */
	public void getTitleData(){
		Level=(TextView)findViewById(R.id.level);
		Gold=(TextView)findViewById(R.id.Gold);
		Silver=(TextView)findViewById(R.id.Silver);
		Level.setText(""+saveData.get().getInt("myDengji",1));
		int getGold=saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0);
		int getSilver=saveData.get().getInt("mySilver", 0)-saveData.get().getInt("mySilverCost", 0);
		// With remote Gold_limit missing or 0 no cap applies. Any other value caps a balance of
		// 1500 or more: myGold is rewritten to myGoldCost+50, e.g. cost 300 gives myGold 350 and
		// balance 50.
		int gold_limit=0;
	 	if(MobclickAgent.getConfigParams(this, "Gold_limit").equals("")==false){
	 		gold_limit=Integer.parseInt(MobclickAgent.getConfigParams(this, "Gold_limit"));
	    }
        if(gold_limit==0){
    	}
       else{
    		 if(getGold>=1500){
    		saveData.edit().putInt("myGold", saveData.get().getInt("myGoldCost", 0)+50).commit();
    		 getGold=saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0);
    		 showMessage("作弊提示","您的黄金超额，已降为50，请注意。",701,"我知道了");
    		 }
    	}
		Gold.setText(""+getGold);
		Silver.setText(""+getSilver);
	}
	/**
	 * Announces newly opened maps once, after a finished task sets NewTask_get and no task is
	 * running. The flag is consumed at once so each unlock is checked only once.
	 */
	public void get_task_show(){
		boolean z=saveData.get().getBoolean("NewTask_get", false);
		if(saveData.get().getBoolean("Task_Start", false)==false & z==true){
			saveData.edit().putBoolean("NewTask_get", false).commit();
			show_task=saveData.get().getInt("Task_show",0);
		    // Task_show picks quest_count, and each level from 1 to 6 appends one place index from
		    // 2 to 7 to place_str.
		    if(show_task==0){
		    	quest_count=2;
		    }
		    else if(show_task==1){
		    	quest_count=3;
		    	// The per-map _show flag makes sure each index is appended to place_str and saved
		    	// in Place_show at most once.
		    	if(saveData.get().getBoolean("WugongShan_show", false)==false){
		    		showMessage("新地图开启","可以挑战“武功山”了。",607,"我知道了");
		    		place_str=place_str+",2";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("WugongShan_show", true).commit();
		    	}
		    }
		    else if(show_task==2){
		    	quest_count=4;
		    	if(saveData.get().getBoolean("Gaibang_show", false)==false){
		    		showMessage("新地图开启","可以挑战“丐帮”了。",610,"我知道了");
		    		place_str=place_str+",3";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("Gaibang_show", true).commit();
		    	}
		    }
		    else if(show_task==3){
		    	quest_count=5;
		    	if(saveData.get().getBoolean("YelangGu_show", false)==false){
		    		showMessage("新地图开启","可以挑战“野狼谷”了。",614,"我知道了");
		    		place_str=place_str+",4";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("YelangGu_show", true).commit();
		    	}
		    }
		    else if(show_task==4){
		    	quest_count=6;
		    	if(saveData.get().getBoolean("ShuangdaoMen_show", false)==false){
		    		showMessage("新地图开启","可以挑战“双刀门”了。",614,"我知道了");
		    		place_str=place_str+",5";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("ShuangdaoMen_show", true).commit();
		    	}
		    }
		    else if(show_task==5){
		    	quest_count=7;
		    	if(saveData.get().getBoolean("Piaomiao_show", false)==false){
		    		showMessage("新地图开启","可以挑战“缥缈峰”了。",619,"我知道了");
		    		place_str=place_str+",6";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("Piaomiao_show", true).commit();
		    	}
		    }
		    else if(show_task==6){
		    	quest_count=8;
		    	if(saveData.get().getBoolean("Shenlongdao_show", false)==false){
		    		showMessage("新地图开启","可以挑战“神龙岛”了。",620,"我知道了");
		    		place_str=place_str+",7";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("Shenlongdao_show", true).commit();
		    	}
		    }
		    else{
		    	quest_count=8;
		    }
		    
		    if(saveData.get().getBoolean("WushenTower_open", false)==true){
		    	quest_count=9;
		    	if(saveData.get().getBoolean("WushenTower_show", false)==false){
		    		showMessage("新地图开启","你已经开启“武神塔”大门。",607,"我知道了");
		    		place_str=place_str+",8";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("WushenTower_show", true).commit();
		    	}
		    }
		      // The four city flags are independent of Task_show and add places 9, 10, 11 and 12
		      // in that order when they first become true.
		      if(saveData.get().getBoolean("BaihuCity", false)==true){
		    	if(saveData.get().getBoolean("BaihuCity_show", false)==false){
		    	
		    		showMessage("新地图开启","大侠，您可以到白虎城了。",445,"我知道了");
		    		place_str=place_str+",9";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("BaihuCity_show", true).commit();
		    	}
		    }
		    if(saveData.get().getBoolean("QinglongCity", false)==true){
		    	if(saveData.get().getBoolean("QinglongCity_show", false)==false){
		    		showMessage("新地图开启","大侠，您可以到青龙城了。",443,"我知道了");
		    		place_str=place_str+",10";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("QinglongCity_show", true).commit();
		    	}
		    }
		    if(saveData.get().getBoolean("ZhuqieCity", false)==true){
		    	if(saveData.get().getBoolean("ZhuqieCity_show", false)==false){
		    		showMessage("新地图开启","大侠，您可以到朱雀城了。",451,"我知道了");
		    		place_str=place_str+",11";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("ZhuqieCity_show", true).commit();
		    	}
		    }
		    if(saveData.get().getBoolean("XuanwuCity", false)==true){
		    	quest_count=9;
		    	if(saveData.get().getBoolean("XuanwuCity_show", false)==false){
		    		showMessage("新地图开启","大侠，您可以到玄武城了。",436,"我知道了");
		    		place_str=place_str+",12";
			    	saveData.edit().putString("Place_show", place_str).commit();
		    		saveData.edit().putBoolean("XuanwuCity_show", true).commit();
		    	}
		    }
		    // The capital also needs level 80. Below that, only a notice is shown and
		    // JingchengCity_show stays false.
		    if(saveData.get().getBoolean("JingchengCity", false)==true){
		    if(saveData.get().getInt("myDengji",1)>=80){
		    	if(saveData.get().getBoolean("JingchengCity_show", false)==false){
		    	showMessage("新地图开启","大侠，您可以到京城了。",436,"我知道了");
		    	saveData.edit().putString("Place_show", place_str).commit();
	    		saveData.edit().putBoolean("JingchengCity_show", true).commit();
		    	}
		    }
		    else{
		    	showMessage("新地图开启","大侠，京城的路已经开启，但您等级不够，无法前往。",436,"我知道了");
		    }
		    }
		    Log.e("Task_show", "quest_count="+quest_count+",Task_show="+show_task+",place_str="+place_str);
		}
	    // This check sits outside the NewTask_get block, so the capital message can appear on a
	    // later resume once the player reaches level 80.
	    if(saveData.get().getInt("myDengji",1)>=80){
	    	if(saveData.get().getBoolean("JingchengCity", false)==true){
		    	if(saveData.get().getBoolean("JingchengCity_show", false)==false){
			    showMessage("新地图开启","大侠，您可以到京城了。",436,"我知道了");
			    saveData.edit().putString("Place_show", place_str).commit();
		    	saveData.edit().putBoolean("JingchengCity_show", true).commit();
		    	}
	    	}
	    }
	    
	}
	/**
	 * Rows of the online quest dialog, rebuilt by every load_online_Task call.
	 */
	List<Item> online_item_list=new ArrayList<Item>();  
	/**
	 * The row the player tapped. run_online_quest and go_task read its name and price from it.
	 */
	Item online_item_get;
	/**
	 * Parses the remote list "count,i1,i2,…". For example, "2,3,7" loads two quests from the keys
	 * online_quest_3 and online_quest_7 into slots 0 and 1.
	 */
	public void load_online_Task(String task){
    online_item_list.clear();
	String[] fields = task.split(",");
	int task_count=Integer.parseInt(fields[0]);
    Quest[] quest=new Quest[task_count];
    online_quest=quest;
    // All arrays are sized by the count in the first field, so fields must hold at least count+1
    // entries or parseInt reads past the end.
    online_enemy=new Enemy[task_count][20];
    online_task=new int[task_count];
    Log.e("load_online_Task","任务数量="+task_count);
	for(int t=0;t<task_count;t++){
	 int get_task_index=Integer.parseInt(fields[t+1]);
	 online_task[t]=Integer.parseInt(fields[t+1]);
	 Log.e("online_task[t]","任务索引"+t+"="+online_task[t]);
	 // Indexes 1 to 15 each map to the remote key online_quest_N, which getQuest parses.
	 switch (get_task_index) {
	 case 1:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_1");
		 online_quest[t]=getQuest(quest_str);
		 Log.e("online_quest", quest_str);
		 String enemy_str = MobclickAgent.getConfigParams(context, "online_enemy_1");
		 Log.e("enemy_str", enemy_str);
		break;
	 }
	case 2:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_2");
		 online_quest[t]=getQuest(quest_str);
		 Log.e("online_quest", quest_str);
		break;
	}
	case 3:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_3");
		 online_quest[t]=getQuest(quest_str);
		 Log.e("online_quest", quest_str);
		break;
	}
	case 4:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_4");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 5:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_5");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 6:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_6");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 7:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_7");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 8:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_8");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 9:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_9");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 10:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_10");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 11:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_11");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 12:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_12");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 13:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_13");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 14:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_14");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	case 15:{
		 String quest_str = MobclickAgent.getConfigParams(context, "online_quest_15");
		 online_quest[t]=getQuest(quest_str);
		break;
	}
	default:
		break;
	}	
		 // The quest's reward goes into the row's money text, which becomes the gold price, and
		 // its level goes into attr01_num for the level check.
		 Item myTask=new Item();
		 myTask.setIndex(online_quest[t].myindex);
		 myTask.setIcon(Constant.ItemIndex.getIndex(this,online_quest[t].icon));
		 myTask.setName(online_quest[t].place_name);
		 myTask.setTypeIndex(Constant.INDEX_ITEM);
		 myTask.setAttr01_num(online_quest[t].dengji);
		 myTask.setShuoming(online_quest[t].info+"\n任务时间："+online_quest[t].time_name+"\n要求等级："+online_quest[t].dengji);
		 myTask.setMoney(""+online_quest[t].reward);
		 myTask.setAttr03("");
		 online_item_list.add(myTask);
	}
	open_online_list();
	}
	/**
	 * Shows the online quests in a custom dialog; tapping a row leads to run_online_quest through
	 * mHandler.
	 */
	public void open_online_list(){
		View mView= LayoutInflater.from(this).inflate(R.layout.online_layout, null);
		final AlertDialog online_layout = new AlertDialog.Builder(this).create();
		online_layout.show();
		online_layout.getWindow().setContentView(mView);
		
		ListView listView= (ListView) online_layout.findViewById(R.id.online_list);
		Button back= (Button) online_layout.findViewById(R.id.Btn_back);
		ItemAdapter onlineAdapter = new ItemAdapter(online_item_list, this);
		listView.setAdapter(onlineAdapter);
        listView.setOnItemClickListener(new OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> arg0, View arg1, 
                    int arg2, long arg3)
            {
            	// Checks run in order: a task already running, then an unclaimed reward from the
            	// last task, then the level requirement.
            	online_item_get=online_item_list.get(arg2);
    	    if(saveData.get().getBoolean("Task_Start", false)==true){
     	  	  showMessage("任务提示","已经有任务在进行中...",704,"我知道了");
     	    }
     	   else{
     		  if(saveData.get().getBoolean("Need_GetTaskItem", false)==true){
     	  	   showMessage("提示","大侠，你还未获取上个任务的成果，请到点击任务进行获取。",704,"我知道了");
     	  	   }
     	  	   else{
     	  	 saveData.edit().putBoolean("Go_lianggong", false).commit();
     	  	saveData.edit().putBoolean("Go_WushenTower", false).commit();
     			 // The row position also indexes online_quest, because rows were added in the same
     			 // order as the quests were parsed.
     			 online_choose=arg2;
     	  	 Log.e("online_choose","任务选择"+arg2+"="+online_choose);
     			if(saveData.get().getInt("myDengji",1)>=online_item_get.getAttr01_num()){
     		     mHandler.post(run_online_quest);
     		     }
     			else{
     				showMessage("提示","大侠，您的等级不足，无法挑战，请加强锻炼后再来吧！",704,"我知道了");
     			}
     	  	 }
    	    // Inside the branch for no running task only, so while a task runs the list stays open
    	    // after the notice.
    	    online_layout.dismiss();
     	   }
            }
	   });
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                online_layout.dismiss();
			}
		});
	}
	/**
	 * Common start for offline and online tasks. It names the task, counts it by kind, applies
	 * boost flags to task_time, copies all quest parameters into preferences, then hands over to
	 * taskThread.
	 */
	public void go_task(){
		   saveData.edit().putBoolean("Touch_finish", false).commit();
		   int add_task_count;
			Log.e("isOnlineTask", "isOnlineTask="+isOnlineTask);
			// Offline tasks are titled "place-floor". Online tasks use the quest's place name and
			// icon.
			myTaskTitle=myPlace+"-"+myFloor;
			if(isOnlineTask){
				myTaskTitle=online_item_get.getName();
			    myTaskTitle=online_quest[online_choose].place_name;
			    myTaskIcon=online_quest[online_choose].icon;
			    // One counter per kind: Task_online, Task_liangong for place 0 and Task_offline
			    // for other places.
			    add_task_count=saveData.get().getInt("Task_online", 0)+1;
			    saveData.edit().putInt("Task_online",add_task_count).commit();
			}
			else{
		       if(places_select==0){
		    	   add_task_count=saveData.get().getInt("Task_liangong", 0)+1;
			    saveData.edit().putInt("Task_liangong",add_task_count).commit();
		       }
		       else{
		    	   add_task_count=saveData.get().getInt("Task_offline", 0)+1;
				    saveData.edit().putInt("Task_offline",add_task_count).commit();
		       }
			}
			 getTitleAdd="";
			 if(saveData.get().getBoolean("Star", false)==true){
		    	getTitleAdd+="\n(幸运星)";
		    }
		    if(saveData.get().getBoolean("SuperStar", false)==true){
		    	getTitleAdd+="\n(超级幸运星)";
		    }
		    if(saveData.get().getBoolean("DoubleJingyan", false)==true){
		    	getTitleAdd+="\n(双倍经验)";
		    }
		    if(saveData.get().getBoolean("DoubleMoney", false)==true){
		    	getTitleAdd+="\n(双倍银两)";
		    }
		    if(saveData.get().getBoolean("FourJingyan", false)==true){
		    	getTitleAdd+="\n(四倍经验)";
		    }
		    if(saveData.get().getBoolean("FourMoney", false)==true){
		    	getTitleAdd+="\n(四倍银两)";
		    }
		    // DaBoss is consumed here, so it shortens only this task, to 1 minute.
		    if(saveData.get().getBoolean("DaBoss", false)==true){
		    	getTitleAdd+="\n(直通车)";
		    	saveData.edit().putBoolean("DaBoss", false).commit();
		    	task_time=1;
		    }
		    // The gears stack in order using integer division: 30 minutes with both becomes 15 and
		    // then 15/4 = 3.
		    if(saveData.get().getBoolean("XiaoCilun", false)==true){
		    	getTitleAdd+="\n(时间小齿轮)";
		    	task_time=task_time/2;
		    }
		    if(saveData.get().getBoolean("DaCilun", false)==true){
		    	getTitleAdd+="\n(时间大齿轮)";
		    	task_time=(int) Math.round(task_time/4);
		    }
		    if(saveData.get().getBoolean("Beer", false)==true){
		    	getTitleAdd+="\n(双倍武功)";
		    }
		    if(saveData.get().getBoolean("SuperBeer", false)==true){
		    	getTitleAdd+="\n(三倍武功)";
		    }
			// Online tasks store floor 0 and an empty floor name; offline tasks store the spinner
			// selections. The rest of the game reads the task from these keys.
			if(isOnlineTask){
				saveData.edit().putString("myQuest_info", online_quest[online_choose].info).commit();
				saveData.edit().putInt("Task_time", task_time).commit();
				saveData.edit().putInt("Task_dengji", task_dengji).commit();
				saveData.edit().putString("myPlace", online_quest[online_choose].place_name).commit();
				saveData.edit().putInt("myPlace_select", online_quest[online_choose].myindex).commit();
				saveData.edit().putInt("myFloor_select", 0).commit();
				saveData.edit().putString("myFloor", "").commit();
				saveData.edit().putInt("Task_icon", online_quest[online_choose].icon).commit();
				saveData.edit().putString("Task_name", myTaskTitle).commit();
				saveData.edit().putInt("myEnemy_start", online_quest[online_choose].enemy_start).commit();
				saveData.edit().putInt("myEnemy_end", online_quest[online_choose].enemy_end).commit();
				saveData.edit().putInt("myEnemy_boss", online_quest[online_choose].enemy_boss).commit();
				saveData.edit().putInt("myDrop_start", online_quest[online_choose].drop_start).commit();
				saveData.edit().putInt("myDrop_end", online_quest[online_choose].drop_end).commit();
				saveData.edit().putInt("myDrop_jilv", online_quest[online_choose].drop_jilv).commit();
				saveData.edit().putInt("myReward", online_quest[online_choose].reward).commit();
			}
			else{
				saveData.edit().putString("myQuest_info", myQuest_info).commit();
				saveData.edit().putInt("Task_time", task_time).commit();
				saveData.edit().putInt("Task_dengji", task_dengji).commit();
				saveData.edit().putString("myPlace", myPlace).commit();
				saveData.edit().putInt("myPlace_select", places_select).commit();
				saveData.edit().putInt("myFloor_select", floor_select).commit();
				saveData.edit().putString("myFloor", myFloor).commit();
				saveData.edit().putInt("Task_icon", myTaskIcon).commit();
				saveData.edit().putString("Task_name", myTaskTitle).commit();
				saveData.edit().putInt("myEnemy_start", myEnemy_start).commit();
				saveData.edit().putInt("myEnemy_end", myEnemy_end).commit();
				saveData.edit().putInt("myEnemy_boss", myEnemy_boss).commit();
				saveData.edit().putInt("myDrop_start", myDrop_start).commit();
				saveData.edit().putInt("myDrop_end", myDrop_end).commit();
				saveData.edit().putInt("myDrop_jilv", myDrop_jilv).commit();
				saveData.edit().putInt("myReward", myReward).commit();
			}
			
			// Clears the running experience, money and item totals before the new task begins.
			jingyan_total=0;
			money_total=0;
			item_total="";
  	    	saveData.edit().putBoolean("Running_Service", true).commit();
  	        // Runs startTask on a worker thread; startTask reports back through sendMsg(1).
  	        taskThread();
			 // Removes notification id 1 when a new task starts, and again on every resume.
			 NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			 manager.cancel(1);
		 
	}
	  @Override
	  public void onResume(){
	    	super.onResume();
	    	MobclickAgent.onResume(this);  
			Log.e("Jianghu_Activity","onResume");
		    // Refreshes balances, the remote marquee text and map unlocks, then redraws the task
		    // row from the stored Task_count.
		    getTitleData(); 
		    marqueeText.setText(MobclickAgent.getConfigParams(this, "JianghuText"));
	        get_task_show();
	    	saveData.get().getInt("Task_count", 0);
	    	getRunningTask(saveData.get().getInt("Task_count", 0),saveData.get().getBoolean("Need_GetTaskItem", false));
	         NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    	 manager.cancel(1);
	    }

	/**
	 * startTask only does preference writes and alarm scheduling, then posts code 1, so a bare
	 * thread is enough.
	 */
	public void taskThread(){
		new Thread() {
			@Override
			public void run() {
				startTask(task_time);
			}
		}.start();
	}
	/**
	 * onlineHandler is created with the activity on the main thread, so the posted runnable,
	 * including showMessage and load_online_Task, runs there. An empty remote value counts as a
	 * download failure, and so does an exception, which is also logged.
	 */
	private void init_online() {
		// Every path, including an exception, calls hideLoading, so the non-cancelable dialog
		// always goes away.
		showLoading("正在下载在线任务数据...");
		onlineThread = new HandlerThread("init[sdk]", Process.THREAD_PRIORITY_BACKGROUND);
		onlineThread.start();
		onlineHandler.post(new Runnable() {
			@Override
			public void run() {
				try {		
					get_online_str= MobclickAgent.getConfigParams(context, "online_task_list");
					Log.e("获取在线任务",get_online_str);
					if(get_online_str.equals("")){
					    showMessage("任务提示","下载在线任务失败。",704,"我知道了");
						hideLoading();
					}
					else{
						hideLoading();
						load_online_Task(get_online_str);
					}
				} catch (Exception e) {
					e.printStackTrace();
					hideLoading();
					showMessage("任务提示","下载在线任务失败。",704,"我知道了");
				} finally {
					onlineThread.quit();
				}
			}
		});
	}
	private Handler onlineHandler = new Handler();
    Boolean isOnlineTask=false;
    /**
     * Both default to 0, so until getVersion finds a remote VersionCode the test verCode<newCode
     * is false and nothing is blocked.
     */
    int verCode=0;
    int newCode=0;
	String newVer="";
	String newVerTips="";
	String get_online_str;
	
	/**
	 * Builds the single task row from preferences. A running task shows start, duration and
	 * expected end. A finished, unclaimed task shows success with its end time or failure with
	 * Lose_time. Otherwise the list stays empty.
	 */
	public void getRunningTask(int last_task_index,Boolean getItem){
		task_list.clear();
 	   Item myItem=new Item();
 	   myItem.setIcon(Constant.ItemIndex.getIndex(this,saveData.get().getInt("Task_icon", 0)));
 	   myItem.setName(saveData.get().getString("Task_name", "")+getTitleAdd);
 	   Log.e("getRunningTask", "getTitle="+getTitleAdd);
 	  if(saveData.get().getBoolean("Task_Start", false)==true){
 	   myItem.setPut("("+saveData.get().getString("Pass_time", "")+")");
 	   myItem.setShuoming("任务出发时间  ");
 	   myItem.setAttr01(saveData.get().getString("Start_time", ""));
 	   myItem.setAttr02("预计完成时间  ");
 	   myItem.setAttr03(saveData.get().getString("End_time", ""));
 	   myItem.setRightIcon(getResources().getDrawable(R.drawable.right2));
	   task_list.add(myItem);
 	  }
 	  else{
 	 	if(getItem){
 	  	if(saveData.get().getBoolean("Task_Win", false)==true){
 	 	   myItem.setPut("(任务成功)");
 		   myItem.setShuoming("出发时间  ");
 		   myItem.setAttr01(saveData.get().getString("Start_time", ""));
 		   myItem.setAttr02("完成时间  ");
 		   myItem.setAttr03(saveData.get().getString("End_time", ""));
 	  	}
 	  	else{
 	 	   myItem.setPut("(任务失败)");
 		   myItem.setShuoming("出发时间  ");
 		   myItem.setAttr01(saveData.get().getString("Start_time", ""));
 		   myItem.setAttr02("失败时间  ");
 		   myItem.setAttr03(saveData.get().getString("Lose_time", ""));
 	  	}
 	  	
 	  	   myItem.setRightIcon(getResources().getDrawable(R.drawable.right2));
 	  	   task_list.add(myItem);
 	  	}
 		}
      task_adapter.notifyDataSetChanged();
	}
	int task_result;
	/**
	 * Runs on the worker thread from taskThread. It marks the task started, works out the clock
	 * times, arms the alarm and sends code 1 to the UI thread.
	 */
	public void startTask(int time){
		saveData.edit().putBoolean("Task_Start",true).commit();
		saveData.edit().putInt("Task_time", time).commit();
		date = new Date();
		// Hours and minutes are zero-padded, e.g. 9:05 becomes "09:05".
		start_time=(date.getHours() < 10 ? "0"+ date.getHours() : ""+date.getHours()) + ":"+ (date.getMinutes() < 10 ? "0"+ date.getMinutes() : ""+ date.getMinutes());
		// For 95 minutes, addHour=1 and addMin=35, so pass_time reads "1小时35分钟".
		addHour=(int)Math.floor(time/60.0);
		addMin=time%60;
		if(addHour>0){
			pass_time=addHour+"小时"+addMin+"分钟";
		}
		else{
			pass_time=addMin+"分钟";
		}
		// Minutes carry into the hour, e.g. start 10:40 plus 1h35: 40+35=75>59 gives getMin 15 and
		// getHour 10+1+1=12, so "12:15". Hours past 23 lose 24.
		if(date.getMinutes()+addMin>59){
		getMin=date.getMinutes()+addMin-60;
		getHour=date.getHours()+addHour+1>23?date.getHours()+addHour+1-24:date.getHours()+addHour+1;
		}
		else{
			getMin=date.getMinutes()+addMin;
			getHour=date.getHours()+addHour>23?date.getHours()+addHour-24:date.getHours()+addHour;
		}
		Log.e("getMin", "getMin= "+getMin);
		end_time=(getHour < 10 ? "0"+ getHour : ""+getHour) + ":"+ (getMin < 10 ? "0"+ getMin : ""+ getMin);
		// A resumed task keeps the times saved when it first started instead of showing new ones.
		if(Task_Break==false){
		saveData.edit().putString("Start_time", start_time).commit();
		saveData.edit().putString("Pass_time", pass_time).commit();
		saveData.edit().putString("End_time", end_time).commit();
		}
		else{
	    start_time=saveData.get().getString("Start_time", "");
		pass_time=saveData.get().getString("Pass_time", "");
		end_time=saveData.get().getString("End_time", "");
		}
		//获得AlarmManager对象
		aManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
		//设置闹钟触发时的动作
		Intent taskIntent = new Intent(context, TaskAlarm.class);
		//获取服务PendingIntent对象
		pendingIntent = PendingIntent.getBroadcast(context, 0, taskIntent, 0);
		Calendar calendar = Calendar.getInstance();
	    Log.e("startTask", "定义成功返回alarm="+end_time);
		if(Task_Break==false){
		start_time_InMillis= System.currentTimeMillis();
		calendar.setTimeInMillis(start_time_InMillis);
		saveData.edit().putLong("Start_time_TimeMillis", start_time_InMillis).commit();
	    // The alarm fires time*60 seconds after the start, e.g. 95 minutes is 5700 s. The end is
	    // saved for the reset checks.
	    calendar.add(Calendar.SECOND, time*60);
	    aManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
	    end_time_InMillis=calendar.getTimeInMillis();
	    saveData.edit().putLong("End_time_TimeMillis", end_time_InMillis).commit();
	    }
		else{
			start_time_InMillis=saveData.get().getLong("Start_time_TimeMillis", 0);
	    	end_time_InMillis=saveData.get().getLong("End_time_TimeMillis", 0);
		    calendar.setTimeInMillis(start_time_InMillis);
		    aManager.set(AlarmManager.RTC_WAKEUP, end_time_InMillis,pendingIntent);
		}
  	    // Sends code 1 so the row, the Task_count increment and the service starts run on the main
  	    // thread.
  	    sendMsg(1);
	}
	long start_time_InMillis;
    long end_time_InMillis;
    long progress_time_InMillis;
	/**
	 * Marks the task as failed with lose_time and moves the pending alarm to time_InMillis.
	 * End_time_TimeMillis then matches the new time, so the reset checks use it.
	 */
	public void taskLose(int task,String lose_time,long time_InMillis){
		Log.e("taskLose","taskLose="+lose_time);
		saveData.edit().putBoolean("Task_Win", false).commit();
		saveData.edit().putString("Lose_time", lose_time).commit();
		//设置闹钟触发时的动作
		Intent taskIntent = new Intent(context, TaskAlarm.class);
		//获取服务PendingIntent对象
		pendingIntent = PendingIntent.getBroadcast(context, 0, taskIntent, 0);
		aManager = (AlarmManager) context.getSystemService(ALARM_SERVICE);
	    // Cancels the alarm set by startTask before arming it at the failure time.
	    aManager.cancel(pendingIntent);
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time_InMillis);
		aManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),pendingIntent);
		saveData.edit().putLong("End_time_TimeMillis", calendar.getTimeInMillis()).commit();
	    Log.e("taskLose", "定义失败返回alarm="+lose_time);
	}
	ProgressDialog progressDialog;
	/**
	 * Builds the offline picker. It fills per-place tables from the quest definitions for the
	 * places in place_str, wires the place and floor spinners to copy the chosen quest into
	 * fields, and gates the start button.
	 */
	public void showOfflineTask(){
	View mView = LayoutInflater.from(this).inflate(R.layout.offline_layout, null);
		final AlertDialog offline_Dialog = new AlertDialog.Builder(this).create();
		offline_Dialog.show();
		offline_Dialog.getWindow().setContentView(mView);
		spinner_places=(Spinner)offline_Dialog.findViewById(R.id.Spinner_places);
		spinner_floor=(Spinner)offline_Dialog.findViewById(R.id.Spinner_floor);
		Btn_offline_start=(Button)offline_Dialog.findViewById(R.id.Btn_start);
		Btn_offline_close=(Button)offline_Dialog.findViewById(R.id.Btn_close);
		
		Btn_offline_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			  offline_Dialog.dismiss();
			}
		});
		Btn_offline_start.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
    	    // Start checks run in order: a running task, an unclaimed reward, an outdated version,
    	    // then the floor's required level.
    	    if(saveData.get().getBoolean("Task_Start", false)==true){
     	  	  showMessage("任务提示","已经有任务在进行中...",704,"我知道了");
    	    }
    	    else{
    	    if(saveData.get().getBoolean("Need_GetTaskItem", false)==true){
     	  	  showMessage("提示","大侠，你还未获取上个任务的成果，请到点击任务进行获取。",704,"我知道了");
     	  	  }
    	    else{
    	    if(verCode<newCode){
     	  	   showMessage("版本提示","大侠，你的版本过时了，最新版本为"+newVer+",请尽快更新最新版本才可以挑战江湖任务。\n"+newVerTips,704,"我知道了");
     	  	  }
    	    else{
     	  		if(saveData.get().getInt("myDengji",1)<task_dengji){
     	  	    showMessage("等级不足提示","大侠，你的等级不足"+task_dengji+"级，达到"+task_dengji+"级再来挑战吧！",704,"我知道了");
     	  		}
     	  		else{
     	  			saveData.edit().putBoolean("Go_lianggong", false).commit();
     	  			  saveData.edit().putBoolean("Go_WushenTower", false).commit();
     	  			// Place 0 marks a training task and place 8 a tower task; the flags were just
     	  			// cleared so only one can be true.
     	  			if (places_select==0) {
     	  				 saveData.edit().putBoolean("Go_lianggong", true).commit();
     	  				}
     	  		else if(places_select==8){
     	  			 saveData.edit().putBoolean("Go_WushenTower", true).commit();
     	  			}
     	  			isOnlineTask=false;
     	  			saveData.edit().putBoolean("isOnlineTask", isOnlineTask).commit();
        	  		 Log.e("Start","Go_WushenTower="+saveData.get().getBoolean("Go_WushenTower", false));
        	  		 Log.e("Start","Go_lianggong="+saveData.get().getBoolean("Go_lianggong", false));
     	  		   saveData.edit().putBoolean("Active", true).commit();
 				    saveData.edit().putBoolean("Trail", false).commit();
 				    int getGold=saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0);
    	      		// Built before the switch because mActive, posted below, shows this text with
    	      		// the current balance.
    	      		activeMSG=myPlace+"地图未开启，需消费10两黄金才能开启。你目前拥有黄金"+getGold+"两，是否开启地图？";
     	  			switch (places_select) {
				    	case 0:
						  go_task();
						break;
				    	case 1:
				    		// Floor 0 of place 1 is always free; its higher floors need
				    		// Place_1_open.
				    		if(floor_select>0){
				    		   if(saveData.get().getBoolean("Place_1_open", false)==true){
			 		  	         go_task();
			 		            }
			 		           else{
					    	      mHandler.post(mActive);
			 		            }
				    		}
				    		else{
				    		  go_task();
				    		}
				    		break;
				    	case 2:
				    		if(saveData.get().getBoolean("Place_2_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 3:
				    		if(saveData.get().getBoolean("Place_3_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 4:
				    		if(saveData.get().getBoolean("Place_4_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 5:
				    		if(saveData.get().getBoolean("Place_5_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 6:
				    		if(saveData.get().getBoolean("Place_6_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 7:
				    		if(saveData.get().getBoolean("Place_7_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 8:
				    		if(saveData.get().getBoolean("Place_8_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 9:
				    		if(saveData.get().getBoolean("Place_9_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 10:
				    		if(saveData.get().getBoolean("Place_10_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 11:
				    		if(saveData.get().getBoolean("Place_11_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				    	case 12:
				    		if(saveData.get().getBoolean("Place_12_open", false)==true){
		 		  	         go_task();
		 		            }
		 		           else{
				    	        mHandler.post(mActive);
		 		           }
				    		break;
				       	default:
				    break;
				    }		
     	  		}
     		}	
     	   }
    	    // Inside the branch for no running task, so the picker stays open after the "task
    	    // running" notice.
    	    offline_Dialog.dismiss();
    	    }
			}
		});
		// The tables are allocated again each time the picker opens, so they always reflect the
		// current place_str.
		places_list=new ArrayList<String>();
		floor_list=new ArrayList<String>();
        places = new String[20];
        places_floor=new String[20][25];
        time_name=new String[20][25];
        floor_time=new int[20][25];
        floor_dengji=new int[20][25];
        getQuestIcon=new int[25];
        quest_info=new String[25];
        getEnemy_start=new int[20][25];
        getEnemy_end=new int[20][25];
        getEnemy_boss=new int[20][25];
        drop_start=new int[20][25];
        drop_end=new int[20][25];
        drop_jilv=new int[20][25];
        reward=new int[20][25];
        int floorIndex=0;
    	int place_count;
	    // Each entry is a place index, e.g. "0,1,2" fills getPlace with 0, 1 and 2 and stores
	    // place_count 3.
	    String[] fields = place_str.split(",");
	    place_count=fields.length;
	    getPlace=new int[place_count];
	    saveData.edit().putInt("place_count", place_count).commit();
	    Log.e("place_count", "place_count="+place_count);
	 	 for (int i=0;i<place_count;i++) {
	 		getPlace[i]=Integer.parseInt(fields[i]);
	 		// Every quest definition is parsed and kept only when its myindex equals the listed
	 		// place index.
	 		for(int j=0;j<Constant.ConValue.mQuest.length;j++){
			Quest questPlace=getQuest(Constant.ConValue.mQuest[j]);
			if(questPlace.myindex==getPlace[i]){
				 // The first matching quest names the place, sets its icon and info, adds a
				 // spinner entry and restarts floorIndex at 0. Later matches add the next floors.
				 if(places[getPlace[i]]==null){
					 places[getPlace[i]]=questPlace.place_name;
					 getQuestIcon[getPlace[i]]=questPlace.icon;
					 quest_info[getPlace[i]]=questPlace.info;
					 places_list.add(places[getPlace[i]]);
					 floorIndex=0;
				 }
				 else{
					 floorIndex++;
				 }
			 	  places_floor[getPlace[i]][floorIndex]=questPlace.floor_name;
	              Log.e("questLoad", "floorIndex="+floorIndex+","+questPlace.floor_name);
	              time_name[getPlace[i]][floorIndex]=questPlace.time_name;
			 	  floor_dengji[getPlace[i]][floorIndex]=questPlace.dengji;
			 	  floor_time[getPlace[i]][floorIndex]=questPlace.time;
			 	  getEnemy_start[getPlace[i]][floorIndex]=questPlace.enemy_start;
				  getEnemy_end[getPlace[i]][floorIndex]=questPlace.enemy_end;
				  getEnemy_boss[getPlace[i]][floorIndex]=questPlace.enemy_boss;
				  drop_start[getPlace[i]][floorIndex]=questPlace.drop_start;
                  drop_end[getPlace[i]][floorIndex]=questPlace.drop_end;
                  drop_jilv[getPlace[i]][floorIndex]=questPlace.drop_jilv;
                  reward[getPlace[i]][floorIndex]=questPlace.reward;
            	  String floor_str=places_floor[getPlace[i]][floorIndex]+time_name[getPlace[i]][floorIndex];
        	      floor_list.add(floor_str);
			   }
	 		}
	     }
	    // floor_list starts with the floors of every listed place; the place listener below
	    // replaces it with the selected place's floors.
	    places_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,places_list);
	    places_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	    
	    floor_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,floor_list);
	    floor_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		places_select=saveData.get().getInt("myPlace_select", 0);
		if(places_select>=quest_count){
			places_select=quest_count-1;
		}
		places_select=0;
        spinner_places.setAdapter(places_adapter);
        spinner_places.setSelection(places_select); 
        //下拉菜单弹出的内容选项触屏事件处理
        spinner_places.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
	        	floor_list=new ArrayList<String>();
	        	floor_adapter.clear();
	        	// Turns the spinner position into a place index, relying on places_list being in
	        	// place_str order.
	        	places_select=getPlace[arg2];
	        	// Empty slots in the 25-floor row are null and skipped, so the floor spinner lists
	        	// only defined floors.
	        	for(int i=0;i<places_floor[places_select].length;i++){
				  if(places_floor[places_select][i]!=null){
					  String floor_str=places_floor[places_select][i]+time_name[places_select][i];
	            	  floor_list.add(floor_str);
	            	  floor_adapter.add(floor_str);
				   }
	            }
	    	myPlace=places[places_select];
	    	// floor_select keeps its current value, so the quest fields are read from the same
	    	// floor position in the new place.
	    	myFloor=places_floor[places_select][floor_select];
	    	myTaskIcon=getQuestIcon[places_select];
	    	myQuest_info=quest_info[places_select];
	    	task_time=floor_time[places_select][floor_select];
	    	task_dengji=floor_dengji[places_select][floor_select];
	    	myEnemy_start=getEnemy_start[places_select][floor_select];
	    	myEnemy_end=getEnemy_end[places_select][floor_select];
	    	myEnemy_boss=getEnemy_boss[places_select][floor_select];
	    	myDrop_start=drop_start[places_select][floor_select];
			myDrop_end=drop_end[places_select][floor_select];
			myDrop_jilv=drop_jilv[places_select][floor_select];
			myReward=reward[places_select][floor_select];
			Log.e("spinner_places", "places选择="+places_select+"floor选择="+myFloor+",time="+task_time);
	    	task_can_go=true;
	        floor_adapter.notifyDataSetChanged();
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	    spinner_floor.setAdapter(floor_adapter);
	    floor_select=saveData.get().getInt("myFloor_select", 0);
	    if(floor_select>floorIndex){
	    	floor_select=floorIndex;
	    }
	    floor_select=0;
	    spinner_floor.setSelection(floor_select); 
	    // Copies the chosen floor's time, level, enemy, drop and reward values into the fields
	    // go_task saves.
	    spinner_floor.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
		        	floor_select=arg2;
		        	myFloor=places_floor[places_select][floor_select];
		        	task_time=floor_time[places_select][floor_select];
			    	task_dengji=floor_dengji[places_select][floor_select];
			    	myEnemy_start=getEnemy_start[places_select][floor_select];
			    	myEnemy_end=getEnemy_end[places_select][floor_select];
			    	myEnemy_boss=getEnemy_boss[places_select][floor_select];
			    	myDrop_start=drop_start[places_select][floor_select];
					myDrop_end=drop_end[places_select][floor_select];
					myDrop_jilv=drop_jilv[places_select][floor_select];
					myReward=reward[places_select][floor_select];
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
	}
	Quest questPlace;
	 String[] quest_info;
	/**
	 * Shows msg in a short Toast that uses the custom toast layout.
	 */
	public void showMsg(String msg){
		  View layout = LayoutInflater.from(this).inflate(R.layout.toast, null);//获取布局
		  TextView text=(TextView)layout.findViewById(R.id.tv_message);
	      text.setText(msg);//设置Toast显示信息
		  Toast toast=new Toast(this);//创建一个Toast对象
	      toast.setDuration(Toast.LENGTH_SHORT);//设置显示的时间
	      toast.setView(layout);//将布局添加到Toast中
	      toast.show();//显示Toast
	}
	int[] getPlace,getQuestIcon;
    int[][] getEnemy_start,getEnemy_end,getEnemy_boss;
    int[][] drop_start,drop_end,drop_jilv;
    Date date;
    Intent serviceIntent;
    /**
     * Phrases cycled by case 2 of task_handler while a task runs.
     */
    String[] myProgressText=new String[]{"你准备出发了","你准备出发了","你拿上武器","你带上装备","你穿好鞋子","你带上帽子","你整理了一下道具","你带上食物药品","你整理好了武功秘笈","你背好背囊","你将银两放到身上"};
    int getText=0;
	  public void showMessage(String title,String text,int icon,String button){
      	AlertDialog.Builder about = new AlertDialog.Builder(this);      
      	about.setTitle(title);      
      	about.setIcon(R.drawable.icon);    
      	about.setMessage(text);      
      	about.setPositiveButton(button,new DialogInterface.OnClickListener() {     
      	public void onClick(DialogInterface dialog, int which) {     
      	   dialog.cancel();     
      	        }     
         	});      
      	about.show();
	  }
  /**
   * Only the flag reaches the handler, as msg.what. The handler is bound to the main looper, so
   * any thread may call this.
   */
  private void sendMsg(int flag) {
        Message msg = new Message();
        msg.what = flag;
        task_handler.sendEmptyMessage(flag);
  }
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent e) {
    // Key code 4 is KEYCODE_BACK. Back opens the quit confirmation.
    if (keyCode == 4) {
    	quitDialog();
    }
    return false;
  }
  public void quitDialog(){
  	
  	new AlertDialog.Builder(this)
		.setTitle(R.string.app_name)
		.setIcon(R.drawable.icon)
		.setMessage("是否确认退出?")
		.setCancelable(false)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
			JianghuActivity.this.finish();
			
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();
}
  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
      getMenuInflater().inflate(R.menu.jianghu_menu, menu);
      return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	      case R.id.option_reset:
	      	// Reset needs the stored end time to be in the past. An idle task is marked as having
	      	// a reward to collect, and a running one is stopped without a reward.
	      	getTime = System.currentTimeMillis();
	      	Log.e("JianghuActivity", "getTime="+getTime);
	      	getEndTime = saveData.get().getLong("End_time_TimeMillis", 0);
	      	Log.e("JianghuActivity", "getEndTime="+getEndTime);
	      	if(getTime>getEndTime){
	   	    	if (saveData.get().getBoolean("Task_Start", false) == false) {
					saveData.edit().putBoolean("Need_GetTaskItem", true).commit();
					saveData.edit().putString("Use_item", "").commit();
					saveData.edit().putInt("Item_Used_Total", 0).commit();
					showMessage("任务提示","任务已经重置。",701,"我知道了");
					saveData.edit().putBoolean("Task_Start", false).commit();
				} else {
			    	saveData.edit().putBoolean("Need_GetTaskItem", false) .commit();
					saveData.edit().putBoolean("Task_Start", false).commit();
					showMessage("任务提示","任务已经重置。",701,"我知道了");
				}
	      	}
	      	else{
	      		showMessage("任务提示","任务时间未过，无法重置任务。",701,"我知道了");
	      	}
	       break;
	       case R.id.option_about:{
	         showMessage("关于游戏","菜鸟闯江湖(放置型RPG)是示例工作室第一款游戏，致力于打造成国内第一款中文放置型RPG游戏。",701,"关闭");
	       }
	       break;
	      default:
	       break;
	    }
	    return true;
  }
  /**
   * Like showMessage, but its only button closes the activity, which is how getVersion forces an
   * outdated install out.
   */
  public void quitDialog(String title,String text,int icon,String button){
  	AlertDialog.Builder about = new AlertDialog.Builder(this);      
  	about.setTitle(title);      
  	about.setIcon(R.drawable.icon);    
  	about.setMessage(text);      
  	about.setPositiveButton(button,new DialogInterface.OnClickListener() {     
  	public void onClick(DialogInterface dialog, int which) {     
  		JianghuActivity.this.finish();    
  	   dialog.cancel();     
  	        }     
     	});      
  	about.show();
  }
	/**
	 * Reads the remote version fields. An empty VersionCode leaves everything at 0. When the
	 * installed code is lower, the first three launches show a warning, counted in Version_times,
	 * and later launches show only the closing dialog.
	 */
	public void getVersion() {  
			String ex = MobclickAgent.getConfigParams(this, "VersionCode");
			Log.e("VersionCode","VersionCode="+ex);
			if(ex.equals("")==false){
			newCode = Integer.parseInt(ex);  
			newVer =  MobclickAgent.getConfigParams(this, "VersionName");
			newVerTips =  MobclickAgent.getConfigParams(this, "VersionTips");
		    verCode=Constant.getVerCode(this); 
		if(verCode<newCode){
		  if(saveData.get().getInt("Version_times",0)<3){
		    showMessage("版本提示","大侠，你的版本过时了，最新版本为"+newVer+",请尽快更新，以免出现BUG影响正常游戏。\n"+newVerTips,704,"我知道了");
		    saveData.edit().putInt("Version_times",saveData.get().getInt("Version_times",0)+1).commit();
		  }
		  else{
			   quitDialog("版本提示","大侠，你的版本过时了，最新版本为"+newVer+",请尽快更新，以免出现BUG影响正常游戏。\n"+newVerTips,704,"退出游戏");
		   }
		}
			}
	}
     @Override
	    public void onPause() {
	        super.onPause();
	    } 
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate, so the receiver does not outlive the
		// activity.
		unregisterReceiver(taskDataReceiver);
	}
	/**
	 * Turns the game's broadcasts into task_handler codes or a title refresh. It is registered in
	 * onCreate and removed in onDestroy.
	 */
	public class TaskDataReceiver extends BroadcastReceiver {
		// 重写onReceive(）方法。有广播了接收到广播就会执行onReceive()
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction(); // 得到事件类型
			if (action.equals("MyMudRPG.TaskDataBroadcast")) {
				Log.e("JianghuActivity", "MyMudRPG.TaskDataBroadcast onReceive");
				   
				    // Refreshes the row only when no task is running; while one runs, progress
				    // comes through code 2.
				    if(saveData.get().getBoolean("Task_Start", false)==false){
					sendMsg(3); // 进行更新
					
				    }
			}
			if (action.equals("MyMudRPG.TaskProgress")) {
				Log.e("JianghuActivity", "MyMudRPG.TaskProgress onReceive");
			    sendMsg(2);
 		   }
			if (action.equals("MyMudRPG.TaskRunBroadcast")) {
				// The stored Task_Progess picks the handler code: 1 redoes the start steps and 2
				// shows a progress tick.
				if(saveData.get().getInt("Task_Progess", 0)==1){
				Log.e("Task_Progess", "Task_Progess=1");
					sendMsg(1);
				}
				if(saveData.get().getInt("Task_Progess", 0)==2){
				Log.e("Task_Progess", "Task_Progess=2");
					sendMsg(2);
				}
			}
			if (action.equals("MyMudRPG.MyDataBroadcast")) {
				Log.e("TaskDataReceiver", "data onReceive=MyMudRPG.MyDataBroadcast");
				getTitleData();
			}
		}
	}
	public void showLoading() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在加载...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void showLoading(String tips) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(tips);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Null-safe and clears the field, so calling it twice or before showLoading does nothing.
     */
    public void hideLoading() {
        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }
    }	
	public void showTaskLoading(int list_index,String dialog_title) {
	}

	
	 /**
	  * Opens the nine-direction scan dialog. The level tier sets scan_money, the silver price, and
	  * scan_level, the bonus tier, and each direction button hands its number and label to
	  * mapScanSelect.
	  */
	 public void showScanTask(){
		View mView= LayoutInflater.from(this).inflate(R.layout.scan_layout, null);
		final AlertDialog scan_Dialog = new AlertDialog.Builder(this).create();
		scan_Dialog.show();
		scan_Dialog.getWindow().setContentView(mView);
		Button Btn_close= (Button) scan_Dialog.findViewById(R.id.Btn_close);
		Button Btn_xibei= (Button) scan_Dialog.findViewById(R.id.Btn_xibei);
		Button Btn_bei= (Button) scan_Dialog.findViewById(R.id.Btn_bei);
		Button Btn_dongbei= (Button) scan_Dialog.findViewById(R.id.Btn_dongbei);
		Button Btn_xi= (Button) scan_Dialog.findViewById(R.id.Btn_xi);
		Button Btn_zhong= (Button) scan_Dialog.findViewById(R.id.Btn_zhong);
		Button Btn_dong= (Button) scan_Dialog.findViewById(R.id.Btn_dong);
		Button Btn_xinan= (Button) scan_Dialog.findViewById(R.id.Btn_xinan);
		Button Btn_nan= (Button) scan_Dialog.findViewById(R.id.Btn_nan);
		Button Btn_dongnan= (Button) scan_Dialog.findViewById(R.id.Btn_dongnan);
		scan_money=0;
		scan_level=0;
		// Tiers by level: below 20 costs 5000 with tier 2, below 30 10000, below 40 12000, below
		// 50 15000, else 20000; from 20 up the tier is 3.
		if(saveData.get().getInt("myDengji",1)<10){
				scan_money=2000;
				scan_level=1;
		}
	    else if(saveData.get().getInt("myDengji",1)<20){
		        scan_money=5000;
		        scan_level=2;
	        }
	   else if(saveData.get().getInt("myDengji",1)<30){
		       scan_money=10000;
		       scan_level=3;
	        }
	   else if(saveData.get().getInt("myDengji",1)<40){
		          scan_money=12000;
	         scan_level=3;
	     }
	  else if(saveData.get().getInt("myDengji",1)<50){
		    scan_money=15000;
         scan_level=3;
        }
	  else{
		  scan_money=20000;
		  scan_level=3;
	  }
		
		Btn_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                scan_Dialog.dismiss();
			}
		});
		Btn_xibei.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
				// Each direction stores its number and label in fields because mapScan runs later,
				// when case 5 sees 100.
				scan_dir=1;
				scan_dir_text="西北边";
	 			mapScanSelect(scan_dir);
			}
		  });
		Btn_bei.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
			scan_dir=2;
			scan_dir_text="北边";
			mapScanSelect(scan_dir);
			}
		  });
		Btn_dongbei.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
				scan_dir=3;
				scan_dir_text="东北边";
				mapScanSelect(scan_dir);
			}
		  });
		Btn_xi.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
				scan_dir=4;
				scan_dir_text="西边";
				mapScanSelect(scan_dir);
			}
		  });
		Btn_zhong.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
				scan_dir=5;
				scan_dir_text="中部";
				mapScanSelect(scan_dir);
			}
		  });
		Btn_dong.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
				scan_dir=6;
				scan_dir_text="东边";
				mapScanSelect(scan_dir);
			}
		  });
		Btn_xinan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
				scan_dir=7;
				scan_dir_text="西南边";
				mapScanSelect(scan_dir);
			}
		  });
		Btn_nan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
				scan_dir=8;
				scan_dir_text="南边";
				mapScanSelect(scan_dir);
			}
		  });
		Btn_dongnan.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				scan_Dialog.dismiss();
				scan_dir=9;
				scan_dir_text="东南边";
				mapScanSelect(scan_dir);
			}
		  });
	 }
	 int scan_money=0,scan_level=0;
	 int scan_dir=0;
	 /**
	  * Rolls a number from 0 to 99 and gives a reward by direction. Rolls 8, 18, 38 or 88 give
	  * that direction's fixed item. Otherwise below 10 and below 40 draw from the direction's item
	  * ranges, below 70 gives 1000 to 2999 silver, below 85 1 or 2 gold, and below 90 an item from
	  * 33 to 59.
	  */
	 public void mapScan(int scan_dir,int level){
		 int item_no=0,getgold=0,getSilver=0;
		 int level_add=0;
		 // Tier 1, 2 or 3 gives a stat bonus of 2, 4 or 6 to addItem; any other tier gives 0.
		 if(level==1){
			 level_add=2;
		 }
		 else if(level==2){
			 level_add=4;
		 }
		 else if(level==3){
			 level_add=6; 
		 }
		 Random r=new Random();
		 // This local roll hides the scan_money price field within this method.
		 int scan_money=r.nextInt(100);
		 switch (scan_dir) {
		 case 1:
			   // The fixed-item numbers are tested first, so 38 and 88 never fall into the range
			   // bands.
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=117;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(25)+1;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				addItem(item_no,level_add);
			  }
			 break;
		 case 2:
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=139;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(6)+83;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			 break;
		 case 3:
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=160;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(17)+143;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(17)+100;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			 break;
		 case 4:
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=137;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(7)+118;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(21)+60;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			 break;
		 case 5:
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=163;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(17)+143;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			 break;
		 case 6:
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=136;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(16)+83;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			 break;
		 case 7:
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=99;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(7)+118;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			 break;
		 case 8:
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=138;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(17)+143;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			 break;
		 case 9:
			   if(scan_money==8|scan_money==18|scan_money==38|scan_money==88){
				   item_no=89;
				   addItem(item_no,level_add);
			   }
			   else if(scan_money<10){
				 item_no=new Random().nextInt(7)+118;
				 addItem(item_no,level_add);
			   }
			   else if(scan_money<40){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			   else if(scan_money<70){
				 getSilver=new Random().nextInt(2000)+1000;
			  }
			  else if(scan_money<85){
				 getgold=new Random().nextInt(2)+1;
			  }
			  else if(scan_money<90){
				 item_no=new Random().nextInt(27)+33;
				 addItem(item_no,level_add);
			  }
			  break;
		 default:
			  break;
		 }
		 // Only one reward applies per scan: the item message if an item number was set, else
		 // silver, else gold, else nothing found.
		 if(item_no>0){
			showMessage("探索结果","大侠，恭喜您，您探索地图"+scan_dir_text+"得到“"+scan_item_name+"”。",704,"我知道了");
		 }
		else if(getSilver>0){
			showMessage("探索结果","大侠，恭喜您，您探索地图"+scan_dir_text+"找到银两"+getSilver+"两。",704,"我知道了");
			// Rewards are credited by lowering the cost key, e.g. mySilverCost 5000 minus 1500
			// raises the balance by 1500.
			saveData.edit().putInt("mySilverCost", saveData.get().getInt("mySilverCost", 0)-getSilver).commit();
		}
		else if(getgold>0){
			showMessage("探索结果","大侠，恭喜您，您探索地图"+scan_dir_text+"找到黄金"+getgold+"两。",704,"我知道了");
			saveData.edit().putInt("myGoldCost", saveData.get().getInt("myGoldCost", 0)-getgold).commit();
		}
		else{
			showMessage("探索结果","大侠，很可惜，您探索地图"+scan_dir_text+"没找到任何东西。",704,"我知道了");
		}
	 }
	 /**
	  * Shows the price confirmation only if spendable silver covers scan_money; otherwise it
	  * reports the shortfall.
	  */
	 public void mapScanSelect(int mapSelect){
			int getSilver=saveData.get().getInt("mySilver", 0)-saveData.get().getInt("mySilverCost", 0);
			if(getSilver>=scan_money){
			new AlertDialog.Builder(this) 
					.setTitle("地图探索") 
					.setIcon(R.drawable.icon02) 
					.setMessage("大侠，您选择探索地图的"+scan_dir_text+"，需花费银两"+scan_money+"两。") 
					.setCancelable(false) 
					.setPositiveButton("出发", new DialogInterface.OnClickListener() { 
							public void onClick(DialogInterface dialog, int id) { 
							// Payment raises mySilverCost and refreshes the labels before the
							// 10-second scan thread starts.
							saveData.edit().putInt("mySilverCost", saveData.get().getInt("mySilverCost", 0)+scan_money).commit();
							getTitleData();
							mScanThread();
							// Today's scan count goes up only after a confirmed payment, which the
							// Btn_scan limit of 20 reads.
							saveData.edit().putInt(saveData.get().getString("Today", "")+"_scanTime", saveData.get().getInt(saveData.get().getString("Today", "")+"_scanTime", 0)+1).commit();
							dialog.cancel();
						} 
					}) 
					.setNegativeButton("取消", new DialogInterface.OnClickListener() { 
						public void onClick(DialogInterface dialog, int id) { 
						dialog.cancel(); 
						} 
					}).show();
			}
			else{
				showMessage("地图探索","大侠，您选择探索地图的"+scan_dir_text+"，需花费银两"+scan_money+"两，您的银两不够，请备足银两再来。",704,"我知道了");
			}
	    }
	  /**
	   * 100 ticks 100 ms apart, about 10 seconds. Each tick sets scan_time from the thread's own
	   * count and then queues case 5, so the last message always finds 100; case 5 resets
	   * scan_time to 0 once it sees 100.
	   */
	  public void mScanThread(){
			new Thread() {
				public void run() {
					Boolean flag=true;
					int tick=0;
					while(flag){
					try {
						Thread.sleep(100);
					} catch (Exception e) {
						e.printStackTrace();
					}
					tick++;
					scan_time=tick;
					sendMsg(5); // 进行更新
					if(tick==100){
						flag=false;
						
						}
					} 
				}
			}.start();
		}
	    int scan_time=0;
	    String scan_dir_text="";
	    String scan_item_name="";
	    /**
	     * Turns an item number from the scan table into a new inventory row. Equipment gets random
	     * bonus stats scaled by add, packed as "index,attr1Bonus,attr2Index,attr2Value" and then
	     * parsed back.
	     */
	    public void addItem(int item_no,int add){
		Log.e("item_no", "item_no="+item_no);
	    // Item numbers are 1-based, so item 33 is mItem[32].
	    ItemDB getItem=getNewItem(Constant.ConValue.mItem[item_no-1]);
	    scan_item_name=getItem.name;
	    Log.e("item_no", "得到物品="+getItem.name);
	    String item_str="";
	    item_str+=getItem.myindex;
	    if(getItem.typeindex==Constant.INDEX_WEAPON|getItem.typeindex==Constant.INDEX_ARMOR|getItem.typeindex==Constant.INDEX_HEAD|getItem.typeindex==Constant.INDEX_RING|getItem.typeindex==Constant.INDEX_SHOE){
	   	  random = new Random();
	   	  // With add 6, the attr1 bonus is 7 to 16, the second stat index 3 to 12 and its value 7
	   	  // to 15.
	   	  int best_attr1=add+1+random.nextInt(10);
	   	 item_str+=","+best_attr1;
	   	 random = new Random();
	   	 int best_attr02_index=random.nextInt(10)+3;
	   	item_str+=","+best_attr02_index;
	   	 random = new Random();
	   	 int best_attr02_num=add+1+random.nextInt(9);
	   	item_str+=","+best_attr02_num;
	    }
	    else{
	   	 // Items that are not equipment get zeros, so their stats stay at the table values.
	   	 item_str+=",0,0,0";
	    }	    
	    Log.e("item_no", "item_str="+item_str);
	    String[] fields = item_str.split(",");
	    if(fields.length>0){
	   	   ListDB addItem=new ListDB();
	 	   // Item_Count works as an id counter: the new row takes the next number, and the number
	 	   // is saved before the insert.
	 	   int myItemCount=saveData.get().getInt("Item_Count", 0);
		   myItemCount++;
	       addItem.myindex=myItemCount;
 		   addItem.itemindex=Integer.parseInt(fields[0]);
 	   	   ItemDB myItem=getNewItem(Constant.ConValue.mItem[addItem.itemindex-1]);
		   // Add-on and stone items go to the forge position; everything else goes home.
		   if(myItem.typeindex==Constant.INDEX_TIANJIA|myItem.typeindex==Constant.INDEX_STONE){
	       addItem.position=Constant.POS_DUANZAO;
		   } 
		   else{
		   addItem.position=Constant.POS_HOME;
		   }
		   addItem.typeindex=myItem.typeindex;
		   addItem.eqiup=0;
		   addItem.attr1_index=myItem.attr1_index;
		   addItem.attr1_name=Constant.ConValue.mAttr01[myItem.attr1_index];
		   // fields[1] adds the random bonus on top of the base value of the first stat.
		   addItem.attr1=myItem.attr1_num+Integer.parseInt(fields[1]);
		   addItem.attr2_index=myItem.attr2_index;
		   addItem.attr2_name=Constant.ConValue.mAttr02[myItem.attr2_index];
		   addItem.attr2=myItem.attr2_num+Integer.parseInt(fields[3]);
		   addItem.attr2_level=myItem.attr2_level;
		   addItem.duanzao_max=myItem.duanzao_max;
		// For equipment the random second stat replaces the base one. WUGONG items reach this
		// block with zeros, which gives attr2_index 0 and level 1.
		if(myItem.typeindex==Constant.INDEX_WEAPON|myItem.typeindex==Constant.INDEX_ARMOR|myItem.typeindex==Constant.INDEX_WUGONG|myItem.typeindex==Constant.INDEX_HEAD|myItem.typeindex==Constant.INDEX_RING|myItem.typeindex==Constant.INDEX_SHOE){
		  if(Integer.parseInt(fields[2])>0){
			   addItem.attr2_index=Integer.parseInt(fields[2]);
			   addItem.attr2_name=Constant.ConValue.mAttr02[addItem.attr2_index];
			   addItem.attr2=Integer.parseInt(fields[3]);
			}
		  else{
		   addItem.attr2_index=0;
		  }
		  // Level follows the second stat's value: below 10 gives 1, below 20 gives 2, otherwise
		  // 3, e.g. 15 gives level 2.
		  if(Integer.parseInt(fields[3])<10){
			  addItem.attr2_level=1;
		  } 
		  else if(Integer.parseInt(fields[3])<20){
			  addItem.attr2_level=2;
		  } 
		  else{
		   addItem.attr2_level=3;
		  }
		  addItem.duanzao_max=myItem.duanzao_max;
		}
		   if(myItem.typeindex==Constant.INDEX_WEAPON|myItem.typeindex==Constant.INDEX_ARMOR|myItem.typeindex==Constant.INDEX_WUGONG|myItem.typeindex==Constant.INDEX_HEAD|myItem.typeindex==Constant.INDEX_RING|myItem.typeindex==Constant.INDEX_SHOE){
		    addItem.iseqiup=1;
		   }
		   else{
			   addItem.iseqiup=0; 
		   }
	       // Item_add_refresh is set after the insert so other screens can tell the list changed.
	       saveData.edit().putInt("Item_Count", myItemCount).commit();
		   task_itemAdapter.addListData(addItem);
		    saveData.edit().putBoolean("Item_add_refresh", true).commit();
	    }
	}
	/**
	 * Edits the three battle thresholds, stamina, inner power and hidden weapons, as percentages.
	 * Each defaults to 20 when unset, and they are saved only on OK.
	 */
	public void setCelueDialog(){
		View mView = LayoutInflater.from(this).inflate(R.layout.celue_layout, null);
		final AlertDialog celue_Dialog = new AlertDialog.Builder(this).create();
		celue_Dialog.show();
		celue_Dialog.getWindow().setContentView(mView);
		Button Btn_celue_ok= (Button) celue_Dialog.findViewById(R.id.Btn_celue_ok);
		Button Btn_celue_close= (Button) celue_Dialog.findViewById(R.id.Btn_celue_close);
		final SeekBar tili_seekBar= (SeekBar) celue_Dialog.findViewById(R.id.tili_seekBar);
		final SeekBar neili_seekBar= (SeekBar) celue_Dialog.findViewById(R.id.neili_seekBar);
		final TextView tili_rate= (TextView) celue_Dialog.findViewById(R.id.tili_rate);
		final TextView neili_rate= (TextView) celue_Dialog.findViewById(R.id.neili_rate);
		final SeekBar anqi_seekBar= (SeekBar) celue_Dialog.findViewById(R.id.anqi_seekBar);
		final TextView anqi_rate= (TextView) celue_Dialog.findViewById(R.id.anqi_rate);
		// Sliders and labels start from the stored values, with 20 used when no value has been
		// stored yet.
		tili_seekBar.setProgress(saveData.get().getInt("Tili_celue", 20));
		neili_seekBar.setProgress(saveData.get().getInt("Neili_celue", 20));
		anqi_seekBar.setProgress(saveData.get().getInt("Anqi_celue", 20));
		neili_rate.setText(saveData.get().getInt("Neili_celue", 20)+"%");
		tili_rate.setText(saveData.get().getInt("Tili_celue", 20)+"%");
		anqi_rate.setText(saveData.get().getInt("Anqi_celue", 20)+"%");
		//进度条事件监听器
		tili_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {			
			//停止拖动时间发生
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}			
			//开始拖动时间发生
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			//进度条改变时事件发生
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			   tili_rate.setText(tili_seekBar.getProgress()+"%");
			}
		});
		 
		//进度条事件监听器
		neili_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {	
			//停止拖动时间发生
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}			
			//开始拖动时间发生
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}

			//进度条改变时事件发生
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
			  neili_rate.setText(neili_seekBar.getProgress()+"%");
			}
		});
		//进度条事件监听器
		anqi_seekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {			
			//停止拖动时间发生
			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
			}			
			//开始拖动时间发生
			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
			}
			//进度条改变时事件发生
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
				anqi_rate.setText(anqi_seekBar.getProgress()+"%");
			}
		});
		Btn_celue_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                celue_Dialog.dismiss();
			}
		});
		Btn_celue_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The three values are saved one after another and then summed up in a message.
				saveData.edit().putInt("Tili_celue",tili_seekBar.getProgress()).commit();
				saveData.edit().putInt("Neili_celue",neili_seekBar.getProgress()).commit();
				saveData.edit().putInt("Anqi_celue",anqi_seekBar.getProgress()).commit();
				showMessage("战斗策略设置","体力设置为："+tili_seekBar.getProgress()+"%\n内力设置为："+neili_seekBar.getProgress()+"%\n暗器设置为："+anqi_seekBar.getProgress()+"%",704,"我知道了");
                celue_Dialog.dismiss();
			}
		});
	}
/**
 * Parses one comma-separated enemy record. Only a record with exactly 28 fields fills the Enemy,
 * with field 0 ignored; any other length returns a blank Enemy.
 */
public Enemy getEnemy(String line_record) {
		
		Enemy item = new Enemy();
		String[] fields = line_record.split(",");
		Log.e("Enemy.length", ""+fields.length);
		if (fields.length == 28) {
			
			item.type=fields[1];
			item.myindex = Integer.parseInt(fields[2]);
			item.place =Integer.parseInt(fields[3]);
			item.dengji=Integer.parseInt(fields[4]);
			
			item.xingming =fields[5];
			Log.e("enemy", ""+item.xingming);
			item.info =fields[6];
			item.icon= Integer.parseInt(fields[7]);
			
			item.skill =fields[8];
			item.tiliMax =Integer.parseInt(fields[9]);
			item.neiliMax =Integer.parseInt(fields[10]);
			item.neiliCost =Integer.parseInt(fields[11]);
			item.gongji =Integer.parseInt(fields[12]);
			item.fangyu =Integer.parseInt(fields[13]);
			
			item.skill_gongji =Integer.parseInt(fields[14]);
			item.zhili =Integer.parseInt(fields[15]);
			item.mingzhong =Integer.parseInt(fields[16]);
			item.huibi =Integer.parseInt(fields[17]);
			item.sudu =Integer.parseInt(fields[18]);
			item.yunqi =Integer.parseInt(fields[19]);
			
			item.weapon =Integer.parseInt(fields[20]);
			item.armor =Integer.parseInt(fields[21]);
			item.item =Integer.parseInt(fields[22]);
			item.jingyan =Integer.parseInt(fields[23]);
			item.money =Integer.parseInt(fields[24]);
			item.drop_start =Integer.parseInt(fields[25]);
			item.drop_end =Integer.parseInt(fields[26]);			
			item.drop_jilv =Integer.parseInt(fields[27]);
		}
	
		return item;
	}
	/**
	 * Parses one item definition. Only a record with exactly 15 fields is used, including field 0
	 * as type; any other length returns a blank ItemDB with zero numbers.
	 */
	public ItemDB getNewItem(String line_record) {
		
		ItemDB item = new ItemDB();
		String[] fields = line_record.split(",");
		
		if (fields.length == 15) {
			
			item.type =fields[0];			
			item.myindex =Integer.parseInt(fields[1]);
			
			item.typeindex =Integer.parseInt(fields[2]);			
			item.name =fields[3];
			item.shuoming =fields[4];
			
			item.attr1_index =Integer.parseInt(fields[5]);
			item.attr1_num =Integer.parseInt(fields[6]);

			item.attr2_index =Integer.parseInt(fields[7]);
			item.attr2_num =Integer.parseInt(fields[8]);
			item.attr2_level =Integer.parseInt(fields[9]);
			item.duanzao_max =Integer.parseInt(fields[10]);
			item.neili_cost =Integer.parseInt(fields[11]);
			item.money =Integer.parseInt(fields[12]);

			item.img =Integer.parseInt(fields[13]);
			item.dengji =Integer.parseInt(fields[14]);
	
		}
	
		
		return item;
	}
	/**
	 * Ends a running task only after its stored end time. With no stored end, the default is now,
	 * which is not later than now, so the reset goes ahead.
	 */
	public void resetTask() {
		if(saveData.get().getBoolean("Task_Start", false)==true){
			long getTime = saveData.get().getLong("End_time_TimeMillis", System.currentTimeMillis());
			if(getTime>System.currentTimeMillis()){
			 showMessage("任务提示","任务时间未到，请耐心等待。",701,"我知道了");
			}
			else{
			  saveData.edit().putBoolean("Task_Start", false).commit();
    		  Intent sendIntent = new Intent("MyMudRPG.TaskDataBroadcast");
		      sendBroadcast(sendIntent);
				showMessage("任务提示","任务已经重置。",701,"我知道了");

			}
			}
		else{
			showMessage("任务提示","目前无已开始的任务。",704,"我知道了");
		}
	}


/**
 * Parses one quest record with exactly 19 fields, ignoring field 0. Any other length returns a
 * blank Quest, so callers then see zero indexes and null names.
 */
public Quest getQuest(String line_record) {
	Quest item = new Quest();
	String[] fields = line_record.split(",");
	if (fields.length == 19) {
		item.type = fields[1];
		item.myindex = Integer.parseInt(fields[2]);
		item.place =Integer.parseInt(fields[3]);
		item.floor=Integer.parseInt(fields[4]);
		item.place_name =fields[5];
		item.floor_name=fields[6];
		item.time_name=fields[7];
		item.info =fields[8];
		item.icon= Integer.parseInt(fields[9]);
		item.dengji=Integer.parseInt(fields[10]);
		item.time= Integer.parseInt(fields[11]);
		item.enemy_start =Integer.parseInt(fields[12]);
		item.enemy_end =Integer.parseInt(fields[13]);
		item.enemy_boss =Integer.parseInt(fields[14]);
		item.drop_start =Integer.parseInt(fields[15]);
		item.drop_end =Integer.parseInt(fields[16]);
		item.drop_jilv =Integer.parseInt(fields[17]);
		item.reward =Integer.parseInt(fields[18]);
	}
	return item;
}
}
