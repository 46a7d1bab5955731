package com.sydalix.MyMudRPG;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.sydalix.MyMudRPG.DataBase.Enemy;
import com.sydalix.MyMudRPG.DataBase.Event;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

/**
 * Runs one whole task in a single call. It steps the clock forward event by event, records each
 * event as a TaskDB row through taskDBAdapter, and keeps progress, gains and item effects in
 * saveData.
 */
public class TaskService extends Service {
	ShareData saveData;
	Intent sendIntent;
	TaskDB newTask;
	TaskDBAdapter taskDBAdapter;
	Random random;
	
	int task_count;
	String start_time=null;
	String end_time=null;
	String pass_time=null;
	int task_time;//任务时长
	int task_result;//任务结果
	
	int myEnemy_start;
	int myEnemy_end;
	int myEnemy_boss;
	
	Enemy []online_enemy;
	ItemDB []item;
	
	Date date;
	// 定义一个任务的敌人属性
	int enemy_index;
	String enemy_info;
	String enemy_name;
	int enemy_dengji;
	int enemy_icon;
	String enemy_skill;
	int enemy_tili;
	int enemy_neili;
	int enemy_neiliCost;
	int enemy_gongji;
	int enemy_fangyu;
	int enemy_zhili;
	int enemy_huibi;
	int enemy_skill_gongji;
	int enemy_mingzhong;
	int enemy_sudu;
	int enemy_yunqi;
	int enemy_jingyan;
	int enemy_total;
	int enemy_money;
	int enemy_item;
	int enemy_drop_start;
	int enemy_drop_end;
	int enemy_drop_jilv;//掉落机率
	
	int dropItem;
	int dropMoney;
	int getJingyan;
	int left_time;
	String levelup_str;
	String item_name="";
	String item_save="";
	String item_total="";
	
	Boolean taskCreat=false;
	Boolean Tili_low=false;
	Boolean Neili_low=false;
	int medicItem_count=0;
	int neiliItem_count=0;
	int item_index;
	int item_isEqiup;
	int myDengji;
	int myMoney;
	
	int show_task=0;
	int myYunqi;
	int mySudu;
	int myZhili;
	long end_time_InMillis;
	long progress_time_InMillis;//进度时间，定义每个事件的时间
	
	Boolean Task_Break=false;//任务是否放弃了
	int progress_time=0;//进度提示
	
	String use_item="";//使用过的身边物品
	
	int myTiliMax;// 我的体力上限
	int myNeiliMax;// 我的内力上限
	int myTili;// 我的体力
	int myNeili;// 我的内力
	int myGongji;
	int myFangyu;
	int myWugong;
	int myJingyan;
	int myJingyanMax;
	int myWugongDengji;
	int myWugongMax;
	int myMingzhong;
	int jingyan_total;
	int wugong_total;
	int money_total;
	int levelup=0;
	int wugong_levelup=0;
	int add_rate=0;
	int add_zhili_rate=0;
	int[] liangong_add=new int[8];
	String myName;
	String myTaskTitle;
	String myQuest_info;
	String myPlace;
	String myFloor;
	int myTaskIcon;
	int right_icon;

	Boolean goto_liangong;
	Boolean goto_tower=false;
	
	//身上携带的物品
	int[][] body_medic_index;
	int[][] body_neili_index;	
	int body_medic_count=0;
	int body_neili_count=0;
	
	Boolean isLevelUp=false;
	Boolean isOnlineTask=false;
	Boolean xiaomao_active=false;
	int dianxue_time=0;
	Boolean xiaoyao_active=false;
	Boolean pilang_active=false;
	Boolean taiji_active=false;
	Boolean wudang_active=false;
	int event_time=2;
	int medic_used=0;
	int neili_used=0;
	int item_used_total=0;
		
	int getTili_celue=20;//吃药策略，体力低于上限的该百分比开始吃药
	int getNeili_celue=20;//吃药策略，内力低于上限的该百分比开始吃药
	int getShuxingTotal=0;
	
	//**************************************************************************************************************
	
	public void runTask(int time) {
	
		// runTask takes the remaining minutes of the task. saveData, taskDBAdapter, date and
		// task_time must be set before the call. It adds the entry row, the event rows, an
		// optional boss row and a summary row, then saves the results and closes the adapter.
		task_count=saveData.get().getInt("Task_count", 0);
		start_time=saveData.get().getString("Start_time", "");
		pass_time=saveData.get().getString("Pass_time", "");
		end_time=saveData.get().getString("End_time", "");
		end_time_InMillis=saveData.get().getLong("End_time_TimeMillis", 0);
		Log.e("TaskService", "任务索引Task_index="+task_count);

		left_time=time;
		Log.e("TaskService", "剩余时间left_time="+left_time);
		myTaskTitle=myPlace+"-"+myFloor;
		String task_str="进入"+myTaskTitle+"\n"+myQuest_info;
		// The entry row is index 1. Every later row first bumps addIndex, so the rows of one task
		// are numbered without gaps.
		addProgress(task_count,1,myTaskTitle,myTaskIcon,start_time,0,task_str,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,0);
		int addIndex=1;
		Boolean fight_win=true;
		
		goto_liangong=saveData.get().getBoolean("Go_lianggong", false);
		goto_tower=saveData.get().getBoolean("Go_WushenTower", false);
		Log.e("武神塔", "goto_tower="+goto_tower);
		Log.e("练功房", "goto_liangong="+goto_liangong);
		wugong_levelup=0;
		liangong_add=new int[8];
		// Each pass is one event, and it uses 2 to 4 minutes. The loop stops once 5 or fewer
		// minutes remain, or once an event sets fight_win to false. For example, with time 12 and
		// steps of 3, left_time goes 12, 9, 6, 3 and the loop stops at 3. With time 5 or less no
		// event runs at all. Whatever is left over (2 to 5 when the loop ran) is the boss step's
		// budget.
		while(left_time>5&&fight_win){
			random=new Random();
			// This gives 2, 3 or 4 minutes.
			event_time=random.nextInt(3)+2;//事件随机的时间发生
			// Either item fixes every event at 2 minutes, which fits more events into the same
			// time.
			if(saveData.get().getBoolean("XiaoCilun", false)|saveData.get().getBoolean("DaCilun", false)){//赐轮效果
				event_time=2;
			}
			left_time-=(event_time);
			// progress_time counts from task_time, not from time. If time is less than task_time
			// the bar does not start at zero; for example, task_time 60, time 40, and one 3-minute
			// event gives 23.
			progress_time=task_time-left_time;
			//给予进度提示
			saveData.edit().putInt("Progress_time",progress_time).commit();
			sendBroadcast(new Intent("MyMudRPG.TaskProgress"));
			Log.e("TaskService", "progress_time="+progress_time);	
			
			Calendar calendar =Calendar.getInstance();
			// After a break, time continues from the last stored event time instead of from date.
			// Both branches update date and progress_time_InMillis, so the two stay in step
			// afterwards.
			if(Task_Break==false){
				// 按事件时间往后推进
				calendar.setTime(date);
				calendar.add(Calendar.MINUTE,event_time);
				date=calendar.getTime();
				// The time is formatted as zero-padded HH:mm, so 9:05 shows as "09:05".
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
			if(goto_liangong){
				addIndex+=1;
				random=new Random();
				String progressTitle="";
				int progressIcon=0;
				String progressInfo = "";

				// r is 0..99. Values 0..2 raise a stat (3%), 3..19 give experience (17%), and
				// 20..99 are a nap (80%).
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
					// Values 1..8 each raise one stat. Values 9..16 alternate between tili max and
					// neili max, so each of those two comes up 5 times in 16 and every other stat
					// once in 16.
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
					// The running gains are saved after every raise, so storage holds the totals
					// so far even if the task ends early.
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
					if(myDengji<100){
						myJingyan+=1;	
					}
					progressInfo=progressInfo+myJingyan+")。";
					Log.e("liangong_event", "myJingyan="+myJingyan+",myJingyanMax="+myJingyanMax);
					// Level-up is only flagged here and applied after this event's row has been
					// written.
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
						// The old maximum is subtracted before the next threshold is read below,
						// so leftover experience carries over. For example, 12/10 becomes 2 with
						// the new maximum.
						myJingyan-=myJingyanMax;//扣除升级所需经验
						getShuxingTotal=saveData.get().getInt("Shuxing_Total",0);
						int getDianshu=saveData.get().getInt("Dianshu",0);
						int dianshu=3;
						random=new Random();
						int jingyan_rate=0;
						// jingyan_rate is a percent chance to roll for an extra point, and the
						// extra roll itself adds 0 or 1. For example, add_zhili_rate 2 with
						// add_rate 5 gives 40, so a level-up yields 4 points with about a 20%
						// chance and 3 points otherwise. Any add_zhili_rate outside 1..6 always
						// yields 3.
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
						// Shuxing_Total and Dianshu each grow by the same points on every
						// level-up.
						saveData.edit().putInt("Shuxing_Total",getShuxingTotal+dianshu).commit();
						saveData.edit().putInt("Dianshu",getDianshu).commit();
						levelup+=1;
						saveData.edit().putInt("Level_UP",levelup).commit();
						Log.e("levelUp", "levelup="+levelup);
						progressTitle="等级提升了!";
						levelup_str="你升级了：等级" + (myDengji - 1) + "->等级" + myDengji+",得到"+dianshu+"点可分配属性点。";
						// A level-up refills tili and neili before its row is recorded.
						myTili=myTiliMax;
						myNeili=myNeiliMax;
						myJingyanMax=level[myDengji];
						progressInfo=levelup_str;
						Log.e("levelUp", "你升级了：等级" + (myDengji - 1) + "->等级" + myDengji);
						isLevelUp=false;
						// The level-up row is written directly rather than through addProgress, so
						// it carries the task type and my_icon 801.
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
					// A value above 10 restores a random amount from half up to one less than the
					// value; 40 gives 20..39. A value of 10 or less is a divisor of the maximum;
					// max 300 with value 4 gives 75. A value of 0 here would divide by zero.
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
					if(use_item==""){
						use_item=""+body_medic_index[medic_used][0];
					}else{
						use_item=use_item+","+body_medic_index[medic_used][0];
					}
					saveData.edit().putString("Use_item",use_item).commit();
					Log.e("Use_item", "使用身上物品="+use_item);
					// The stored counts never go below zero.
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
					
					// These fight flags are reset before every roll so nothing carries over from
					// the previous event.
					xiaomao_active=false;
					dianxue_time=0;
					xiaoyao_active=false;
					pilang_active=false;
					taiji_active=false;
					wudang_active=false;

					float initRate=0.05f;
					// With add_rate 0 a fight happens when the roll exceeds 0.2, about 80% of the
					// non-item events. The rest are adventure events.
					float addRate=0.15f+(add_rate/100);
					if(event_random1 >( initRate + addRate )){//普通战斗事件
						// These are cleared before runFight and read back after it, so an earlier
						// fight's money, drop or level-up text never appears in this event's
						// message.
						dropMoney=0;
						dropItem=0;
						levelup_str=null;
						if(isOnlineTask){
							//线上任务
							random=new Random();
							// The enemy index is picked uniformly from the inclusive range
							// myEnemy_start..myEnemy_end, and it is 1-based. For example, 5..8
							// uses nextInt(4). myEnemy_end must not be below myEnemy_start.
							int enemy_random=myEnemy_end-myEnemy_start+1;
							enemy_index=myEnemy_start+random.nextInt(enemy_random);//敌人索引

							Enemy myEnemy=online_enemy[enemy_index-1];
							Log.e("enemy_index", "敌人选中="+enemy_index+","+myEnemy.xingming);
							enemy_dengji=myEnemy.dengji;
							enemy_name=myEnemy.xingming;
							enemy_info=myEnemy.info;
							enemy_icon=myEnemy.icon;
							enemy_skill=myEnemy.skill;
							
							// A zero stat in the table means the value is scaled from the player:
							// rate is weapon plus 0..armor-1, read as tenths. For example,
							// myTiliMax 200 with weapon 8 and armor 5 gives rate 8..12 and tili
							// 160..240. armor must be positive whenever this path is taken.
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
							// drop_end acts as a count, not an upper bound. Start 20 with end 3
							// gives 20..22, and drop_end must be positive.
							enemy_item=enemy_drop_start+random.nextInt(enemy_drop_end);
						}else{
							//普通地图任务
							if(goto_tower){
								//爬塔层特殊处理-----------------------------------------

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
								
								// Tower enemies get tili and neili times 5, combat stats times 3
								// and money times 2. Experience and drops keep their base values.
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
						fight_win=runFight(addIndex);
						Log.e("runFight", "获取战斗结果fight_win="+fight_win);
						String progressTitle="遇到"+ enemy_name+"，进入战斗";
						int progressIcon=enemy_icon;
						String progressInfo="";
						if(fight_win==true){	
							progressInfo=enemy_name+"倒下了，"+"得到银两"+dropMoney+"两，江湖经验"+getJingyan+"。";
							saveData.edit().putInt("Enemy_count", saveData.get().getInt("Enemy_count", 0)+1).commit();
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
						addProgress(task_count,addIndex,progressTitle,progressIcon,start_time,progress_time_InMillis,progressInfo,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,1,0,right_icon);

					}else{//冒险机遇事件
						random=new Random();
						String progressInfo="";
						// event_rate holds cumulative upper bounds for r in 0..99. Events 0 to 7
						// each gain add_rate, and events 8 and 9 each lose four times add_rate.
						// With every rate at 10 and add_rate 0 the bounds are 10, 20, ... 100, and
						// r 0..10 picks event 0. Any r above event_rate[8] falls through to event
						// 9.
						int []event_rate=new int[10];
						int r=random.nextInt(100);
						Event[] myEvent=new Event[10];
						for(int i=0;i<10;i++){
							// Entry i of mEvent lines up with event_no i.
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
						
						switch (event_no){
							case 0://金宝箱
								random=new Random();
								int item_no=1;
								// 按等级随机选取物品
								if(myDengji<=10){
									// Item numbers are 1-based into mItem: level 10 or below gives
									// 21..25, level 20 or below gives 33..59, and above that
									// 60..67.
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
								// item_save is one flat comma list with four fields per item: item
								// index, first bonus, second attribute index, second bonus. Items
								// that are not equipment get three zeros, so "45,7,5,3,12,0,0,0"
								// holds two items. Any reader must split it in groups of four.
								if(item_save=="") {
									item_save=""+item_index;
									if(		(item_isEqiup==Constant.INDEX_WEAPON)
											|(item_isEqiup==Constant.INDEX_ARMOR)
											|(item_isEqiup==Constant.INDEX_HEAD)
											|(item_isEqiup==Constant.INDEX_RING)
											|(item_isEqiup==Constant.INDEX_SHOE)){
										random=new Random();
										// For gold-chest equipment the first bonus is 1..12 plus
										// add_rate, the second attribute index is 3..10, and the
										// second bonus is 1..9 plus add_rate.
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
								item_total=item_total+"\n得到 "+item_name;
								Log.e("Event", progressInfo);
								item_name="";
								break;
							case 1://大宝箱
								random=new Random();
								int item_no2=1;
								// 按等级随机选取物品
								if(myDengji<=10){
									// Level 10 or below gives 4..9, level 20 or below gives
									// 83..88, and above that 90..117.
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
												// Big-chest equipment gets smaller bonuses: 1..5
												// plus add_rate and 1..4 plus add_rate.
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
								// end acts as a count here too, and it must be positive.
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
										// Event-range equipment starts its first bonus at 3 (3..7
										// plus add_rate), and its second bonus is 1..3 plus
										// add_rate.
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
								// Each of the eight stats has a 1 in 8 chance.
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
								progressTitle=myEvent[8].info01;
								progressIcon=myEvent[8].icon;
								random=new Random();
								// Damage is start plus up to current tili divided by end, so it
								// grows with the player's tili. For example, start 5, tili 100 and
								// end 4 gives 5..29. Reaching 0 ends the loop and skips the boss.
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
								// The gain is 1..myNeiliMax-1, so for example max 50 gives 1..49.
								// myNeiliMax must be at least 2.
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
								progressInfo=myEvent[event_no].info02+myEvent[event_no].info03;
								myTili=myTiliMax;
								myNeili=myNeiliMax;
								Log.e("Event", "遇到一棵果树");
								right_icon=810;
								break;
							case 7://进入池塘，增加体力
								random=new Random();
								// The heal is start plus up to myTiliMax divided by end, and it is
								// capped at the maximum below.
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
								// The same scaled damage as above, with this event's own start and
								// end.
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
						addProgress(task_count,addIndex,progressTitle,progressIcon,start_time,progress_time_InMillis,progressInfo,myDengji,myMoney,myJingyan,myJingyanMax,myWugong,myWugongMax,myTili,myTiliMax,myNeili,myNeiliMax,0,0,right_icon);		
					}
				}
			}		
		}
		
//-----------boss战-------------------------------------------------------------------------		
		if(!goto_liangong){
			// The boss only comes outside the training room, only when a boss is set, and only
			// when nothing in the loop ended the task.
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
					// The clock jumps by the whole remaining left_time, so the boss row lands at
					// the end of the task span. For example, 5 minutes left minus the 2 above puts
					// the boss 3 minutes after the last event.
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
				// The boss takes its table stats as they are, with no scaling from the player and
				// no tower multipliers.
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
					// This is set to 1 on every boss win rather than counted.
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
		
		// A win is stamped with the stored end time. A loss is stamped with the time of the last
		// event.
		if(fight_win){//任务胜利-----------------------------------------------------------------
			addIndex+=1;
			String total_str ="";
			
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
		saveData.edit().putInt("task_TiliMax", liangong_add[5]).commit();//体力增加
		saveData.edit().putInt("task_NeiliMax", liangong_add[6]).commit();//内力增加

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
		// The running flag is cleared before the final 100% broadcast, so a receiver sees the
		// service as finished when the bar fills.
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
		// The in-memory list is reset for the next task. Task_Item_save in storage still holds
		// this task's list.
		item_save="";
		//只保留最新的6个任务数据
		if(task_count>6){
			// For example, task_count 10 passes 4 to deleteData.
			int del_task=task_count-6;
			Log.e("TaskService", "deleteData="+del_task);
			taskDBAdapter.deleteData(del_task);
		}

		// The adapter is closed here, so another run needs it opened again first.
		taskDBAdapter.close();	
	}
		

	/**
	 * Writes one event row for task myindex at position taks_list_index. icon fills both task_icon
	 * and task_list_icon, and right_icon goes to my_icon. fight_list is 1 for fight rows and 0
	 * otherwise. The entry row passes 0 for time_InMillis.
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
	}
	
}
