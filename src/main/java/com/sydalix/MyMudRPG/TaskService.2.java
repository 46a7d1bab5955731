package com.sydalix.MyMudRPG;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;
import java.util.Date;

/**
 * This service restores a saved task from shared preferences and the two databases. It then
 * computes the character's stats and runs the task with a timer.
 */
public class TaskService  extends Service {
	Context context;
	SQLiteDatabase database;
	Date date;
	int enemy_total;
	boolean flag;
	ListDB[] get_wugong_list;
	ItemDB[] item;
	int jingyan_total,money_total;
	int myDengji,myDrop_end,myDrop_jilv,myDrop_start,myEnemy_boss,myEnemy_end,myEnemy_start,myFangyu;
	String myFloor;
	int myGold,myGongji,myJingyan,myJingyanMax,myMingzhong,myMoney;
	String myName;
	int myNeili,myNeiliMax;
	String myPlace,myQuest_info;
	int myReward;
	String mySkill;
	int mySudu,myTaskIcon,myTili,myTiliMax;
	String myWeapon;
	int myWugong,myWugongDengji,myWugongMax,myYunqi,myZhili;
	long progress_time_InMillis;
	ShareData saveData;
	Intent sendIntent;
	TaskDBAdapter taskDBAdapter;
	ListDBAdapter task_itemAdapter;
	int task_time,timer,wugong_jingyan_rate,wugong_total;
	String item_total = "";
	int myWeapon_gongji = 0;
	Boolean equip_Weapon = false;
	int[] skill_add = new int[14];
	int show_task = 0;
	Boolean Task_Break = false;
	int mySkill_neili = 0,mySkill_gongji = 0;
	Boolean equip_Skill = false;
	String use_item = "";
	int add_rate = 0,add_sudu_rate = 0,add_zhili_rate = 0;
	int getTili_celue = 20,getNeili_celue = 20,getAnqi_celue = 20;
	int getShuxingTotal = 0;
	int online_task_index = 0;
	Boolean isOnlineTask = false;
	int getMyWugong = 0;
	String my_shuxing_content = "";
	
	/**
	 * Restores the saved task state, works out the character's stats from
	 * equipment and skills, and then starts the job and the timer.
	 */
	@Override
	public void onStart(Intent intent, final int startId) {
		super.onStart(intent, startId); 
		Log.e("TaskService","onStart"); 

		setForeground(true);
		android.os.Process.setThreadPriority(1000);
		
		saveData = new ShareData(this, "MyMudRPG");
		
		context = this;
		Log.e("TaskService","Running_Service="+saveData.get().getBoolean("Running_Service", false));
		// When Running_Service is false, onStart does nothing beyond the setForeground and
		// thread-priority calls above.
		if(saveData.get().getBoolean("Running_Service", false)){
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
			// This is the start time of the task in milliseconds, or 0 when none was saved.
			progress_time_InMillis = saveData.get().getLong("Start_time_TimeMillis", 0);
			jingyan_total = 0;
			wugong_total = 0;		//武功经验总值
			money_total = 0;	
			isOnlineTask = saveData.get().getBoolean("isOnlineTask", false);
			// Online tasks use the selected place index, which defaults to 1 when nothing is
			// saved.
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
			// The non-short-circuit | evaluates all three reads. The item list is loaded only when
			// at least one count is positive.
			if(saveData.get().getInt("Medic_count", 0) > 0 | saveData.get().getInt("Neili_count", 0) > 0 
					| saveData.get().getInt("Anqi_count", 0) > 0){
				getItemList();
			}
			// The three strategy values fall back to 20 when no value is saved.
			getTili_celue = saveData.get().getInt("Tili_celue",20);
			getNeili_celue = saveData.get().getInt("Neili_celue",20);
			getAnqi_celue = saveData.get().getInt("Anqi_celue",20);
			Log.e("策略","体力="+getTili_celue+"，内力="+getNeili_celue);
			myName = saveData.get().getString("MyName", "菜鸟");
			show_task = saveData.get().getInt("Task_show", 0);
			// The progress intent is created once per start, and it is built only after the saved
			// task fields have been read.
			sendIntent = new Intent("MyMudRPG.TaskProgress");
			// The flag is cleared as soon as the saved task has been read, so a later onStart
			// without a fresh flag skips this whole block. This runs once per time the flag is
			// set.
			saveData.edit().putBoolean("Running_Service", false).commit();
			
			// Current values start full: both the current and the max read the same max key.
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
			
			// Spendable amounts are the saved totals minus what has already been spent. When both
			// keys are missing, the defaults give 1 - 1 = 0.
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
			
			getMyWugong = saveData.get().getInt("My_wugong", 0);
			if (getMyWugong != 0){
				// The saved id is treated as 1-based, so id n maps to mItem[n-1], and 0 means
				// nothing is equipped.
				ItemDB item = getNewItem(Constant.ConValue.mItem[getMyWugong-1]);
				get_wugong_list = task_itemAdapter.getItemData(saveData.get().getInt("Equip_wugong", 0));
				getWugong_Skill(getMyWugong);
				mySkill =item.name;
				Log.e("Skill_weapon","mySkill="+mySkill);
				mySkill_neili = item.neili_cost;
				// The base rate is the skill's neili cost plus one, so a cost of 4 starts at 5
				// before the myZhili adjustment further down.
				wugong_jingyan_rate = mySkill_neili+1;
				Log.e("武功经验累积","wugong_jingyan_rate="+wugong_jingyan_rate);
				// Only the first row returned for Equip_wugong is used as the skill's bonus.
				mySkill_gongji = get_wugong_list[0].attr1;
				
				Log.e("武功攻击力","mySkill_gongji="+mySkill_gongji);
   	         
				equip_Skill = true;
			}else{
				equip_Skill = false;
			}
			
			int getMyWeapon = saveData.get().getInt("My_weapon", 0);
			if (getMyWeapon != 0){
				ItemDB item = getNewItem(Constant.ConValue.mItem[getMyWeapon-1]);
				ListDB[] getItem_info = task_itemAdapter.getItemData(saveData.get().getInt("Equip_weapon", 0));
				myWeapon =item.name;
				Log.e("Equip_weapon","myWeapon="+myWeapon);
				// Only the first row's attr1 is applied, and only to the first attribute index it
				// matches. Any other index adds nothing.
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
			
			
			// myGongji is rebuilt from the stored base plus the weapon and skill bonuses. The
			// earlier read at 126 is only used for logging.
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
			// skill_add is rebuilt from zeros on every start, so the getSkill calls below
			// accumulate only from the currently equipped slots.
			skill_add = new int[14];
			for(int i = 0;i<14;i++){skill_add[i] = 0;}
			// This is the second pass over the same slots. It applies only the attr2 side effects
			// through getSkill, and only when attr2_index is positive. The first pass above
			// handled attr1.
			if (getMyWugong != 0){
				ItemDB item = getNewItem(Constant.ConValue.mItem[getMyWugong-1]);
				if(item.attr2_index>0){
					Log.e("技能","武功——attr2_index="+item.attr2_index+",attr2_num="+item.attr2_num);
					// For the skill, the numbers come from the item definition (attr1_num and
					// attr2_num), while the other slots pass the stored row's attr1 and attr2.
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
			
			// The rate steps from 1 to 6 on the thresholds 20, 40, 70, 100 and 150, using myYunqi
			// plus skill_add[7]. For example, 35 + 10 = 45 gives 3.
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
			
			// This uses the same brackets as add_rate, applied to mySudu plus skill_add[4].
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
			
			// Unlike the other two rates, this one reads myZhili without any skill_add bonus. It
			// also lowers wugong_jingyan_rate: by 0 below 20, by 1 below 70, by 2 below 100, by 3
			// below 150, and by 4 otherwise. For example, neili_cost 4 and myZhili 75 give 5 - 2 =
			// 3.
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
			
			// Per-run totals are zeroed again right before the job starts, so nothing from the
			// earlier reads carries over.
			jingyan_total = 0;		
			wugong_total = 0;		//武功经验总值
			money_total = 0;		//赏金累计
			item_total = "";    	//物品数组
			enemy_total = 0;    	//击杀总计
			// Both counters are stored from enemy_total, which is 0 at this point, so each run
			// starts both counts from zero.
			saveData.edit().putInt("Enemy_count", enemy_total).commit();
			saveData.edit().putInt("Boss_count", enemy_total).commit();
			
			// The summary lists only slots 3 to 13 of skill_add that are positive. Slots 0 to 2
			// never appear here.
			my_shuxing_content = "";
			if(skill_add[3]>0){my_shuxing_content =my_shuxing_content +" 强攻(攻+"+skill_add[3]+")";}
	     	if(skill_add[4]>0){my_shuxing_content =my_shuxing_content +" 身法(速+"+skill_add[4]+")";}
	     	if(skill_add[5]>0){my_shuxing_content =my_shuxing_content +" 精准(命+"+skill_add[5]+")";}
	     	if(skill_add[6]>0){my_shuxing_content =my_shuxing_content +" 金刚(防+"+skill_add[6]+")";}
	     	if(skill_add[7]>0){my_shuxing_content =my_shuxing_content +" 好运(运+"+skill_add[7]+")";}
	     	if(skill_add[8]>0){my_shuxing_content =my_shuxing_content +" 重击(+"+skill_add[8]+"%)";}
	     	if(skill_add[9]>0){my_shuxing_content =my_shuxing_content +" 不屈("+skill_add[9]+"/3)";}
	     	if(skill_add[10]>0){my_shuxing_content =my_shuxing_content +" 连击(+"+skill_add[10]+"%)";}
	     	// Slot 11 adds text only for the values 2, 3 or 4. Any other positive value leaves the
	     	// summary unchanged.
	     	if(skill_add[11]>0){
	     	if(skill_add[11]==2){my_shuxing_content =my_shuxing_content +" 耐力(1/3)";}
	     	if(skill_add[11]==3){my_shuxing_content =my_shuxing_content +" 耐力(1/2)";}
	     	if(skill_add[11]==4){my_shuxing_content =my_shuxing_content +" 耐力(2/3)";}
	     	}
	     	if(skill_add[12]>0){my_shuxing_content =my_shuxing_content +" 运功(内力-"+skill_add[12]+")";}
	     	if(skill_add[13]>0){my_shuxing_content =my_shuxing_content +" 千里眼(+"+skill_add[13]+"%)";}
	
			// doJob runs once before the timer is started, so the first step does not wait for a
			// timer tick.
			doJob();
			Log.e("TaskService","任务service已启动.");
           
			timer();        
		}
	}  
	
	
}
