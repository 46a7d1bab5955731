package com.sydalix.MyMudRPG.DataBase;

/**
 * Plain data holder for one event. All fields are public and set directly.
 */
public class Event {

	public int ID 	= -1;			//ID
	public int event_id;				//事件ID
	public int start;					//事件开始Y轴
	public int end;						//事件结束Y轴
	public int place;
	public String type;					//事件类型
	public int icon;					//图标
	public int event_index;				//顺序
	public int myindex;					//本地变量ID
	public int rate;					//事件发生几率
	public String info01;				//1 - 3 的 数据
	public String info02;
	public String info03;
}
