/*
 * Plain record with no methods, holding task and fight state. Fields are grouped by prefix: my_
 * for the player's values, list_, fight_ and enemy_ for the others. Each value field and its Max
 * counterpart sit side by side.
 */
package com.sydalix.MyMudRPG.DataBase;

public class TaskDB {
	/**
	 * Starts at -1, so an object never filled from a stored row can be told apart.
	 */
	public int ID = -1;
	public String type;
	public int myindex;
	public int task_list;
	public String list_time;
	public String task_name;
	public int task_list_icon;
	public int task_list_index;
	public int task_icon;
	public int task_time;
	public int task_result;
	public String start_time;
	public String pass_time;
	public String end_time;
	public String lose_time;
	public int my_icon;
	public int my_wugong;
	public int my_wugongMax;
	public int my_tili;
	public int my_tiliMax;
	public int my_neili;
	public int my_neiliMax;
	public int my_jingyan;
	public int my_jingyanMax;
	public int my_money;
	public int my_dengji;
	public String list_info;
	
	public int list_wugong;
	public int list_wugongMax;
	public int list_tili;
	public int list_tiliMax;
	public int list_neili;
	public int list_neiliMax;
	public int list_jingyan;
	public int list_jingyanMax;
	public int list_money;
	public int list_dengji;
	
	public int fight_who;
	public int fight_list;
	public String fight_info;
	public String fight_title;
	public String fight_result;
	public int fight_index;
	/**
	 * Kept as a long, unlike the other numeric fields, so a millisecond time value fits without
	 * overflowing.
	 */
	public long list_time_InMillis;
	public String list_enemy;
	
	public int enemy_icon;
	public int enemy_dengji;
	public int enemy_tili;
	public int enemy_tiliMax;
	public int enemy_neili;
	public int enemy_neiliMax;
}
