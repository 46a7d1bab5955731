package com.sydalix.MyMudRPG;

import android.app.Service;
import android.content.Context;
import android.util.Log;

import com.sydalix.MyMudRPG.DataBase.Enemy;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.umeng.analytics.MobclickAgent;

public class TaskService extends Service {
	Context context;

	/**
	 * This range is inclusive, and its size sets how many online enemies are built.
	 */
	int myEnemy_start, myEnemy_end;

	int myWugongDengji, double_atk_rate, wugong_rate;

	int task_time;

	int myGongji, mySudu, myMingzhong;

	int myFangyu, myYunqi;

	String skill_str, skill_name;

	ListDBAdapter task_itemAdapter;
	ListDB[] totalList;

	int medicItem_count = 0, neiliItem_count = 0, anqiItem_count = 0;

	int body_medic_count, body_neili_count, body_anqi_count;

	// 身上带的，实战中使用的回血药品、提气药品、暗器
	int[][] body_medic_index, body_neili_index, body_anqi_index;

	Enemy[] online_enemy;

	/**
	 * Slot 0 is never used.
	 */
	int[] skill_add = new int[14];// skill index 1-13

	int add_zhili_rate, add_rate, mySkill_neili;

	/*
	 * 获取身上携带的回血药品、提气药品和暗器列表
	 */
	public void getItemList() {
		// Counts are reset and the arrays rebuilt on every call, so the lists reflect only the
		// latest database read. When getAllItem returns null, all three counts stay 0.
		body_medic_count = body_neili_count = body_anqi_count = 0;

		// Each row is {myindex, itemindex}, and each list has room for 20 items of one type.
		body_medic_index = new int[20][2];// 身上带的，实战中使用的药品回血
		body_neili_index = new int[20][2];// 身上带的，实战中使用的药品提气
		body_anqi_index = new int[20][2];// 身上带的，实战中使用的暗器

		totalList = task_itemAdapter.getAllItem();
		if (totalList != null) {
			Log.e("getItemList", "列表物品数量=" + totalList.length);
			
			for (int i = 0; i < totalList.length; i++) {
				// Only items carried on the body count. Food fills the healing list and medic
				// items fill the neili list.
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
		// These copies keep the counts from this call even if the body counts are reset later.
		medicItem_count = body_medic_count;
		neiliItem_count = body_neili_count;
		anqiItem_count = body_anqi_count;

	}

	/*
	 * 按武功等级计算武功发动几率，并设置招式名称和描述
	 */
	public void getWugong_Skill(int wugong_index) {

		// This reads add_rate, which getSkill case 13 raises, so skills must be applied first for
		// that bonus to count. For example, level 5 with add_zhili_rate 1 and add_rate 2 gives 5 +
		// 2 + 2 = 9.
		if (myWugongDengji < 4)
			wugong_rate = 2 + add_zhili_rate * 2 + add_rate;
		else if (myWugongDengji < 7)
			wugong_rate = 5 + add_zhili_rate * 2 + add_rate;
		else if (myWugongDengji < 10)
			wugong_rate = 8 + add_zhili_rate * 2 + add_rate;
		else
			wugong_rate = 12 + add_zhili_rate * 2 + add_rate;

		// Indexes other than 26-32 keep the previous skill_str and skill_name.
		switch (wugong_index) {
		case 26:

			skill_str = "无数猫爪闪现，";
			skill_name = "[????]";
			// The real name shows only at level 9 or above.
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
			// The double-attack chance follows the same level bands as wugong_rate: 20, 30, 40 or
			// 50.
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

	public void doJob() {
		new Thread() {
			@Override
			public void run() {
				// Any exception from the task is printed and swallowed, so a failed task ends its
				// thread without reaching the caller. task_time is read when the thread runs, not
				// when doJob is called.
				try {
					Log.e("TaskService", "任务时间=" + task_time);
					runTask(task_time);
				} catch (Exception e) {
					e.printStackTrace();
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
		// Skills 1-8, 10, 12 and 13 add onto skill_add, so applying the same skill twice stacks.
		// This class only fills skill_add and never clears it. Indexes outside 1-13 change
		// nothing. The level tiers are below 10, 10-19, and 20 and up.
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
			// Cases 3-7 scale the player's own stat and ignore attr1_num.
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
		case 8:// 重击，上限60
			if (attr2_num < 10)
				skill_add[8] += 10;
			else if (attr2_num < 20)
				skill_add[8] += 20;
			else
				skill_add[8] += 30;
			// The cap applies after adding, so 30 + 30 reaches 60 and a third call still ends at
			// 60.
			if (skill_add[8] >= 60)
				skill_add[8] = 60;
			Log.e("8重击", "skill_add[8]=" + skill_add[8]);
			break;
		case 9:// 不屈
			// This is assigned, not added, so the last call wins.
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
			// The neili cost drops by the skill level but never goes below 1.
			if (mySkill_neili < 1)
				mySkill_neili = 1;// 下限
			Log.e("12运功", "skill_add[12]=" + skill_add[12]);
			break;
		case 13:// 千里眼
			if (attr2_num < 10){
				skill_add[13] += 10;
				// add_rate grows on every call and is not held back by the 60 cap on
				// skill_add[13].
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
	 * Set myEnemy_start and myEnemy_end before calling. Quest 10 and any index outside 1-15 leave
	 * online_enemy as it was.
	 */
	public void get_online_enemy(int quest_index) {

		switch (quest_index) {
		case 1:
			String enemy_str = MobclickAgent.getConfigParams(context, "online_enemy_1");
			Log.e("enemy_str", "online_enemy_1=" + enemy_str);
			String[] record = enemy_str.split("-");

			// The config string must hold at least myEnemy_end - myEnemy_start + 1 fields
			// separated by "-". With start 3 and end 5 it needs three fields, read from record[0]
			// to record[2], and any extra fields are ignored. Fewer fields throw
			// ArrayIndexOutOfBoundsException, and a null config value throws on split.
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

}
