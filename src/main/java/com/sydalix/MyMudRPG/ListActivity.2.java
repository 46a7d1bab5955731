package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

/**
 * Inventory screen. Each item category has its own ListView, and only one is visible at a time.
 * Sell mode adds check boxes to the current category and totals the sale.
 */
public class ListActivity extends Activity{
	int myItemCount=0;
	ListDBAdapter listAdapter;
	
	ListView bodyList=null;
	ListView duanzaoList=null;
	ListView weaponList=null;
	ListView armorList=null;
	ListView wugongList=null;
	ListView headList=null;
	ListView ringList=null;
	ListView shoeList=null;	
	ListView itemList=null;

	ImageView btn_weapon;
	ImageView btn_armor;
	ImageView btn_wugong;
	ImageView btn_head;
	ImageView btn_ring;
	ImageView btn_shoe;
	ImageView btn_item;
	
	TextView Level;
	TextView Gold;
	TextView Silver;
	
	CheckBox checkbox_sell_all;
	
	LinearLayout sell_btn_layout;
	LinearLayout button_layout;
	LinearLayout del_layout;
	Button Btn_sell_action;
	Button Btn_sell_close;
	Button Btn_duanzao;
	
	Button Body_btn;
	Button Home_btn;
	Button Duanzao_btn;
	
	Boolean sell_layout_show=false;
	int sell_item_count=0;
	int sell_gold_count=0;
	int sell_money_count=0;
	int sell_gold_total=0;
	int sell_money_total=0;
	int[] sell_item_money;
	int[] sell_item_gold;
	String sell_name;
	
	SQLiteDatabase database;
	Boolean task_start;
	int wizard;
	
	/**
	 * Current category tab, numbered 1 to 7 as weapon, armor, wugong, head, ring, shoe, item. The
	 * sell panel's switch uses the same numbering, so both must change together.
	 */
	int btn_choose=1;
	
	List<Item> sell_item=new ArrayList<Item>();
	
	/**
	 * Reloads the lists when game data changes. Only the two actions registered in onCreate reach
	 * this receiver, and they differ, so at most one branch runs per broadcast.
	 */
	public class ListDataReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			String action=intent.getAction();
			if(action.equals("MyMudRPG.TaskDataBroadcast")){
				Log.e("ListDataReceiver","data onReceive=MyMudRPG.TaskDataBroadcast");
				
				// While a task is running, task broadcasts leave the lists unchanged. A reload
				// happens only once Task_Start is false.
				if(!saveData.get().getBoolean("Task_Start", false)){
					initList();
				}
			}if(action.equals("MyMudRPG.MyDataBroadcast")){
				Log.e("ListDataReceiver","data onReceive=MyMudRPG.MyDataBroadcast");
				// Player data can affect both the lists and the level, gold and silver header, so
				// both are refreshed.
				initList();
				getTitleData();
			}
		}
	}
	ListDataReceiver dataReceiver;
	
	private HandlerThread mListThread;
    /**
     * Created while the activity object is constructed, which happens on the main thread, so this
     * Handler is bound to the main looper and everything posted to it runs on the UI thread.
     */
    private Handler mListHandler= new Handler();
    Context context;
    List<Item> body_item;
    List<Item> tianjia_item;
    List<Item> stone_item;
    List<Item> duanzao_item;
    List<Item> weapon_item;
    List<Item> armor_item;
    List<Item> wugong_item;
    List<Item> head_item;
    List<Item> ring_item;
    List<Item> shoe_item;
    List<Item> item_item;
    int getBodyItemCount;
    
    /**
     * selectNum and isSelect describe only the last tap in sell mode. selectNum changes only when
     * an item becomes selected, so after a deselect it still holds the earlier position.
     */
    int selectNum;
    boolean isSelect;
    
    ShareData saveData;
    
    ItemAdapter sell_adapter;
    ItemAdapter body_adapter;
    ItemAdapter duanzao_adapter;
    ItemAdapter weapon_adapter;
    ItemAdapter armor_adapter;
    ItemAdapter wugong_adapter;
    ItemAdapter head_adapter;
    ItemAdapter ring_adapter;
    ItemAdapter shoe_adapter;
    ItemAdapter item_adapter;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("List_Activity", "onCreate");
		setContentView(R.layout.list_layout);
		
		context=this;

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
        del_layout.setVisibility(View.GONE);
        sell_btn_layout=(LinearLayout) findViewById(R.id.Sell_Btn_Layout);
        button_layout=(LinearLayout) findViewById(R.id.Button_Layout);
        Btn_sell_action=(Button) findViewById(R.id.Btn_sell_action);
        Btn_sell_close=(Button) findViewById(R.id.Btn_sell_close);
        
        checkbox_sell_all=(CheckBox) findViewById(R.id.item_all);
        checkbox_sell_all.setChecked(false);
        
        btn_weapon=(ImageView) findViewById(R.id.Button_weapon);
        btn_armor=(ImageView) findViewById(R.id.Button_armor);
        btn_wugong=(ImageView) findViewById(R.id.Button_wugong);
        btn_head=(ImageView) findViewById(R.id.Button_head);
        btn_ring=(ImageView) findViewById(R.id.Button_ring);
        btn_shoe=(ImageView) findViewById(R.id.Button_shoe);
        btn_item=(ImageView) findViewById(R.id.Button_item);
        
        // Cleared on every entry to this screen.
        saveData.edit().putBoolean("First_load", false).commit();
        
        // The weapon tab is the default, matching the initial btn_choose of 1.
        weaponList.setVisibility(View.VISIBLE);
        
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
        
        listAdapter=new ListDBAdapter(this,database,"ListInfo.db","ListInfo");
        listAdapter.open();
        
        task_start=saveData.get().getBoolean("Task_Start", false);
        myItemCount=saveData.get().getInt("Item_Count", 0);
        // Defaults to 10 when nothing is stored.
        getBodyItemCount=saveData.get().getInt("Body_Count", 10);
        // One-time reset guarded by Clean_Use_item2. It clears the stored use item, the task flag
        // and both counters, then sets the guard so later launches skip the reset.
        if(!saveData.get().getBoolean("Clean_Use_item2", false)){
		    saveData.edit().putString("Use_item", "").commit();
		    saveData.edit().putBoolean("Clean_Use_item2", true).commit();
		    saveData.edit().putBoolean("Task_Start", false).commit();
		    saveData.edit().putInt("Medic_count", 0).commit();
		    saveData.edit().putInt("Neili_count", 0).commit();
		    Log.e("清空数据", "清空数据");
		}
        
        wizard=saveData.get().getInt("Game_Wizard", 0);

	    // Starter items are added only once. The Item_Init flag is written after all four rows and
	    // the new Item_Count, so if the process stops partway through, the whole block runs again
	    // on the next launch.
	    if(!saveData.get().getBoolean("Item_Init", false)){
	    	//添加初始装备
	    	ListDB initData=new ListDB();
	    	// myItemCount is bumped before each row, so each row gets the next unused myindex.
	    	// Starting from 0, the four rows get 1, 2, 3 and 4, and Item_Count is stored as 4.
	    	myItemCount++;
	    	initData.myindex=myItemCount;
	    	initData.itemindex=10;
	    	initData.position=Constant.POS_HOME;
	    	initData.iseqiup=1;
	    	initData.eqiup=0;
	    	initData.typeindex=Constant.INDEX_WEAPON;
	    	initData.attr1_index=Constant.ATTR_GONGJI;
	    	// The display name is looked up by the same index, so attr1_index must be a valid
	    	// position in mAttr01.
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
	    	// A fresh ListDB is used for each row, so the object already passed to addListData is
	    	// not modified afterwards.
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
	    	// The food item is the only starter with iseqiup 0. The weapon, armor and wugong rows
	    	// use 1.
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

	    	saveData.edit().putInt("Item_Count", myItemCount).commit();
	    	
	    	saveData.edit().putBoolean("Item_Init", true).commit();
	    	
	    	showMsg("你得到“饭团”、“木刀”、“布衣”和“小猫拳”。");
	    }
	    
	    //注册数据广播
		IntentFilter filter=new IntentFilter();
		filter.addAction("MyMudRPG.TaskDataBroadcast");
		filter.addAction("MyMudRPG.MyDataBroadcast");
		
		dataReceiver=new ListDataReceiver();
		// A receiver registered without a Handler runs onReceive on the main thread, the same
		// thread that touches the lists and views.
		this.registerReceiver(dataReceiver, filter);
        
        // 身上装备列表，点击显示物品信息
        body_adapter=new ItemAdapter(body_item,this);
  		bodyList.setAdapter(body_adapter);
        bodyList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// Equipped items open the info view with mode 1. The category lists below use mode
            	// 2.
            	showItemInfo(body_item.get(position),1);
            	
            	body_adapter.notifyDataSetChanged();//刷新当前界面的列表 
            }
        });
        
        //武器列表：出售模式下点击切换选中，否则显示物品信息
        weapon_adapter=new ItemAdapter(weapon_item,this);
  		weaponList.setAdapter(weapon_adapter);
  		weaponList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	// In sell mode a tap only toggles the selection mark. The info view opens only
            	// outside sell mode.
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

            	// The item and forging lists never toggle selection on tap. A tap always opens the
            	// special item view, with mode 2 for items and mode 3 for forging supplies.
            	showSpecialItem(item_item.get(position),2);
	        
         	   item_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
        });
  		
  		//锻造用品列表
  		duanzao_adapter=new ItemAdapter(duanzao_item,this);
  		duanzaoList.setAdapter(duanzao_adapter);
  		duanzaoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            	showSpecialItem(duanzao_item.get(position),3);
	        
         	   duanzao_adapter.notifyDataSetChanged();//刷新当前界面的列表  
          }
        });
  		  		
        initList();
        
        //点击家按钮，进入我的仓库
        Home_btn.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	// Going home also resets the tab to weapons, so the sell panel will target the
            	// weapon list.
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
    			
            	button_layout.setVisibility(View.GONE);
        	    // INVISIBLE keeps the sell button's space in the layout but blocks taps, because a
        	    // ViewGroup does not deliver touch events to children that are not VISIBLE. Sales
        	    // cannot be started from the body view this way.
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
    			
            	button_layout.setVisibility(View.GONE);
        	    sell_btn_layout.setVisibility(View.INVISIBLE);
        	    del_layout.setVisibility(View.GONE);
            }
        });
        
        //点“+”出售按钮，显示删除面板
        sell_btn_layout.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	del_layout.setVisibility(View.VISIBLE);
            	sell_layout_show=true;
            	// Check boxes are first turned off on every category adapter, so that only the
            	// list chosen below shows them.
            	weapon_adapter.checkBox_show=false;
            	armor_adapter.checkBox_show=false;
            	wugong_adapter.checkBox_show=false;
            	head_adapter.checkBox_show=false;
            	ring_adapter.checkBox_show=false;
            	shoe_adapter.checkBox_show=false;
            	item_adapter.checkBox_show=false;
            	sell_btn_layout.setVisibility(View.INVISIBLE);
        	    
        	    // sell_item and sell_adapter point at the same list and adapter the category tab
        	    // uses. Selection flags set by taps, by select-all and by closing all land on
        	    // those items, and the sell total reads them.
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
        	    
        	    // Only the current category's adapter gets check boxes. sell_name holds the unit
        	    // word used in the confirmation text.
        	    sell_adapter.checkBox_show=true;  
            	sell_adapter.notifyDataSetChanged();//刷新当前界面的列表
            }
        });
        
        //取消出售按钮
        Btn_sell_close.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	del_layout.setVisibility(View.GONE);
            	sell_btn_layout.setVisibility(View.VISIBLE);
            	
            	sell_layout_show=false;
            	
        	    checkbox_sell_all.setChecked(false);
            	sell_adapter.checkBox_show=false;
            	// Clears every selection flag, so reopening sell mode starts with nothing chosen.
            	for(int i=0;i<sell_item.size();i++){
    				sell_item.get(i).setSelected(false);
    			}
            	sell_adapter.notifyDataSetChanged();//刷新当前界面的列表
            }
        });
        
        //全选按钮点击状态
        checkbox_sell_all.setOnClickListener(new View.OnClickListener() {   
            public void onClick(View v) {
            	if(checkbox_sell_all.isChecked()){
            		// Select-all applies only to the list chosen when the sell panel was opened.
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
            	// Counters are zeroed before each count, so tapping sell again starts from zero
            	// instead of adding to the previous totals.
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
        	    
        	    // Sum of the two counters filled by countItem. It is the number shown before
        	    // sell_name in the confirmation.
        	    int sell_gold_all = sell_money_count + sell_gold_count;
        	    // With nothing selected, no dialog opens and the player is asked to pick items
        	    // first.
        	    if(sell_item_count>0){        	    	
        	    	sellDialog("大侠，您要卖掉"+sell_gold_all+sell_name+"，将得到黄金"+sell_gold_total+"两，银两"+sell_money_total+"两。");
            		sell_btn_layout.setVisibility(View.VISIBLE);
            	}else{
            		showMsg("大侠，您还没选择要卖掉的物品哦。");
            	}
        }
        });
        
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
        	   	
        	   	// The item tab hides the sell button and, unlike the equipment tabs, leaves
        	   	// button_layout as it was.
        	   	sell_btn_layout.setVisibility(View.INVISIBLE);
    	    	del_layout.setVisibility(View.GONE);
            }
        });
	}
	
	@Override
    protected void onResume(){
    	super.onResume();
    	Log.e("List_Activity", "onResume");
    	
    	// The header is recomputed on every resume, so it shows the current stored values after
    	// returning to this screen.
    	getTitleData();
    	
    	// Item_add_refresh requests a single reload. It is cleared right after, so later resumes
    	// skip initList until the flag is set again.
    	if(saveData.get().getBoolean("Item_add_refresh", false)){
    		initList();
    		
    		saveData.edit().putBoolean("Item_add_refresh", false).commit();
    	}
    	
	}
	
	public void getTitleData(){
        // Views are looked up on every call, so this method works whenever it runs, including from
        // the receiver.
        Level=(TextView) findViewById(R.id.level);
        Gold=(TextView) findViewById(R.id.Gold);
    	Silver=(TextView) findViewById(R.id.Silver);
    	
        Level.setText(""+saveData.get().getInt("myDengji", 1));
        
		// Shown balances are stored totals minus stored costs. For example, myGold 120 and
		// myGoldCost 20 show 100.
		int getGold = saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0);
		int getSilver = saveData.get().getInt("mySilver", 0)-saveData.get().getInt("mySilverCost", 0);
		
		// An empty online parameter leaves the check off. A non-empty value must be an integer
		// string, or parseInt throws NumberFormatException. The value only switches the check on
		// when nonzero; the threshold stays fixed at 1500.
		int gold_limit = 0;
		
		// 在线参数开启时，黄金超过上限则重置为50两
		if(!MobclickAgent.getConfigParams(this, "Gold_limit").equals("")){
			gold_limit=Integer.parseInt(MobclickAgent.getConfigParams(this, "Gold_limit"));
		}
		if(gold_limit!=0){
			if(getGold>=1500){
	    		// Writes myGold as the stored cost plus 50, so the shown balance becomes exactly
	    		// 50. With myGoldCost 30, myGold becomes 80 and the header shows 50.
	    		saveData.edit().putInt("myGold", saveData.get().getInt("myGoldCost", 0)+50).commit();
	    		// Recomputed from storage so the header shows the reduced amount, not the value
	    		// read before the reset.
	    		getGold = saveData.get().getInt("myGold", 0)-saveData.get().getInt("myGoldCost", 0);
				showMessage("作弊提示", "您的黄金超额，已降为50两，请注意。", 701,"我知道了");
	    	}
		}
		
		Gold.setText(""+getGold);
		Silver.setText(""+getSilver);
    }
	
	/**
	 * Reloads the category lists. getList runs on the main thread, because mListHandler is bound
	 * to the main looper rather than to mListThread.
	 */
	private void initList(){
		
		mListThread=new HandlerThread("init[sdk]", 10);
        mListThread.start();
        mListHandler.post(new Runnable() {  
            @Override  
            public void run() {
            	Log.e("ListActivity", "getList()");
                getList();
            }  
        });
		
	}
}
