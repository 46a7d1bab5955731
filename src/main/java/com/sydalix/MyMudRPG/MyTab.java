/*
 * Builds the main game screen as a tab host with four bottom tabs, each starting its own activity,
 * after putting the player's avatar into Constant.myView. Each tab's indicator is inflated from
 * tab_item, and the back key is consumed here rather than closing the screen.
 */
package com.sydalix.MyMudRPG;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * 游戏主界面：下方的标签切换各个功能界面
 */
public class MyTab extends TabActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		Constant.myView = Constant.ItemIndex.getIndex(this, 701);//玩家头像
		addTab("我的状态", MainActivity.class);
		addTab("物品管理", ListActivity.class);
		addTab("闯荡江湖", JianghuActivity.class);
		addTab("江湖社区", SocialActivity.class);
	}

	/*返回键交给当前标签页的退出对话框，这里不再关闭*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return true;
		return super.onKeyDown(keyCode, event);
	}

	/*添加一个标签，标签样式为tab_item*/
	private void addTab(String label, Class<?> screen) {
		// Inflated with the tab widget as parent but not attached, so tab_item's layout params
		// apply while the TabHost adds the view itself.
		TextView tab = (TextView) LayoutInflater.from(this).inflate(R.layout.tab_item, getTabWidget(), false);
		tab.setText(label);
		TabHost tabHost = getTabHost();
		// The label is also the tab's tag, so two tabs with the same label could not be told apart
		// by tag.
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(tab).setContent(new Intent(this, screen)));
	}
}
