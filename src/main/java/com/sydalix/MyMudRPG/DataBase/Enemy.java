/*
 * Plain holder for an opponent's numeric stats and text fields, all public and set directly by
 * callers with no checks; ID stays -1 until a caller sets it.
 */
package com.sydalix.MyMudRPG.DataBase;

public class Enemy{

	public int ID=-1;
    public String type;
	public int myindex;
	public String xingming;
	public int dengji;
	public int money;
	public int jingyan;
	public int tiliMax;
	public int neiliMax;
	public int gongji;
	public int fangyu;
	public int zhili;
	public int mingzhong;
	public int huibi;
	public int sudu;
	public int yunqi;	
	public String info;
	public String skill;
	public int icon;
	public int weapon;
	public int armor;
	public int item;
	public int neiliCost;
	public int skill_gongji;	
	public int drop_start;
	public int drop_end;
	public int drop_jilv;	
	public int place;
	
	@Override
	public String toString() {
		String result="ID:"+ID+"";		
		return result;
	}
	
	

}
