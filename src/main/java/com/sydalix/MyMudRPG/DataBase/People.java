/*
 * Plain holder for a character's stat values. ID starts at -1, and toString reports only the ID,
 * not the other fields.
 */
package com.sydalix.MyMudRPG.DataBase;

public class People {
	public int ID = -1;
	public String type;
	public int myindex;
	public int gongji;
	public int fangyu;
	public int mingzhong;
	public int huibi;
	public int sudu;
	public int dengji;
	public String xingming;
	public int tili;
	public int tiliMax;
	public int neili;
	public int neiliMax;
	public int jingyan;
	public int jingyanMax;
	public int armor;
	public int weapon;
	public int item;
	public int money;
	public int zhili;
	public int yunqi;

	
	@Override
	public String toString()
	{
		String retStr = "ID:"+ID;
		return retStr;
	}
}
