/*
 * Plain record for one quest entry. QuestDBAdapter copies each field to and from the column of the
 * same name, and ID stays -1 until it is read from _id.
 */
package com.sydalix.MyMudRPG.DataBase;

public class Quest {
	public int ID = -1;
	public String type;
	public int myindex;
	public String place_name;
	public String floor_name;
	public int place;
	public int floor;
	public String time_name;
	public String info;
	public int icon;
	public int time;
	public int dengji;
	public int enemy_start;
	public int enemy_end;
	public int enemy_boss;
	public int drop_start;
	public int drop_end;
	public int drop_jilv;
	public int reward;

}
