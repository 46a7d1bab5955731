/*
 * Shows the player's status screen: level, money, experience, the combat stats, three equipment
 * slots and the task now running. onCreate binds the views and opens the role database. Once no
 * task runs, it applies task results parked in shared preferences, then draws the screen and
 * registers a receiver that redraws it when task or role-data broadcasts arrive. State is shared
 * through the ShareData preferences and the record that DBAdapter loads into MyRole; freshData and
 * freshMyItem redraw from both. showUpdate opens a dialog for spending the stored Dianshu points
 * and writes the result both to the database and to the my* preference keys.
 */
package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydalix.MyMudRPG.DataBase.DBAdapter;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.People;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends Activity {

	TextView Dengji,Money,Jingyan,Tili,Neili,Gongji,Fangyu,Mingzhong,Sudu,Yunqi;
	TextView Weapon_name,Armor_name,Peijian_name;
	TextView Weapon_attr,Armor_attr,Peijian_attr;
	TextView Weapon,Armor,Peijian;
	TextView task_text,time_text,state_text;//任务相关
	ImageView task_view;//任务相关
	RelativeLayout taskLayout;//任务界面
	Context context;
	
	ShareData saveData;//保存sharepreference数据
	/**
	 * Filled by myDataAdapter.getMyData; the code here reads and writes only element ROLE_ID of
	 * it.
	 */
	People MyRole[];
	SQLiteDatabase database;
    DBAdapter myDataAdapter;
    People initData;
    MainDataReceiver dataReceiver;//数据接收
    ItemDB eqiupItem[][];
    LinearLayout Eqiup01,Eqiup02,Eqiup03;
    
    /**
     * ROLE_ID is an index into the MyRole array, while ROLE_NO is the argument passed to getMyData
     * and updateMyData, so the two are not interchangeable even though both are small ints.
     */
    public static final int ROLE_ID = 0;
	public static final int ROLE_NO = 1;
	public static final int WEAPON = 0;
	public static final int ARMOR = 1;
	public static final int PEIJIAN = 2;
	
	/**
	 * Step counter read from Game_Wizard; this screen acts only at step 1 and then moves it to 2.
	 */
	int wizard;//新手向导
	
	Button Btn_action,Btn_close;//可分配属性
	Button gongji_jian_btn,gongji_add_btn,fangyu_jian_btn,fangyu_add_btn,mingzhong_jian_btn,mingzhong_add_btn,sudu_jian_btn,sudu_add_btn,yunqi_jian_btn,yunqi_add_btn;
	TextView dianshu,tili,neili,gongji,fangyu,mingzhong,sudu,yunqi;
	TextView tili_add,neili_add,gongji_add,fangyu_add,mingzhong_add,sudu_add,yunqi_add;
	/**
	 * Working copies for the points dialog: showUpdate resets them each time it opens, and they
	 * reach the database and preferences only when Btn_action is pressed.
	 */
	int myDianshu,itemAdd = 0;
	int myTili_add = 0;
	int myNeili_add = 0;
	int myGongji_add = 0;
	int myFangyu_add = 0;
	int myMingzhong_add = 0;
	int mySudu_add = 0;
	int myYunqi_add = 0;
	/**
	 * Hidden by initView and shown again only while points remain and no task runs.
	 */
	TextView update_btn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("MainActivity", "onCreate");
		setContentView(R.layout.main);
		
		//-----------友盟相关初始化----------------------------
		MobclickAgent.updateOnlineConfig(this);
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		MobclickAgent.onError(this);
		//----------end 友盟相关初始化------------------------
		
		context = this;
		
		// The screen size is read from the default display and saved under Width in preferences.
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		String Display = "Display=" + dm.widthPixels + "*" + dm.heightPixels;
		Log.e("MainActivity", Display);
		saveData = new ShareData(this, "MyMudRPG");
		saveData.edit().putInt("Width", dm.widthPixels).commit();
		saveData.get().getBoolean("Active", false);
		// Must run before any setText below, because every view field stays null until initView
		// binds it.
		initView();//初始化菜单控件
		//从数据库获取信息
		myDataAdapter = new DBAdapter(this,database,"MyInfo.db","MyInfo");
    	myDataAdapter.open();
    	
    	//新手向导
    	wizard = saveData.get().getInt("Game_Wizard", 0);
		Log.e("MainActivity", "wizard=" + wizard);
    	// The guide is shown only at step 1. The counter is bumped and committed at once, so
    	// reopening this screen does not show the guide again.
    	if(wizard == 1){
			showMessage("游戏说明", "这个界面是“我的状态”界面，可以查看我当前的等级、金钱、属性和身上装备的物品，还有当前进行的任务信息。\n游戏的第一步：你要先为我装备武器和武功，点击下方”物品管理“就可以看到仓库里已经有四件物品了，点击物品可以把物品放到我的身上，然后才可以进行装备，快试试吧。", 701,"去物品管理");
			wizard++;
			saveData.edit().putInt("Game_Wizard", wizard).commit();
		}
    	
		// MyRole is loaded before the task check because the result-applying branch below writes
		// into it before it is drawn.
		MyRole = myDataAdapter.getMyData(ROLE_NO);
		
		// With a task running, only the task line is filled in here; the stats are still drawn
		// from the database record by freshData below.
		if(saveData.get().getBoolean("Task_Start", false)){//有任务进行中
			state_text.setText("");
			task_text.setText(saveData.get().getString("Task_name", "") + "进行中");
			time_text.setText("预计完成时间 " + saveData.get().getString("End_time", ""));
			// Task_icon is an index resolved through Constant.ItemIndex.getIndex, with 0 as the
			// fallback when no icon was stored.
			task_view.setImageDrawable(Constant.ItemIndex.getIndex(context, saveData.get().getInt("Task_icon", 0)));
		}else{//没有任务进行中
			state_text.setText("发呆中");
			
			//更新我的属性
			Log.e("MainActivity", "Need_GetTaskAdd=" + saveData.get().getBoolean("Need_GetTaskAdd", false));
			// Task results are parked in preferences while a task runs. They are applied once,
			// here or in the receiver, when no task is running. Absolute values (level, money,
			// experience) overwrite the role. Each stat starts from its my* key and gets its *_add
			// delta, which is then zeroed so a second pass cannot add it again, and the sum goes
			// back to the key. A stored myDengji of 0 means no results are waiting, and the flag
			// is cleared anyway.
			if(saveData.get().getBoolean("Need_GetTaskAdd", false)){
				Log.e("Need_GetTaskAdd", "myDengji=" + saveData.get().getInt("myDengji", 0));
				if(saveData.get().getInt("myDengji", 0) != 0){
					
					MyRole[ROLE_ID].dengji = saveData.get().getInt("myDengji", 0);
					MyRole[ROLE_ID].tiliMax = saveData.get().getInt("myTiliMax", 0);
					MyRole[ROLE_ID].neiliMax = saveData.get().getInt("myNeiliMax", 0);
					MyRole[ROLE_ID].money = saveData.get().getInt("myMoney", 0);
					MyRole[ROLE_ID].jingyan = saveData.get().getInt("myJingyan", 0);
					MyRole[ROLE_ID].jingyanMax = saveData.get().getInt("myJingyanMax", 0);
					
					// Example: myGongji 20 and Gongji_add 3 give gongji 23; Gongji_add is then set
					// to 0 and myGongji to 23, so a repeat pass would still give 23.
					MyRole[ROLE_ID].gongji = saveData.get().getInt("myGongji", 0) + saveData.get().getInt("Gongji_add", 0);
					MyRole[ROLE_ID].fangyu = saveData.get().getInt("myFangyu", 0) + saveData.get().getInt("Fangyu_add", 0);
					MyRole[ROLE_ID].mingzhong = saveData.get().getInt("myMingzhong", 0) + saveData.get().getInt("Mingzhong_add", 0);
					MyRole[ROLE_ID].sudu = saveData.get().getInt("mySudu", 0) + saveData.get().getInt("Sudu_add", 0);
					MyRole[ROLE_ID].yunqi = saveData.get().getInt("myYunqi", 0) + saveData.get().getInt("Yunqi_add", 0);
					// Unlike the other stats, these two were already overwritten from myTiliMax
					// and myNeiliMax above, so adding the delta here gives the same
					// stored-plus-delta sum. Example: myTiliMax 100 and Tili_add 6 give 106.
					MyRole[ROLE_ID].tiliMax += saveData.get().getInt("Tili_add", 0);
					MyRole[ROLE_ID].neiliMax += saveData.get().getInt("Neili_add", 0);
					MyRole[ROLE_ID].zhili = saveData.get().getInt("myZhili", 0) + saveData.get().getInt("Zhili_add", 0);
					
					Log.e("Need_GetTaskAdd", "Tili_add=" + saveData.get().getInt("Tili_add", 0));
					
					saveData.edit().putInt("Gongji_add", 0).commit();
					saveData.edit().putInt("Fangyu_add", 0).commit();
					saveData.edit().putInt("Mingzhong_add", 0).commit();
					saveData.edit().putInt("Sudu_add", 0).commit();
					saveData.edit().putInt("Yunqi_add", 0).commit();
					saveData.edit().putInt("Tili_add", 0).commit();
					saveData.edit().putInt("Neili_add", 0).commit();
					saveData.edit().putInt("Zhili_add", 0).commit();
					// The fights read the stats from the my* keys, so the sums are written back there.
					saveData.edit().putInt("myTiliMax", MyRole[ROLE_ID].tiliMax).putInt("myNeiliMax", MyRole[ROLE_ID].neiliMax)
							.putInt("myGongji", MyRole[ROLE_ID].gongji).putInt("myFangyu", MyRole[ROLE_ID].fangyu)
							.putInt("myMingzhong", MyRole[ROLE_ID].mingzhong).putInt("mySudu", MyRole[ROLE_ID].sudu)
							.putInt("myYunqi", MyRole[ROLE_ID].yunqi).putInt("myZhili", MyRole[ROLE_ID].zhili).commit();
					
					// The database is written after the preferences, so the next getMyData,
					// including the one in the receiver, returns the applied values.
					myDataAdapter.updateMyData(ROLE_NO, MyRole[ROLE_ID]);	
				}
				// Cleared outside the myDengji check, so a flag raised with nothing stored is
				// dropped as well.
				saveData.edit().putBoolean("Need_GetTaskAdd", false).commit();
			}
		}
		
		// freshData also reads the Add_* keys to append a bonus suffix, so these keys affect the
		// labels even though they are not stored on MyRole.
		freshData(MyRole[ROLE_ID]);
		freshMyItem();
		
		Log.e("myData", "等级=" + MyRole[ROLE_ID].dengji + "，体力max=" + MyRole[ROLE_ID].tiliMax + 
				"，内力Max=" + MyRole[ROLE_ID].neiliMax + "，金钱=" + MyRole[ROLE_ID].money + "，经验=" + 
				MyRole[ROLE_ID].jingyan + "/" + MyRole[ROLE_ID].jingyanMax);
		
		// onReceive acts only on TaskDataBroadcast and MyDataBroadcast; the other two actions
		// reach it but match neither branch.
		IntentFilter filter = new IntentFilter();
	    filter.addAction("MyMudRPG.TaskDataBroadcast");
	    filter.addAction("MyMudRPG.MyDataBroadcast");
	    filter.addAction("MyMudRPG.TimeChangeBroadcast");
	    filter.addAction("android.intent.action.TIME_SET");
	    dataReceiver = new MainDataReceiver();
	    // Registered against this activity and unregistered in onDestroy; the two calls must stay
	    // paired.
	    registerReceiver(dataReceiver, filter);//动态广播接收器
	}
	
	@Override
    public void onResume() {
        super.onResume();
        Log.e("MainActivity", "onResume");
        MobclickAgent.onResume(this);
        // Only makes the button visible. Hiding it is left to initView and the dialog buttons, so
        // a running task keeps whatever state it already had.
        if(!saveData.get().getBoolean("Task_Start", false))//没有任务进行中
		    if (saveData.get().getInt("Dianshu", 0) > 0)
		    	update_btn.setVisibility(View.VISIBLE);
	}
	
	//接受广播刷新数据
	public class MainDataReceiver extends BroadcastReceiver {
	    @Override
	    public void onReceive(Context context, Intent intent) {
	    	String action = intent.getAction();
	    	if(action.equals("MyMudRPG.TaskDataBroadcast")){
	    		Log.e("MainActivity", "MyMudRPG.TaskDataBroadcast onReceive");
	    		// The task views are made visible again here because an earlier idle broadcast may
	    		// have hidden them.
	    		if(saveData.get().getBoolean("Task_Start", false)){//有任务进行中
	    			state_text.setText("");
	    			task_text.setVisibility(View.VISIBLE);
	    			time_text.setVisibility(View.VISIBLE);
	    			task_view.setVisibility(View.VISIBLE);
	    			String task = saveData.get().getString("Task_name", "") + "进行中";
	    			Log.e("MainDataReceiver", task);
	    			task_text.setText(task);
	    			String time = "预计完成时间 " + saveData.get().getString("End_time", "");
	    			Log.e("MainDataReceiver", time);
	    			time_text.setText(time);
	    			task_view.setImageDrawable(Constant.ItemIndex.getIndex(context, saveData.get().getInt("Task_icon", 0)));
	    		}else{//无任务进行中
	    	    	// The record is reloaded from the database before any results are applied, so
	    	    	// the deltas land on the stored values and not on a stale copy.
	    	    	MyRole = myDataAdapter.getMyData(ROLE_NO);
	    			if(saveData.get().getBoolean("Need_GetTaskAdd", false)){
	    				// Same one-time application as in onCreate: overwrite the absolute values,
	    				// add each *_add delta, zero the deltas, write the sums back and update
	    				// the database.
	    				if(saveData.get().getInt("myDengji", 0) != 0){
	    					MyRole[ROLE_ID].dengji = saveData.get().getInt("myDengji", 0);
	    					MyRole[ROLE_ID].tiliMax = saveData.get().getInt("myTiliMax", 0);
	    					MyRole[ROLE_ID].neiliMax = saveData.get().getInt("myNeiliMax", 0);
	    					MyRole[ROLE_ID].money = saveData.get().getInt("myMoney", 0);
	    					MyRole[ROLE_ID].jingyan = saveData.get().getInt("myJingyan", 0);
	    					MyRole[ROLE_ID].jingyanMax = saveData.get().getInt("myJingyanMax", 0);
	    					
	    					MyRole[ROLE_ID].gongji = saveData.get().getInt("myGongji", 0) + saveData.get().getInt("Gongji_add", 0);
	    					MyRole[ROLE_ID].fangyu = saveData.get().getInt("myFangyu", 0) + saveData.get().getInt("Fangyu_add", 0);
	    					MyRole[ROLE_ID].mingzhong = saveData.get().getInt("myMingzhong", 0) + saveData.get().getInt("Mingzhong_add", 0);
	    					MyRole[ROLE_ID].sudu = saveData.get().getInt("mySudu", 0) + saveData.get().getInt("Sudu_add", 0);
	    					MyRole[ROLE_ID].yunqi = saveData.get().getInt("myYunqi", 0) + saveData.get().getInt("Yunqi_add", 0);
	    					MyRole[ROLE_ID].tiliMax += saveData.get().getInt("Tili_add", 0);
	    					MyRole[ROLE_ID].neiliMax += saveData.get().getInt("Neili_add", 0);
	    					MyRole[ROLE_ID].zhili = saveData.get().getInt("myZhili", 0) + saveData.get().getInt("Zhili_add", 0);
	    					
	    					saveData.edit().putInt("Gongji_add", 0).commit();
	    					saveData.edit().putInt("Fangyu_add", 0).commit();
	    					saveData.edit().putInt("Mingzhong_add", 0).commit();
	    					saveData.edit().putInt("Sudu_add", 0).commit();
	    					saveData.edit().putInt("Yunqi_add", 0).commit();
	    					saveData.edit().putInt("Tili_add", 0).commit();
	    					saveData.edit().putInt("Neili_add", 0).commit();
	    					saveData.edit().putInt("Zhili_add", 0).commit();
	    					// The fights read the stats from the my* keys, so the sums are written back there.
	    					saveData.edit().putInt("myTiliMax", MyRole[ROLE_ID].tiliMax).putInt("myNeiliMax", MyRole[ROLE_ID].neiliMax)
	    							.putInt("myGongji", MyRole[ROLE_ID].gongji).putInt("myFangyu", MyRole[ROLE_ID].fangyu)
	    							.putInt("myMingzhong", MyRole[ROLE_ID].mingzhong).putInt("mySudu", MyRole[ROLE_ID].sudu)
	    							.putInt("myYunqi", MyRole[ROLE_ID].yunqi).putInt("myZhili", MyRole[ROLE_ID].zhili).commit();
	    					
	    					myDataAdapter.updateMyData(ROLE_NO, MyRole[ROLE_ID]);
	    				}
	    				
	    				saveData.edit().putBoolean("Need_GetTaskAdd", false).commit();
	    			}
	    			
	    			Log.e("MainActivity", "等级=" + MyRole[ROLE_ID].dengji + "，体力max=" + MyRole[ROLE_ID].tiliMax + 
	    					"，内力Max=" + MyRole[ROLE_ID].neiliMax + "，金钱=" + MyRole[ROLE_ID].money + "，经验=" + 
	    					MyRole[ROLE_ID].jingyan + "/" + MyRole[ROLE_ID].jingyanMax);
	    			
	    			freshData(MyRole[ROLE_ID]);
	    			freshMyItem();
	    			state_text.setText("发呆中");
	    			// In the idle state the task line and its icon are hidden, not just emptied,
	    			// and only the state text remains.
	    			task_text.setVisibility(View.INVISIBLE);
	    			time_text.setVisibility(View.INVISIBLE);
	    			task_view.setVisibility(View.INVISIBLE);
	    			
	    			// The result is only logged; no state changes when Active is false here.
	    			boolean hasActive = saveData.get().getBoolean("Active", false);
	    			if(!hasActive){
	    				Log.e("MainDataReceiver", "酷仔开启");
	    			}
	    		}
	    		// Runs whether or not a task is running: whenever Active is false, Trail is set to
	    		// true.
	    		if(!saveData.get().getBoolean("Active", false)){
	    			saveData.edit().putBoolean("Trail", true).commit();
	    		}
	    	}
	    	
	    	// Only reloads and redraws. No pending task results are applied on this path, even if
	    	// Need_GetTaskAdd is set.
	    	if(action.equals("MyMudRPG.MyDataBroadcast")){
	    		MyRole = new People[1];
		    	MyRole = myDataAdapter.getMyData(ROLE_NO);
		    	freshData(MyRole[ROLE_ID]);
		    	freshMyItem();
	    	}
	    }
	}
	
	//刷新我的属性
	public void getMyRoleData(){
		MyRole = new People[1];

		MyRole = myDataAdapter.getMyData(ROLE_NO);
		
		if(saveData.get().getBoolean("Task_Start", false)){//有任务进行中
			Dengji.setText(getString(R.string.dengji) + "  " + saveData.get().getInt("My_dengji", 1));
			Money.setText(getString(R.string.money) + saveData.get().getInt("My_money", 1));
			Jingyan.setText(getString(R.string.jingyan) + saveData.get().getInt("My_jingyan", 1) + "/" + saveData.get().getInt("My_jingyanMax", 1));
			Tili.setText(getString(R.string.tili) + "  " + saveData.get().getInt("My_tiliMax", 1));
			Neili.setText(getString(R.string.neili) + "  " + saveData.get().getInt("My_neiliMax", 1));
			
			// The bonus is appended only when it is nonzero, so a bonus of 0 shows a plain number.
			if(saveData.get().getInt("Add_gongji", 0) != 0)
				Gongji.setText(getString(R.string.gongji) + "  " + saveData.get().getInt("My_gongji", 1) + "+" + saveData.get().getInt("Add_gongji", 0));
			else
				Gongji.setText(getString(R.string.gongji) + "  " + saveData.get().getInt("My_gongji", 1));
		
			if(saveData.get().getInt("Add_fangyu", 0) != 0)
				Fangyu.setText(getString(R.string.fangyu) + "  " + saveData.get().getInt("My_fangyu", 1) + "+" + saveData.get().getInt("Add_fangyu", 0));
			else
				Fangyu.setText(getString(R.string.fangyu) + "  " + saveData.get().getInt("My_fangyu", 1));
		
			if(saveData.get().getInt("Add_mingzhong", 0) != 0)
				Mingzhong.setText(getString(R.string.mingzhong) + "  " + saveData.get().getInt("My_mingzhong", 1) + "+" + saveData.get().getInt("Add_mingzhong", 0));
			else
				Mingzhong.setText(getString(R.string.mingzhong) + "  " + saveData.get().getInt("My_mingzhong", 1));
		
			if(saveData.get().getInt("Add_sudu", 0) != 0)
				Sudu.setText(getString(R.string.sudu) + "  " + saveData.get().getInt("My_sudu", 1) + "+" + saveData.get().getInt("Add_sudu", 0));
			else
				Sudu.setText(getString(R.string.sudu) + "  " + saveData.get().getInt("My_sudu", 1));
		
			if(saveData.get().getInt("Add_yunqi", 0) != 0)
				Yunqi.setText(getString(R.string.yunqi) + "  " + saveData.get().getInt("My_yunqi", 1) + "+" + saveData.get().getInt("Add_yunqi", 0));
			else
				Yunqi.setText(getString(R.string.yunqi) + "  " + saveData.get().getInt("My_yunqi", 1));
		}else{//无任务进行中
			MyRole = myDataAdapter.getMyData(ROLE_NO);
			freshData(MyRole[ROLE_ID]);
		}
	}
	/**
	 * Draws the given record into the status labels. Tili and Neili show the maximum values, and
	 * experience shows current over maximum. The Add_* keys are display-only: for example, gongji
	 * 23 with Add_gongji 5 shows 23+5, and the 5 is never added to the record here.
	 */
	public void freshData(People me){
		Dengji.setText(getString(R.string.dengji) + "  " + me.dengji);
		Money.setText(getString(R.string.money) + me.money);
		Jingyan.setText(getString(R.string.jingyan) + me.jingyan + "/" + me.jingyanMax);
		Tili.setText(getString(R.string.tili) + "  " + me.tiliMax);
		Neili.setText(getString(R.string.neili) + "  " + me.neiliMax);
		
		if(saveData.get().getInt("Add_gongji", 0) != 0)
			Gongji.setText(getString(R.string.gongji) + "  " + me.gongji + "+" + saveData.get().getInt("Add_gongji", 0));
		else
			Gongji.setText(getString(R.string.gongji) + "  " + me.gongji);

		if(saveData.get().getInt("Add_fangyu", 0) != 0)
			Fangyu.setText(getString(R.string.fangyu) + "  " + me.fangyu + "+" + saveData.get().getInt("Add_fangyu", 0));
		else
			Fangyu.setText(getString(R.string.fangyu) + "  " + me.fangyu);
	
		if(saveData.get().getInt("Add_mingzhong", 0) != 0)
			Mingzhong.setText(getString(R.string.mingzhong) + "  " + me.mingzhong + "+" + saveData.get().getInt("Add_mingzhong", 0));
		else
			Mingzhong.setText(getString(R.string.mingzhong) + "  " + me.mingzhong);
	
		if(saveData.get().getInt("Add_sudu", 0) != 0)
			Sudu.setText(getString(R.string.sudu) + "  " + me.sudu + "+" + saveData.get().getInt("Add_sudu", 0));
		else
			Sudu.setText(getString(R.string.sudu) + "  " + me.sudu);
	
		if(saveData.get().getInt("Add_yunqi", 0) != 0)
			Yunqi.setText(getString(R.string.yunqi) + "  " + me.yunqi + "+" + saveData.get().getInt("Add_yunqi", 0));
		else
			Yunqi.setText(getString(R.string.yunqi) + "  " + me.yunqi);
	}
	
	//刷新我的物品
	public void freshMyItem(){
		// Each slot number is also written back into MyRole, so a later updateMyData on this
		// record stores the slots read from preferences.
		eqiupItem = new ItemDB[3][1];
		// Equipment fields hold 1-based positions in Constant.ConValue.mItem, and 0 means an empty
		// slot. For example, weapon 3 reads mItem[2]. The items management screen equips into
		// My_weapon, My_armor and My_wugong, so the slots are taken from there.
		MyRole[ROLE_ID].weapon = saveData.get().getInt("My_weapon", 0);
		MyRole[ROLE_ID].armor = saveData.get().getInt("My_armor", 0);
		MyRole[ROLE_ID].item = saveData.get().getInt("My_wugong", 0);
		int getMyWeapon = MyRole[ROLE_ID].weapon;
		if(getMyWeapon != 0){
			// Only the icon comes from the parsed mItem record; the name and description shown for
			// the weapon and armor come from their own preference keys.
			ItemDB myItem = getNewItem(Constant.ConValue.mItem[getMyWeapon - 1]);
			Weapon.setBackgroundDrawable(Constant.ItemIndex.getIndex(context, myItem.img));
			Weapon_name.setText(saveData.get().getString("Weapon_name", ""));
			// Colour codes 1 to 5 each map to a fixed colour, and any other value, including the
			// default 0, falls back to black.
			if (saveData.get().getInt("Weapon_color", 0) == 5)
		    	Weapon_name.setTextColor(Color.RED);
		    else if(saveData.get().getInt("Weapon_color", 0) == 4)
		    	Weapon_name.setTextColor(Color.rgb(124, 12, 144));
		    else if(saveData.get().getInt("Weapon_color", 0) == 3)
		    	Weapon_name.setTextColor(Color.rgb(239, 19, 122));
		    else if(saveData.get().getInt("Weapon_color", 0) == 2)
		    	Weapon_name.setTextColor(Color.rgb(1, 128, 255));
		    else if(saveData.get().getInt("Weapon_color", 0) == 1)
		    	Weapon_name.setTextColor(Color.rgb(8, 144, 8));
		    else
		    	Weapon_name.setTextColor(Color.BLACK);
			String wp_attr = saveData.get().getString("Weapon_shuoming", "");
			Weapon_attr.setText(wp_attr);
		}else{
			// An empty slot drops the icon and restores the placeholder label, so an item removed
			// since the last refresh does not stay on screen.
			Weapon.setBackgroundDrawable(null);
			Weapon_name.setTextColor(Color.BLACK);
			Weapon_name.setText("武器");
			Weapon_attr.setText("");
		}
		
		int getMyArmor = MyRole[ROLE_ID].armor;
		if(getMyArmor != 0){
			ItemDB myItem = getNewItem(Constant.ConValue.mItem[getMyArmor - 1]);
			Armor.setBackgroundDrawable(Constant.ItemIndex.getIndex(context, myItem.img));
			Armor_name.setText(saveData.get().getString("Armor_name", ""));
			if (saveData.get().getInt("Armor_color", 0) == 5)
		    	Armor_name.setTextColor(Color.RED);
		    else if(saveData.get().getInt("Armor_color", 0) == 4)
		    	Armor_name.setTextColor(Color.rgb(124, 12, 144));
		    else if(saveData.get().getInt("Armor_color", 0) == 3)
		    	Armor_name.setTextColor(Color.rgb(239, 19, 122));
		    else if(saveData.get().getInt("Armor_color", 0) == 2)
		    	Armor_name.setTextColor(Color.rgb(1, 128, 255));
		    else if(saveData.get().getInt("Armor_color", 0) == 1)
		    	Armor_name.setTextColor(Color.rgb(8, 144, 8));
		    else
		    	Armor_name.setTextColor(Color.BLACK);
			String wp_attr = saveData.get().getString("Armor_shuoming", "");
			Armor_attr.setText(wp_attr);
		}else{
			Armor_name.setTextColor(Color.BLACK);
			Armor.setBackgroundDrawable(null);
			Armor_name.setText("装备");
			Armor_attr.setText("");
		}
		
		int getMyItem = MyRole[ROLE_ID].item;
		if(getMyItem != 0){
			// Unlike the first two slots, this slot's name is taken from the parsed record rather
			// than from preferences; the description still comes from Item_shuoming.
			ItemDB myItem = getNewItem(Constant.ConValue.mItem[getMyItem - 1]);
			Peijian.setBackgroundDrawable(Constant.ItemIndex.getIndex(context, myItem.img));
			Peijian_name.setText(myItem.name);
			String wp_attr = saveData.get().getString("Item_shuoming", "");
			Peijian_attr.setText(wp_attr);
		}else{
			Peijian.setTextColor(Color.BLACK);
			Peijian.setBackgroundDrawable(null);
			Peijian_name.setText("武功");
			Peijian_attr.setText("");
		}
		// The slot numbers just read are committed back to preferences, one commit per key.
		saveData.edit().putInt("My_weapon", MyRole[ROLE_ID].weapon).commit();
		saveData.edit().putInt("My_armor", MyRole[ROLE_ID].armor).commit();
		saveData.edit().putInt("My_item", MyRole[ROLE_ID].item).commit();
	}
	
	public void initView(){
		Dengji = (TextView)findViewById(R.id.Dengji);
		Money = (TextView)findViewById(R.id.Money);
		Jingyan = (TextView)findViewById(R.id.Jingyan);
		Tili = (TextView)findViewById(R.id.Tili);
		Neili = (TextView)findViewById(R.id.Neili);
		Gongji = (TextView)findViewById(R.id.Gongji);
		Fangyu = (TextView)findViewById(R.id.Fangyu);
		Mingzhong = (TextView)findViewById(R.id.Mingzhong);
		Sudu = (TextView)findViewById(R.id.Sudu);
		Yunqi = (TextView)findViewById(R.id.Yunqi);
		
		Weapon = (TextView)findViewById(R.id.Weapon);
		Weapon_name = (TextView)findViewById(R.id.Weapon_name);
		Weapon_attr = (TextView)findViewById(R.id.Weapon_attr);
		Armor = (TextView)findViewById(R.id.Armor);
		Armor_name = (TextView)findViewById(R.id.Armor_name);
		Armor_attr = (TextView)findViewById(R.id.Armor_attr);
		Peijian = (TextView)findViewById(R.id.Peijian);
		Peijian_name = (TextView)findViewById(R.id.Peijian_name);
		Peijian_attr = (TextView)findViewById(R.id.Peijian_attr);
		Eqiup01 = (LinearLayout)findViewById(R.id.Eqiup01);
		Eqiup02 = (LinearLayout)findViewById(R.id.Eqiup02);
		Eqiup03 = (LinearLayout)findViewById(R.id.Eqiup03);
		
		task_text = (TextView)findViewById(R.id.Task_text);
		time_text = (TextView)findViewById(R.id.Time_text);
		state_text = (TextView)findViewById(R.id.State_text);
		task_view = (ImageView)findViewById(R.id.Task_view);
		// The task line starts empty; onCreate and the receiver fill it depending on Task_start.
		task_text.setText("");
		time_text.setText("");
		
		update_btn = (TextView)findViewById(R.id.update_btn);
		// GONE rather than INVISIBLE, so the button takes no layout space until onResume or the
		// dialog shows it.
		update_btn.setVisibility(View.GONE);
				
		taskLayout = (RelativeLayout)findViewById(R.id.TaskLayout);
		// A tap opens TaskActivity only while a task runs, passing Task_count as the Task_index
		// extra; otherwise the tap does nothing.
		taskLayout.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				if(saveData.get().getBoolean("Task_Start", false)){
					Intent toTaskActivity = new Intent(MainActivity.this, TaskActivity.class);
					toTaskActivity.putExtra("Task_index", saveData.get().getInt("Task_count", 0));
					startActivity(toTaskActivity);
				}
			}
		});	

		update_btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				// Points may be spent only while no task runs. The button is hidden before the
				// dialog opens, and the dialog's buttons decide whether it comes back.
				if(!saveData.get().getBoolean("Task_Start", false)){
					update_btn.setVisibility(View.GONE);
					showUpdate();
				}else{
					showMessage("提示","任务进行中,无法调整属性。", 701, "我知道了");
				}
			}
		});	
	}
	
	/**
	 * Parses one comma-separated record of exactly 15 fields in a fixed order, as the other item
	 * parsers do. With any other count, the item comes back with unset fields instead of failing.
	 * A non-numeric value in a numeric field throws NumberFormatException. String.split drops
	 * trailing empty strings, so a record ending in empty fields counts as fewer than 15.
	 */
	public ItemDB getNewItem(String line_record){
    	ItemDB item = new ItemDB();
    	String[] fields = line_record.split(",");
    	// Any record that does not split into exactly 15 parts skips every assignment and leaves a
    	// default ItemDB, so img keeps its default value for the icon lookup.
    	if(fields.length == 15){
    		item.type = fields[0];
    		item.myindex = Integer.parseInt(fields[1]);
    		item.typeindex = Integer.parseInt(fields[2]);
    		item.name = fields[3];
    		item.shuoming = fields[4];
    		item.attr1_index = Integer.parseInt(fields[5]);
    		item.attr1_num = Integer.parseInt(fields[6]);
    		item.attr2_index = Integer.parseInt(fields[7]);
    		item.attr2_num = Integer.parseInt(fields[8]);
    		item.attr2_level = Integer.parseInt(fields[9]);
    		item.duanzao_max = Integer.parseInt(fields[10]);
    		item.neili_cost = Integer.parseInt(fields[11]);
    		item.money = Integer.parseInt(fields[12]);
    		item.img = Integer.parseInt(fields[13]);
    	}
    	return item;
	}
	
	public void showUpdate(){
		LayoutInflater inflater01 = LayoutInflater.from(this);
		View mView01 = inflater01.inflate(R.layout.myupdate_layout, null);

		final AlertDialog myDialog;
		// The custom layout is set on the window after show(), and every widget below is looked up
		// through the dialog, not the activity, because they live in that layout.
		myDialog = new AlertDialog.Builder(this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(mView01);
		
		MyRole = new People[1];
		// The role is reloaded so the dialog starts from the stored stats, not from anything drawn
		// earlier.
		MyRole = myDataAdapter.getMyData(ROLE_NO);
		myDianshu = saveData.get().getInt("Dianshu", 0);
		//初始化
		myTili_add = 0;
		myNeili_add = 0;
		myGongji_add = 0;
		myFangyu_add = 0;
		myMingzhong_add = 0;
		mySudu_add = 0;
		myYunqi_add = 0;
		
		//升级属性界面
		dianshu = (TextView)myDialog.findViewById(R.id.dianshu);
		tili = (TextView)myDialog.findViewById(R.id.tili);
		neili = (TextView)myDialog.findViewById(R.id.neili);
		tili_add = (TextView)myDialog.findViewById(R.id.tili_add);
		neili_add = (TextView)myDialog.findViewById(R.id.neili_add);
		gongji = (TextView)myDialog.findViewById(R.id.gongji);
		gongji_add = (TextView)myDialog.findViewById(R.id.gongji_add);
		fangyu = (TextView)myDialog.findViewById(R.id.fangyu);
		fangyu_add = (TextView)myDialog.findViewById(R.id.fangyu_add);
		mingzhong = (TextView)myDialog.findViewById(R.id.mingzhong);
		mingzhong_add = (TextView)myDialog.findViewById(R.id.mingzhong_add);
		sudu = (TextView)myDialog.findViewById(R.id.sudu);
		sudu_add = (TextView)myDialog.findViewById(R.id.sudu_add);
		yunqi = (TextView)myDialog.findViewById(R.id.yunqi);
		yunqi_add = (TextView)myDialog.findViewById(R.id.yunqi_add);	
		Btn_action = (Button)myDialog.findViewById(R.id.Btn_action);
		Btn_close = (Button)myDialog.findViewById(R.id.Btn_close);
		
		gongji_jian_btn = (Button)myDialog.findViewById(R.id.gongji_jian_btn);
		gongji_add_btn = (Button)myDialog.findViewById(R.id.gongji_add_btn);
		fangyu_jian_btn = (Button)myDialog.findViewById(R.id.fangyu_jian_btn);
		fangyu_add_btn = (Button)myDialog.findViewById(R.id.fangyu_add_btn);
		mingzhong_jian_btn = (Button)myDialog.findViewById(R.id.mingzhong_jian_btn);
		mingzhong_add_btn = (Button)myDialog.findViewById(R.id.mingzhong_add_btn);
		sudu_jian_btn = (Button)myDialog.findViewById(R.id.sudu_jian_btn);
		sudu_add_btn = (Button)myDialog.findViewById(R.id.sudu_add_btn);
		yunqi_jian_btn = (Button)myDialog.findViewById(R.id.yunqi_jian_btn);
		yunqi_add_btn = (Button)myDialog.findViewById(R.id.yunqi_add_btn);
		
		dianshu.setText("" + myDianshu);
		tili_add.setText("+" + myTili_add);
		neili_add.setText("+" + myNeili_add);
		gongji_add.setText("+" + myGongji_add);
		fangyu_add.setText("+" + myFangyu_add);
		mingzhong_add.setText("+" + myMingzhong_add);
		sudu_add.setText("+" + mySudu_add);
		yunqi_add.setText("+" + myYunqi_add);
		
		tili.setText("" + MyRole[ROLE_ID].tiliMax);
		neili.setText("" + MyRole[ROLE_ID].neiliMax);
		gongji.setText("" + MyRole[ROLE_ID].gongji);
		fangyu.setText("" + MyRole[ROLE_ID].fangyu);
		mingzhong.setText("" + MyRole[ROLE_ID].mingzhong);
		sudu.setText("" + MyRole[ROLE_ID].sudu);
		yunqi.setText("" + MyRole[ROLE_ID].yunqi);
		
		// Each minus button acts only while its own stat has a positive delta and undoes exactly
		// what its plus button added, so no delta, including tili and neili, can go below zero.
		gongji_jian_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(myGongji_add > 0){
                    myGongji_add--;
                    gongji_add.setText("+" + myGongji_add);
                    myDianshu++;dianshu.setText("" + myDianshu);
                    myTili_add -= 3;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		// Costs per point: gongji gives 3 tili, fangyu 1 tili and 2 neili, mingzhong 1 tili, sudu
		// 1 tili and 1 neili, and yunqi 1 tili. Example: with 2 points, one to gongji and one to
		// fangyu leaves 0 points, tili +4 and neili +2.
		gongji_add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Every plus button is blocked once the working point count reaches 0, so no more
                // points can be spent than Dianshu held when the dialog opened.
                if(myDianshu > 0){
                    myGongji_add++;
                    gongji_add.setText("+" + myGongji_add);
                    myDianshu--;dianshu.setText("" + myDianshu);
                    myTili_add += 3;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		fangyu_jian_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(myFangyu_add > 0){
                    myFangyu_add--;
                    fangyu_add.setText("+" + myFangyu_add);
                    myDianshu++;dianshu.setText("" + myDianshu);
                    myTili_add--;
                    myNeili_add -= 2;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		fangyu_add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(myDianshu > 0){
                    myFangyu_add++;
                    fangyu_add.setText("+" + myFangyu_add);
                    myDianshu--;dianshu.setText("" + myDianshu);
                    myTili_add++;
                    myNeili_add += 2;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		mingzhong_jian_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(myMingzhong_add > 0){
                    myMingzhong_add--;
                    mingzhong_add.setText("+" + myMingzhong_add);
                    myDianshu++;dianshu.setText("" + myDianshu);
                    myTili_add--;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		mingzhong_add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(myDianshu > 0){
                    myMingzhong_add++;
                    mingzhong_add.setText("+" + myMingzhong_add);
                    myDianshu--;dianshu.setText("" + myDianshu);
                    myTili_add++;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		sudu_jian_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(mySudu_add > 0){
                    mySudu_add--;
                    sudu_add.setText("+" + mySudu_add);
                    myDianshu++;dianshu.setText("" + myDianshu);
                    myTili_add--;
                    myNeili_add--;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		sudu_add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(myDianshu > 0){
                    mySudu_add++;
                    sudu_add.setText("+" + mySudu_add);
                    myDianshu--;dianshu.setText("" + myDianshu);
                    myTili_add++;
                    myNeili_add++;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		yunqi_jian_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	if(myYunqi_add > 0){
                    myYunqi_add--;
                    yunqi_add.setText("+" + myYunqi_add);
                    myDianshu++;dianshu.setText("" + myDianshu);
                    myTili_add--;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		yunqi_add_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(myDianshu > 0){
                    myYunqi_add++;
                    yunqi_add.setText("+" + myYunqi_add);
                    myDianshu--;dianshu.setText("" + myDianshu);
                    myTili_add++;
                    tili_add.setText("+" + myTili_add);
                    neili_add.setText("+" + myNeili_add);
                }
            }
        });
		
		// The deltas are applied to the freshly loaded record in one step. Example: tiliMax 100
		// with myTili_add 4 becomes 104, and the same deltas are then added to the my* keys.
		Btn_action.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	MyRole[ROLE_ID].tiliMax += myTili_add;
				MyRole[ROLE_ID].neiliMax += myNeili_add;
				MyRole[ROLE_ID].gongji += myGongji_add;
				MyRole[ROLE_ID].fangyu += myFangyu_add;
				MyRole[ROLE_ID].mingzhong += myMingzhong_add;
				MyRole[ROLE_ID].sudu += mySudu_add;
				MyRole[ROLE_ID].yunqi += myYunqi_add;
            	
				// The database is written before the labels are redrawn, and both happen before
				// the preference keys are touched.
				myDataAdapter.updateMyData(ROLE_NO, MyRole[ROLE_ID]);//更新我的数据
				freshData(MyRole[ROLE_ID]);
				// Tasks read the stats from these keys, so the allocated points are added there too.
				saveData.edit().putInt("myTiliMax", saveData.get().getInt("myTiliMax", 0) + myTili_add)
						.putInt("myNeiliMax", saveData.get().getInt("myNeiliMax", 0) + myNeili_add)
						.putInt("myGongji", saveData.get().getInt("myGongji", 0) + myGongji_add)
						.putInt("myFangyu", saveData.get().getInt("myFangyu", 0) + myFangyu_add)
						.putInt("myMingzhong", saveData.get().getInt("myMingzhong", 0) + myMingzhong_add)
						.putInt("mySudu", saveData.get().getInt("mySudu", 0) + mySudu_add)
						.putInt("myYunqi", saveData.get().getInt("myYunqi", 0) + myYunqi_add).commit();
				
			    // The remaining points are saved, so points left unspent stay available next time.
			    // Level_UP is reset to 0 at the same time.
			    saveData.edit().putInt("Dianshu", myDianshu).commit();//更新可分配属性点数
			    saveData.edit().putInt("Level_UP", 0).commit();
				
			    // The button stays visible only if points remain after this allocation.
			    if(myDianshu == 0)
			    	update_btn.setVisibility(View.GONE);
			    else
			    	update_btn.setVisibility(View.VISIBLE);
			    
			    myDialog.dismiss();
            }
        });
		
		// Closing writes nothing, so Dianshu in preferences and the stats stay as they were; the
		// working deltas are discarded when the dialog next opens.
		Btn_close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(myDianshu == 0)
			    	update_btn.setVisibility(View.GONE);
			    else
			    	update_btn.setVisibility(View.VISIBLE);
                
                myDialog.dismiss();
            }
        });
	}
	
	/**
	 * Back is intercepted and turned into a confirmation, so the activity finishes only through
	 * the dialog's positive button.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:   /*确认退出*/
        	quitDialog();
            return false;
        }
        return false;
    }
	
	public void quitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.icon);
        builder.setMessage("是否确认退出?");
        // Not cancelable, so only its two buttons can close it, and a stray back press or outside
        // tap cannot.
        builder.setCancelable(false);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {//关闭窗口时退出系统
                        MainActivity.this.finish();
                    }
                });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

	@Override
    public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate; without it the destroyed activity would stay
		// registered and keep receiving broadcasts.
		unregisterReceiver(dataReceiver);//注销广播接收器
	}

	/**
	 * The icon argument is not a drawable id but an index that is resolved through
	 * Constant.ItemIndex.getIndex, the same lookup used for item and task icons.
	 */
	public void showMessage(String title, String text, int icon, String button) {
		AlertDialog.Builder about = new AlertDialog.Builder(this);
		about.setTitle(title);
		about.setIcon(Constant.ItemIndex.getIndex(context, icon));
		about.setMessage(text);
		about.setPositiveButton(button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		about.show();
	}
}
