/*
 * Shows the adventure log of one running task and moves the task's results into the player's item
 * list. onCreate opens the task and item-list databases, loads every log row for the task index
 * passed in the Intent, and reads the shared flags. freshTaskList then builds the visible list
 * from events whose time has already passed, and wires the list and the buttons. Tapping an event
 * opens showFightInfo, which shows the fight rows that share that event index. When the task is
 * over and its results have not been collected, the refresh button calls getItem instead, which
 * adds won items through addTaskItem and removes consumed ones through delUsedItem.
 */
package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalix.MyMudRPG.DataBase.DBAdapter;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;

import java.util.ArrayList;
import java.util.List;

public class TaskActivity extends Activity {
	
	/**
	 * Shared by both showLoading overloads and hideLoading; hideLoading clears it so a second hide
	 * does nothing.
	 */
	ProgressDialog progressDialog;
	TaskDBAdapter taskDBAdapter;
	ListDBAdapter listAdapter;
	DBAdapter myDataAdapter;
    SQLiteDatabase database;
	FightAdapter task_adapter;
	/**
	 * Every log row loaded for the task in onCreate; freshTaskList and showFightInfo both scan it
	 * in full.
	 */
	TaskDB[] MyTaskDB;
	List<Item> task_list;
	int TaskListCount;
	int task_count;
	/**
	 * Maps a visible list position to that row's task_list_index; it is filled by freshTaskList
	 * for positions 0 to get_count-1 and read by the item click listener.
	 */
	int event_index[];
	int get_count;
    int neiliItem_count;
    int medicItem_count;
    int useItem_count;
    int getItem_count;
	ListView listView = null;
	long now_time_InMillis;
	private HandlerThread mListThread;
	private Handler mListHandler = new Handler();
	/**
	 * Running copy of the persisted "Item_Count" counter, used to give each new item list entry
	 * its myindex.
	 */
	int myItemCount = 0;
	String get_task_item="";
	String get_used_item="";
	Button fresh;
	Button reset;
	Button back;
	TextView title;
	ShareData saveData;
	/**
	 * Read once in onCreate from "Task_Start" and not re-read afterwards, so the refresh button
	 * uses the value from the moment the activity opened.
	 */
	Boolean task_start = false;
	Boolean getTaskItem;
	boolean isSelect;
	int selectNum;
	private HandlerThread mThread;
	private Handler mHandler = new Handler();	
    
	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        
        Log.e("Task_Activity","onCreate");
        
        setContentView(R.layout.task_layout);
        
        listView = (ListView)findViewById(R.id.listView1);
        back = (Button)findViewById(R.id.Btn_back);
        fresh = (Button)findViewById(R.id.Btn_fresh);
        title = (TextView)findViewById(R.id.Title01);
        
        // The adapters must be opened before getTaskData, addListData or deleteListData are
        // called; onDestroy closes both.
        taskDBAdapter = new TaskDBAdapter(this,database, "TaskInfo.db", "TaskInfo");
		taskDBAdapter.open(); 
		
		listAdapter = new ListDBAdapter(this,database, "ListInfo.db", "ListInfo");
		listAdapter.open();
	
        Intent intent01 = getIntent();
        // The Intent must carry extras with "Task_index", or getExtras() returns null here.
        task_count = intent01.getExtras().getInt("Task_index");
        
        Log.e("TaskActivity", "获取任务 Task_index="+task_count);
        
        MyTaskDB = taskDBAdapter.getTaskData(task_count);
        if (MyTaskDB == null) MyTaskDB = new TaskDB[0];	// no rows: an empty log
        
        saveData = new ShareData(this,"MyMudRPG");	
        
        task_start = saveData.get().getBoolean("Task_Start", false); 
        
        getTaskItem = saveData.get().getBoolean("Get_Task_Item", false); 
        
        title.setText(saveData.get().getString("Task_name","")+" 闯荡中");
        
        freshTaskList();
        
        // The button offers collecting the results only once the task has stopped and results are
        // still pending; otherwise it just rebuilds the list.
        if (!saveData.get().getBoolean("Task_Start", false) && saveData.get().getBoolean("Need_GetTaskItem", false)) {
        	
        	fresh.setText("获取任务成果");
        	
        } else {
        	
        	fresh.setText("刷新");
        	
        }
    
	}
	
	
	private void initList() {
		// Any earlier list thread is quit before a new one replaces it, so at most one is left
		// running.
		if (mListThread != null) mListThread.quit();
		mListThread = new HandlerThread("init[sdk]",Process.THREAD_PRIORITY_BACKGROUND);
		mListThread.start();
		
		// The rebuild is posted to mListHandler rather than run inline.
		mListHandler.post(new Runnable(){
			@Override
			public void run() {
				
				Log.e("TaskActivity","freshTaskList()");
				
				freshTaskList();
			}
		});
		
	}
	
    private void getItem() {
    	
		// The loading dialog stays up until hideLoading runs inside the posted runnable.
		showLoading("获取任务数据...");
		
		if (mThread != null) mThread.quit();
		mThread = new HandlerThread("init[sdk]",Process.THREAD_PRIORITY_BACKGROUND);
		mThread.start();
		
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				get_task_item = saveData.get().getString("Task_Item_save","");
				get_used_item = saveData.get().getString("Use_item","");
				// Count of consumed items recorded during the task; the used-item string is only
				// processed when this is positive.
				int get_used_total = saveData.get().getInt("Item_Used_Total",0);
				getItem_count=0;
				// Both counters are reset before the helpers set them, so the summary message
				// reports only this collection.
				useItem_count=0;
				
				if (get_task_item != "") {
					addTaskItem(get_task_item);
				}
				
				if (get_used_total > 0 && get_used_item != "") {
					delUsedItem(get_used_item);
				}
				
				// Clearing the flag stops the refresh button from calling getItem again for the
				// same results.
				saveData.edit().putBoolean("Need_GetTaskItem", false).commit();
				
				hideLoading();

				// The message mentions used items only if delUsedItem found at least one entry.
				if (useItem_count > 0) {
					showMessage("获取物品","你获得物品"+getItem_count+"件，任务中使用物品"+useItem_count+"件。",704,"我知道了");
				} else {
					showMessage("获取物品","你获得物品"+getItem_count+"件。",704,"我知道了");
				}
				
				// Sets "Item_add_refresh" in shared data after new items are stored.
				saveData.edit().putBoolean("Item_add_refresh", true).commit();
				
				fresh.setText("刷新");
				
			}
		});
		
	}
	
	public void addTaskItem(String item_str) {
    	
    	// The string holds four comma-separated numbers per item: item index, attr1 bonus, attr2
    	// index and attr2 value. For example "5,3,2,15" is one item.
    	String[] fields = item_str.split(",");
    	int attr =3+1;
    	
    	// Integer division drops any trailing partial group; 9 fields give 2 items.
    	getItem_count = (int)fields.length/attr;
    	
    	Log.e("item_task_save","战斗得到物品数量="+(int)fields.length/attr);
    		
		if (fields.length > 0) {

			for (int j=0; j < getItem_count; j++) {
				ListDB addItem = new ListDB();
	            
	            // The counter is re-read from shared data on each pass and written back below, so
	            // each item gets the next myindex even across calls.
	            myItemCount = saveData.get().getInt("Item_Count",0);
	
	            myItemCount+=1;
				
				addItem.myindex = myItemCount;
			
				addItem.itemindex = Integer.parseInt(fields[0+j*attr]);

				// Item indexes are 1-based, so index 5 selects mItem[4] as the template record.
				ItemDB myItem = getNewItem(Constant.ConValue.mItem[addItem.itemindex-1]);           	
				
				// Enhancement and stone items go to the forging position; everything else goes
				// home.
				if (myItem.typeindex == Constant.INDEX_TIANJIA | myItem.typeindex == Constant.INDEX_STONE) {
					addItem.position = Constant.POS_DUANZAO;
				} else {
					addItem.position = Constant.POS_HOME;
				}
				
				addItem.typeindex = myItem.typeindex;
				addItem.eqiup=0;
				
				//设置属性
	            addItem.attr1_index = myItem.attr1_index;
	    		addItem.attr1_name=Constant.ConValue.mAttr01[myItem.attr1_index]; 
	    		// The stored attr1 is the template value plus the bonus; a template attr1_num of
	    		// 10 with the example bonus 3 gives 13.
	    		addItem.attr1=myItem.attr1_num+Integer.parseInt(fields[1+j*attr]);   
	    		
	    		addItem.attr2_index=myItem.attr2_index;
	    		addItem.attr2_name=Constant.ConValue.mAttr02[myItem.attr2_index]; 
	    		// Non-equipment items add the attr2 value to the template's attr2; equipment types
	    		// overwrite it below.
	    		addItem.attr2=myItem.attr2_num+Integer.parseInt(fields[3+j*attr]);   
	    		addItem.attr2_level=myItem.attr2_level;
	    		
	    		addItem.duanzao_max=myItem.duanzao_max;
	    			
		    	if (myItem.typeindex == Constant.INDEX_WEAPON
		    		|myItem.typeindex== Constant.INDEX_ARMOR
		    		|myItem.typeindex== Constant.INDEX_WUGONG
		    		|myItem.typeindex== Constant.INDEX_HEAD
		    		|myItem.typeindex== Constant.INDEX_RING
		    		|myItem.typeindex== Constant.INDEX_SHOE
		    		){
		    		
		    		// A zero attr2 index means the equipment item has no second attribute; a
		    		// positive one replaces the template attribute and uses the raw value.
		    		if (Integer.parseInt(fields[2+j*attr])>0) {
		    			addItem.attr2_index = Integer.parseInt(fields[2+j*attr]);
		        		addItem.attr2_name=Constant.ConValue.mAttr02[addItem.attr2_index]; 
		        		addItem.attr2=Integer.parseInt(fields[3+j*attr]);   
		    		}else{
		    			addItem.attr2_index = 0;
		    		}
		    			    		
		    		//设置等级
		    		if (Integer.parseInt(fields[3+j*attr]) < 10) {
		    			addItem.attr2_level = 1;
		    		}else if(Integer.parseInt(fields[3+j*attr]) < 20){
		    			addItem.attr2_level = 2;
		    		}else{
		    			addItem.attr2_level = 3;
		    		}
		    		
		    		addItem.duanzao_max=myItem.duanzao_max;		    		
		    	}

		    	// Only the six equipment types are flagged as equippable; the item is stored
		    	// unequipped (eqiup 0) either way.
		    	if (myItem.typeindex == Constant.INDEX_WEAPON
			    		|myItem.typeindex== Constant.INDEX_ARMOR
			    		|myItem.typeindex== Constant.INDEX_WUGONG
			    		|myItem.typeindex== Constant.INDEX_HEAD
			    		|myItem.typeindex== Constant.INDEX_RING
			    		|myItem.typeindex== Constant.INDEX_SHOE
			    		){
		    		addItem.iseqiup = 1;
		    	} else {
		    		addItem.iseqiup = 0;
		    	}
		    	
		    	// The counter is saved before addListData, so the stored count already includes
		    	// this item.
		    	saveData.edit().putInt("Item_Count", myItemCount).commit();
		    	listAdapter.addListData(addItem);	
	    	
			}
				
	    	// The saved item string is cleared only when the split produced fields; the method is
	    	// then done with this string.
	    	saveData.edit().putString("Task_Item_save","").commit();
    	}
    }
	
    public void delUsedItem(String item_used) {
    	
    	// Each entry is an item index to remove from the item list.
    	String[] fields01 = item_used.split(",");
    	
    	Log.e("Use_item","使用身上物品序列="+item_used);
    	Log.e("item_used_save","战斗消耗物品数量="+fields01.length);
    	// The reported count includes repeated indexes, even though each index is deleted only
    	// once.
    	useItem_count=fields01.length;
    	Boolean isCheck=false;

    	if (fields01.length > 0) {
    	
			// For "12,7,12": t=0 deletes 12, t=1 finds no earlier 7 and deletes it, and t=2
			// matches fields01[0] and is skipped.
			for (int t=0; t < fields01.length; t++) {
				
				// skip indices already handled earlier in the list
				if (t > 0) {
		        	// isCheck ends true only if some earlier entry equals the current one, because
		        	// the loop breaks on the first match.
		        	for (int h=0; h < t; h++) {
		        		if (fields01[t].equals(fields01[h])) {
		        			isCheck = true;
		        			break;
		        		} else {
		        			isCheck=false;	
		        		}		        	
		        	}
				}
	        
				if (isCheck == false) {
		            // Only the first row returned for that item index is deleted, by its myindex;
		            // the lookup is expected to return at least one row.
		            ListDB[] findList=listAdapter.getItemData(Integer.parseInt(fields01[t]));
		            listAdapter.deleteListData(findList[0].myindex);
					Log.e("deleteListData","删除使用过的物品列表="+findList[0].myindex);
				}	          
			}
    	} 		

    	// Both the list and the total are reset, so getItem will not process these items again.
    	saveData.edit().putString("Use_item","").commit();
    	saveData.edit().putInt("Item_Used_Total",0).commit();
    	Log.e("Use_item","使用身上物品列表清空="+saveData.get().getString("Use_item",""));
    }
	
	 /**
	  * Rebuilds the list from scratch each call, so rows whose time has passed since the last call
	  * appear; it also re-registers all three listeners, replacing the previous ones.
	  */
	 public void freshTaskList() {
		
		    TaskListCount=MyTaskDB.length;
		    Log.e("freshTaskList","MyTaskDB.length="+MyTaskDB.length);
		    event_index=new int[TaskListCount];
		    
		    get_count = 0;
		    
		    now_time_InMillis = System.currentTimeMillis();
		    
			task_list = new ArrayList<Item>();
		    
			task_adapter = new FightAdapter(task_list,this);
			listView.setAdapter(task_adapter);
			
			for (int i=0; i < TaskListCount; i++) {
				
				// Only summary rows are listed: a non-zero event index and no fight index. Fight
				// rows are shown only in the detail dialog.
				if (MyTaskDB[i].task_list_index !=0 && MyTaskDB[i].fight_index ==0){
					
					Log.e("now_time_InMillis","now_time_InMillis="+now_time_InMillis);
					Log.e("list_time_InMillis","list_time_InMillis="+MyTaskDB[i].list_time_InMillis);
					
					// Rows whose scheduled time is still in the future stay hidden until a later
					// refresh.
					if (now_time_InMillis > MyTaskDB[i].list_time_InMillis) {
						
						Item myItem = new Item();		
						myItem.setIcon(Constant.ItemIndex.getIndex(this, MyTaskDB[i].task_list_icon));
						
						String title = MyTaskDB[i].list_time+" "+MyTaskDB[i].task_name;
						
	            		myItem.setName(title);
	            		myItem.setShuoming(MyTaskDB[i].list_info);
	            		
	            		String attr="等级:"+MyTaskDB[i].list_dengji+"  体力:"+MyTaskDB[i].list_tili+"/"+MyTaskDB[i].list_tiliMax+
	            			"  内力:"+MyTaskDB[i].list_neili+"/"+MyTaskDB[i].list_neiliMax+
	            			"  江湖经验:"+MyTaskDB[i].list_jingyan+"/"+MyTaskDB[i].list_jingyanMax+
	            			"  武功经验:"+MyTaskDB[i].list_wugong+"/"+MyTaskDB[i].list_wugongMax+
	            			"  银两:"+MyTaskDB[i].list_money;
	            		
	            		myItem.setAttr01(attr);

	            		// A zero my_icon falls back to the default right-hand arrow drawable.
	            		if (MyTaskDB[i].my_icon !=0) {
	            			myItem.setRightIcon(Constant.ItemIndex.getIndex(this, MyTaskDB[i].my_icon));
	            		} else {
	            			myItem.setRightIcon(getResources().getDrawable(R.drawable.right1));
	            		}
	            		
	                    task_list.add(myItem);
	                    // get_count advances only for rows that are shown, keeping event_index
	                    // aligned with list positions.
	                    event_index[get_count] = MyTaskDB[i].task_list_index;
	    				Log.e("freshTaskList","刷新任务列表="+task_list.size()+",task_list_index="+MyTaskDB[i].task_list_index);
	                    get_count ++;
				     }
				}
			}

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
	        	 @Override  
	              public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,  
	                      long arg3) {  

		        	 		// The list position is translated through event_index so the dialog
		        	 		// gathers every row with that event's index.
		        	 		showFightInfo(event_index[arg2],task_list.get(arg2).getName());
		        	 		Log.e("listView","touch="+arg2+",event_index="+event_index[arg2]);
		        	 		task_adapter.notifyDataSetChanged();
		        	 } 
	         });			

			//返回主页面  		
			back.setOnClickListener(new View.OnClickListener(){			
	        	 @Override  
	              public void onClick(View v) {                            	
	        		 finish(); 
	        	 }		   
	         });	
			
			//刷新
			fresh.setOnClickListener(new View.OnClickListener(){			
	        	 @Override  
	              public void onClick(View v) {       

                     // With results pending and the task stopped, refresh collects the results;
                     // otherwise it rebuilds the list and resets the button label.
                     if (!task_start && saveData.get().getBoolean("Need_GetTaskItem", false)) {
                    	 getItem();
                    	 Log.e("TaskActivity","Need_GetTaskItem="+saveData.get().getBoolean("Need_GetTaskItem", false));
 
                     } else {
  		        	 	freshTaskList();
  		        	 	task_adapter.notifyDataSetChanged();
  		        	 	fresh.setText("刷新");
  		        	 }
	        	 }
	         });	        
	}
	
	 public void showMsg(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	 }
	 
	  public void showMessage(String title,String text,Drawable img) {
		   		 
			AlertDialog.Builder about=new AlertDialog.Builder(this);
			about.setTitle(title);
			about.setIcon(R.drawable.icon);
			about.setMessage(text);
			about.setPositiveButton("确定",new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog,int which) {
										
									    dialog.cancel(); //取消弹出框                 
									}	
			});           
			about.show();   
	  }
	
	/**
	 * Builds a dialog from the rows whose task_list_index equals list_index, keeping log order.
	 */
	public void showFightInfo(int list_index, String dialog_title) {
        
        Drawable icon = null;
		int list_count1 = 0;
		int list_count2 = 0;
        
        List<Item> fight_list = new ArrayList<Item>();
        
        for (int i=0; i < TaskListCount; i++) {
        	
        	if (MyTaskDB[i].task_list_index == list_index) {
        		// Fight rows need a positive fight index and a fight_list above 1; rows that meet
        		// neither this nor the zero/zero case below are left out.
        		if (MyTaskDB[i].fight_index >0 & MyTaskDB[i].fight_list >1) {
        			
        			list_count1 ++;
        			
        			Log.e("showFightInfo","fight_list="+MyTaskDB[i].fight_list);
                    Item myItem = new Item();
                    
                    icon = Constant.ItemIndex.getIndex(this, MyTaskDB[i].task_list_icon);
                    myItem.setIcon(icon);               
                    
        			String title = MyTaskDB[i].task_name ;          		 
            		myItem.setName(title);	
            		
            		myItem.setShuoming(MyTaskDB[i].list_info);
            		
            		//对战斗进行进度显示
            		Log.e("showFightInfo","战斗索引fight_index="+MyTaskDB[i].fight_index);
            		// The player's status line is added only for fight indexes above 2.
            		if (MyTaskDB[i].fight_index > 2) {
                		String attr="你的状态-[等级:"+MyTaskDB[i].list_dengji+"  体力:"+MyTaskDB[i].list_tili+"/"+MyTaskDB[i].list_tiliMax+
                		"  内力:"+MyTaskDB[i].list_neili+"/"+MyTaskDB[i].list_neiliMax+
                		"  江湖经验:"+MyTaskDB[i].list_jingyan+"/"+MyTaskDB[i].list_jingyanMax+
                		"  武功经验:"+MyTaskDB[i].list_wugong+"/"+MyTaskDB[i].list_wugongMax+
                		"  银两:"+MyTaskDB[i].list_money+"]";
                		myItem.setAttr01(attr);
            		}
            		
            		Log.e("showFightInfo","图片索引="+MyTaskDB[i].task_list_icon);
                    
                    // my_icon values 701 to 709 show the fixed Constant.myView image; other values
                    // are looked up as icons.
                    if (MyTaskDB[i].my_icon >700 & (MyTaskDB[i].my_icon-700)<10) {
                    	myItem.setRightIcon(Constant.myView);
                    } else {
                    	myItem.setRightIcon(Constant.ItemIndex.getIndex(this, MyTaskDB[i].my_icon));
                    }
                    
                    fight_list.add(myItem);
        		} else {
        			
        			Log.e("showFightInfo","fight_list="+MyTaskDB[i].fight_list);
                    // Rows with both fight fields zero are shown as plain description entries with
                    // no name.
                    if (MyTaskDB[i].fight_index ==0 & MyTaskDB[i].fight_list ==0) {
                    	list_count2 ++;
            			Log.e("showFightInfo","list_count2="+list_count2);
                        Item myItem = new Item();
                        
                        icon = Constant.ItemIndex.getIndex(this, MyTaskDB[i].task_list_icon);
                        myItem.setIcon(icon);               

                		myItem.setShuoming(MyTaskDB[i].list_info);  
                		
                		myItem.setRightIcon(Constant.ItemIndex.getIndex(this, MyTaskDB[i].my_icon));
                		
                        fight_list.add(myItem);
        			}
        		}
        	}
        }

        FightAdapter fight_adapter = new  FightAdapter(fight_list,this);

        AlertDialog.Builder dialog = new  AlertDialog.Builder(this);
        
        dialog.setTitle(dialog_title);
        // The dialog icon is the last one added, or null if no rows matched.
        dialog.setIcon(icon);
        dialog.setAdapter(fight_adapter, null);
        dialog.setPositiveButton("关闭" ,new DialogInterface.OnClickListener() {
			@Override 
			         public void onClick(DialogInterface dialog, int whichButton) {
			    dialog.cancel();
       }});
        dialog.show();
		} 

		@Override
		protected void onDestroy() {
	        super.onDestroy();
	        // Closes both database adapters opened in onCreate and stops any helper threads.
	        this.taskDBAdapter.close();
	        this.listAdapter.close();
	        if (mThread != null) mThread.quit();
	        if (mListThread != null) mListThread.quit();
	    }
		
        /**
         * Parses one 15-field comma-separated template record; with any other field count the
         * ItemDB is returned with its default values.
         */
        public ItemDB getNewItem(String line_record) {
        	ItemDB item = new ItemDB();
			String[] fields = line_record.split(",");
			
			if (fields.length==15) {
				item.type = fields[0];
				item.myindex= Integer.parseInt(fields[1]);
				item.typeindex=Integer.parseInt(fields[2]);
				item.name=fields[3];
				item.shuoming=fields[4];
				item.attr1_index=Integer.parseInt(fields[5]);
				item.attr1_num=Integer.parseInt(fields[6]);
				item.attr2_index=Integer.parseInt(fields[7]);
				item.attr2_num=Integer.parseInt(fields[8]);
				item.attr2_level=Integer.parseInt(fields[9]);
				item.duanzao_max=Integer.parseInt(fields[10]);
				item.neili_cost=Integer.parseInt(fields[11]);
				item.money=Integer.parseInt(fields[12]);
				item.img=Integer.parseInt(fields[13]);
				item.dengji = Integer.parseInt(fields[14]);
			}
			
			return item;
		}
        
        public void showLoading() {
    		progressDialog = new ProgressDialog(this);
    		progressDialog.setMessage("正在加载...");
    		progressDialog.setIndeterminate(true);
    		progressDialog.setCancelable(false);
    		progressDialog.show();
    	}
    	
    	/**
    	 * Same as showLoading() but with a custom message; the dialog cannot be cancelled by the
    	 * user and stays until hideLoading.
    	 */
    	public void showLoading(String tips) {
    		progressDialog = new ProgressDialog(this);
    		progressDialog.setMessage(tips);
    		progressDialog.setIndeterminate(true);
    		progressDialog.setCancelable(false);
    		progressDialog.show();
    	}
    	
    	public void hideLoading() {
    		if (null != progressDialog) {
    			progressDialog.cancel();
    			progressDialog = null;
    		}
    	}
    	
      /**
       * Shows a dialog with one button whose label is given by the caller; pressing it just
       * cancels the dialog.
       */
      public void showMessage(String title,String text,int icon, String button) {

			AlertDialog.Builder about=new AlertDialog.Builder(this);
			about.setTitle(title);
			about.setIcon(R.drawable.icon);
			about.setMessage(text);
			about.setPositiveButton(button,new DialogInterface.OnClickListener(){
						@Override
						public void onClick(DialogInterface dialog,int which) {
							
						    dialog.cancel(); //取消弹出框                 
						}

			});           
			about.show();   

		}
}
