/*
 * Runs the inventory screen of the game. It reads item rows from the ListInfo database through
 * ListDBAdapter and player counters from the ShareData preferences, then sorts them into a
 * backpack list, six equipment tabs, a stacked-items tab and a forging-materials list. initList
 * posts getList, which rebuilds every List<Item>, folds stackable rows into the item_item_count
 * table and saves that table through saveItemStr. Each action (equip, move, use, sell, forge)
 * first writes the database or preferences and then calls initList to redraw. Equipping keeps
 * running stat bonuses in the Add_* preferences and sends MyMudRPG.MyDataBroadcast, which this
 * activity's own ListDataReceiver also receives.
 */
package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListActivity extends Activity {

	/**
	 * Holds this activity so the anonymous listeners can reach resources. It is set at the start
	 * of onCreate, before any listener can fire.
	 */
	Context context;

	/**
	 * There is one ListView per tab. onCreate binds each to its adapter, and the tab and section
	 * buttons set their visibility so that only one of these lists shows at a time.
	 */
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
	 * Created while the activity object is built, so it is bound to the activity's main thread.
	 * initList posts getList through it, which lets getList touch adapters and views directly, and
	 * the reload runs only after the current callback returns.
	 */
	private Handler mListHandler = new Handler();
	/**
	 * Quit and replaced on every initList call, and quit again in onDestroy. getList itself is
	 * posted to mListHandler, not to this thread's looper.
	 */
	private HandlerThread mListThread;

	// 关闭窗口
	ImageView Btn_close;

	Handler Loading_handler;// 读取中提示框
	ProgressDialog progressDialog;// 读取中提示框信息

	/**
	 * Snapshot of every database row, taken at the start of getList. Elements are changed in
	 * memory while being sorted, and some of them are written back row by row.
	 */
	ListDB[] totalList;
	ListDBAdapter listAdapter;

	/**
	 * Set by the sell-mode row clicks: true right after a row is marked and false after it is
	 * unmarked. When a row is marked, selectNum holds that row's position.
	 */
	boolean isSelect;

	int neiliItem_count;
	int medicItem_count;
	String put_neili;
	String put_medic;

	/**
	 * Sale tallies filled by countItem. The _count fields count items priced in gold (type
	 * INDEX_ITEM) and items priced in silver; the _total fields add up their prices. Every sell
	 * path resets all five before counting.
	 */
	int sell_item_count = 0;
	int sell_gold_count = 0;
	int sell_money_count = 0;

	int sell_gold_total = 0;
	int sell_money_total = 0;

	/**
	 * Active equipment tab. The tab buttons set it to 1 weapon, 2 armor, 3 martial arts, 4 head, 5
	 * ring, 6 shoes and 7 items. The sell panel uses it to choose which list and adapter to sell
	 * from.
	 */
	int btn_choose = 1;
	/**
	 * Quantity picked on the stack dialog's seek bar. showSpecialItem resets it to 1 each time it
	 * opens, and the seek bar listener keeps it in step with the bar.
	 */
	int item_choose = 1;
	/**
	 * Points at whichever tab list is in sell mode; it is not a copy. Selection flags set through
	 * it are therefore the ones that tab's adapter draws, and getList's reload replaces those
	 * Items, which drops the flags.
	 */
	List<Item> sell_item = new ArrayList<Item>();

	/**
	 * Prices per unit that countItem writes at the running gold or silver counter. Each must be
	 * allocated with at least as many slots as the units counted before countItem runs.
	 */
	int sell_item_gold[];
	int sell_item_money[];

	/**
	 * Counted by getList: rows in the backpack and rows in storage. BodyCount is checked against
	 * getBodyItemCount before anything moves into the backpack.
	 */
	int BodyCount = 0;
	int HomeCount = 0;

	String get_task_item = "";

	String get_used_item = "";
	int myItemCount = 0;

	Button Btn_sell;
	Button Btn_sell_action;
	Button Btn_sell_close;

	/**
	 * Set by showList once a quench agent or an ore is picked. The forge button refuses to run
	 * until both are true, and showDuanzao clears both every time the panel opens.
	 */
	Boolean choose_tianjia = false;
	Boolean choose_stone = false;

	// 断造相关设置
	Button Btn_duanzao;
	Button Btn_duanzao_action;
	Button Btn_duanzao_close;

	/**
	 * Set by showList after each pick. It is false when the next pass would go past the piece's
	 * pass limit, and the forge button then answers with 锻造次数已到.
	 */
	Boolean duanzao_can = false;

	Boolean task_start;

	/**
	 * True while the sell panel is open. The equipment lists then toggle row selection on click
	 * instead of opening the info dialog.
	 */
	Boolean sell_layout_show = false;

	Boolean isItem = false;

	/**
	 * Backpack capacity. It is read from Body_Count (default 10) and raised in useItem by the
	 * three bag items.
	 */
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
	/**
	 * Database row of the piece being forged, loaded by showDuanzao. The forge button changes
	 * element 0 and writes it back with updateListData.
	 */
	ListDB[] duanzaoItem;

	int anqi_count = 0;
	/**
	 * Silver price of the next forging pass. showDuanzao sets it from the piece's current pass
	 * count.
	 */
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

	/**
	 * Stack table indexed by item number 1..myTotalItemIndex; 200 rows are allocated. Column
	 * [n][0] is how many of item n are held in stacked form. Column [n][1] is the index given to
	 * the stacked Item, and saveItemStr resets it to n.
	 */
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

	/**
	 * Preferences wrapper named MyMudRPG. Nearly all game state that this screen reads or changes
	 * lives here, and each write is committed at once.
	 */
	ShareData saveData;

	Random random;

	TextView shuoming_text;

	int selectNum;

	/**
	 * Running attribute totals from equipped gear. The equip handler loads them from the Add_*
	 * preferences, adjusts them (also through clearEqiupItem) and writes all six back.
	 */
	int add_gongji;
	int add_fangyu;
	int add_sudu;
	int add_yunqi;
	int add_mingzhong;
	int add_zhili;

	SQLiteDatabase database;

	/**
	 * Number of item numbers in the catalog. saveItemStr writes exactly this many number,count
	 * pairs, and getList reads the same number of pairs back.
	 */
	int myTotalItemIndex = 167;

	// Reloads the list when task data or player data changes
	public class ListDataReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// Task-data changes rebuild the lists only while Task_Start is false.
			if (action.equals("MyMudRPG.TaskDataBroadcast")) {
				Log.e("ListDataReceiver",
						"data onReceive=MyMudRPG.TaskDataBroadcast");
				if (!saveData.get().getBoolean("Task_Start", false)) {
					initList();
				}
			}

			// Player-data changes rebuild both the lists and the level/gold/silver header. This
			// includes the broadcasts this activity sends itself after equipping, unequipping,
			// selling or using a bag, so those paths reload twice.
			if (action.equals("MyMudRPG.MyDataBroadcast")) {
				Log.e("ListDataReceiver",
						"data onReceive=MyMudRPG.MyDataBroadcast");
				initList();
				getTitleData();
			}
		}
	}

	/**
	 * Registered in onCreate once the saved state is prepared, and unregistered in onDestroy.
	 */
	ListDataReceiver dataReceiver;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("List_Activity", "onCreate");
		// onCreate wires views, preferences, the database and all listeners in that order.
		// initList is deliberately called only after every adapter exists.
		setContentView(R.layout.list_layout);
		
		context=this;

		// Every later step reads or writes game state through this wrapper, so it is created
		// before anything else.
		saveData=new ShareData(this,"MyMudRPG");
		
		//findViewById
        bodyList=(ListView) findViewById(R.id.body_listView);
        duanzaoList=(ListView) findViewById(R.id.duanzao_listView);
        weaponList=(ListView) findViewById(R.id.weapon_listView);
        armorList=(ListView) findViewById(R.id.armor_listView);
        wugongList=(ListView) findViewById(R.id.wugong_listView);
        headList=(ListView) findViewById(R.id.head_listView);
        ringList=(ListView) findViewById(R.id.ring_listView);
        shoeList=(ListView) findViewById(R.id.shoe_listView);
        itemList=(ListView) findViewById(R.id.item_listView);
        
        Body_btn=(Button) findViewById(R.id.Btn_body);
        Home_btn=(Button) findViewById(R.id.Btn_home);
        Duanzao_btn=(Button) findViewById(R.id.Btn_duanzao);
        
        del_layout=(LinearLayout) findViewById(R.id.Delete_Layout);
        // The sell panel starts hidden; the sell button opens it.
        del_layout.setVisibility(View.GONE);
        sell_btn_layout=(LinearLayout) findViewById(R.id.Sell_Btn_Layout);
        button_layout=(LinearLayout) findViewById(R.id.Button_Layout);
        Btn_sell_action=(Button) findViewById(R.id.Btn_sell_action);
        Btn_sell_close=(Button) findViewById(R.id.Btn_sell_close);
        
        checkbox_sell_all=(CheckBox) findViewById(R.id.item_all);
        // The select-all box starts unchecked, so opening the sell panel never pre-selects rows.
        checkbox_sell_all.setChecked(false);
        
        btn_weapon=(ImageView) findViewById(R.id.Button_weapon);
        btn_armor=(ImageView) findViewById(R.id.Button_armor);
        btn_wugong=(ImageView) findViewById(R.id.Button_wugong);
        btn_head=(ImageView) findViewById(R.id.Button_head);
        btn_ring=(ImageView) findViewById(R.id.Button_ring);
        btn_shoe=(ImageView) findViewById(R.id.Button_shoe);
        btn_item=(ImageView) findViewById(R.id.Button_item);
        
        // Cleared here and set to true again at the end of the first completed getList.
        saveData.edit().putBoolean("First_load", false).commit();
        
        // The weapon list shows first, matching the default btn_choose of 1.
        weaponList.setVisibility(View.VISIBLE);
        
        // These list objects are handed to the adapters below and are only cleared and refilled
        // later, never replaced, so the adapters keep seeing the current contents.
        body_item=new ArrayList<Item>();
        tianjia_item=new ArrayList<Item>();
        stone_item=new ArrayList<Item>();
        duanzao_item=new ArrayList<Item>();
        weapon_item=new ArrayList<Item>();
        armor_item=new ArrayList<Item>();
        wugong_item=new ArrayList<Item>();
        head_item=new ArrayList<Item>();
        ring_item=new ArrayList<Item>();
        shoe_item=new ArrayList<Item>();
        item_item=new ArrayList<Item>();
        
        Home_btn.setText("我的\n仓库");
        Duanzao_btn.setText("锻造\n用品");
        
        // Opens the ListInfo table in ListInfo.db. Every later read or write of item rows goes
        // through listAdapter, so this must come before the starter inserts and initList.
        listAdapter=new ListDBAdapter(this,database,"ListInfo.db","ListInfo");
        listAdapter.open();
        
        task_start=saveData.get().getBoolean("Task_Start", false);
        // Item_Count is the last myindex handed out; each new row takes the next value.
        myItemCount=saveData.get().getInt("Item_Count", 0);
        getBodyItemCount=saveData.get().getInt("Body_Count", 10);
        // One-time reset guarded by Clean_Use_item2. It clears the used-item list, the task flag
        // and both recovery-item counters, then sets the guard so it never runs again.
        if(!saveData.get().getBoolean("Clean_Use_item2", false)){
		    saveData.edit().putString("Use_item", "").commit();
		    saveData.edit().putBoolean("Clean_Use_item2", true).commit();
		    saveData.edit().putBoolean("Task_Start", false).commit();
		    saveData.edit().putInt("Medic_count", 0).commit();
		    saveData.edit().putInt("Neili_count", 0).commit();
		    Log.e("清空数据", "清空数据");
		}
        
        // Tutorial step. The equip handler shows its hint when this is 2 and then advances it.
        wizard=saveData.get().getInt("Game_Wizard", 0);

	    // First launch only. Inserts four storage rows (a weapon with attack 5, armor with defense
	    // 5, a food item and martial art number 26), each with 5 allowed forging passes. It then
	    // saves Item_Count and sets Item_Init.
	    if(!saveData.get().getBoolean("Item_Init", false)){
	    	//添加初始装备
	    	ListDB initData=new ListDB();
	    	// Each starter row takes the next counter value, so it cannot reuse a myindex issued
	    	// earlier.
	    	myItemCount++;
	    	initData.myindex=myItemCount;
	    	initData.itemindex=10;
	    	initData.position=Constant.POS_HOME;
	    	initData.iseqiup=1;
	    	initData.eqiup=0;
	    	initData.typeindex=Constant.INDEX_WEAPON;
	    	initData.attr1_index=Constant.ATTR_GONGJI;
	    	// Attribute names come from Constant's tables by index, so the stored name always
	    	// matches the stored index.
	    	initData.attr1_name=Constant.ConValue.mAttr01[initData.attr1_index];
	    	initData.attr1=5;
	    	initData.attr2_index=0;
	    	initData.attr2_name=Constant.ConValue.mAttr02[initData.attr2_index];
	    	initData.attr2=0;
	    	initData.attr2_level=0;
	    	initData.duanzao_time=0;
	    	initData.duanzao_max=5;
	    	
	    	listAdapter.addListData(initData);
	    	
	    	myItemCount++;
	    	initData=new ListDB();
	    	initData.myindex=myItemCount;
	    	initData.itemindex=1;
	    	initData.position=Constant.POS_HOME;
	    	initData.iseqiup=1;
	    	initData.eqiup=0;
	    	initData.typeindex=Constant.INDEX_ARMOR;
	    	initData.attr1_index=Constant.ATTR_FANGYU;
	    	initData.attr1_name=Constant.ConValue.mAttr01[initData.attr1_index];
	    	initData.attr1=5;
	    	initData.attr2_index=0;
	    	initData.attr2_name=Constant.ConValue.mAttr02[initData.attr2_index];
	    	initData.attr2=0;
	    	initData.attr2_level=0;
	    	initData.duanzao_time=0;
	    	initData.duanzao_max=5;
	    	
	    	listAdapter.addListData(initData);
	    	
	    	myItemCount++;
	    	initData=new ListDB();
	    	initData.myindex=myItemCount;
	    	initData.itemindex=21;
	    	initData.position=Constant.POS_HOME;
	    	initData.iseqiup=0;
	    	initData.eqiup=0;
	    	initData.typeindex=Constant.INDEX_FOOD;
	    	initData.attr1_index=Constant.ATTR_NONE;
	    	initData.attr1_name=Constant.ConValue.mAttr01[initData.attr1_index];
	    	initData.attr1=0;
	    	initData.attr2_index=0;
	    	initData.attr2_name=Constant.ConValue.mAttr02[initData.attr2_index];
	    	initData.attr2=0;
	    	initData.attr2_level=0;
	    	initData.duanzao_time=0;
	    	initData.duanzao_max=5;
	    	
	    	listAdapter.addListData(initData);
	    	
	    	myItemCount++;
	    	initData=new ListDB();
	    	initData.myindex=myItemCount;
	    	initData.itemindex=26;
	    	initData.position=Constant.POS_HOME;
	    	initData.iseqiup=1;
	    	initData.eqiup=0;
	    	initData.typeindex=Constant.INDEX_WUGONG;
	    	initData.attr1_index=Constant.ATTR_GONGJI;
	    	initData.attr1_name=Constant.ConValue.mAttr01[initData.attr1_index];
	    	initData.attr1=5;
	    	initData.attr2_index=0;
	    	initData.attr2_name=Constant.ConValue.mAttr02[initData.attr2_index];
	    	initData.attr2=0;
	    	initData.attr2_level=0;
	    	initData.duanzao_time=0;
	    	initData.duanzao_max=5;
	    	
	    	listAdapter.addListData(initData);

	    	// Saved after all four inserts, so the counter covers the highest myindex now in the
	    	// table.
	    	saveData.edit().putInt("Item_Count", myItemCount).commit();
	    	
	    	saveData.edit().putBoolean("Item_Init", true).commit();
	    	
	    	showMsg("你得到“饭团”、“木刀”、“布衣”和“小猫拳”。");
	    }
	    
	    //注册数据广播
		IntentFilter filter=new IntentFilter();
		// Both actions are handled by ListDataReceiver.
		filter.addAction("MyMudRPG.TaskDataBroadcast");
		filter.addAction("MyMudRPG.MyDataBroadcast");
		
		dataReceiver=new ListDataReceiver();
		this.registerReceiver(dataReceiver, filter);
        
        // 身上装备列表，点击显示物品信息
        body_adapter=new ItemAdapter(body_item,this);
  		bodyList.setAdapter(body_adapter);
        bodyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Backpack rows always open the info dialog with position 1, which showItemInfo
            	// compares against Constant.POS_BODY to offer equip or unequip and the
            	// move-to-storage button.
            	showItemInfo(body_item.get(position),1);
            	
            	body_adapter.notifyDataSetChanged();//刷新当前界面的列表 
            }
        });
        
        //武器列表：出售模式下点击切换选中，否则显示物品信息
        weapon_adapter=new ItemAdapter(weapon_item,this);
  		weaponList.setAdapter(weapon_adapter);
  		weaponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// In sell mode a click flips the row's selection flag. Otherwise the info dialog
            	// opens with position 2, the storage case.
            	if(sell_layout_show){
            		if(weapon_item.get(position).isSelected()){
        				weapon_item.get(position).setSelected(false);
        				isSelect=false;
        			}
        			else{
        				weapon_item.get(position).setSelected(true);;
        				isSelect=true;
        				selectNum=position;
        			}
            	}else{
            		showItemInfo(weapon_item.get(position),2);
            	}
    	        
         	   weapon_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
      });
  		
        //防具列表：出售模式下点击切换选中，否则显示物品信息
        armor_adapter=new ItemAdapter(armor_item,this);
  		armorList.setAdapter(armor_adapter);
  		armorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	
            	// Same select-or-inspect behavior as the weapon list, applied to armor_item.
            	if(sell_layout_show){
            		if(armor_item.get(position).isSelected()){
        				armor_item.get(position).setSelected(false);
        				isSelect=false;
        			}
        			else{
        				armor_item.get(position).setSelected(true);;
        				isSelect=true;
        				selectNum=position;
        			}
            	}else{
            		showItemInfo(armor_item.get(position),2);   		
            	}
    	        
         	   armor_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
      });
  		
        //武功列表：出售模式下点击切换选中，否则显示物品信息
        wugong_adapter=new ItemAdapter(wugong_item,this);
  		wugongList.setAdapter(wugong_adapter);
  		wugongList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// Same select-or-inspect behavior, applied to wugong_item.
	        	if(sell_layout_show){
            		if(wugong_item.get(position).isSelected()){
        				wugong_item.get(position).setSelected(false);
        				isSelect=false;
        			}
        			else{
        				wugong_item.get(position).setSelected(true);;
        				isSelect=true;
        				selectNum=position;
        			}
            	}else{
            		showItemInfo(wugong_item.get(position),2);
            	}
    	        
         	   wugong_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
      });
  		//头部列表：出售模式下点击切换选中，否则显示物品信息
        head_adapter=new ItemAdapter(head_item,this);
  		headList.setAdapter(head_adapter);
  		headList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Same select-or-inspect behavior, applied to head_item.
            	if(sell_layout_show){
            		if(head_item.get(position).isSelected()){
        				head_item.get(position).setSelected(false);
        				isSelect=false;
        			}
        			else{
        				head_item.get(position).setSelected(true);;
        				isSelect=true;
        				selectNum=position;
        			}
            	}else{
            		showItemInfo(head_item.get(position),2); 
            	}
            	
    	        
         	   head_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
      });
  		//饰品列表：出售模式下点击切换选中，否则显示物品信息
        ring_adapter=new ItemAdapter(ring_item,this);
  		ringList.setAdapter(ring_adapter);
  		ringList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Same select-or-inspect behavior, applied to ring_item.
            	if(sell_layout_show){
            		if(ring_item.get(position).isSelected()){
        				ring_item.get(position).setSelected(false);
        				isSelect=false;
        			}
        			else{
        				ring_item.get(position).setSelected(true);;
        				isSelect=true;
        				selectNum=position;
        			}
            	}else{
            		showItemInfo(ring_item.get(position), 2); 
            	}
    	        
         	   ring_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
      });
  		//鞋子列表：出售模式下点击切换选中，否则显示物品信息
        shoe_adapter=new ItemAdapter(shoe_item,this);
  		shoeList.setAdapter(shoe_adapter);
  		shoeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	        	// Same select-or-inspect behavior, applied to shoe_item.
	        	if(sell_layout_show){
            		if(shoe_item.get(position).isSelected()){
        				shoe_item.get(position).setSelected(false);
        				isSelect=false;
        			}
        			else{
        				shoe_item.get(position).setSelected(true);;
        				isSelect=true;
        				selectNum=position;
        			}
            	}else{
            		showItemInfo(shoe_item.get(position), 2); 
            	}
    	        
         	   shoe_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
      });
  		
  		//道具列表，点击显示道具
  		item_adapter=new ItemAdapter(item_item,this);
  		itemList.setAdapter(item_adapter);
  		itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            	// Stacked items open the quantity dialog rather than the info dialog. Their Item
            	// index is an item number, not a database row id.
            	showSpecialItem(item_item.get(position),2);
	        
         	   item_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
        });
  		
  		//锻造用品列表
  		duanzao_adapter=new ItemAdapter(duanzao_item,this);
  		duanzaoList.setAdapter(duanzao_adapter);
  		duanzaoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            	// Forging materials open the quantity dialog with position 3. That dialog hides
            	// its move/use button when the position equals Constant.POS_DUANZAO.
            	showSpecialItem(duanzao_item.get(position),3);
	        
         	   duanzao_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
        });
  		  		
        // Must come after every adapter is created, because getList notifies each of them.
        initList();
        
        //点击家按钮，进入我的仓库
        Home_btn.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	// Storage view resets to the weapon tab, matching the list and highlighted icon
            	// set below.
            	btn_choose=1;
            	
            	bodyList.setVisibility(View.GONE);
    			weaponList.setVisibility(View.VISIBLE);
    			armorList.setVisibility(View.GONE);
    			wugongList.setVisibility(View.GONE);
    			headList.setVisibility(View.GONE);
    			ringList.setVisibility(View.GONE);
    			shoeList.setVisibility(View.GONE);
    			itemList.setVisibility(View.GONE);
    			duanzaoList.setVisibility(View.GONE);
    			
    			// The active tab icon uses its _bg drawable and the other six use their plain
    			// drawable. Every tab handler repeats this pattern for its own icon.
    			btn_weapon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weapon_bg));
    			btn_armor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_armor));
    			btn_wugong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_wugong));
    			btn_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_head));
    			btn_ring.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_ring));
    			btn_shoe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shoe));
    			btn_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item));
            	button_layout.setVisibility(View.VISIBLE);
        	    sell_btn_layout.setVisibility(View.VISIBLE);
        	    del_layout.setVisibility(View.GONE);
            }
        });
                
        //点击展示按钮，列出身上的装备
        Body_btn.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	bodyList.setVisibility(View.VISIBLE);
    			weaponList.setVisibility(View.GONE);
    			armorList.setVisibility(View.GONE);
    			wugongList.setVisibility(View.GONE);
    			headList.setVisibility(View.GONE);
    			ringList.setVisibility(View.GONE);
    			shoeList.setVisibility(View.GONE);
    			itemList.setVisibility(View.GONE);
    			duanzaoList.setVisibility(View.GONE);
    			
            	// The backpack view has no tabs and no sell button. INVISIBLE hides the sell
            	// button but keeps its space in the layout.
            	button_layout.setVisibility(View.GONE);
        	    sell_btn_layout.setVisibility(View.INVISIBLE);
        	    del_layout.setVisibility(View.GONE);
            }
        });
        
        //点击锻造按钮，列出锻造用品
        Duanzao_btn.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	duanzaoList.setVisibility(View.VISIBLE);
    			bodyList.setVisibility(View.GONE);
    			weaponList.setVisibility(View.GONE);
    			armorList.setVisibility(View.GONE);
    			wugongList.setVisibility(View.GONE);
    			headList.setVisibility(View.GONE);
    			ringList.setVisibility(View.GONE);
    			shoeList.setVisibility(View.GONE);
    			itemList.setVisibility(View.GONE);
    			
            	// The forging-materials view likewise hides the tabs and the sell button.
            	button_layout.setVisibility(View.GONE);
        	    sell_btn_layout.setVisibility(View.INVISIBLE);
        	    del_layout.setVisibility(View.GONE);
            }
        });
        
        //点“+”出售按钮，显示删除面板
        sell_btn_layout.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	// Enters sell mode for the active tab. It first hides checkboxes on all tab
            	// adapters, then binds sell_item and sell_adapter to the list chosen by btn_choose
            	// and shows checkboxes on that one only. sell_name supplies the measure word used
            	// in the confirmation text.
            	del_layout.setVisibility(View.VISIBLE);
            	sell_layout_show=true;
            	weapon_adapter.checkBox_show=false;
            	armor_adapter.checkBox_show=false;
            	wugong_adapter.checkBox_show=false;
            	head_adapter.checkBox_show=false;
            	ring_adapter.checkBox_show=false;
            	shoe_adapter.checkBox_show=false;
            	item_adapter.checkBox_show=false;
            	sell_btn_layout.setVisibility(View.INVISIBLE);
        	    
        	    switch(btn_choose){
        	    case 1:
        	    	sell_item=weapon_item;
        	    	sell_adapter=weapon_adapter;
        	    	sell_name="件武器";
        	    	break;
        	    case 2:
        	    	sell_item=armor_item;
        	    	sell_adapter=armor_adapter;
        	    	sell_name="件装备";
        	    	break;
        	    case 3:
        	    	sell_item=wugong_item;
        	    	sell_adapter=wugong_adapter;
        	    	sell_name="份武功秘笈";
        	    	break;
        	    case 4:
        	    	sell_item=head_item;
        	    	sell_adapter=head_adapter;
        	    	sell_name="顶帽子";
        	    	break;
        	    case 5:
        	    	sell_item=ring_item;
        	    	sell_adapter=ring_adapter;
        	    	sell_name="个戒指";
        	    	break;
        	    case 6:
        	    	sell_item=shoe_item;
        	    	sell_adapter=shoe_adapter;
        	    	sell_name="双靴子";
        	    	break;
        	    case 7:
        	    	sell_item=item_item;
        	    	sell_adapter=item_adapter;
        	    	sell_name="件道具";
        	    	break;
        	    }
        	    
        	    sell_adapter.checkBox_show=true;  
            	sell_adapter.notifyDataSetChanged();//刷新当前界面的列表
            }
        });
        
        //取消出售按钮
        Btn_sell_close.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	// Leaves sell mode. Every selection flag on the bound list is cleared, so the next
            	// sale starts with nothing selected.
            	del_layout.setVisibility(View.GONE);
            	sell_btn_layout.setVisibility(View.VISIBLE);
            	
            	sell_layout_show=false;
            	
        	    checkbox_sell_all.setChecked(false);
            	sell_adapter.checkBox_show=false;
            	for(int i=0;i<sell_item.size();i++){
    				sell_item.get(i).setSelected(false);
    			}
            	sell_adapter.notifyDataSetChanged();//刷新当前界面的列表
            }
        });
        
        //全选按钮点击状态
        checkbox_sell_all.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	// Marks or unmarks every row on the bound list to match the checkbox, then
            	// redraws.
            	if(checkbox_sell_all.isChecked()){
            		for(int i=0;i<sell_item.size();i++){
        				sell_item.get(i).setSelected(true);
        			}
            	}else{
            		for(int i=0;i<sell_item.size();i++){
        				sell_item.get(i).setSelected(false);
        			}
            	}
            	
            	sell_adapter.notifyDataSetChanged();//刷新当前界面的列表
         }
        });
        
        //针对list里打上选择标志的对象，计算出售所得并弹出出售确认
        Btn_sell_action.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	// Resets all tallies, then runs countItem on each selected row. The price arrays
            	// are sized to the list so countItem has a slot for every possible selection.
            	sell_item_count=0;
            	sell_gold_count=0;
            	sell_money_count=0;
            	sell_gold_total=0;
                sell_money_total=0;
            	
        	    for (int i=0;i<sell_item.size();i++){
        	    	sell_item_money=new int[sell_item.size()];
        	    	sell_item_gold=new int[sell_item.size()];
        	    	if(sell_item.get(i).isSelected()){
        	    		sell_item_count ++;//计算选中数量
        	    		
        	    		//计算出售所得
        	    	    countItem(sell_item.get(i));
        	    	}
        	    }
        	    
        	    // Gold-priced plus silver-priced counts give the number of selected rows. For
        	    // example, three weapons at 40, 60 and 100 silver give 3 items, silver 200 and
        	    // gold 0.
        	    int sell_gold_all = sell_money_count + sell_gold_count;
        	    if(sell_item_count>0){        	    	
        	    	sellDialog("大侠，您要卖掉"+sell_gold_all+sell_name+"，将得到黄金"+sell_gold_total+"两，银两"+sell_money_total+"两。");
            		// The sell button is shown again before the confirmation appears; both answers
            		// in sellDialog leave sell mode.
            		sell_btn_layout.setVisibility(View.VISIBLE);
            	}else{
            		showMsg("大侠，您还没选择要卖掉的物品哦。");
            	}
        }
        });
        
        // Weapon tab: sets btn_choose to 1, highlights its icon, shows weaponList alone and shows
        // the tab row and sell button while closing any open sell panel.
        btn_weapon.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	btn_choose=1;
            	btn_weapon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weapon_bg));
    			btn_armor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_armor));
    			btn_wugong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_wugong));
    			btn_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_head));
    			btn_ring.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_ring));
    			btn_shoe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shoe));
    			btn_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item));
            	duanzaoList.setVisibility(View.GONE);
        	   	bodyList.setVisibility(View.GONE);
    	    	weaponList.setVisibility(View.VISIBLE);
    	    	armorList.setVisibility(View.GONE);
    	    	wugongList.setVisibility(View.GONE);
    	    	headList.setVisibility(View.GONE);
    	    	ringList.setVisibility(View.GONE);
    	    	shoeList.setVisibility(View.GONE);
    	    	itemList.setVisibility(View.GONE);
    	    	
    	    	button_layout.setVisibility(View.VISIBLE);
    	    	sell_btn_layout.setVisibility(View.VISIBLE);
    	    	del_layout.setVisibility(View.GONE);
            }
        });
        
        // Armor tab: same pattern with btn_choose 2 and armorList.
        btn_armor.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	btn_choose=2;
            	btn_weapon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weapon));
    			btn_armor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_armor_bg));
    			btn_wugong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_wugong));
    			btn_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_head));
    			btn_ring.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_ring));
    			btn_shoe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shoe));
    			btn_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item));
            	duanzaoList.setVisibility(View.GONE);
        	   	bodyList.setVisibility(View.GONE);
    	    	weaponList.setVisibility(View.GONE);
    	    	armorList.setVisibility(View.VISIBLE);
    	    	wugongList.setVisibility(View.GONE);
    	    	headList.setVisibility(View.GONE);
    	    	ringList.setVisibility(View.GONE);
    	    	shoeList.setVisibility(View.GONE);
    	    	itemList.setVisibility(View.GONE);

    	    	button_layout.setVisibility(View.VISIBLE);
    	    	sell_btn_layout.setVisibility(View.VISIBLE);
    	    	del_layout.setVisibility(View.GONE);
            }
        });
        
        // Martial-arts tab: same pattern with btn_choose 3 and wugongList.
        btn_wugong.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	btn_choose=3;
            	btn_weapon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weapon));
    			btn_armor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_armor));
    			btn_wugong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_wugong_bg));
    			btn_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_head));
    			btn_ring.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_ring));
    			btn_shoe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shoe));
    			btn_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item));
            	duanzaoList.setVisibility(View.GONE);
        	   	bodyList.setVisibility(View.GONE);
    	    	weaponList.setVisibility(View.GONE);
    	    	armorList.setVisibility(View.GONE);
    	    	wugongList.setVisibility(View.VISIBLE);
    	    	headList.setVisibility(View.GONE);
    	    	ringList.setVisibility(View.GONE);
    	    	shoeList.setVisibility(View.GONE);
    	    	itemList.setVisibility(View.GONE);

    	    	button_layout.setVisibility(View.VISIBLE);
    	    	sell_btn_layout.setVisibility(View.VISIBLE);
    	    	del_layout.setVisibility(View.GONE);
            }
        });
        
        // Head tab: same pattern with btn_choose 4 and headList.
        btn_head.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	btn_choose=4;
            	btn_weapon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weapon));
    			btn_armor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_armor));
    			btn_wugong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_wugong));
    			btn_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_head_bg));
    			btn_ring.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_ring));
    			btn_shoe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shoe));
    			btn_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item));
            	duanzaoList.setVisibility(View.GONE);
        	   	bodyList.setVisibility(View.GONE);
    	    	weaponList.setVisibility(View.GONE);
    	    	armorList.setVisibility(View.GONE);
    	    	wugongList.setVisibility(View.GONE);
    	    	headList.setVisibility(View.VISIBLE);
    	    	ringList.setVisibility(View.GONE);
    	    	shoeList.setVisibility(View.GONE);
    	    	itemList.setVisibility(View.GONE);

    	    	button_layout.setVisibility(View.VISIBLE);
    	    	sell_btn_layout.setVisibility(View.VISIBLE);
    	    	del_layout.setVisibility(View.GONE);
            }
        });
        
        // Ring tab: same pattern with btn_choose 5 and ringList.
        btn_ring.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	btn_choose=5;
            	btn_weapon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weapon));
            	btn_armor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_armor));
            	btn_wugong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_wugong));
            	btn_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_head));
            	btn_ring.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_ring_bg));
            	btn_shoe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shoe));
            	btn_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item));
            	duanzaoList.setVisibility(View.GONE);
        	   	bodyList.setVisibility(View.GONE);
    	    	weaponList.setVisibility(View.GONE);
    	    	armorList.setVisibility(View.GONE);
    	    	wugongList.setVisibility(View.GONE);
    	    	headList.setVisibility(View.GONE);
    	    	ringList.setVisibility(View.VISIBLE);
    	    	shoeList.setVisibility(View.GONE);
    	    	itemList.setVisibility(View.GONE);

    	    	button_layout.setVisibility(View.VISIBLE);
    	    	sell_btn_layout.setVisibility(View.VISIBLE);
    	    	del_layout.setVisibility(View.GONE);
            }
        });
        
        // Shoe tab: same pattern with btn_choose 6 and shoeList.
        btn_shoe.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	btn_choose=6;
            	btn_weapon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weapon));
    			btn_armor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_armor));
    			btn_wugong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_wugong));
    			btn_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_head));
    			btn_ring.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_ring));
    			btn_shoe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shoe_bg));
    			btn_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item));
            	duanzaoList.setVisibility(View.GONE);
        	   	bodyList.setVisibility(View.GONE);
    	    	weaponList.setVisibility(View.GONE);
    	    	armorList.setVisibility(View.GONE);
    	    	wugongList.setVisibility(View.GONE);
    	    	headList.setVisibility(View.GONE);
    	    	ringList.setVisibility(View.GONE);
    	    	shoeList.setVisibility(View.VISIBLE);
    	    	itemList.setVisibility(View.GONE);

    	    	button_layout.setVisibility(View.VISIBLE);
    	    	sell_btn_layout.setVisibility(View.VISIBLE);
    	    	del_layout.setVisibility(View.GONE);
            }
        });

        // Item tab: sets btn_choose to 7 and shows itemList. It hides the multi-select sell
        // button, because stacked items are sold from showSpecialItem's quantity dialog.
        btn_item.setOnClickListener(new View.OnClickListener() {  
            public void onClick(View v) {
            	btn_choose=7;
            	btn_weapon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_weapon));
    			btn_armor.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_armor));
    			btn_wugong.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_wugong));
    			btn_head.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_head));
    			btn_ring.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_ring));
    			btn_shoe.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_shoe));
    			btn_item.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_item_bg));
        	   	duanzaoList.setVisibility(View.GONE);
        	   	bodyList.setVisibility(View.GONE);
        	   	weaponList.setVisibility(View.GONE);
        	   	armorList.setVisibility(View.GONE);
        	   	wugongList.setVisibility(View.GONE);
        	   	headList.setVisibility(View.GONE);
        	   	ringList.setVisibility(View.GONE);
        	   	shoeList.setVisibility(View.GONE);
        	   	itemList.setVisibility(View.VISIBLE);
        	   	
        	   	sell_btn_layout.setVisibility(View.INVISIBLE);
    	    	del_layout.setVisibility(View.GONE);
            }
        });
	}
	
	@Override
    protected void onResume(){
    	super.onResume();
    	Log.e("List_Activity", "onResume");
    	
    	// The header is refreshed on every return. The lists reload only when another screen has
    	// set Item_add_refresh, and the flag is cleared once the reload is queued.
    	getTitleData();
    	
    	if(saveData.get().getBoolean("Item_add_refresh", false)){
    		initList();
    		
    		saveData.edit().putBoolean("Item_add_refresh", false).commit();
    	}
    	
	}
	
	public void getTitleData(){
        // Each of gold and silver is stored as an earned total minus a cost total. For example,
        // myGold 300 and myGoldCost 120 display 180.
        Level=(TextView) findViewById(R.id.level);
        Gold=(TextView) findViewById(R.id.Gold);
    	Silver=(TextView) findViewById(R.id.Silver);
    	
        Level.setText(""+saveData.get().getInt("myDengji", 1));
        
		int getGold = saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0);
		int getSilver = saveData.get().getInt("mySilver", 0)-saveData.get().getInt("mySilverCost", 0);
		
		int gold_limit = 0;
		
		// 在线参数开启时，黄金超过上限则重置为50两
		if(!MobclickAgent.getConfigParams(this, "Gold_limit").equals("")){
			gold_limit=Integer.parseInt(MobclickAgent.getConfigParams(this, "Gold_limit"));
		}
		if(gold_limit!=0){
			// With the cap on, a balance of 1500 or more is cut to 50 by rewriting myGold as cost
			// + 50. For example, cost 400 gives myGold 450, and the cost counter is left alone.
			if(getGold>=1500){
	    		saveData.edit().putInt("myGold", saveData.get().getInt("myGoldCost", 0)+50).commit();
	    		getGold = saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0);
				showMessage("作弊提示", "您的黄金超额，已降为50两，请注意。", 701,"我知道了");
	    	}
		}
		
		Gold.setText(""+getGold);
		Silver.setText(""+getSilver);
    }
	
	private void initList(){
		
		// Schedules a full reload. Any earlier HandlerThread is quit and a new one of background
		// priority is started. getList is then posted to mListHandler, the activity thread's
		// handler, so it runs after the current callback. Writes made later in that same callback
		// are therefore already stored when getList reads.
		if (mListThread != null) mListThread.quit();
		mListThread=new HandlerThread("init[sdk]", Process.THREAD_PRIORITY_BACKGROUND);
        mListThread.start();
        mListHandler.post(new Runnable() {  
            @Override  
            public void run() {
            	Log.e("ListActivity", "getList()");
                getList();
            }  
        });
		
	}

	public void getList() {

		// getList rebuilds every list from scratch: it takes stack counts from Item_save_Str,
		// sorts each database row by position, turns the stack table into Items, relabels the
		// backpack button and notifies all adapters.
		item_str = saveData.get().getString("Item_save_Str","");

		// Lists are cleared in place because the adapters hold references to these same objects.
		body_item.clear();
		weapon_item.clear();
		armor_item.clear();
		wugong_item.clear();
		head_item.clear();
		ring_item.clear();
		shoe_item.clear();
		item_item.clear();
		tianjia_item.clear();
		stone_item.clear();
		duanzao_item.clear();

		BodyCount = 0;
		HomeCount = 0;
		// A fresh table on each pass. Counts come only from the saved string and from the rows
		// folded in below.
		item_item_count = new int[200][2];

		totalList = listAdapter.getAllItem();
		// Item_total records how many rows the table held at this reload.
		saveData.edit()
				.putInt("Item_total", totalList.length)
				.commit();

		int i = 0;
		int j = 0;
		int k = 0;

        // Recovery-item counters are recounted from the backpack rows below.
        medicItem_count=0;
        neiliItem_count=0;

		Log.e("getList", "item_str=" + item_str);
		// item_str holds comma-separated pairs: item number, count
		if (!"".equals(item_str)) {
			String[] str = item_str.split(",");
			for (i = 1; i <= myTotalItemIndex; i++) {
				j = Integer.parseInt(str[k]);
				k++;
				item_item_count[j][0] = Integer.parseInt(str[k]);
				item_item_count[j][1] = j;
				
				k++;
				Log.e("item_item_count", "item_no=" + j + ","
						+ item_item_count[j][0]);
			}
			
		}

		if (totalList != null) {
			Log.e("totalList", "列表物品数量=" + totalList.length);
			for (i = 0; i < totalList.length; i++) {

				// Backpack rows use the catalog line for itemindex (1-based, hence the - 1) for
				// name, icon, price and base stats, and the row's own values for forged bonuses
				// and passes.
				if (totalList[i].position == Constant.POS_BODY) {
					ItemDB myItem = getNewItem(Constant.ConValue.mItem[totalList[i].itemindex - 1]);
					Item item1 = new Item();
					item1.setIndex(totalList[i].myindex);
					item1.setIcon(Constant.ItemIndex.getIndex(this,
							myItem.img));
					item1.setName(myItem.name);
					item1.setTimes(totalList[i].duanzao_time);
					item1.setTimesMax(totalList[i].duanzao_max);
					item1.setTypeIndex(myItem.typeindex);
					item1.setAttr01_index(totalList[i].attr1_index);
					item1.setAttr01(totalList[i].attr1_name);
					// attr01_num keeps the row's stored bonus, not base plus bonus; forging later
					// adds its gain to this number.
					item1.setAttr01_num(totalList[i].attr1);
					item1.setAttr02_index(totalList[i].attr2_index);
					item1.setAttr02(totalList[i].attr2_name);
					item1.setAttr02_num(totalList[i].attr2);

					// Secondary level comes from the secondary value: 1..9 give 1, 10..19 give 2,
					// 20 or more give 3, so 14 gives 2. A value of 0 keeps the stored level. For
					// backpack rows the change stays in memory.
					if (totalList[i].attr2 > 0) {
						if (totalList[i].attr2 < 10) {
							totalList[i].attr2_level = 1;
						} else if (totalList[i].attr2 < 20) {
							totalList[i].attr2_level = 2;
						} else {
							totalList[i].attr2_level = 3;
						}
					}
					item1.setAttr02_level(totalList[i].attr2_level);
					item1.setAttr03("");

					// Equipped rows are tagged 装备中 and marked selected; showItemInfo reads that
					// flag to offer unequip instead of equip.
					if (totalList[i].eqiup == 1) {
						item1.setPut("装备中");
						item1.setSelected(true);
					}

					// Consumables and forging materials are flagged as non-equipment, so the info
					// dialog hides the equip button for them.
					if ((totalList[i].typeindex == Constant.INDEX_FOOD)
							| (totalList[i].typeindex == Constant.INDEX_MEDIC)
							| (totalList[i].typeindex == Constant.INDEX_TIANJIA)
							| (totalList[i].typeindex == Constant.INDEX_STONE)
							| (totalList[i].typeindex == Constant.INDEX_ITEM)
							| (totalList[i].typeindex == Constant.INDEX_ANQI)) {

						item1.setEqiupment(false);
					} else {
						item1.setEqiupment(true);
					}

					item1.setShuoming(myItem.shuoming);
					item1.setMoney(myItem.money + "两");

					if ((totalList[i].typeindex == Constant.INDEX_WEAPON)
							| (totalList[i].typeindex == Constant.INDEX_ARMOR)
							| (totalList[i].typeindex == Constant.INDEX_WUGONG)
							| (totalList[i].typeindex == Constant.INDEX_HEAD)
							| (totalList[i].typeindex == Constant.INDEX_RING)
							| (totalList[i].typeindex == Constant.INDEX_SHOE)) {


						// Shown primary value is the catalog base for the row's attribute plus the
						// forged bonus. For example, base 8 and bonus 5 show name+13. An unmatched
						// attribute index shows +0.
						int attr1_num = 0;
						
						if (totalList[i].attr1_index == Constant.ATTR_GONGJI) {
							attr1_num = myItem.gongji + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_FANGYU) {
							attr1_num = myItem.fangyu + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_MINGZHONG) {
							attr1_num = myItem.mingzhong + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_SUDU) {
							attr1_num = myItem.sudu + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_ZHILI) {
							attr1_num = myItem.zhili + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_YUNQI) {
							attr1_num = myItem.yunqi + totalList[i].attr1;
						}
						String attr1;
						if (totalList[i].typeindex == Constant.INDEX_WUGONG) {
							
							
							// Martial arts also show their cost plus a level and experience read
							// from per-art preference keys chosen by itemindex 26..32. Any other
							// number keeps level 1 and 0/100.
							int myWugongDengji = 1;
							int myWugongJingyan = 0;
							int myWugongJingyanMax = 100;
							
							switch (totalList[i].itemindex) {
							case 26:
								 myWugongDengji = saveData.get().getInt("Xiaomao_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Xiaomao_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Xiaomao_jiangyanMax",100);
								break;
							case 27:
								 myWugongDengji = saveData.get().getInt("Kuihua_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Kuihua_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Kuihua_jiangyanMax",100);
								break;
							case 28:
								 myWugongDengji = saveData.get().getInt("Xiaoyao_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Xiaoyao_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Xiaoyao_jiangyanMax",100);
								break;
							case 29:
								 myWugongDengji = saveData.get().getInt("Xianglong18_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Xianglong18_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Xianglong18_jiangyanMax",100);
								break;
							case 30:
								 myWugongDengji = saveData.get().getInt("Pilang_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Pilang_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Pilang_jiangyanMax",100);
								break;
							case 31:
								 myWugongDengji = saveData.get().getInt("Taiji_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Taiji_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Taiji_jiangyanMax",100);
								break;
							case 32:
								 myWugongDengji = saveData.get().getInt("Wudang_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Wudang_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Wudang_jiangyanMax",100);
								break;
							}
							
							
							attr1 = totalList[i].attr1_name + "+" + attr1_num + " 内力-"
									+ myItem.neili_cost+"  等级"+myWugongDengji+ " [经验"+myWugongJingyan+"/"+myWugongJingyanMax+"]";
						} else {
							attr1 = totalList[i].attr1_name + "+"
									+ attr1_num;
						}
						item1.setAttr01(attr1);

						if (totalList[i].attr2_index > 0) {
							String attr2 = totalList[i].attr2_name + "+"
									+ totalList[i].attr2;
							item1.setAttr02(attr2);
							item1.setAttr02_level(totalList[i].attr2_level);
							// Non-martial pieces with a secondary attribute get a prefix from
							// mName joined with 的, so prefix X on item Y becomes X的Y.
							if (totalList[i].typeindex != Constant.INDEX_WUGONG) {
								item1.setName(Constant.ConValue.mName[totalList[i].attr2_index]
										+ "的" + myItem.name);
							}
						}
						if (totalList[i].typeindex != Constant.INDEX_WUGONG) {
							item1.setAttr03("锻造次数 " + totalList[i].duanzao_time
									+ "/" + totalList[i].duanzao_max);
						}

						// Name color tier comes from how far the forged bonus exceeds the catalog
						// base: 25+ → 5, 20+ → 4, 15+ → 3, 10+ → 2, 5+ → 1, else 0. For example,
						// 17 over base 5 is 12, which gives tier 2.
						if ((totalList[i].attr1 - myItem.attr1_num) >= 25) {
							item1.setColor(5);
						} else if ((totalList[i].attr1 - myItem.attr1_num) >= 20) {
							item1.setColor(4);
						} else if ((totalList[i].attr1 - myItem.attr1_num) >= 15) {
							item1.setColor(3);
						} else if ((totalList[i].attr1 - myItem.attr1_num) >= 10) {
							item1.setColor(2);
						} else if ((totalList[i].attr1 - myItem.attr1_num) >= 5) {
							item1.setColor(1);
						} else {
							item1.setColor(0);
						}

						item1.setShuoming(myItem.shuoming + "(等级要求:"
								+ myItem.dengji + ")");

					} else {
						item1.setAttr03("");
					}
					
					// Each food row in the backpack adds one to Medic_count and each medicine row
					// adds one to Neili_count. With no such rows, the stored values are not
					// written during this reload.
					if (totalList[i].typeindex == Constant.INDEX_FOOD) {
						 if(medicItem_count<0){
							 medicItem_count=0;
						 }
						 medicItem_count=medicItem_count+1;
						 saveData.edit()
						 .putInt("Medic_count",medicItem_count)
						 .commit();
						 Log.e("物品","体力药品="+medicItem_count+","+myItem.name);
					 }
					 if (totalList[i].typeindex == Constant.INDEX_MEDIC) {
						 if(neiliItem_count<0){
							 neiliItem_count=0;
						 }						 
						 neiliItem_count=neiliItem_count+1;
						 saveData.edit()
						 .putInt("Neili_count",neiliItem_count)
						 .commit();
						 Log.e("物品","内力药品="+neiliItem_count+","+myItem.name);
					 }
					
					body_item.add(item1);
					BodyCount = BodyCount + 1;

				}else if (totalList[i].position == Constant.POS_HOME) {

					// Storage rows are converted exactly as backpack rows are, apart from the
					// equipped tag and the recovery counters.
					ItemDB myItem = getNewItem(Constant.ConValue.mItem[totalList[i].itemindex - 1]);
					Item item1 = new Item();
					item1.setIndex(totalList[i].myindex);
					item1.setIcon(Constant.ItemIndex.getIndex(this,
							myItem.img));
					item1.setName(myItem.name);
					item1.setTimes(totalList[i].duanzao_time);
					item1.setTimesMax(totalList[i].duanzao_max);
					item1.setTypeIndex(myItem.typeindex);
					item1.setAttr01_index(totalList[i].attr1_index);
					item1.setAttr01(totalList[i].attr1_name);
					item1.setAttr01_num(totalList[i].attr1);
					item1.setAttr02_index(totalList[i].attr2_index);
					item1.setAttr02(totalList[i].attr2_name);
					item1.setAttr02_num(totalList[i].attr2);

					if (totalList[i].attr2 > 0) {
						if (totalList[i].attr2 < 10) {
							totalList[i].attr2_level = 1;
						} else if (totalList[i].attr2 < 20) {
							totalList[i].attr2_level = 2;
						} else {
							totalList[i].attr2_level = 3;
						}
					}
					item1.setAttr02_level(totalList[i].attr2_level);
					item1.setAttr03("");

					item1.setShuoming(myItem.shuoming);
					item1.setMoney(myItem.money + "两");

					if ((totalList[i].typeindex == Constant.INDEX_WEAPON)
							| (totalList[i].typeindex == Constant.INDEX_ARMOR)
							| (totalList[i].typeindex == Constant.INDEX_WUGONG)
							| (totalList[i].typeindex == Constant.INDEX_HEAD)
							| (totalList[i].typeindex == Constant.INDEX_RING)
							| (totalList[i].typeindex == Constant.INDEX_SHOE)) {
						int attr1_num = 0;
						
						
						if (totalList[i].attr1_index == Constant.ATTR_GONGJI) {
							attr1_num = myItem.gongji + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_FANGYU) {
							attr1_num = myItem.fangyu + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_MINGZHONG) {
							attr1_num = myItem.mingzhong + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_SUDU) {
							attr1_num = myItem.sudu + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_ZHILI) {
							attr1_num = myItem.zhili + totalList[i].attr1;
						} else if (totalList[i].attr1_index == Constant.ATTR_YUNQI) {
							attr1_num = myItem.yunqi + totalList[i].attr1;
						}
						String attr1;
						if (totalList[i].typeindex == Constant.INDEX_WUGONG) {
					
							
							int myWugongDengji = 1;
							int myWugongJingyan = 0;
							int myWugongJingyanMax = 100;
							
							switch (totalList[i].itemindex) {
							case 26:
								 myWugongDengji = saveData.get().getInt("Xiaomao_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Xiaomao_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Xiaomao_jiangyanMax",100);
								break;
							case 27:
								 myWugongDengji = saveData.get().getInt("Kuihua_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Kuihua_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Kuihua_jiangyanMax",100);
								break;
							case 28:
								 myWugongDengji = saveData.get().getInt("Xiaoyao_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Xiaoyao_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Xiaoyao_jiangyanMax",100);
								break;
							case 29:
								 myWugongDengji = saveData.get().getInt("Xianglong18_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Xianglong18_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Xianglong18_jiangyanMax",100);
								break;
							case 30:
								 myWugongDengji = saveData.get().getInt("Pilang_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Pilang_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Pilang_jiangyanMax",100);
								break;
							case 31:
								 myWugongDengji = saveData.get().getInt("Taiji_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Taiji_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Taiji_jiangyanMax",100);
								break;
							case 32:
								 myWugongDengji = saveData.get().getInt("Wudang_dengji",1);
								 myWugongJingyan = saveData.get().getInt("Wudang_jiangyan",0);
								 myWugongJingyanMax = saveData.get().getInt("Wudang_jiangyanMax",100);
								break;
							}
							
							
							
							attr1 = totalList[i].attr1_name + "+" + attr1_num + " 内力-"
									+ myItem.neili_cost+"  等级"+myWugongDengji+ " [经验"+myWugongJingyan+"/"+myWugongJingyanMax+"]";
						} else {
							attr1 = totalList[i].attr1_name + "+"
									+ attr1_num;
						}
						item1.setAttr01(attr1);

						if (totalList[i].attr2_index > 0) {
							String attr2 = totalList[i].attr2_name + "+"
									+ totalList[i].attr2;
							item1.setAttr02(attr2);
							item1.setAttr02_level(totalList[i].attr2_level);
							if (totalList[i].typeindex != Constant.INDEX_WUGONG) {
								item1.setName(Constant.ConValue.mName[totalList[i].attr2_index]
										+ "的" + myItem.name);
							}
						}
						if (totalList[i].typeindex != Constant.INDEX_WUGONG) {
							item1.setAttr03("锻造次数 " + totalList[i].duanzao_time
									+ "/" + totalList[i].duanzao_max);
						}

						if ((totalList[i].attr1 - myItem.attr1_num) >= 25) {
							item1.setColor(5);
						} else if ((totalList[i].attr1 - myItem.attr1_num) >= 20) {
							item1.setColor(4);
						} else if ((totalList[i].attr1 - myItem.attr1_num) >= 15) {
							item1.setColor(3);
						} else if ((totalList[i].attr1 - myItem.attr1_num) >= 10) {
							item1.setColor(2);
						} else if ((totalList[i].attr1 - myItem.attr1_num) >= 5) {
							item1.setColor(1);
						} else {
							item1.setColor(0);
						}

						item1.setShuoming(myItem.shuoming + "(等级要求:"
								+ myItem.dengji + ")");

					} else {
						item1.setAttr03("");
					}

					// Storage rows are routed by type code. Codes 1..6 go to their tab list and
					// are written back, which keeps the recomputed secondary level. Codes 7, 8, 11
					// and 12 are counted into the stack table and deleted. Codes 9 and 10 are
					// re-marked as forging-area rows, and the next reload folds them in.
					switch (totalList[i].typeindex) {
					case 1:
						weapon_item.add(item1);
						totalList[i].position=Constant.POS_HOME;
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						break;
					case 2:
						armor_item.add(item1);
						totalList[i].position=Constant.POS_HOME;
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						break;
					case 3:
						wugong_item.add(item1);
						totalList[i].position=Constant.POS_HOME;
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						break;
					case 4:
						head_item.add(item1);
						totalList[i].position=Constant.POS_HOME;
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						break;
					case 5:
						ring_item.add(item1);
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						totalList[i].position=Constant.POS_HOME;
						break;
					case 6:
						shoe_item.add(item1);
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						totalList[i].position=Constant.POS_HOME;
						break;
					case 7:
						totalList[i].position=Constant.POS_HOME;
						item_item_count[totalList[i].itemindex][0] = item_item_count[totalList[i].itemindex][0] + 1;
						item_item_count[totalList[i].itemindex][1] = totalList[i].myindex;
						listAdapter.deleteListData(totalList[i].myindex);
						Log.e("MEDIC_get","MEDIC_get="+item_item_count[totalList[i].itemindex][0]);
						// The row is deleted and the new count saved right away, so the unit is
						// neither lost nor counted twice by a later reload.
						saveItemStr();
						break;
					case 8:
						totalList[i].position=Constant.POS_HOME;
						item_item_count[totalList[i].itemindex][0] = item_item_count[totalList[i].itemindex][0] + 1;
						item_item_count[totalList[i].itemindex][1] = totalList[i].myindex;
						listAdapter.deleteListData(totalList[i].myindex);
						Log.e("FOOD_get","FOOD_get="+item_item_count[totalList[i].itemindex][0]);
						saveItemStr();
						break;
					case 9:
						totalList[i].position=Constant.POS_DUANZAO;
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						break;
					case 10:
						totalList[i].position=Constant.POS_DUANZAO;
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						break;
					case 11:
						totalList[i].position=Constant.POS_HOME;
						item_item_count[totalList[i].itemindex][0] = item_item_count[totalList[i].itemindex][0] + 1;
						item_item_count[totalList[i].itemindex][1] = totalList[i].myindex;
						listAdapter.deleteListData(totalList[i].myindex);
						Log.e("ITEM_get","ITEM_get="+item_item_count[totalList[i].itemindex][0]);
						saveItemStr();
						break;
					case 12:
						totalList[i].position=Constant.POS_HOME;
						item_item_count[totalList[i].itemindex][0] = item_item_count[totalList[i].itemindex][0] + 1;
						item_item_count[totalList[i].itemindex][1] = totalList[i].myindex;
						listAdapter.deleteListData(totalList[i].myindex);
						saveItemStr();
						Log.e("ANQI_get","ANQI_get="+item_item_count[totalList[i].itemindex][0]);
						break;
					}

					// HomeCount counts every storage row, including those just folded or
					// re-marked.
					HomeCount = HomeCount + 1;
				}else if (totalList[i].position == Constant.POS_DUANZAO) {
					// Forging-area rows are always folded into the stack table and deleted,
					// whatever their type.
					item_item_count[totalList[i].itemindex][0] = item_item_count[totalList[i].itemindex][0] + 1;
					item_item_count[totalList[i].itemindex][1] = totalList[i].myindex;
					listAdapter.deleteListData(totalList[i].myindex);
					Log.e("POS_DUANZAO","POS_DUANZAO="+item_item_count[totalList[i].itemindex][0]);
					saveItemStr();
				}
			}
			
		}
		
		// With no saved string yet, one is written now, so later reloads always have every pair to
		// parse.
		if ("".equals(item_str)) {
			saveItemStr();
		}
		
		
		// Each item number with a positive count becomes one Item, and its times field carries the
		// count. Types 7, 8, 11 and 12 go to item_item. Type 9 goes to tianjia_item and type 10 to
		// stone_item, and both also go to duanzao_item.
		for (j = 1; j <= myTotalItemIndex; j++) {
			if (item_item_count[j][0] > 0) {
				ItemDB myItem = getNewItem(Constant.ConValue.mItem[j - 1]);
				Item item_temp = new Item();
				// By this point column 1 holds the item number: it comes from the parse or is
				// reset by saveItemStr after any fold. showSpecialItem relies on this to address
				// the stack table and the catalog.
				item_temp.setIndex(item_item_count[j][1]);

				item_temp.setIcon(Constant.ItemIndex.getIndex(this,
						myItem.img));
				item_temp.setName(myItem.name);
				item_temp.setTimesMax(myItem.duanzao_max);
				item_temp.setTypeIndex(myItem.typeindex);
				item_temp.setAttr01_index(myItem.attr1_index);
				item_temp.setAttr01(Constant.ConValue.mAttr01[myItem.attr1_index]);
				item_temp.setAttr01_num(myItem.attr1_num);
				item_temp.setAttr02_index(myItem.attr2_index);
				item_temp.setAttr02(Constant.ConValue.mAttr02[myItem.attr2_index]);
				item_temp.setAttr02_num(myItem.attr2_num);
				item_temp.setAttr02_level(myItem.attr2_level);

				item_temp.setShuoming(myItem.shuoming);
				item_temp.setMoney(myItem.money + "两");
				item_temp.setTimes(item_item_count[j][0]);
				
				Log.e("item_item_count",myItem.name+"="+item_item_count[j][0]);

				switch (myItem.typeindex) {
				case 7:
					item_item.add(item_temp);
					break;
				case 8:
					item_item.add(item_temp);
					break;
				case 9:
					tianjia_item.add(item_temp);
					duanzao_item.add(item_temp);
					break;
				case 10:
					stone_item.add(item_temp);
					duanzao_item.add(item_temp);
					break;
				case 11:
					item_item.add(item_temp);
					break;
				case 12:
					item_item.add(item_temp);
					break;
				}

			}
		}

		// Label shows used over total backpack slots, for example 背囊 (7/10).
		Body_btn.setText("背囊\n(" + BodyCount
				+ "/" + getBodyItemCount + ")");

		body_adapter.notifyDataSetChanged();
		weapon_adapter.notifyDataSetChanged();
		armor_adapter.notifyDataSetChanged();
		wugong_adapter.notifyDataSetChanged();
		head_adapter.notifyDataSetChanged();
		ring_adapter.notifyDataSetChanged();
		shoe_adapter.notifyDataSetChanged();
		item_adapter.notifyDataSetChanged();
		duanzao_adapter.notifyDataSetChanged();
		
		// Marks that one full reload has completed.
		if (saveData.get().getBoolean("First_load",false) == false) {

		 saveData.edit()
		 .putBoolean("First_load",true)
		 .commit();
		
		}

	}
	
	public void saveItemStr(){
		//--item--//
		for(int x=1;x<=myTotalItemIndex;x++){
			if(x==1){
				item_str = x+","+item_item_count[x][0];
			}else{
				item_str = item_str +","+ x +","+ item_item_count[x][0];
			}
		}
		
		Log.e("item_str","item_str="+item_str);
		saveData.edit().putString("Item_save_Str", item_str).commit();
		
		String [] fields0 = item_str.split(","); 
		int index=0;
		for(int y=1;y<=myTotalItemIndex;y++){
			int item_no = Integer.parseInt(fields0[index]);
			index++;
			item_item_count[item_no][0] = Integer.parseInt(fields0[index]);
			item_item_count[item_no][1] = item_no;
			index++;
			Log.e("item_item_count","item_item_count="+item_no+","+item_item_count[item_no][0]);
		}
	}
	
	public void delUsedItem(String item_used){
		//更新我的背包列表
		String [] fields01 = item_used.split(","); 
		Log.e("Use_item","使用身上物品序列=" + item_used);
		Log.e("item_used_save","战斗消耗物品数量=" + fields01.length);
		Boolean isCheck = false;
		
		if(fields01.length > 0){
			for(int i=0;i<fields01.length;i++){
				
				//判断是否有重复的物品
				if(i>0){
					// Compares entry i with every earlier entry. isCheck ends true only when a
					// match causes the break, so a repeated id is skipped.
					for(int t=0;t<i;t++){
						if(fields01[i].equals(fields01[t])){
							isCheck=true;
							break;
						}else{
							isCheck=false;
						}
					}
				}
				
				if(!isCheck){
					//删除使用过后的物品表里的该列数据
					ListDB [] findList = listAdapter.getItemData(Integer.parseInt(fields01[i]));
					listAdapter.deleteListData(findList[0].myindex);
					Log.e("deleteListData","删除使用过的物品列表=" + findList[0].myindex);
				}
			}
		}
		//清空身上使用过的物品列表
		saveData.edit().putString("Use_item", "").commit();
		//清空身上使用过的物品总数
		saveData.edit().putInt("Item_Used_Total", 0).commit();
		Log.e("Use_item","使用身上物品列表清空=" +       saveData.get().getString("Use_item", ""));
	}
	public void clearEqiupItem(int type){
		
		// Unequips whatever the Equip_* key records for the given slot type; 0 in that key means
		// the slot is empty and nothing happens. The row is loaded, its equip flag cleared and
		// written back, and its primary bonus subtracted from the matching add_* field.
		ListDB[] getEqiup = null;
		int eqiup; 
		
		if(type == Constant.INDEX_WEAPON){
			eqiup = saveData.get().getInt("Equip_weapon", 0);
			if(eqiup != 0){
				getEqiup = listAdapter.getItemData(eqiup);
				getEqiup[0].eqiup = 0;
				getNewItem(Constant.ConValue.mItem[getEqiup[0].itemindex-1]);
			}
		}
		
		if(type == Constant.INDEX_ARMOR){
			eqiup = saveData.get().getInt("Equip_armor", 0);
			if(eqiup != 0){
				getEqiup = listAdapter.getItemData(eqiup);
				getEqiup[0].eqiup = 0;
				getNewItem(Constant.ConValue.mItem[getEqiup[0].itemindex-1]);
			}
		}
		
		if(type == Constant.INDEX_WUGONG){
			eqiup = saveData.get().getInt("Equip_wugong", 0);
			if(eqiup != 0){
				getEqiup = listAdapter.getItemData(eqiup);
				getEqiup[0].eqiup = 0;
				getNewItem(Constant.ConValue.mItem[getEqiup[0].itemindex-1]);
			}
		}
		
		if(type == Constant.INDEX_HEAD){
			eqiup = saveData.get().getInt("Equip_head", 0);
			if(eqiup != 0){
				getEqiup = listAdapter.getItemData(eqiup);
				getEqiup[0].eqiup = 0;
				getNewItem(Constant.ConValue.mItem[getEqiup[0].itemindex-1]);
			}
		}
		
		if(type == Constant.INDEX_RING){
			eqiup = saveData.get().getInt("Equip_ring", 0);
			if(eqiup != 0){
				getEqiup = listAdapter.getItemData(eqiup);
				getEqiup[0].eqiup = 0;
				getNewItem(Constant.ConValue.mItem[getEqiup[0].itemindex-1]);
			}
		}
		
		if(type == Constant.INDEX_SHOE){
			eqiup = saveData.get().getInt("Equip_shoe", 0);
			if(eqiup != 0){
				getEqiup = listAdapter.getItemData(eqiup);
				getEqiup[0].eqiup = 0;
				getNewItem(Constant.ConValue.mItem[getEqiup[0].itemindex-1]);
			}
		}
		
		//该位置没有装备时不做处理
		if(getEqiup == null){
			return;
		}
		
		// Only add_* is changed in memory; the equip handler that calls this saves the totals and
		// overwrites the Equip_* and My_* keys afterwards.
		listAdapter.updateListData(getEqiup[0].myindex, getEqiup[0]);	

		
		// For example, add_gongji 12 minus an old weapon's attack bonus of 5 leaves 7. A bonus
		// larger than the total floors it at 0.
		if(getEqiup[0].attr1_index==Constant.ATTR_GONGJI){
			add_gongji = add_gongji - getEqiup[0].attr1;
			if(add_gongji<0){
				add_gongji = 0;
			}
		}
		if(getEqiup[0].attr1_index==Constant.ATTR_FANGYU){
			add_fangyu = add_fangyu - getEqiup[0].attr1;
			if(add_fangyu<0){
				add_fangyu = 0;
			}
		}
		if(getEqiup[0].attr1_index==Constant.ATTR_MINGZHONG){
			add_mingzhong = add_mingzhong - getEqiup[0].attr1;
			if(add_mingzhong<0){
				add_mingzhong = 0;
			}
		}
		if(getEqiup[0].attr1_index==Constant.ATTR_SUDU){
			add_sudu = add_sudu - getEqiup[0].attr1;
			if(add_sudu<0){
				add_sudu = 0;
			}
		}
		if(getEqiup[0].attr1_index==Constant.ATTR_ZHILI){
			add_zhili = add_zhili - getEqiup[0].attr1;
			if(add_zhili<0){
				add_zhili = 0;
			}
		}
		if(getEqiup[0].attr1_index==Constant.ATTR_YUNQI){
			add_yunqi = add_yunqi - getEqiup[0].attr1;
			if(add_yunqi<0){
				add_yunqi = 0;
			}
		}


	}
	
	public void showItemInfo(final Item item,int position ){
		// Detail dialog for one non-stacked item. position is 1 from the backpack and 2 from
		// storage tabs, and is compared with Constant.POS_BODY, POS_HOME and POS_DUANZAO to choose
		// the buttons. Each button reloads the row by item.getIndex() rather than trusting the
		// Item, then writes the row and calls initList.
		View mView01 = LayoutInflater.from(ListActivity.this).inflate(R.layout.item_dialog_layout, null);

		final AlertDialog myDialog = new AlertDialog.Builder(ListActivity.this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(mView01);
		
		item_icon = (ImageView)myDialog.findViewById(R.id.item_icon);
		item_name = (TextView)myDialog.findViewById(R.id.item_name);
		shuoming_text = (TextView)myDialog.findViewById(R.id.item_shuoming);
		item_attr01= (TextView)myDialog.findViewById(R.id.item_attr01);
		item_attr02= (TextView)myDialog.findViewById(R.id.item_attr02);
		item_attr03= (TextView)myDialog.findViewById(R.id.item_attr03);

		Btn_action = (Button)myDialog.findViewById(R.id.Btn_action);
		Btn_sell = (Button)myDialog.findViewById(R.id.Btn_sell);
		Btn_put = (Button)myDialog.findViewById(R.id.Btn_put);
		Btn_close= (ImageView)myDialog.findViewById(R.id.Btn_close);
		Btn_duanzao= (Button)myDialog.findViewById(R.id.Btn_duanzao);
	
		// All attribute lines start hidden and are shown per type below.
		item_attr01.setVisibility(View.GONE);
		item_attr02.setVisibility(View.GONE);
		item_attr03.setVisibility(View.GONE);
	
		item_name.setText(item.getName());
		// The tier stored by getList picks the name color; showSpecialItem and showDuanzao use the
		// same mapping.
		if( item.getColor() == 5){
			item_name.setTextColor(0xffff0000);  //红
		}else if(item.getColor()==4){
			item_name.setTextColor(Color.rgb(124, 12, 144)); //紫
		}else if(item.getColor()==3){
			item_name.setTextColor(Color.rgb(239, 19, 122));  //粉
		}else if(item.getColor()==2){
			item_name.setTextColor(Color.rgb(1, 128, 255)); //蓝			
		}else if(item.getColor()==1){
			item_name.setTextColor(Color.rgb(8, 144, 8));  //绿色
     	}else{	
			item_name.setTextColor(0xff000000);
		}
		Btn_sell.setVisibility(View.GONE);
		item_icon.setBackgroundDrawable(item.getIcon());
		shuoming_text.setText(item.getShuoming());
		
		// Equipment shows its primary and secondary lines only when their index is above 0, and
		// always shows the forging-pass line.
		if(item.getTypeIndex() == Constant.INDEX_WEAPON ||
		   item.getTypeIndex() == Constant.INDEX_ARMOR ||
		   item.getTypeIndex() == Constant.INDEX_HEAD ||
   		   item.getTypeIndex() == Constant.INDEX_RING ||
		   item.getTypeIndex() == Constant.INDEX_SHOE ){
			if(item.getAttr01_index() > 0){
				item_attr01.setText(item.getAttr01());
				item_attr01.setVisibility(View.VISIBLE);
			}else{
				item_attr01.setVisibility(View.GONE);
			}
			if(item.getAttr02_index() > 0){
				item_attr02.setVisibility(View.VISIBLE);
				item_attr02.setText(item.getAttr02());
			}else{
				item_attr02.setVisibility(View.GONE);
			}
			item_attr03.setVisibility(View.VISIBLE);
			item_attr03.setText(item.getAttr03());
			// A piece that has reached its pass limit shows its forging line in red.
			if(item.getTimes() == item.getTimesMax()){
				item_attr03.setTextColor(0xffff0000);
			}
		}
		
		// Consumables and materials hide all lines and the forge button. Every other type shows
		// the forge button, but martial arts hide it again just below.
		if(item.getTypeIndex()==Constant.INDEX_FOOD ||
		   item.getTypeIndex()==Constant.INDEX_MEDIC ||
		   item.getTypeIndex()==Constant.INDEX_TIANJIA ||
		   item.getTypeIndex()==Constant.INDEX_STONE ||
		   item.getTypeIndex()==Constant.INDEX_ITEM ||
		   item.getTypeIndex()==Constant.INDEX_ANQI){
			item_attr01.setVisibility(View.GONE);
			item_attr02.setVisibility(View.GONE);
			item_attr03.setVisibility(View.GONE);
			Btn_duanzao.setVisibility(View.GONE);
		}else{
			Btn_duanzao.setVisibility(View.VISIBLE);
		}
		if(item.getTypeIndex() == Constant.INDEX_WUGONG){
			if(item.getAttr01_index() > 0){
				item_attr01.setVisibility(View.VISIBLE);
				item_attr01.setText(item.getAttr01());
			}else{
				item_attr01.setVisibility(View.GONE);
			}
			if(item.getAttr02_index() > 0){
				item_attr02.setVisibility(View.VISIBLE);
				item_attr02.setText(item.getAttr02());
			}else{
				item_attr02.setVisibility(View.GONE);
			}
			item_attr03.setVisibility(View.GONE);
			Btn_duanzao.setVisibility(View.GONE);
		}
		
		// Backpack items offer 卸下 when equipped, 装备 when equippable, and no action button
		// otherwise.
		if(position == Constant.POS_BODY){  //身上
			if(item.isEqiupment()){
				if(item.isSelected()){
					Btn_action.setText("卸下");
				}else{
					Btn_action.setText("装备");
				}
			}else{
				Btn_action.setVisibility(View.GONE);
			}
			Btn_put.setText("放入仓库");
		}
		// Storage items have no equip button. The move button becomes 使用道具 for INDEX_ITEM.
		if(position == Constant.POS_HOME){  //家里(仓库)
			Btn_action.setVisibility(View.GONE);
			Btn_put.setText("放入背囊");
			if(item.getTypeIndex() == Constant.INDEX_ITEM){
				Btn_put.setText("使用道具");
			}
		}
		// The forging-area case shows only the sell button.
		if(position == Constant.POS_DUANZAO){  //锻造
			Btn_duanzao.setVisibility(View.GONE);
			Btn_action.setVisibility(View.GONE);
			Btn_put.setVisibility(View.GONE);
			Btn_sell.setVisibility(View.VISIBLE);
		}

		Btn_action.setOnClickListener(new View.OnClickListener(){
			public void onClick(View paramAnonymousView)
			{
				//获取列表中当前物品的数据
				ListDB[] findList = listAdapter.getItemData(item.getIndex()); 	
				// Equipment cannot change while a task runs.
				if(saveData.get().getBoolean("Task_Start", false) == true){
					showMsg("任务进行中，无法更改装备。");
				}else{
					ItemDB myItem = getNewItem(Constant.ConValue.mItem[findList[0].itemindex-1]);
					// Totals are reloaded from preferences before adjusting, so this handler works
					// from the saved values.
					add_gongji = saveData.get().getInt("Add_gongji", 0);
					add_fangyu = saveData.get().getInt("Add_fangyu", 0);
					add_mingzhong = saveData.get().getInt("Add_mingzhong", 0);
					add_sudu = saveData.get().getInt("Add_sudu", 0);
					add_yunqi = saveData.get().getInt("Add_yunqi", 0);
					add_zhili = saveData.get().getInt("Add_zhili", 0);
					
					// Rows whose equip flag equals Constant.INDEX_WEAPON take the unequip path.
					// All others take the equip path in the else branch, which stores 1 in the
					// flag.
					if(findList[0].eqiup == Constant.INDEX_WEAPON){
						findList[0].eqiup = 0;
						// Clears the My_* slot key for this piece's type, so the all-empty check
						// below can see the slot as free.
						if(myItem.typeindex == Constant.INDEX_WEAPON ){  saveData.edit().putInt("My_weapon", 0).commit();	}
						if(myItem.typeindex == Constant.INDEX_ARMOR ){   saveData.edit().putInt("My_armor", 0).commit();   }
						if(myItem.typeindex == Constant.INDEX_WUGONG ){ saveData.edit().putInt("My_wugong", 0).commit();    }
						if(myItem.typeindex == Constant.INDEX_HEAD){   saveData.edit().putInt("My_head", 0).commit();   }
						if(myItem.typeindex == Constant.INDEX_RING){   saveData.edit().putInt("My_ring", 0).commit();   }
						if(myItem.typeindex == Constant.INDEX_SHOE){   saveData.edit().putInt("My_shoe", 0).commit();   }
						findList[0].eqiup = 0;
						// Removes this piece's primary bonus from the matching total, never going
						// below 0.
						if (findList[0].attr1_index == Constant.ATTR_GONGJI) {
							add_gongji = add_gongji - findList[0].attr1;
							if (add_gongji < 0) {
								add_gongji = 0;
							}
						}
						if (findList[0].attr1_index == Constant.ATTR_FANGYU) {
							add_fangyu = add_fangyu - findList[0].attr1;
							if (add_fangyu < 0) {
								add_fangyu = 0;
							}
						}
						if (findList[0].attr1_index == Constant.ATTR_MINGZHONG) {
							add_mingzhong = add_mingzhong - findList[0].attr1;
							if (add_mingzhong < 0) {
								add_mingzhong = 0;
							}
						}
						if (findList[0].attr1_index == Constant.ATTR_SUDU) {
							add_sudu = add_sudu - findList[0].attr1;
							if (add_sudu < 0) {
								add_sudu = 0;
							}
						}
						if (findList[0].attr1_index == Constant.ATTR_YUNQI) {
							add_yunqi = add_yunqi - findList[0].attr1;
							if (add_yunqi < 0) {
								add_yunqi = 0;
							}
						}
						if (findList[0].attr1_index == Constant.ATTR_ZHILI) {
							add_zhili = add_zhili - findList[0].attr1;
							if (add_zhili < 0) {
								add_zhili = 0;
							}
						}
						String itemName = myItem.name;
						if(findList[0].attr2_index>0  && (findList[0].typeindex == Constant.INDEX_WEAPON  || findList[0].typeindex == Constant.INDEX_ARMOR)){
							itemName = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
						}
						showMsg("你卸下了"+itemName+"。");
						// When every slot is empty, all six totals are zeroed, so no bonus remains
						// once nothing is worn.
						if(saveData.get().getInt("My_weapon", 0) == 0 && 
						   saveData.get().getInt("My_armor", 0)   == 0 &&
						   saveData.get().getInt("My_wugong", 0)   == 0 &&
						   saveData.get().getInt("My_head", 0)   == 0 &&
						   saveData.get().getInt("My_ring", 0)   == 0 &&
						   saveData.get().getInt("My_shoe", 0)   == 0   ){
							add_gongji = 0;add_fangyu = 0;add_mingzhong = 0;
							add_sudu = 0;add_yunqi =0;add_zhili = 0;
						}
						saveData.edit().putInt("Add_gongji", add_gongji).commit();
						saveData.edit().putInt("Add_fangyu", add_fangyu).commit();
						saveData.edit().putInt("Add_mingzhong", add_mingzhong).commit();
						saveData.edit().putInt("Add_sudu", add_sudu).commit();
						saveData.edit().putInt("Add_yunqi", add_yunqi).commit();
						saveData.edit().putInt("Add_zhili", add_zhili).commit();
												
						// Other screens update from this broadcast, and this activity's own
						// receiver reloads as well.
						Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");  //用于给RPG更新数据
		        		sendBroadcast(sendIntent);	
		        		Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
						listAdapter.updateListData(findList[0].myindex, findList[0]); //更新数据库
						initList(); //刷新列表显示
						body_adapter.notifyDataSetChanged();	
						myDialog.dismiss();
					}else{  //装备物品到人身上					
						String shuoming = "";
						String itemName = myItem.name;
						if(findList[0].attr2_index>0  && (findList[0].typeindex == Constant.INDEX_WEAPON  || findList[0].typeindex == Constant.INDEX_ARMOR)){
							itemName = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
						}
						// Equipping needs the player level myDengji (default 1) to reach the
						// catalog's dengji. For example, level 3 cannot wear a level-5 piece.
						if(saveData.get().getInt("myDengji", 1) >= myItem.dengji){
							findList[0].eqiup = 1;
							if(myItem.typeindex == Constant.INDEX_WEAPON	){
								// A filled slot is emptied first through clearEqiupItem, so the
								// old bonus leaves the totals before the new one is added.
								if( saveData.get().getInt("My_weapon", 0) != 0){  //清理已装备在身上的物品
									clearEqiupItem(Constant.INDEX_WEAPON);
								}					
								// Equip_* stores the worn piece's database row id, which
								// clearEqiupItem reads. My_* stores its catalog id, which the
								// all-empty check reads.
								saveData.edit().putInt("Equip_weapon", findList[0].myindex).commit();
								saveData.edit().putInt("My_weapon", myItem.myindex).commit();
							}
							if(myItem.typeindex == Constant.INDEX_ARMOR	){
								if( saveData.get().getInt("My_armor", 0) != 0){  //清理已装备在身上的物品
									clearEqiupItem(Constant.INDEX_ARMOR);
								}
								saveData.edit().putInt("Equip_armor", findList[0].myindex).commit();
								saveData.edit().putInt("My_armor", myItem.myindex).commit();
							}
							if(myItem.typeindex == Constant.INDEX_WUGONG	){
								if( saveData.get().getInt("My_wugong", 0) != 0){  //清理已装备在身上的物品
									clearEqiupItem(Constant.INDEX_WUGONG);
								}
								saveData.edit().putInt("Equip_wugong", findList[0].myindex).commit();
								saveData.edit().putInt("My_wugong", myItem.myindex).commit();
							}
							if(myItem.typeindex == Constant.INDEX_HEAD){
								if( saveData.get().getInt("My_head", 0) != 0){
									clearEqiupItem(Constant.INDEX_HEAD);
								}
								saveData.edit().putInt("Equip_head", findList[0].myindex).commit();
								saveData.edit().putInt("My_head", myItem.myindex).commit();
							}
							if(myItem.typeindex == Constant.INDEX_RING){
								if( saveData.get().getInt("My_ring", 0) != 0){
									clearEqiupItem(Constant.INDEX_RING);
								}
								saveData.edit().putInt("Equip_ring", findList[0].myindex).commit();
								saveData.edit().putInt("My_ring", myItem.myindex).commit();
							}
							if(myItem.typeindex == Constant.INDEX_SHOE){
								if( saveData.get().getInt("My_shoe", 0) != 0){
									clearEqiupItem(Constant.INDEX_SHOE);
								}
								saveData.edit().putInt("Equip_shoe", findList[0].myindex).commit();
								saveData.edit().putInt("My_shoe", myItem.myindex).commit();
							}
							
							// Adds the primary bonus to the matching total and builds a short
							// label such as 攻+5 for the slot's description key.
							if (findList[0].attr1_index == Constant.ATTR_GONGJI) {
								add_gongji = add_gongji + findList[0].attr1;
								shuoming = "攻+"+findList[0].attr1;
							}
							if (findList[0].attr1_index == Constant.ATTR_FANGYU) {
								add_fangyu = add_fangyu + findList[0].attr1;
								shuoming = "防+"+findList[0].attr1;
							}
							if (findList[0].attr1_index == Constant.ATTR_MINGZHONG) {
								add_mingzhong = add_mingzhong + findList[0].attr1;
								shuoming = "命+"+findList[0].attr1;
							}
							if (findList[0].attr1_index == Constant.ATTR_SUDU) {
								add_sudu = add_sudu + findList[0].attr1;
								shuoming = "速+"+findList[0].attr1;
							}	
							if (findList[0].attr1_index == Constant.ATTR_ZHILI) {
								add_zhili = add_zhili + findList[0].attr1;
								shuoming = "智+"+findList[0].attr1;
							}
							if (findList[0].attr1_index == Constant.ATTR_YUNQI) {
								add_yunqi = add_yunqi + findList[0].attr1;
								shuoming = "运+"+findList[0].attr1;
							}
							// For weapons it also stores the display name (with any 的 prefix) and
							// the color tier worked out as in getList, for screens that show the
							// worn weapon.
							if(myItem.typeindex == Constant.INDEX_WEAPON){
								saveData.edit().putString("Weapon_shuoming", shuoming).commit(); 	
								String weapon_name = myItem.name;
								if(findList[0].attr2_index>0){
									weapon_name = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
								}
								saveData.edit().putString("Weapon_name", weapon_name).commit();
								int color = 0;
								if (findList[0].attr1 - myItem.attr1_num >= 25) {
									color = 5; 													
								} else if (findList[0].attr1 - myItem.attr1_num >= 20) {
									color = 4;												
								} else if (findList[0].attr1 - myItem.attr1_num >= 15) {
									color = 3; 													
								}else if(findList[0].attr1 - myItem.attr1_num >= 10){
									color = 2; 								
								}else if(findList[0].attr1 - myItem.attr1_num >= 5){
									color = 1;
								}else{
									color = 0;
								}
								Log.e("setColor","Weapon="+color);
								saveData.edit().putInt("Weapon_color", color).commit();
							}
							// Armor stores its label, name and tier under the Armor_* keys in the
							// same way.
							if(myItem.typeindex == Constant.INDEX_ARMOR){
								saveData.edit().putString("Armor_shuoming", shuoming).commit();
								String armor_name = myItem.name;
								if(findList[0].attr2_index>0){
									armor_name = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
								}
								saveData.edit().putString("Armor_name", armor_name).commit();
								//装备上的护甲属性颜色
								int color = 0;
								if (findList[0].attr1 - myItem.attr1_num >= 25) {
									color = 5; 													
								} else if (findList[0].attr1 - myItem.attr1_num >= 20) {
									color = 4;												
								} else if (findList[0].attr1 - myItem.attr1_num >= 15) {
									color = 3; 													
								}else if(findList[0].attr1 - myItem.attr1_num >= 10){
									color = 2; 								
								}else if(findList[0].attr1 - myItem.attr1_num >= 5){
									color = 1;
								}else{
									color = 0;
								}
								Log.e("setColor","armor="+color);
								saveData.edit().putInt("Armor_color", color).commit();
							}
							// Martial arts add their cost to the label, save it in Wugong_cost and
							// Item_shuoming, and reset Clean_Wugong to false.
							if(myItem.typeindex == Constant.INDEX_WUGONG){
								shuoming = shuoming + " 内力-" + myItem.neili_cost;
								saveData.edit().putString("Wugong_cost", " 内力-" + myItem.neili_cost).commit();
								saveData.edit().putString("Item_shuoming", shuoming).commit();
								saveData.edit().putBoolean("Clean_Wugong", false).commit();
							}
							// Head, ring and shoe pieces store label, name and tier under their
							// own key prefixes in the same way.
							if(myItem.typeindex == Constant.INDEX_HEAD){
								saveData.edit().putString("Head_shuoming", shuoming).commit();
								String armor_name = myItem.name;
								if(findList[0].attr2_index>0){
									armor_name = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
								}
								saveData.edit().putString("Head_name", armor_name).commit();
								//装备上的头盔属性颜色
								int color = 0;
								if (findList[0].attr1 - myItem.attr1_num >= 25) {
									color = 5; 													
								} else if (findList[0].attr1 - myItem.attr1_num >= 20) {
									color = 4;												
								} else if (findList[0].attr1 - myItem.attr1_num >= 15) {
									color = 3; 													
								}else if(findList[0].attr1 - myItem.attr1_num >= 10){
									color = 2; 								
								}else if(findList[0].attr1 - myItem.attr1_num >= 5){
									color = 1;
								}else{
									color = 0;
								}
								Log.e("setColor","head="+color);
								saveData.edit().putInt("Head_color", color).commit();
							}
							if(myItem.typeindex == Constant.INDEX_RING){
								saveData.edit().putString("Ring_shuoming", shuoming).commit();
								String armor_name = myItem.name;
								if(findList[0].attr2_index>0){
									armor_name = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
								}
								saveData.edit().putString("Ring_name", armor_name).commit();
								int color = 0;
								if (findList[0].attr1 - myItem.attr1_num >= 25) {
									color = 5; 													
								} else if (findList[0].attr1 - myItem.attr1_num >= 20) {
									color = 4;												
								} else if (findList[0].attr1 - myItem.attr1_num >= 15) {
									color = 3; 													
								}else if(findList[0].attr1 - myItem.attr1_num >= 10){
									color = 2; 								
								}else if(findList[0].attr1 - myItem.attr1_num >= 5){
									color = 1;
								}else{
									color = 0;
								}
								Log.e("setColor","ring="+color);
								saveData.edit().putInt("Ring_color", color).commit();
							}
							if(myItem.typeindex == Constant.INDEX_SHOE){
								saveData.edit().putString("Shoe_shuoming", shuoming).commit();
								String armor_name = myItem.name;
								if(findList[0].attr2_index>0){
									armor_name = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
								}
								saveData.edit().putString("Shoe_name", armor_name).commit();
								int color = 0;
								if (findList[0].attr1 - myItem.attr1_num >= 25) {
									color = 5; 													
								} else if (findList[0].attr1 - myItem.attr1_num >= 20) {
									color = 4;												
								} else if (findList[0].attr1 - myItem.attr1_num >= 15) {
									color = 3; 													
								}else if(findList[0].attr1 - myItem.attr1_num >= 10){
									color = 2; 								
								}else if(findList[0].attr1 - myItem.attr1_num >= 5){
									color = 1;
								}else{
									color = 0;
								}
								Log.e("setColor","shoe="+color);
								saveData.edit().putInt("Shoe_color", color).commit();
							}
							showMsg("你装备了"+itemName+"。");		
							saveData.edit().putInt("Add_gongji", add_gongji).commit();
							saveData.edit().putInt("Add_fangyu", add_fangyu).commit();
							saveData.edit().putInt("Add_mingzhong", add_mingzhong).commit();
							saveData.edit().putInt("Add_sudu", add_sudu).commit();
							saveData.edit().putInt("Add_yunqi", add_yunqi).commit();
							saveData.edit().putInt("Add_zhili", add_zhili).commit();
							
							Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");  //用于给RPG更新数据
			        		sendBroadcast(sendIntent);	
			        		Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
						    // The row's new equip flag is written before the reload is queued.
						    listAdapter.updateListData(findList[0].myindex, findList[0]); //更新数据库
							initList(); //刷新列表显示
							body_adapter.notifyDataSetChanged();	
							myDialog.dismiss();
						}else{
							showMsg("你等级不够，需要"+myItem.dengji+"级才能装备"+itemName+"。");
						}
					}
				}
				// Shows the adventure hint once, at tutorial step 2, then saves step 3.
				if(wizard == 2){
				    showMessage("游戏说明","装备了物品后就可以开始闯荡江湖了，点击下方“闯荡江湖”按钮，然后再选中要挑战的任务，点“开始任务”就可以了，界面下方会出现正在进行的任务，点击任务可以查看任务进展，你也可以直接关闭游戏，任务成功或者失败后都会在状态栏提示哦。",701,"我知道了");
				    wizard++;
				    saveData.edit().putInt("Game_Wizard", wizard).commit();  //保存向导步骤 
				}
			}});

		Btn_sell.setOnClickListener(new View.OnClickListener(){
			public void onClick(View paramAnonymousView)
			{	
				//获取列表中当前物品的数据副本
				ListDB[] findList = listAdapter.getItemData(item.getIndex()); 
				// Sells this single item. Equipped items and backpack items during a task are
				// refused. INDEX_ITEM items pay their neili_cost in gold and everything else pays
				// its money value in silver.
				ItemDB myItem = getNewItem(Constant.ConValue.mItem[findList[0].itemindex-1]);
				String tempName = myItem.name;
				
				if(findList[0].attr2_index>0){
					if(findList[0].typeindex==Constant.INDEX_WEAPON||findList[0].typeindex==Constant.INDEX_ARMOR||findList[0].typeindex==Constant.INDEX_HEAD||findList[0].typeindex==Constant.INDEX_RING||findList[0].typeindex==Constant.INDEX_SHOE){
						tempName = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
					}
				}else{
					tempName = myItem.name;
				}

				if(findList[0].eqiup == 1){
					showMsg(tempName+"已装备在身上，请先卸下来。");					
				}else if(saveData.get().getBoolean("Task_Start", false) == true & findList[0].position == Constant.POS_BODY){ //在任务中就不能卖掉身上的物品
					showMsg("任务进行中，无法卖掉身上物品。");
				}else{
					if( myItem.typeindex == Constant.INDEX_ITEM){  //道具卖掉获得的钱为黄金
					    showMsg("卖掉"+tempName+"，得到黄金"+myItem.neili_cost+"两。");
		        		// Payment lowers the cost counter, which raises the shown balance. For
		        		// example, myGoldCost 200 minus 30 gives 170.
		        		int myGoldCost = saveData.get().getInt("myGoldCost", 0);
		        		myGoldCost = myGoldCost - myItem.neili_cost;	        		
		        		saveData.edit().putInt("myGoldCost", myGoldCost).commit();
					}else{
						showMsg("卖掉"+tempName+"，得到银两"+myItem.money+"两。");
		        		int mySilverCost = saveData.get().getInt("mySilverCost", 0);
						mySilverCost = mySilverCost - myItem.money;	        		
		        		saveData.edit().putInt("mySilverCost", mySilverCost).commit();
					}		
					// The row is deleted before the reload is queued, so the sold item does not
					// return.
					listAdapter.deleteListData(findList[0].myindex);  //删除数据库物品
					initList();
					myDialog.dismiss();
					Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");  //用于给RPG更新数据
	        		sendBroadcast(sendIntent);	
	        		Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
				}
			}});
		
		Btn_put.setOnClickListener(new View.OnClickListener(){
			public void onClick(View paramAnonymousView)
			{	
				//获取列表中当前物品的数据副本
				ListDB[] findItem = listAdapter.getItemData(item.getIndex()); 
				
				ItemDB myItem = getNewItem(Constant.ConValue.mItem[findItem[0].itemindex-1]);
				String tempName = myItem.name;
				if(findItem[0].attr2_index>0&&(findItem[0].typeindex==Constant.INDEX_WEAPON||findItem[0].typeindex==Constant.INDEX_ARMOR||findItem[0].typeindex==Constant.INDEX_HEAD||findItem[0].typeindex==Constant.INDEX_RING||findItem[0].typeindex==Constant.INDEX_SHOE)){
					tempName = Constant.ConValue.mName[findItem[0].attr2_index]+"的"+myItem.name;
				}else{
					tempName = myItem.name;
				}
				if(saveData.get().getBoolean("Task_Start", false) == true){
					if(findItem[0].position == Constant.POS_BODY){
						showMsg("大侠，您不在家，无法把 身上物品放到仓库。");
					}else if(myItem.typeindex == Constant.INDEX_ITEM){
						showMsg("大侠，您在挑战任务途中，无法使用仓库物品");
					}else{
						showMsg("大侠，您不在家，无法从仓库拿取物品");
					}
				}else if(saveData.get().getBoolean("Need_GetTaskItem", false) == true){
					showMessage("提示", "大侠，你还未获取上个任务的成果，请到点击任务进行获取。",704,"我知道了");
				}else if(findItem[0].eqiup == 1){
					showMsg(tempName+"已装备在身上，请先卸下来。");					
				}else{
					if(myItem.typeindex==Constant.INDEX_ITEM){ //是道具就使用
						// A successful use deletes the row and adds to UseItem_count. A refused
						// use (a bag already owned) keeps the item.
						if(useItem(myItem.myindex,tempName)){
							listAdapter.deleteListData(findItem[0].myindex);
							showMsg("你使用了"+tempName+"。");	
							saveData.edit().putInt("UseItem_count", saveData.get().getInt("UseItem_count",0)+1).commit();
						}
						
					    initList();						
					}else{
						// Backpack to storage: the food, medicine and hidden-weapon counters drop
						// by one, never below zero. The message check runs after the position
						// flip, so this path always reports 放入仓库.
						if (findItem[0].position == Constant.POS_BODY) {
							findItem[0].position = Constant.POS_HOME;
							if(myItem.typeindex == Constant.INDEX_FOOD){ //恢复用的物品放入仓库，数量减1
								medicItem_count = saveData.get().getInt("Medic_count", 0);
								if(medicItem_count >= 1){
									medicItem_count = medicItem_count-1; 
								}
								Log.e("物品","体力药品="+medicItem_count+","+myItem.name);
								saveData.edit().putInt("Medic_count", medicItem_count).commit();
							}
							if(myItem.typeindex == Constant.INDEX_MEDIC){
								neiliItem_count = saveData.get().getInt("Neili_count", 0);
								if(neiliItem_count >= 1){
									neiliItem_count = neiliItem_count-1; 
								}
								Log.e("物品","内力药品="+neiliItem_count+","+myItem.name);
								saveData.edit().putInt("Neili_count", neiliItem_count).commit();
							}
							if(myItem.typeindex == Constant.INDEX_ANQI){
								anqi_count = saveData.get().getInt("Anqi_count", 0);
								if(anqi_count >= 1){
									anqi_count = anqi_count-1; 
								}
								Log.e("暗器","暗器="+anqi_count+","+myItem.name);
								saveData.edit().putInt("Anqi_count", anqi_count).commit();
							}
							if(findItem[0].position == Constant.POS_BODY){
								showMsg("你把"+tempName+"放到背囊。");
							}else{
								showMsg("你把"+tempName+"放入仓库。");
							}
							initList();
						} else {
							// Storage to backpack is allowed only while BodyCount is under
							// capacity: 9 of 10 is allowed, 10 of 10 is refused. The matching
							// counter rises by one, and a negative stored value is reset to 0
							// first.
							if(findItem[0].position == Constant.POS_HOME  & BodyCount < getBodyItemCount ){  //背囊未满才能放入
								findItem[0].position = Constant.POS_BODY;
								if(myItem.typeindex == Constant.INDEX_FOOD){ //恢复用的物品放入背囊，数量加1
									medicItem_count = saveData.get().getInt("Medic_count", 0);
									if(medicItem_count < 0) medicItem_count = 0;
									medicItem_count = medicItem_count+1; 
									saveData.edit().putInt("Medic_count", medicItem_count).commit();
									Log.e("物品","体力药品="+medicItem_count+","+myItem.name);
								}
								if(myItem.typeindex == Constant.INDEX_MEDIC){
									neiliItem_count = saveData.get().getInt("Neili_count", 0);
									if(neiliItem_count < 0) neiliItem_count = 0;
									neiliItem_count = neiliItem_count+1; 
									saveData.edit().putInt("Neili_count", neiliItem_count).commit();
									Log.e("物品","内力药品="+neiliItem_count+","+myItem.name);
								}
								if(myItem.typeindex == Constant.INDEX_ANQI){
									anqi_count = saveData.get().getInt("Anqi_count", 0);
									if(anqi_count < 0) anqi_count = 0;
									anqi_count = anqi_count+1; 
									Log.e("暗器","暗器="+anqi_count+","+myItem.name);
									saveData.edit().putInt("Anqi_count", anqi_count).commit();
								}
								if(findItem[0].position == Constant.POS_BODY){
									showMsg("你把"+tempName+"放到背囊。");
								}else{
									showMsg("你把"+tempName+"放入仓库。");
								}
								initList();	
							}else{
								showMsg("背囊物品已满，无法放入物品，请更换更大的背囊。");
							}
						}						
						// Written after initList is queued; getList runs only after this handler
						// returns, so the reload still sees the new position.
						listAdapter.updateListData(findItem[0].myindex, findItem[0]); //更新数据库
					}

					myDialog.dismiss();
				}
			}});
		
		Btn_duanzao.setOnClickListener(new View.OnClickListener(){
			public void onClick(View paramAnonymousView)
			{	
				//获取列表中当前物品的数据副本
				ListDB[] findItem = listAdapter.getItemData(item.getIndex()); 
				// Equipped pieces must be taken off before forging. Otherwise the forging panel
				// opens and this dialog closes.
				if(findItem[0].eqiup == 1){
					showMsg("已装备在身上，无法锻造，请先卸下来。");	
				}else{				
					showDuanzao(item,findItem[0].myindex);	
					myDialog.dismiss();
				}
			}});
		
		Btn_close.setOnClickListener(new View.OnClickListener(){
			public void onClick(View paramAnonymousView)
			{							
				myDialog.dismiss();								
			}});
	}

	public void showSpecialItem(final Item item, final int position) {
		// Quantity dialog for stacked items and forging materials. item.getIndex() is the item
		// number, used as the row in item_item_count and, minus one, as the catalog line. Sell and
		// move act on the chosen number of units by changing counts, and the counts are saved
		// through saveItemStr.
		View mView01 = LayoutInflater.from(this).inflate(R.layout.item_sell_layout, null);
		final AlertDialog myDialog = new AlertDialog.Builder(this).create();
		myDialog.show();
		myDialog.getWindow().setContentView(mView01);
		this.item_icon = (ImageView) myDialog.findViewById(R.id.item_icon);
		this.item_name = (TextView) myDialog.findViewById(R.id.item_name);
		this.shuoming_text = (TextView) myDialog.findViewById(R.id.item_shuoming);
		this.item_attr01 = (TextView) myDialog.findViewById(R.id.item_attr01);
		this.item_attr02 = (TextView) myDialog.findViewById(R.id.item_attr02);
		this.item_attr03 = (TextView) myDialog.findViewById(R.id.item_attr03);
		this.Btn_sell = (Button) myDialog.findViewById(R.id.Btn_sell);
		this.Btn_put = (Button) myDialog.findViewById(R.id.Btn_put);
		this.Btn_close = (ImageView) myDialog.findViewById(R.id.Btn_close);
		final TextView item_count = (TextView) myDialog.findViewById(R.id.item_count);
		final SeekBar seekBar_count = (SeekBar) myDialog.findViewById(R.id.count_seekBar);
		this.item_choose = 1;
		this.item_attr01.setVisibility(View.GONE);
		this.item_attr02.setVisibility(View.GONE);
		this.item_attr03.setVisibility(View.GONE);
		this.item_name.setText(item.getName());
		if (item.getColor() == 5) {
			// -65536 and -16777216 are the ARGB ints for opaque red and opaque black, matching the
			// constants in showItemInfo.
			this.item_name.setTextColor(-65536);
		} else if (item.getColor() == 4) {
			this.item_name.setTextColor(Color.rgb(124, 12, 144));
		} else if (item.getColor() == 3) {
			this.item_name.setTextColor(Color.rgb(239, 19, 122));
		} else if (item.getColor() == 2) {
			this.item_name.setTextColor(Color.rgb(1, 128, 255));
		} else if (item.getColor() == 1) {
			this.item_name.setTextColor(Color.rgb(8, 144, 8));
		} else {
			this.item_name.setTextColor(-16777216);
		}
		this.Btn_sell.setVisibility(View.VISIBLE);
		this.item_icon.setBackgroundDrawable(item.getIcon());
		this.shuoming_text.setText(item.getShuoming());
		if ((item.getTypeIndex() == Constant.INDEX_WEAPON) | (item.getTypeIndex() == Constant.INDEX_ARMOR) | (item.getTypeIndex() == Constant.INDEX_HEAD) | (item.getTypeIndex() == Constant.INDEX_RING) | (item.getTypeIndex() == Constant.INDEX_SHOE)) {
			if (item.getAttr01_index() > 0) {
				this.item_attr01.setText(item.getAttr01());
				this.item_attr01.setVisibility(View.VISIBLE);
			} else {
				this.item_attr01.setVisibility(View.GONE);
			}
			if (item.getAttr02_index() > 0) {
				this.item_attr02.setVisibility(View.VISIBLE);
				this.item_attr02.setText(item.getAttr02());
			} else {
				this.item_attr02.setVisibility(View.GONE);
			}
			this.item_attr03.setVisibility(View.VISIBLE);
			this.item_attr03.setText(item.getAttr03());
			if (item.getTimes() == item.getTimesMax()) {
				this.item_attr03.setTextColor(-65536);
			}
		}
		if ((item.getTypeIndex() == Constant.INDEX_FOOD) | (item.getTypeIndex() == Constant.INDEX_MEDIC) | (item.getTypeIndex() == Constant.INDEX_TIANJIA) | (item.getTypeIndex() == Constant.INDEX_STONE) | (item.getTypeIndex() == Constant.INDEX_ITEM) | (item.getTypeIndex() == Constant.INDEX_ANQI)) {
			this.item_attr01.setVisibility(View.GONE);
			this.item_attr02.setVisibility(View.GONE);
			this.item_attr03.setVisibility(View.GONE);
		}
		if (item.getTypeIndex() == Constant.INDEX_WUGONG) {
			if (item.getAttr01_index() > 0) {
				this.item_attr01.setVisibility(View.VISIBLE);
				this.item_attr01.setText(item.getAttr01());
			} else {
				this.item_attr01.setVisibility(View.GONE);
			}
			if (item.getAttr02_index() > 0) {
				this.item_attr02.setVisibility(View.VISIBLE);
				this.item_attr02.setText(item.getAttr02());
			} else {
				this.item_attr02.setVisibility(View.GONE);
			}
			this.item_attr03.setVisibility(View.GONE);
		}
		// Storage position relabels the move button; INDEX_ITEM turns it into a use button.
		if (position == Constant.POS_HOME) {
			this.Btn_put.setText("放入背囊");
			if (item.getTypeIndex() == Constant.INDEX_ITEM) {
				this.Btn_put.setText("使用道具");
			}
		}
		if (position == Constant.POS_DUANZAO) {
			this.Btn_put.setVisibility(View.GONE);
		}
		this.Btn_sell.setVisibility(View.VISIBLE);
		// The bar runs from 0 to the number held and starts at 1. For example, holding 5 allows
		// choosing 0..5.
		seekBar_count.setMax(this.item_item_count[item.getIndex()][0]);
		seekBar_count.setProgress(this.item_choose);
		item_count.setText("物品数量选择：" + this.item_choose);
		seekBar_count.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				ListActivity.this.item_choose = seekBar_count.getProgress();
				item_count.setText("物品数量选择：" + ListActivity.this.item_choose);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		this.Btn_sell.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ListActivity.this.sell_item_count = 0;
				ListActivity.this.sell_gold_count = 0;
				ListActivity.this.sell_money_count = 0;
				ListActivity.this.sell_gold_total = 0;
				ListActivity.this.sell_money_total = 0;
				// Arrays are sized to the number held, so countItem has a slot for each chosen
				// unit. For example, 3 units at 20 silver give sell_money_total 60 and a count of
				// 3.
				ListActivity.this.sell_item_money = new int[ListActivity.this.item_item_count[item.getIndex()][0]];
				ListActivity.this.sell_item_gold = new int[ListActivity.this.item_item_count[item.getIndex()][0]];
				ListActivity.this.countItem(item, ListActivity.this.item_choose);
				Log.e("Btn_sell", "item.getIndex()=" + item.getIndex() + ",item_choose=" + ListActivity.this.item_choose);
				int selSum = ListActivity.this.sell_money_count + ListActivity.this.sell_gold_count;
				ListActivity.this.sellDialog("大侠，您要卖掉" + selSum + "件物品，将得到黄金" + ListActivity.this.sell_gold_total + "两，银两" + ListActivity.this.sell_money_total + "两。", item, position, ListActivity.this.item_choose);
				myDialog.dismiss();
			}
		});
		this.Btn_put.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ItemDB myItem = getNewItem(Constant.ConValue.mItem[item.getIndex() - 1]);
				String itemName = myItem.name;
				// Uses the same task and unclaimed-reward blocks as the info dialog. Here position
				// comes from the caller rather than from a database row.
				if (saveData.get().getBoolean("Task_Start", false)) {
					if (position == Constant.POS_BODY) {
						showMsg("大侠，您不在家，无法把 身上物品放到仓库。");
					} else if (myItem.typeindex == Constant.INDEX_ITEM) {
						showMsg("大侠，您在挑战任务途中，无法使用仓库物品");
					} else {
						showMsg("大侠，您不在家，无法从仓库拿取物品");
					}
				} else if (saveData.get().getBoolean("Need_GetTaskItem", false)) {
					showMessage("提示", "大侠，你还未获取上个任务的成果，请到点击任务进行获取。", 704, "我知道了");
				} else if (myItem.typeindex == Constant.INDEX_ITEM) {
					// Using a stacked item takes one unit from the table, whatever item_choose is,
					// and saves the counts at once.
					if (useItem(myItem.myindex, itemName)) {
						showMsg("你使用了" + itemName + "。");
						int[] iArr = ListActivity.this.item_item_count[item.getIndex()];
						iArr[0] = iArr[0] - 1;
						ListActivity.this.saveItemStr();
						saveData.edit().putInt("UseItem_count", saveData.get().getInt("UseItem_count", 0) + 1).commit();
					}
					ListActivity.this.initList();
					myDialog.dismiss();
				} else if (position == Constant.POS_HOME) {
					// The capacity check covers all chosen units at once. For example, 8 in the
					// pack plus 3 chosen is more than 10, so it is refused.
					if (ListActivity.this.BodyCount + ListActivity.this.item_choose > ListActivity.this.getBodyItemCount) {
						showMsg("背囊物品已满，无法放入物品，请更换更大的背囊。");
						return;
					}
					// Each unit raises the matching recovery or hidden-weapon counter, leaves the
					// stack and becomes its own backpack row through addItemToBody.
					for (int i = 0; i < ListActivity.this.item_choose; i++) {
						if (myItem.typeindex == Constant.INDEX_FOOD) {
							ListActivity.this.medicItem_count = saveData.get().getInt("Medic_count", 0);
							if (ListActivity.this.medicItem_count < 0) {
								ListActivity.this.medicItem_count = 0;
							}
							ListActivity.this.medicItem_count++;
							saveData.edit().putInt("Medic_count", ListActivity.this.medicItem_count).commit();
							Log.e("物品", "体力药品=" + ListActivity.this.medicItem_count + "," + myItem.name);
						}
						if (myItem.typeindex == Constant.INDEX_MEDIC) {
							ListActivity.this.neiliItem_count = saveData.get().getInt("Neili_count", 0);
							if (ListActivity.this.neiliItem_count < 0) {
								ListActivity.this.neiliItem_count = 0;
							}
							ListActivity.this.neiliItem_count++;
							saveData.edit().putInt("Neili_count", ListActivity.this.neiliItem_count).commit();
							Log.e("物品", "内力药品=" + ListActivity.this.neiliItem_count + "," + myItem.name);
						}
						if (myItem.typeindex == Constant.INDEX_ANQI) {
							ListActivity.this.anqi_count = saveData.get().getInt("Anqi_count", 0);
							if (ListActivity.this.anqi_count < 0) {
								ListActivity.this.anqi_count = 0;
							}
							ListActivity.this.anqi_count++;
							Log.e("暗器", "暗器=" + ListActivity.this.anqi_count + "," + myItem.name);
							saveData.edit().putInt("Anqi_count", ListActivity.this.anqi_count).commit();
						}
						int[] iArr2 = ListActivity.this.item_item_count[item.getIndex()];
						iArr2[0] = iArr2[0] - 1;
						ListActivity.this.addItemToBody(item.getIndex());
					}
					showMsg("你把" + ListActivity.this.item_choose + "件" + itemName + "放到背囊。");
					// Counts are saved once after the loop, then the lists reload to show the new
					// backpack rows.
					ListActivity.this.saveItemStr();
					ListActivity.this.initList();
					myDialog.dismiss();
				}
			}
		});
		this.Btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myDialog.dismiss();
			}
		});
	}

	public void sellItem(Item myItem) {
		// Pays for one non-stacked item, in gold through myGoldCost for INDEX_ITEM and in silver
		// through mySilverCost otherwise, then deletes its row. It does not rebuild the lists.
		ListDB[] listData = this.listAdapter.getItemData(myItem.getIndex());
		ItemDB item = getNewItem(Constant.ConValue.mItem[listData[0].itemindex - 1]);
		if (item.typeindex == Constant.INDEX_ITEM) {
			this.saveData.edit().putInt("myGoldCost", this.saveData.get().getInt("myGoldCost", 0) - item.neili_cost).commit();
		} else {
			this.saveData.edit().putInt("mySilverCost", this.saveData.get().getInt("mySilverCost", 0) - item.money).commit();
		}
		this.listAdapter.deleteListData(listData[0].myindex);
	}

	public void countItem(Item myItem) {
		// Adds one item's price to the pending tallies without changing any data. Gold-priced
		// items use neili_cost and others use money, and the price goes in the next slot of its
		// array.
		ListDB[] listData = this.listAdapter.getItemData(myItem.getIndex());
		ItemDB item = getNewItem(Constant.ConValue.mItem[listData[0].itemindex - 1]);
		if (item.typeindex == Constant.INDEX_ITEM) {
			this.sell_gold_total += item.neili_cost;
			this.sell_item_gold[this.sell_gold_count] = item.neili_cost;
			this.sell_gold_count++;
			return;
		}
		this.sell_money_total += item.money;
		this.sell_item_money[this.sell_money_count] = item.money;
		this.sell_money_count++;
	}

	public void countItem(Item myItem, int count) {
		// Same tally for count units of one stacked item, looked up by item number. For example, 4
		// units at 15 silver add 60 to sell_money_total and 4 to sell_money_count.
		ItemDB item = getNewItem(Constant.ConValue.mItem[myItem.getIndex() - 1]);
		for (int i = 0; i < count; i++) {
			if (item.typeindex == Constant.INDEX_ITEM) {
				this.sell_gold_total += item.neili_cost;
				this.sell_item_gold[this.sell_gold_count] = item.neili_cost;
				this.sell_gold_count++;
			} else {
				this.sell_money_total += item.money;
				this.sell_item_money[this.sell_money_count] = item.money;
				this.sell_money_count++;
			}
		}
	}

	public void sellDialog(String msg) {
		// Confirmation for multi-select selling. Confirming sells every still-selected row of
		// sell_item through sellItem, then reloads and refreshes the header. Cancelling leaves
		// sell mode and clears the selections. Because the dialog cannot be cancelled any other
		// way, one of the two buttons must be pressed.
		new AlertDialog.Builder(this).setTitle("卖出物品").setIcon(R.drawable.sell).setMessage(String.valueOf(msg) + "\n确认卖出吗？").setCancelable(false).setPositiveButton("卖了吧", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				ListActivity.this.del_layout.setVisibility(View.GONE);
				ListActivity.this.sell_layout_show = false;
				ListActivity.this.sell_adapter.checkBox_show = false;
				for (int i = 0; i < ListActivity.this.sell_item.size(); i++) {
					if (ListActivity.this.sell_item.get(i).isSelected()) {
						ListActivity.this.sellItem(ListActivity.this.sell_item.get(i));
					}
				}
				ListActivity.this.initList();
				ListActivity.this.checkbox_sell_all.setChecked(false);
				ListActivity.this.getTitleData();
			}
		}).setNegativeButton("先等等", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				ListActivity.this.del_layout.setVisibility(View.GONE);
				ListActivity.this.sell_btn_layout.setVisibility(View.VISIBLE);
				ListActivity.this.sell_layout_show = false;
				ListActivity.this.checkbox_sell_all.setChecked(false);
				ListActivity.this.sell_adapter.checkBox_show = false;
				for (int i = 0; i < ListActivity.this.sell_item.size(); i++) {
					ListActivity.this.sell_item.get(i).setSelected(false);
				}
				ListActivity.this.sell_adapter.notifyDataSetChanged();
				dialog.cancel();
			}
		}).show();
	}

	public void sellDialog(String msg, final Item myItem, int pos, final int itemCount) {
		new AlertDialog.Builder(this).setTitle("卖出物品").setIcon(R.drawable.sell).setMessage(String.valueOf(msg) + "\n确认卖出吗？").setCancelable(false).setPositiveButton("卖了吧", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Each unit lowers the proper cost counter and the stack count. The counts are
				// then saved once with saveItemStr, before the reload.
				for (int i = 0; i < itemCount; i++) {
					ItemDB item = getNewItem(Constant.ConValue.mItem[myItem.getIndex() - 1]);
					if (item.typeindex == Constant.INDEX_ITEM) {
						saveData.edit().putInt("myGoldCost", saveData.get().getInt("myGoldCost", 0) - item.neili_cost).commit();
					} else {
						saveData.edit().putInt("mySilverCost", saveData.get().getInt("mySilverCost", 0) - item.money).commit();
					}
					Log.e("sellDialog", "物品" + myItem.getIndex() + "减少1个。");
					int[] iArr = ListActivity.this.item_item_count[myItem.getIndex()];
					iArr[0] = iArr[0] - 1;
				}
				ListActivity.this.saveItemStr();
				ListActivity.this.initList();
				ListActivity.this.getTitleData();
			}
		}).setNegativeButton("先等等", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}).show();
	}
	
	/*进行物品使用*/
	public Boolean useItem(int item_id,String item_name)
	{
		// Applies an INDEX_ITEM effect chosen by catalog id, mostly by setting a preference flag
		// that other screens read, and reports it in a dialog. It returns false only when a bag
		// upgrade is already owned, which tells callers to keep the item. Any other id, including
		// ids not listed, returns true.
		Random useRandom=new Random();
		int addNum=0;
		switch(item_id)
		{
		case 89:
			/*开启武神塔*/
			saveData.edit().putBoolean("WushenTower_open", true).commit();
			showMessage("使用"+item_name, "可以挑战武神塔了。", 
					704, "我知道了");
			break;
		case 118:
			/*小布袋*/
			Boolean xiaoBudai=saveData.get().getBoolean("xiaoBudai", false);
			if(!xiaoBudai)
			{
				saveData.edit().putBoolean("xiaoBudai", true).commit();
				// The small bag adds 2 slots once. Capacity and the label update at once, and
				// Body_Count saves the new capacity.
				getBodyItemCount=getBodyItemCount+2;
				saveData.edit().putInt("Body_Count", getBodyItemCount).commit();	
				Body_btn.setText("背囊\n("+BodyCount+"/"+getBodyItemCount+")");
				showMessage("使用"+item_name, "你的背囊可以放多2个物品了", 
						704, "我知道了");				
				/*发送广播, MyDataBroadcast 属性有变化*/
				Intent broadcastIntent = new Intent("MyMudRPG.MyDataBroadcast");
				sendBroadcast(broadcastIntent);	// 发送广播
				Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
			}
			else
			{
				showMessage("使用"+item_name, "你的背囊已经有小布袋了，无法再增加，请购买大布袋。", 
						704, "我知道了");
				return false;
			}
			break;
		case 119:
			/*大布袋*/
			Boolean daBudai=saveData.get().getBoolean("daBudai", false);
			if(!daBudai)
			{
				saveData.edit().putBoolean("daBudai", true).commit();
				// The large bag adds 4 slots once, under its own flag.
				getBodyItemCount=getBodyItemCount+4;
				saveData.edit().putInt("Body_Count", getBodyItemCount).commit();	
				Body_btn.setText("背囊\n("+BodyCount+"/"+getBodyItemCount+")");
				showMessage("使用"+item_name, "你的背囊可以放多4个物品了。", 
						704, "我知道了");					
				/*发送广播, MyDataBroadcast 属性有变化*/
				Intent broadcastIntent = new Intent("MyMudRPG.MyDataBroadcast");
				sendBroadcast(broadcastIntent);	// 发送广播
				Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
			}
			else
			{
				showMessage("使用"+item_name, "你的背囊已经有大布袋了，无法再增加，请购买顶级布袋。", 
						704, "我知道了");
				return false;
			}
			break;	
		case 120:
			/*挑战时间加快50%*/
			saveData.edit().putBoolean("XiaoCilun", true).commit();
			showMessage("使用"+item_name, "下次挑战任务的时间将加快50%。", 
					704, "我知道了");
			break;
		case 121:
			/*挑战时间加快75%*/
			saveData.edit().putBoolean("DaCilun", true).commit();
			showMessage("使用"+item_name, "下次挑战任务的时间将加快75%。", 
					704, "我知道了");
			break;	
		case 122:
			/*BOSS关卡直接挑战BOSS*/
			saveData.edit().putBoolean("DaBoss", true).commit();
			showMessage("使用"+item_name, "BOSS关卡将直接能挑战BOSS。", 
					704, "我知道了");
			break;
		case 123:
			/*双倍经验*/
			saveData.edit().putBoolean("DoubleJingyan", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到双倍经验。", 
					704, "我知道了");	
			break;	
		case 124:
			/*双倍银两*/
			saveData.edit().putBoolean("DoubleMoney", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到双倍银两。", 
					704, "我知道了");	
			break;			
		case 132:
			/*4倍经验*/
			saveData.edit().putBoolean("FourJingyan", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到四倍经验。", 
					704, "我知道了");	
			break;	
		case 133:
			/*4倍银两*/
			saveData.edit().putBoolean("FourMoney", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到四倍银两。", 
					704, "我知道了");	
			break;	
		case 134:
			/*掉落几率增加1倍*/
			saveData.edit().putBoolean("Star", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将增加1倍敌人掉落物品的几率。", 
					704, "我知道了");
			break;
		case 135:
			/*掉落几率增加2倍*/
			saveData.edit().putBoolean("SuperStar", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将增加2倍敌人掉落物品的几率。", 
					704, "我知道了");
			break;
		case 136:
			/*白虎城地图*/
			saveData.edit().putBoolean("BaihuCity", true).commit();
			showMessage("使用"+item_name, "大侠，您根据地图找到白虎城的位置了。", 
					704, "我知道了");	
			saveData.edit().putBoolean("NewTask_get", true).commit();
			break;
		case 137:
			/*青龙城地图*/
			saveData.edit().putBoolean("QinglongCity", true).commit();
			showMessage("使用"+item_name, "大侠，您根据地图找到青龙城的位置了。", 
					704, "我知道了");	
			saveData.edit().putBoolean("NewTask_get", true).commit();
			break;
		case 138:
			/*朱雀城地图*/
			saveData.edit().putBoolean("ZhuqieCity", true).commit();
			showMessage("使用"+item_name, "大侠，您根据地图找到朱雀城的位置了。", 
					704, "我知道了");	
			saveData.edit().putBoolean("NewTask_get", true).commit();
			break;
		case 139:
			/*玄武城地图*/
			saveData.edit().putBoolean("XuanwuCity", true).commit();
			showMessage("使用"+item_name, "大侠，您根据地图找到玄武城的位置了。", 
					704, "我知道了");	
			saveData.edit().putBoolean("NewTask_get", true).commit();
			break;	
		case 152:
			/*随机增加攻击*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得浑身充满力量，攻击增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得浑身充满力量，攻击增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，攻击增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myGongji", saveData.get().getInt("myGongji", 0)
					+addNum).commit();
			break;
		case 153:
			/*随机增加防御*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得浑身肌肉变大了，防御增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得浑身肌肉变大了，防御增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，防御增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myFangyu", saveData.get().getInt("myFangyu", 0)
					+addNum).commit();
			break;		
		case 154:
			/*随机增加命中*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得眼光一亮，命中增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得眼光一亮，命中增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，命中增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myMingzhong", saveData.get().getInt("myMingzhong", 0)
					+addNum).commit();
			break;	
		case 155:
			/*随机增加速度*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得浑身轻飘飘的，速度增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得浑身轻飘飘的，速度增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，速度增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("mySudu", saveData.get().getInt("mySudu", 0)
					+addNum).commit();
			break;	
		case 156:
			/*随机增加运气*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得眼前充满彩光，运气增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得眼前充满彩光，运气增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，运气增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myYunqi", saveData.get().getInt("myYunqi", 0)
					+addNum).commit();
			break;	
		case 157:
			/*随机增加智力*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得心旷神怡，智力增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得心旷神怡，智力增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，智力增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myZhili", saveData.get().getInt("myZhili", 0)
					+addNum).commit();
			break;	
		case 158:
			/*增加内力上限1-4点*/
			addNum=useRandom.nextInt(4)+1;
			showMessage("你使用"+item_name, "吃完你觉得内力充沛，内力增加了"+addNum+"点。", 
					704, "我知道了");
			saveData.edit().putInt("myNeiliMax", saveData.get().getInt("myNeiliMax", 0)
					+addNum).commit();
			break;	
		case 159:
			/*增加体力上限1-4点*/
			addNum=useRandom.nextInt(4)+1;
			showMessage("你使用"+item_name, "吃完你觉得体力充沛，体力增加了"+addNum+"点。", 
					704, "我知道了");
			saveData.edit().putInt("myTiliMax", saveData.get().getInt("myTiliMax", 0)
					+addNum).commit();
			break;	
		case 160:
			/*属性洗点*/
			saveData.get().getInt("myTiliMax", 0);
			saveData.get().getInt("myNeiliMax", 0);
			int gongji=saveData.get().getInt("myGongji", 0);
			int fangyu=saveData.get().getInt("myFangyu", 0);	
			int mingzhong=saveData.get().getInt("myMingzhong", 0);
			int sudu=saveData.get().getInt("mySudu", 0);
			int zhili=saveData.get().getInt("myZhili", 0);
			int yunqi=saveData.get().getInt("myYunqi", 0);
			// Free points are everything above 5 in each of the six stats. For example, stats
			// totaling 48 return 48 − 30 = 18 points. All stats and both maximums are then reset
			// to 5.
			int AddDianshu=gongji+fangyu+mingzhong+sudu+zhili+yunqi-6*5;
			
			saveData.edit().putInt("myTiliMax", 5).commit();
			saveData.edit().putInt("myNeiliMax", 5).commit();
			saveData.edit().putInt("myGongji", 5).commit();
			saveData.edit().putInt("myFangyu", 5).commit();
			saveData.edit().putInt("myMingzhong", 5).commit();
			saveData.edit().putInt("mySudu", 5).commit();
			saveData.edit().putInt("myZhili", 5).commit();
			saveData.edit().putInt("myYunqi", 5).commit();
			saveData.edit().putInt("Dianshu", AddDianshu).commit();
			showMessage("你使用"+item_name, "吃完你觉得一阵眩晕，倒了下去。\n" +
					"【大侠，你已忘记过去，获得自由属性+"+AddDianshu+"点，请重新分配属性。】", 
					704, "我知道了");
			break;				
		case 161:
			/*顶级布袋*/
			Boolean dingjiBudai=saveData.get().getBoolean("dingjiBudai", false);
			if(!dingjiBudai)
			{
				saveData.edit().putBoolean("dingjiBudai", true).commit();
				// The top bag adds 4 more slots once, under its own flag.
				getBodyItemCount=getBodyItemCount+4;
				saveData.edit().putInt("Body_Count", getBodyItemCount).commit();	
				Body_btn.setText("背囊\n("+BodyCount+"/"+getBodyItemCount+")");
				showMessage("使用"+item_name, "你的背囊可以放多4个物品了。", 
						704, "我知道了");					
				/*发送广播, MyDataBroadcast 属性有变化*/
				Intent broadcastIntent = new Intent("MyMudRPG.MyDataBroadcast");
				sendBroadcast(broadcastIntent);	// 发送广播
				Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
			}
			else
			{
				showMessage("使用"+item_name, "你的背囊已经有顶级布袋了，无法再增加。", 
						704, "我知道了");
				return false;
			}
			break;
		case 162:
			/*双倍武功经验*/
			saveData.edit().putBoolean("Beer", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到双倍武功经验。", 
					704, "我知道了");	
			break;	
		case 163:
			/*三倍武功经验*/
			saveData.edit().putBoolean("SuperBeer", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到三倍武功经验。", 
					704, "我知道了");	
			break;	
		case 164:
			/*白虎令*/
			saveData.edit().putBoolean("BaihuLing", true).commit();
			// Each token sets its own flag first, so the check for all four counts the one just
			// used. The fourth token unlocks JingchengCity and NewTask_get.
			if(saveData.get().getBoolean("BaihuLing", false) &&			
					saveData.get().getBoolean("QinlongLing", false) &&
					saveData.get().getBoolean("ZhuqieLing", false) &&
					saveData.get().getBoolean("XuanwuLing", false)	 		
					)
			{
				saveData.edit().putBoolean("NewTask_get", true).commit();
				showMessage("使用"+item_name, "大侠，你已经集齐四个主城令，可以前往京城了。", 
						704, "我知道了");	
				saveData.edit().putBoolean("JingchengCity", true).commit();
			}
			else
				showMessage("使用"+item_name, "黄光一闪，白虎令消失了。", 
						704, "我知道了");		
			break;	
		case 165:
			/*青龙令*/
			saveData.edit().putBoolean("QinlongLing", true).commit();
			if(saveData.get().getBoolean("BaihuLing", false) &&			
					saveData.get().getBoolean("QinlongLing", false) &&
					saveData.get().getBoolean("ZhuqieLing", false) &&
					saveData.get().getBoolean("XuanwuLing", false)	 		
					)
			{
				saveData.edit().putBoolean("NewTask_get", true).commit();
				showMessage("使用"+item_name, "大侠，你已经集齐四个主城令，可以前往京城了。", 
						704, "我知道了");	
				saveData.edit().putBoolean("JingchengCity", true).commit();
			}
			else		
				showMessage("使用"+item_name, "黄光一闪，青龙令消失了。", 
					704, "我知道了");		
			break;
		case 166:
			/*朱雀令*/
			saveData.edit().putBoolean("ZhuqieLing", true).commit();
			if(saveData.get().getBoolean("BaihuLing", false) &&			
					saveData.get().getBoolean("QinlongLing", false) &&
					saveData.get().getBoolean("ZhuqieLing", false) &&
					saveData.get().getBoolean("XuanwuLing", false)	 		
					)
			{
				saveData.edit().putBoolean("NewTask_get", true).commit();
				showMessage("使用"+item_name, "大侠，你已经集齐四个主城令，可以前往京城了。", 
						704, "我知道了");	
				saveData.edit().putBoolean("JingchengCity", true).commit();
			}
			else		
				showMessage("使用"+item_name, "黄光一闪，朱雀令消失了。", 
					704, "我知道了");		
			break;
		case 167:
			/*玄武令*/
			saveData.edit().putBoolean("XuanwuLing", true).commit();
			if(saveData.get().getBoolean("BaihuLing", false) &&			
					saveData.get().getBoolean("QinlongLing", false) &&
					saveData.get().getBoolean("ZhuqieLing", false) &&
					saveData.get().getBoolean("XuanwuLing", false)	 		
					)
			{
				saveData.edit().putBoolean("NewTask_get", true).commit();
				showMessage("使用"+item_name, "大侠，你已经集齐四个主城令，可以前往京城了。", 
						704, "我知道了");		
				saveData.edit().putBoolean("JingchengCity", true).commit();
			}
			else		
				showMessage("使用"+item_name, "黄光一闪，玄武令消失了。", 
					704, "我知道了");			
			break;
		}
		return true;
	} //要锻造的物品的信息
	
	/**
	 * Inserts a new backpack row for catalog item number item_index, with catalog base stats, no
	 * passes used and the catalog pass limit. The new myindex is Item_Count + 1: for example,
	 * Item_Count 40 gives row 41 and saves 41. It always returns true.
	 */
	public boolean addItemToBody(int item_index)
	{

	    ListDB addItem = new ListDB();
	    
	  //获取当前背包中的最大数字值  
	    int myItemCount = saveData.get().getInt("Item_Count", 0);
	    myItemCount ++;

	    addItem.myindex = myItemCount;
	    addItem.itemindex = item_index;
	    ItemDB myItem = getNewItem(Constant.ConValue.mItem[ addItem.itemindex -1]);
	 	
	    
	    addItem.typeindex = myItem.typeindex;
		addItem.position = Constant.POS_BODY;

	    Log.e("addItemToBody","物品="+item_index+"放到身上");
	    
		//是否已经装备
		addItem.eqiup = 0;
		addItem.attr1_index= myItem.attr1_index;
		addItem.attr1_name=Constant.ConValue.mAttr01[myItem.attr1_index];
		addItem.attr1=myItem.attr1_num;
		addItem.attr2_index=myItem.attr2_index;
		addItem.attr2_name=Constant.ConValue.mAttr02[myItem.attr2_index];
		addItem.attr2=myItem.attr2_num;
		addItem.attr2_level=myItem.attr2_level;
		
		addItem.duanzao_max = myItem.duanzao_max;
		
		boolean TypeDefault = false;
		TypeDefault = myItem.typeindex == Constant.INDEX_TIANJIA
		| myItem.typeindex == Constant.INDEX_STONE
		| myItem.typeindex == Constant.INDEX_FOOD
		| myItem.typeindex == Constant.INDEX_MEDIC
		| myItem.typeindex == Constant.INDEX_ITEM
		| myItem.typeindex == Constant.INDEX_ANQI;
		
		// Consumables and materials are marked not equippable (0); everything else is marked
		// equippable (1).
		if(TypeDefault)
		{
			addItem.iseqiup = 0;
		}else
		{
			addItem.iseqiup = 1;
		}
		
		addItem.duanzao_time = 0;
		//写入信息
	    saveData.edit().putInt("Item_Count", myItemCount).commit();
	    listAdapter.addListData(addItem);
		return true;
	}
    
  //显示锻造界面
 	public void showDuanzao(Item item,int DB_index)
     {
 		// Opens the forging panel for one piece. It records the piece in duanzao_item_get and its
 		// row in duanzaoItem, shows the current stats and price, and lets the agent and ore slots
 		// open showList. The start button then checks the choices, the pass limit and silver
 		// before rolling.
 		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
 		
 		View mView02 = mLayoutInflater.inflate(R.layout.duanzao_layout, null);
 		AlertDialog duanzao_Dialog = new AlertDialog.Builder(this).create();
 		
 		duanzao_Dialog.show();
 		duanzao_Dialog.getWindow().setContentView(mView02);
 		
 		DZ_item_icon = (TextView)duanzao_Dialog.findViewById(R.id.item_icon);
 		DZ_item_name = (TextView)duanzao_Dialog.findViewById(R.id.item_name);
 		DZ_item_attr1 = (TextView)duanzao_Dialog.findViewById(R.id.item_attr1);
 		DZ_item_attr2 = (TextView)duanzao_Dialog.findViewById(R.id.item_attr2);
 		DZ_item_times = (TextView)duanzao_Dialog.findViewById(R.id.item_times);
 		
 		DZ_tianjia_icon = (TextView)duanzao_Dialog.findViewById(R.id.tianjia_icon);
 		DZ_tianjia_name = (TextView)duanzao_Dialog.findViewById(R.id.tianjia_name);
 		DZ_tianjia_attr1 = (TextView)duanzao_Dialog.findViewById(R.id.tianjia_attr1);
 		DZ_tianjia_attr2 = (TextView)duanzao_Dialog.findViewById(R.id.tianjia_attr2);
 		
 		DZ_stone_icon = (TextView)duanzao_Dialog.findViewById(R.id.stone_icon);
 		DZ_stone_name = (TextView)duanzao_Dialog.findViewById(R.id.stone_name);
 		DZ_stone_attr1 = (TextView)duanzao_Dialog.findViewById(R.id.stone_attr1);
 		DZ_stone_attr2 = (TextView)duanzao_Dialog.findViewById(R.id.stone_attr2);
 		
 		DZ_result_icon = (TextView)duanzao_Dialog.findViewById(R.id.result_icon);
 		DZ_result_name = (TextView)duanzao_Dialog.findViewById(R.id.result_name);
 		DZ_result_attr1 = (TextView)duanzao_Dialog.findViewById(R.id.result_attr1);
 		DZ_result_attr2 = (TextView)duanzao_Dialog.findViewById(R.id.result_attr2);
 		DZ_result_times = (TextView)duanzao_Dialog.findViewById(R.id.result_times);
 		
 		DZ_money = (TextView)duanzao_Dialog.findViewById(R.id.money);
 		
 		Btn_duanzao_action =(Button)duanzao_Dialog.findViewById(R.id.Btn_start);
 		Btn_duanzao_close =(Button)duanzao_Dialog.findViewById(R.id.Btn_close);

 		// Each opening forgets earlier material choices, so both must be picked again.
 		choose_tianjia = false;
 		choose_stone = false;
 		
 		duanzao_item_get = item;
 		duanzao_item_get.getAttr01();
 		duanzao_item_get.getAttr01_num();
 		
 		//显示物品
 		DZ_item_icon.setBackgroundDrawable(duanzao_item_get.getIcon());
 		DZ_item_name.setText(duanzao_item_get.getName());
 		if(duanzao_item_get.getColor() == 5)
 		{
 			DZ_item_name.setTextColor(Color.RED);
 		}else
 		if(duanzao_item_get.getColor() == 4)
 		{
 			DZ_item_name.setTextColor(Color.rgb(124, 12, 144));
 		}else
 		if(duanzao_item_get.getColor() == 3)
 		{
 			DZ_item_name.setTextColor(Color.rgb(239, 19, 122));
 		}else
 		if(duanzao_item_get.getColor() == 2)
 		{
 			DZ_item_name.setTextColor(Color.rgb(1, 128, 255));
 		}else
 		if(duanzao_item_get.getColor() == 1)
 		{
 			DZ_item_name.setTextColor(Color.rgb(8,144,8));
 		}else
 		{
 			DZ_item_name.setTextColor(Color.BLACK);
 		}
 		
		DZ_item_attr1.setText(duanzao_item_get.getAttr01());
		// The secondary line is shown only when the piece has a secondary level above 0.
		if(duanzao_item_get.getAttr02_level()>0)
		{
			DZ_item_attr2.setText(String.valueOf(duanzao_item_get.getAttr02())+" [等级"+duanzao_item_get.getAttr02_level()+"]");
		}else
		{
			DZ_item_attr2.setText("");
		}
		
		int item_times = duanzao_item_get.getTimes();
		int item_max = duanzao_item_get.getTimesMax();
 		DZ_item_times.setText("锻造次数  "+item_times+"/"+item_max);
 		
 		// A piece with n passes so far costs n × 1000 silver (3 passes cost 3000), and a new piece
 		// costs 1000.
 		if(item_times > 0)
 		{
 			duanzao_money = item_times * 1000;
 		}else
 		if(item_times > 5)
 		{
 			duanzao_money = 10000;
 		}else
 		if(item_times > 15)
 		{
 			duanzao_money = 20000;
 		}else
 		{
 			duanzao_money = 1000;
 		}
 		
 		DZ_money.setText("锻造费用：银两"+duanzao_money+"两");
 		
 		//显示结果
 		
 		DZ_result_name.setTextColor(Color.BLACK);
 		DZ_result_times.setTextColor(Color.RED);
 		DZ_result_attr1.setTextColor(Color.BLACK);
 		DZ_result_attr2.setTextColor(Color.BLACK);
 		
 		// The row is reloaded by Item index. Both outcomes edit this copy and write it back.
 		duanzaoItem = listAdapter.getItemData(duanzao_item_get.getIndex());
 		
 		//选择淬火剂
 		DZ_tianjia_icon.setOnClickListener(new TextView.OnClickListener()
 		{
 			public void onClick(View v)
 			{
 				showList(duanzao_item_get,1);
 			}
 		});
 		
    	//选择矿石
 		DZ_stone_icon.setOnClickListener(new TextView.OnClickListener()
         {
             public void onClick(View v)
             {
                 showList(duanzao_item_get,2);
             }
         });
 		
 		//锻造功能实现
 		Btn_duanzao_action.setOnClickListener(new Button.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				if(choose_tianjia & choose_stone )
				{
					if(duanzao_can)
					{
						//检测钱是否够
		 				int getSilver = saveData.get().getInt("mySilver", 0)-saveData.get().getInt("mySilverCost", 0);
		 				if(getSilver>= duanzao_money)
		 				{
		 					random = new Random();  
		 			        // rate is 0..99, so a success rate of 60 succeeds on 60 of the 100
		 			        // values.
		 			        int rate = random.nextInt(100);  
		 			        
		 			        Log.e("rate","锻造机率="+rate);
		 			        
		 			        if(rate < duanzao_rate)
		 			        {
		 			        	duanzao_Dialog.dismiss();
		 			        	showMessage("锻造完成","锻造成功了!",701,"我知道了");
		 			        	
		 			        	saveData.edit().putInt("Item_Duanzao_count",saveData.get().getInt("Item_Duanzao_count", 0)+1).commit(); 
		 			        	saveData.edit().putInt("Item_Duanzao_win",saveData.get().getInt("Item_Duanzao_win", 0)+1).commit(); 
		 			        
		 			        	// One agent and one ore are taken from the stack table and saved,
		 			        	// and the failure branch below does the same.
		 			        	item_item_count[stone_item_get.getIndex()][0] --;
		 			        	item_item_count[tianjia_item_get.getIndex()][0] --;
		 			        	saveItemStr();
		 			        	
		 			        	// An ore with a primary attribute either raises the piece's bonus
		 			        	// in that same attribute by duanzao_add (stored 5 plus 3 gives 8)
		 			        	// or replaces the primary attribute with the ore's at value
		 			        	// duanzao_add. Either way it uses one pass.
		 			        	if(stone_item_get.getAttr01_index()>0)
		 			        	{
		 			        		//一级属性
		 				        	if(stone_item_get.getAttr01_index() == duanzao_item_get.getAttr01_index())
		 				        	{
		 				        		int add = duanzao_item_get.getAttr01_num()+duanzao_add;
		 				        		duanzaoItem[0].attr1=add;
		 				        	}else
		 				        	{
		 				        		duanzaoItem[0].attr1_index = stone_item_get.getAttr01_index();
		 				        		duanzaoItem[0].attr1_name = stone_item_get.getAttr01();
		 				        		duanzaoItem[0].attr1 = duanzao_add;
		 				        	}
		 				        	
		 				        	duanzaoItem[0].duanzao_time ++;
		 			        	}else
		 			        	if(stone_item_get.getAttr02_index()>0)
		 			        	{
		 			        		//二级属性
		 			        		if(stone_item_get.getAttr02_index()==14)
		 			        		{
		 			        			duanzaoItem[0].duanzao_max ++;
		 			        		}else
		 			        		{
		 			        			duanzaoItem[0].duanzao_time ++;
		 			        			
		 			        			//二级属性
		 				        		if(stone_item_get.getAttr02_index() == duanzao_item_get.getAttr02_index())
		 				        		{//锻造属性相同
		 				        			int add = duanzao_item_get.getAttr02_num()+duanzao_add;
		 				        			duanzaoItem[0].attr2= add;
		 				        			if(duanzaoItem[0].attr2<10)
		 				        			{//不到等级的装备
		 				        				duanzaoItem[0].attr2_level = 1;
		 				        			}else
		 				        			if(duanzaoItem[0].attr2<20)
		 				        			{//二级装备
		 				        				duanzaoItem[0].attr2_level = 2;
		 				        			}else
		 				        			{//三级装备
		 				        				duanzaoItem[0].attr2_level = 3;
		 				        			}
		 				        		}else
		 				        		{//锻造属性不同
		 				        			duanzaoItem[0].attr2_index = stone_item_get.getAttr02_index();
		 				        			duanzaoItem[0].attr2_name = stone_item_get.getAttr02();
		 				        			duanzaoItem[0].attr2 = duanzao_add;
		 				        			if(duanzaoItem[0].attr2<10)
		 				        			{//不到等级的装备
		 				        				duanzaoItem[0].attr2_level = 1;
		 				        			}else
		 				        			if(duanzaoItem[0].attr2<20)
		 				        			{//二级装备
		 				        				duanzaoItem[0].attr2_level = 2;
		 				        			}else
		 				        			{//三级装备
		 				        				duanzaoItem[0].attr2_level = 3;
		 				        			}
		 				        		}
		 				        	}
		 			        	}
		 			        	
		 			        	// The changed row is written before the reload is queued.
		 			        	listAdapter.updateListData(duanzaoItem[0].myindex, duanzaoItem[0]);
			 		        	
			 		        	initList();
			 		        	
		 		       		}else
			 		        {
		 		       			duanzao_Dialog.dismiss();
				 		        showMessage("锻造完成","锻造失败了....",704,"我知道了");
				 		        
				 		        saveData.edit().putInt("Item_Duanzao_count",saveData.get().getInt("Item_Duanzao_count", 0)+1).commit(); 
				 		        saveData.edit().putInt("Item_Duanzao_lose",saveData.get().getInt("Item_Duanzao_lose", 0)+1).commit(); 
				 		       
				 		        item_item_count[stone_item_get.getIndex()][0] --;
				 			    item_item_count[tianjia_item_get.getIndex()][0] --;
				 			    
				 			    saveItemStr();
				 			    
				 			    // A failed attempt still uses a pass, unless the ore had secondary
				 			    // index 14.
				 			    if(stone_item_get.getAttr02_index()!=14)
					        	{
				 			    	duanzaoItem[0].duanzao_time ++;
					        	}
				 			   listAdapter.updateListData(duanzaoItem[0].myindex, duanzaoItem[0]);
				 			   
			 		        	initList();
				 		    }
		 		       		
		 		       	//写入信息
		 			    saveData.edit().putInt("mySilverCost", saveData.get().getInt("mySilverCost", 0)+duanzao_money).commit();
		 			    getTitleData();
		 		       		
		 		       		
		 		       	}else
		 		        {
		 		            showMessage("银两不足提示","大侠，您的银两不足，请备足银两再进行锻造。",701,"我知道了");
		 		        }
					}else
					{
						showMsg("锻造次数已到!");
					}
				}else
				{
					showMsg("请选择淬火剂和矿石!");
				}
			}
 			
 		});
 		
 		
 		Btn_duanzao_close.setOnClickListener(new Button.OnClickListener()
 		{
 		    public void onClick(View arg0)
 		    {
 		    	duanzao_Dialog.dismiss();
 		    }
 		});
     }
	
	
	/**
	 * 弹出锻造装备列表界面
	 */
	public void showList(final Item item,final int type){
		// Material picker for the forging panel. Type 1 lists tianjia_item (quench agents); any
		// other type lists stone_item (ores). Picking a row fills the panel slot, redraws the
		// result preview, decides duanzao_can from the next pass count and closes the picker.
		LayoutInflater factory03 = LayoutInflater.from(ListActivity.this);   
		View mView03 = factory03.inflate(R.layout.duanzao_list, null); 
		final AlertDialog duanzao_list= new AlertDialog.Builder(ListActivity.this).create();
		duanzao_list.show();
		duanzao_list.getWindow().setContentView(mView03);
		TextView title = (TextView)duanzao_list.findViewById(R.id.Title01);	//标题栏
		ListView listView = (ListView)duanzao_list.findViewById(R.id.listView1);
		Button back = (Button)duanzao_list.findViewById(R.id.Btn_back);
		
		// Inside this method the name listAdapter means the picker's ItemAdapter, not the database
		// adapter field.
		ItemAdapter listAdapter;
		final int myType = type;
		if(myType == 1){
			title.setText("选择淬火剂");
			listAdapter = new ItemAdapter(tianjia_item,this);
		}
		else{
			title.setText("选择矿石");
			listAdapter = new ItemAdapter(stone_item,this);
		}
		this.duanzao_item_get = item;
		
		listView.setAdapter(listAdapter); //注入
			
		//item监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				if(myType == 1){
					tianjia_item_get = tianjia_item.get(arg2);
					DZ_tianjia_icon.setBackgroundDrawable(tianjia_item_get.getIcon());
					DZ_tianjia_name.setText(tianjia_item_get.getName());
					DZ_tianjia_attr1.setText("用途：属性点+"+tianjia_item_get.getAttr02_num());
					DZ_tianjia_attr2.setText("成功率："+tianjia_item_get.getAttr01_num()+"%");
					choose_tianjia = true;
					// The agent's primary number is the success percentage and its secondary
					// number the attribute gain. For example, 60 and 3 mean a 60% chance of +3.
					duanzao_rate = tianjia_item_get.getAttr01_num();
					duanzao_add = tianjia_item_get.getAttr02_num();
					Log.e("duanzao_add", "duanzao_add="+duanzao_add);
					tianjia_myindex = tianjia_item_get.getIndex();
					
					DZ_money.setText("锻造费用：银两"+duanzao_money+"两");
				}
				else{
					stone_item_get = stone_item.get(arg2);
					DZ_stone_icon.setBackgroundDrawable(stone_item_get.getIcon());
					DZ_stone_name.setText(stone_item_get.getName());
					choose_stone = true;
					stone_myindex = stone_item.get(arg2).getIndex();
				}
				
				
				
				DZ_result_icon.setBackgroundDrawable(duanzao_item_get.getIcon());
				DZ_result_name.setText(duanzao_item_get.getName());
				
				DZ_result_attr1.setText(duanzao_item_get.getAttr01());//属性1
				
				DZ_result_attr2.setText(duanzao_item_get.getAttr02()+" [等级"+duanzao_item_get.getAttr02_level()+"]");//属性2
				// The preview is drawn only once an ore is chosen. An agent picked first shows
				// just the piece's current lines.
				if(choose_stone)
				{
					if(stone_item_get.getAttr01_index() > 0)
					{
						DZ_stone_attr1.setText("提升属性："+stone_item_get.getAttr01());
						ItemDB myItem = getNewItem(Constant.ConValue.mItem[duanzaoItem[0].itemindex-1]);
						if(stone_item_get.getAttr01_index() == duanzao_item_get.getAttr01_index())
						{
							int stone_add = duanzao_item_get.getAttr01_num() + duanzao_add;
							
							DZ_result_attr1.setText(Constant.ConValue.mAttr01[duanzao_item_get.getAttr01_index()]+"+"+duanzao_item_get.getAttr01_num()+"->"+Constant.ConValue.mAttr01[stone_item_get.getAttr01_index()]+"+"+stone_add);
							
							// Preview color uses the new stored bonus minus the catalog base: 25+
							// red, 20+ purple, 15+ pink, 10+ blue, 6+ green, else black.
							if(stone_add-myItem.attr1_num >= 25)
								DZ_result_name.setTextColor(Color.RED);
							else if(stone_add-myItem.attr1_num >= 20)
								DZ_result_name.setTextColor(Color.rgb(124, 12, 144));
							else if(stone_add-myItem.attr1_num >= 15)
								DZ_result_name.setTextColor(Color.rgb(239, 19, 122));
							else if(stone_add-myItem.attr1_num >= 10)
								DZ_result_name.setTextColor(Color.rgb(1, 128, 255));
							else if(stone_add-myItem.attr1_num >= 6)
								DZ_result_name.setTextColor(Color.rgb(8, 144, 8));
							else
								DZ_result_name.setTextColor(Color.BLACK);
						}
						else
						{
							DZ_result_attr1.setText(Constant.ConValue.mAttr01[duanzao_item_get.getAttr01_index()]+"+"+duanzao_item_get.getAttr01_num()+"->"+Constant.ConValue.mAttr01[stone_item_get.getAttr01_index()]+"+"+duanzao_add);
							
							
							// When the ore replaces the primary attribute, the preview color
							// depends on duanzao_add alone, since the new bonus equals it.
							if(duanzao_add >= 25)
								DZ_result_name.setTextColor(Color.RED);
							else if(duanzao_add >= 20)
								DZ_result_name.setTextColor(Color.rgb(124, 12, 144));
							else if(duanzao_add >= 15)
								DZ_result_name.setTextColor(Color.rgb(239, 19, 122));
							else if(duanzao_add >= 10)
								DZ_result_name.setTextColor(Color.rgb(1, 128, 255));
							else if(duanzao_add >= 5)
								DZ_result_name.setTextColor(Color.rgb(8, 144, 8));
							else
								DZ_result_name.setTextColor(Color.BLACK);
							
						}
						DZ_result_attr1.setTextColor(Color.RED);
					}
					else if(stone_item_get.getAttr02_index() > 0)
					{
						DZ_stone_attr1.setText("提升属性："+stone_item_get.getAttr02());
						if(stone_item_get.getAttr02_index() == 14)
						{
							// An index-14 ore previews the same pass count with the limit raised
							// by one.
							int times = duanzao_item_get.getTimes();
							int times_max = duanzao_item_get.getTimesMax()+1;
			
							DZ_result_attr2.setTextColor(Color.BLACK);
							DZ_result_times.setText("锻造次数  "+times+"/"+times_max);							
						}
						else 
						{	
							if(stone_item_get.getAttr02_index() == duanzao_item_get.getAttr02_index())
							{
								// Same-attribute preview adds the gain to the current secondary
								// value and shows the level that the result would have.
								int stone_add = duanzao_item_get.getAttr02_num() + duanzao_add;
								int add_level=0;
								if(stone_add <10)add_level=1;
								else if(stone_add<20)add_level=2;
								else add_level=3;
								DZ_result_attr2.setText(Constant.ConValue.mAttr02[duanzao_item_get.getAttr02_index()]+"+"+duanzao_item_get.getAttr02_num()+" [等级"+duanzao_item_get.getAttr02_level()+"]"+"->"+Constant.ConValue.mAttr02[stone_item_get.getAttr02_index()]+"+"+stone_add+" [等级"+add_level+"]");
								
								
							}
							else
							{
								int stone_add = duanzao_add;
								int add_level=0;
								if(stone_add <10)add_level=1;
								else if(stone_add<20)add_level=2;
								else add_level=3;
								DZ_result_attr2.setText(Constant.ConValue.mAttr02[duanzao_item_get.getAttr02_index()]+"+"+duanzao_item_get.getAttr02_num()+" [等级"+duanzao_item_get.getAttr02_level()+"]"+"->"+Constant.ConValue.mAttr02[stone_item_get.getAttr02_index()]+"+"+stone_add+" [等级"+add_level+"]");
								
								
								// A different secondary attribute also previews the renamed piece,
								// with mName's prefix joined by 的.
								ItemDB myItem = getNewItem(Constant.ConValue.mItem[duanzaoItem[0].itemindex-1]);
								String newName = "";
								newName = Constant.ConValue.mName[stone_item_get.getAttr02_index()]+"的"+myItem.name;
								DZ_result_name.setText(newName);
							}
							
							DZ_result_attr2.setTextColor(Color.RED);
						}
					}
				}
				
				// Next pass count: with an index-14 ore the count stays and the limit rises by
				// one; otherwise the count rises by one. Going past the limit blocks forging: 4/5
				// → 5/5 is allowed, 5/5 → 6 is blocked.
				int times = 1;
				int times_max = 0;
				if(stone_item_get != null)	//表示选择了矿石才进这里去
				{
					if(stone_item_get.getAttr02_index() == 14) //天资
					{
						times = duanzao_item_get.getTimes();
						times_max = duanzao_item_get.getTimesMax()+1;//天资突破时，可加1
					}
					else
					{
						times = duanzao_item_get.getTimes()+1;
						times_max = duanzao_item_get.getTimesMax();
					}
				}
				else 	//不选天资时，就原来的加1就行了！
				{
					times = duanzao_item_get.getTimes()+1;
					times_max = duanzao_item_get.getTimesMax();
				}
				
				if(times>times_max)
				{
					DZ_result_times.setText("锻造次数已到");
					duanzao_can = false;
				}
				else
				{
					DZ_result_times.setText("锻造次数  "+times+"/"+times_max);
					duanzao_can = true;
				}
				
				
				duanzao_list.dismiss();
			}
		});
		
		
		back.setOnClickListener(new android.view.View.OnClickListener() {
			
			public void onClick(View v) {
				
				duanzao_list.dismiss();
			}
		});
	}
//--------------------------------------------------------------------------------------------
	/**
	 * 此处的物品数据排列与Constant中的一致
	 * 从文本中获得一行数据
	 */
	public ItemDB getNewItem(String line_record)
	{
		// Parses one catalog line of 15 comma-separated fields in fixed order: type, catalog id,
		// type code, name, description, primary index and value, secondary index, value and level,
		// pass limit, cost, price, image id and required level. Any other field count returns an
		// ItemDB with its fields unset, so no field may contain a comma.
		ItemDB item = new ItemDB();
		String[] info ;
		info = line_record.split(",");
		if(info.length == 15)
		{
			item.type = info[0];
			item.myindex = Integer.parseInt(info[1]);
			item.typeindex = Integer.parseInt(info[2]);
			item.name = info[3];
			item.shuoming = info[4];
			item.attr1_index = Integer.parseInt(info[5]);
			item.attr1_num = Integer.parseInt(info[6]);
			item.attr2_index = Integer.parseInt(info[7]);
			item.attr2_num = Integer.parseInt(info[8]);
			item.attr2_level = Integer.parseInt(info[9]);
			item.duanzao_max = Integer.parseInt(info[10]);
			item.neili_cost = Integer.parseInt(info[11]);
			item.money = Integer.parseInt(info[12]);
			item.img = Integer.parseInt(info[13]);
			item.dengji = Integer.parseInt(info[14]);
		}
		return item;	
	}
	
	/**
	 * 发送消息
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		// Sends flag as the what code of an empty message to Loading_handler.
		Loading_handler.sendEmptyMessage(flag);
	}
	public void showLoading(){  
		 // Progress dialog that cannot be cancelled, stored in progressDialog so that hideLoading
		 // can close it.
		 progressDialog = new ProgressDialog(this);  
		 progressDialog.setMessage("正在加载物品数据...");  
		 progressDialog.setIndeterminate(true);  
		 progressDialog.setCancelable(false);  
		 progressDialog.show();
	}
	
	/**
	 * 加载数据框
	 * @param Msg
	 */
	public void showLoading(String Msg){  
		 // Same dialog as showLoading(), with the caller's text.
		 progressDialog = new ProgressDialog(this);  
		 progressDialog.setMessage(Msg);  
		 progressDialog.setIndeterminate(true);  
		 progressDialog.setCancelable(false);  
		 progressDialog.show();
	}
	public void hideLoading() {
		// Nulling the field makes a second call do nothing.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
    
    /**
     * 提示框
     */
    public void showMessage(String title,String msg,int icon,String btnText){
    	 // One-button dialog whose button only closes it; the flows above use it for results that
    	 // need an explicit acknowledgement.
    	 AlertDialog.Builder about = new AlertDialog.Builder(this);
		 about.setTitle(title);
		 about.setIcon(R.drawable.icon);// 图片(icon)
		 about.setMessage(msg);
		 
		 about.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
			  @Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
	     });
		 about.show();
    }
    
    
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// 退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back asks for confirmation; the method returns false for every key.
			quitDialog();
		}
		return false;
	}
    
    public void quitDialog(){
    	// finish() runs only on 确定, and setCancelable(false) means the dialog closes only through
    	// its buttons.
    	new AlertDialog.Builder(this)
        .setTitle(R.string.app_name)
        .setIcon(R.drawable.icon)
        .setMessage("是否确认退出?")
        .setCancelable(false)
        
        .setPositiveButton("确定", new DialogInterface.OnClickListener(){
              public void onClick(DialogInterface dialog,int id) {
                ListActivity.this.finish();
                return;
              }
        })
        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
              public void onClick(DialogInterface dialog,int id) {
                  dialog.cancel();
              }
        }).show();
    }
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onCreate. The HandlerThread from the last initList is
		// quit as well.
		unregisterReceiver(dataReceiver);
		if (mListThread != null) mListThread.quit();
	}
    
    
    public void showMsg(String msg)
    {
    	// Short toast that uses the custom toast layout and its tv_message text view.
    	LayoutInflater inflater = LayoutInflater.from(ListActivity.this);
		View layout = inflater.inflate(R.layout.toast, null);
		TextView text = (TextView) layout.findViewById(R.id.tv_message);
		text.setText(msg);	
		Toast toast = new Toast(ListActivity.this);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(layout);
		toast.show();
    }
}
