/*
 * Has an empty constructor and a method that builds a ShareData over the "MyMudRPG" store and then
 * drops it.
 */
package com.sydalix.MyMudRPG;

import android.content.Context;

import com.sydalix.MyMudRPG.DataBase.ShareData;

/**
 * 游戏数据管理
 */
public class DataManage {
	public DataManage() {

	}

	public void getTitleData(Context context, ShareData saveData) {
		new ShareData(context, "MyMudRPG");
	}
}
