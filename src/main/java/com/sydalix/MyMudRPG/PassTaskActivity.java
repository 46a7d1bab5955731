/*
 * Lists past tasks as rows built from the task database and opens a task's detail screen when its
 * row is tapped. It reads the saved task counter and a started flag from ShareData, then queries
 * TaskDBAdapter for task numbers from newest downward. Each qualifying record becomes an Item
 * shown through TaskAdapter. event_index records, in the order rows are added, the task number
 * each row came from, and the click listener passes that number to TaskActivity. The adapter is
 * opened in onCreate and closed in onDestroy.
 */
package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.sydalix.MyMudRPG.DataBase.DBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.DataBase.TaskDB;
import com.sydalix.MyMudRPG.DataBase.TaskDBAdapter;

import java.util.ArrayList;
import java.util.List;

public class PassTaskActivity extends Activity
{
	ListView listView = null;
	List<Item> task_list;
	SQLiteDatabase database;
	TaskAdapter task_adapter;
	TaskDB[] MyTaskDB;
	
	DBAdapter myDataAdapter;
	TaskDBAdapter taskDBAdapter;
	ShareData saveData;
	int task_count;
	
	int[] event_index;
	int TaskListCount;
	Button back;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.passtask_layout);
    	
    	listView = (ListView) findViewById(R.id.listView1);
    	back = (Button) findViewById(R.id.Btn_back);
    	
    	task_list = new ArrayList<Item>();
    		
    	taskDBAdapter = new TaskDBAdapter(this,database,"TaskInfo.db","TaskInfo");
    	// Opened here and left open for the screen's lifetime, since every getTaskData call below
    	// needs it; onDestroy closes it.
    	taskDBAdapter.open();
    	
    	saveData = new ShareData(PassTaskActivity.this,"MyMudRPG");
    	task_count = saveData.get().getInt("Task_count",0);
    	Log.e("PassTaskActivity","get PassTask_index="+task_count);
    	
    	// While Task_Start is true the newest task number is not listed, e.g. Task_count 4 with
    	// Task_Start true lists tasks 3 down to 1.
    	if(saveData.get().getBoolean("Task_Start", false) == true)
    	{
			task_count --;
    	}
    	Log.e("PassTaskActivity","Task_Start="+saveData.get().getBoolean("Task_Start", false));
    	
    	// Maps each row position to its task number, with get_count as the next free slot, so list
    	// order and event_index order stay aligned.
    	event_index = new int[task_count];
    	int get_count = 0;	
    	// With more than five tasks the loop runs five rounds, each querying the current
    	// task_count, which drops by one only for each row added; e.g. task_count 8 starts by
    	// querying 8, then 7 after one row.
    	if (task_count > 5)
        {
        	for(int i = 5;i > 0;i--)
        	{
        		MyTaskDB = taskDBAdapter.getTaskData(task_count);
        		int count = MyTaskDB == null ? 0 : MyTaskDB.length;
        		Log.e("MyTaskDB.length","任务索引task_count="+task_count+",列表count="+count);
        		for(int j = 0;j < count;j++)
        		{
        			// Only records whose task_list_index is 0 become rows; other records returned
        			// by the same query are skipped.
        			if(MyTaskDB[j].task_list_index == 0)
        			{
        				Item myItem = new Item();
        				
        				myItem.setIcon(Constant.ItemIndex.getIndex(PassTaskActivity.this, MyTaskDB[j].task_icon));
        				CharSequence title = MyTaskDB[j].task_name;
        				myItem.setName((String)title);
        				// A task_result of 1 shows start and end_time, and 2 shows start and
        				// lose_time; any other value leaves those text fields unset.
        				if(MyTaskDB[j].task_result == 1)
        				{
        					myItem.setPut("(任务完成)");
        					
        					myItem.setShuoming("出发时间  ");
        					myItem.setAttr01(""+MyTaskDB[j].start_time);
        					
        					myItem.setAttr02("完成时间  ");
        					myItem.setAttr03(""+MyTaskDB[j].end_time);
        				}
        				else if(MyTaskDB[j].task_result == 2)
        				{
        					myItem.setPut("(任务失败)");
        					myItem.setShuoming("出发时间  ");
        					myItem.setAttr01(""+MyTaskDB[j].start_time);
        					
        					myItem.setAttr02("失败时间  ");
        					myItem.setAttr03(""+MyTaskDB[j].lose_time);
        				}
        						
        				myItem.setRightIcon(getResources().getDrawable(R.drawable.right2));
        				task_list.add(myItem);	
        				
        				// Stored before the decrement so the row maps to the task number it was
        				// read from.
        				event_index[get_count] = task_count;
        				
        				task_count--;
        				get_count++;
        			}
        			
        		}
        	}
        }
        else
        {
        	// With five or fewer tasks every number from task_count down to 1 is queried, newest
        	// first, and i itself is stored as the row's task number.
        	for(int i = task_count;i > 0;i--)
        	{
        		MyTaskDB = taskDBAdapter.getTaskData(i);
        		int count = MyTaskDB == null ? 0 : MyTaskDB.length;
        		for(int j = 0;j < count;j++)
        		{
        			if(MyTaskDB[j].task_list_index == 0)
        			{
        				Item myItem = new Item();
        				
        				myItem.setIcon(Constant.ItemIndex.getIndex(PassTaskActivity.this, MyTaskDB[j].task_icon));
        				CharSequence title = MyTaskDB[j].task_name;
        				myItem.setName((String)title);
        				
        				if(MyTaskDB[j].task_result == 1)
        				{
        					myItem.setPut("(任务完成)");
        					
        					myItem.setShuoming("出发时间  ");
        					myItem.setAttr01(""+MyTaskDB[j].start_time);
        					
        					myItem.setAttr02("完成时间  ");
        					myItem.setAttr03(""+MyTaskDB[j].end_time);
        				}
        				else if(MyTaskDB[j].task_result == 2)
        				{
        					myItem.setPut("(任务失败)");
        					myItem.setShuoming("出发时间  ");
        					myItem.setAttr01(""+MyTaskDB[j].start_time);
        					
        					myItem.setAttr02("失败时间  ");
        					myItem.setAttr03(""+MyTaskDB[j].lose_time);
        				}
        				myItem.setRightIcon(getResources().getDrawable(R.drawable.right2));
        				task_list.add(myItem);	
        				
        				event_index[get_count] = i;
        				
        				get_count++;
        			}
        		}
        	}
        }	
    	
    	task_adapter = new TaskAdapter(task_list,this);
		listView.setAdapter(task_adapter);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				Intent toTaskActivity = new Intent();
				toTaskActivity.setClass(PassTaskActivity.this, TaskActivity.class);
				// arg2 is the row position, which indexes event_index in the order rows were
				// added.
				toTaskActivity.putExtra("Task_index", event_index[arg2]);
				startActivity(toTaskActivity);
				Log.e("PassTask","enevt="+event_index[arg2]);	
				task_adapter.notifyDataSetChanged();	
			}			
		});
		
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				PassTaskActivity.this.finish();
			}
		});
    }
    
    public void showMsg(String msg)
	{
		// Long toast of msg on this screen.
		Toast.makeText(PassTaskActivity.this, msg, Toast.LENGTH_LONG).show();
	}

	public void showMessage(String title,String text,Drawable icon)
	{
		// One-button dialog whose button only dismisses it.
		AlertDialog.Builder about = new AlertDialog.Builder(PassTaskActivity.this);
		about.setTitle(title);
		about.setIcon(icon);
		about.setMessage(text);
		about.setPositiveButton("确定", new DialogInterface.OnClickListener()
		{ 
			 public void onClick(DialogInterface dialog, int which) 
			 {
				 dialog.cancel();				 
			 } 
		}); 
		//显示对话框        
		about.show();
	}
    
    @Override
   	protected void onDestroy() {
   		super.onDestroy();
   		// Closes the task database opened in onCreate.
   		taskDBAdapter.close();
   	}
    
    public void showMessage(String title,String text,int icon,String btn)
	{
		AlertDialog.Builder about = new AlertDialog.Builder(PassTaskActivity.this);
		about.setTitle(title);
		// The int icon is resolved with Constant.ItemIndex.getIndex, as the row icons are; btn is
		// the button's label.
		about.setIcon(Constant.ItemIndex.getIndex(PassTaskActivity.this, icon));
		about.setMessage(text);
		
		about.setPositiveButton(btn, new DialogInterface.OnClickListener()
		{ 
			 public void onClick(DialogInterface dialog, int which) 
			 { 
				 dialog.cancel(); 
				 
			 } 
		}); 
		//显示对话框        
		about.show();
	}
}
