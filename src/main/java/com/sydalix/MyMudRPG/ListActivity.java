package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListActivity extends Activity {

	Context context;

	ListView bodyList = null;
	ListView duanzaoList = null;
	ListView weaponList = null;
	ListView armorList = null;
	ListView wugongList = null;
	ListView headList = null;
	ListView ringList = null;
	ListView shoeList = null;
	ListView itemList = null;

	/**
	 * This handler is created during field initialization, so it is bound to the looper of the
	 * thread constructing the activity, which is normally the main thread.
	 */
	private Handler mListHandler = new Handler();
	private HandlerThread mListThread;

	// 关闭窗口
	ImageView Btn_close;

	Handler Loading_handler;// 读取中提示框
	ProgressDialog progressDialog;// 读取中提示框信息

	ListDB[] totalList;
	ListDBAdapter listAdapter;

	boolean isSelect;

	int neiliItem_count;
	int medicItem_count;
	String put_neili;
	String put_medic;

	/**
	 * The sale counters and totals all start at zero.
	 */
	int sell_item_count = 0;
	int sell_gold_count = 0;
	int sell_money_count = 0;

	int sell_gold_total = 0;
	int sell_money_total = 0;

	int btn_choose = 1;
	int item_choose = 1;
	/**
	 * This list starts empty, while the other item lists stay null until they are assigned.
	 */
	List<Item> sell_item = new ArrayList<Item>();

	int sell_item_gold[];
	int sell_item_money[];

	int BodyCount = 0;
	int HomeCount = 0;

	String get_task_item = "";

	String get_used_item = "";
	int myItemCount = 0;

	Button Btn_sell;
	Button Btn_sell_action;
	Button Btn_sell_close;

	Boolean choose_tianjia = false;
	Boolean choose_stone = false;

	// 断造相关设置
	Button Btn_duanzao;
	Button Btn_duanzao_action;
	Button Btn_duanzao_close;

	Boolean duanzao_can = false;

	/**
	 * This is a boxed Boolean, so it stays null rather than false until assigned.
	 */
	Boolean task_start;

	Boolean sell_layout_show = false;

	Boolean isItem = false;

	int getBodyItemCount;

	// 断造类与相关
	int duanzao_add;
	int duanzao_rate;
	int duanzao_item_pos;
	Item duanzao_item_get;
	Item tianjia_item_get;
	Item stone_item_get;
	int tianjia_myindex;
	int stone_myindex;
	String sell_name;

	int wizard;
	ListDB[] duanzaoItem;

	int anqi_count = 0;
	int duanzao_money = 0;
	String duanzao_str = "";
	String medic_str = "";
	String food_str = "";
	String anqi_str = "";
	String item_str = "";

	TextView Level;
	TextView Gold;
	TextView Silver;

	TextView DZ_item_name;
	TextView DZ_item_icon;
	TextView DZ_item_attr1;
	TextView DZ_item_attr2;
	TextView DZ_tianjia_name;
	TextView DZ_tianjia_icon;
	TextView DZ_stone_name;
	TextView DZ_stone_icon;

	TextView DZ_item_times;
	TextView DZ_tianjia_attr1;
	TextView DZ_tianjia_attr2;
	TextView DZ_stone_attr1;
	TextView DZ_stone_attr2;
	TextView DZ_result_icon;
	TextView DZ_result_name;
	TextView DZ_result_times;
	TextView DZ_result_attr1;
	TextView DZ_result_attr2;
	TextView DZ_money;

	ImageView btn_weapon;
	ImageView btn_armor;
	ImageView btn_wugong;
	ImageView btn_head;
	ImageView btn_ring;
	ImageView btn_shoe;
	ImageView btn_item;

	LinearLayout btn_item_layout;
	LinearLayout btn_wugong_layout;
	LinearLayout btn_head_layout;
	LinearLayout btn_ring_layout;
	LinearLayout btn_shoe_layout;
	LinearLayout btn_armor_layout;
	LinearLayout btn_weapon_layout;

	LinearLayout button_layout;
	LinearLayout del_layout;
	LinearLayout sell_btn_layout;

	List<Item> head_item;

	List<Item> wugong_item;

	List<Item> ring_item;

	List<Item> shoe_item;

	List<Item> weapon_item;

	List<Item> armor_item;

	List<Item> duanzao_item;

	List<Item> tianjia_item;

	List<Item> item_item;

	int[][] item_item_count;

	List<Item> stone_item;

	List<Item> body_item;

	ItemAdapter head_adapter;

	ItemAdapter wugong_adapter;

	ItemAdapter ring_adapter;

	ItemAdapter shoe_adapter;

	ItemAdapter weapon_adapter;

	ItemAdapter armor_adapter;

	ItemAdapter duanzao_adapter;

	ItemAdapter item_adapter;

	ItemAdapter body_adapter;

	ItemAdapter sell_adapter;

	TextView item_name;
	ImageView item_icon;
	TextView item_attr01;
	TextView item_attr02;
	TextView item_attr03;

	Button Duanzao_btn;
	Button Body_btn;
	Button Home_btn;
	Button Btn_put;

	Button Btn_action;
	CheckBox checkbox_sell_all;

	ShareData saveData;

	Random random;

	TextView shuoming_text;

	int selectNum;

	int add_gongji;
	int add_fangyu;
	int add_sudu;
	int add_yunqi;
	int add_mingzhong;
	int add_zhili;

	SQLiteDatabase database;

	int myTotalItemIndex = 167;

	// Reloads the list when task data or player data changes
	public class ListDataReceiver extends BroadcastReceiver {

		/**
		 * This is an inner class, so it reads saveData and calls initList and getTitleData on the
		 * activity that created it.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Actions are matched by exact string, so only intents carrying these names verbatim
			// trigger a reload.
			if (action.equals("MyMudRPG.TaskDataBroadcast")) {
				Log.e("ListDataReceiver",
						"data onReceive=MyMudRPG.TaskDataBroadcast");
				// A task broadcast reloads the list only while no task is running. A missing
				// Task_Start key counts as not started, so the list reloads then.
				if (!saveData.get().getBoolean("Task_Start", false)) {
					initList();
				}
			}

			// Player data changes reload both the list and the title values, while the task
			// broadcast never refreshes the title.
			if (action.equals("MyMudRPG.MyDataBroadcast")) {
				Log.e("ListDataReceiver",
						"data onReceive=MyMudRPG.MyDataBroadcast");
				initList();
				getTitleData();
			}
		}
	}

	ListDataReceiver dataReceiver;
}
