package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import java.util.List;

public class ListActivity extends Activity {
	
	int duanzao_add = 0;	
	int duanzao_rate = 0;
	int stone_myindex = 0;
	int tianjia_myindex = 0;
	
	TextView DZ_stone_icon;
	TextView DZ_stone_name;
	TextView DZ_stone_attr1;
	TextView DZ_tianjia_icon;
	TextView DZ_tianjia_name;
	TextView DZ_tianjia_attr1;
	TextView DZ_tianjia_attr2;
	TextView DZ_result_icon;
	TextView DZ_result_name;
	TextView DZ_result_attr1;
	TextView DZ_result_attr2;
	TextView DZ_money;
	TextView DZ_result_times;
	Item tianjia_item_get;
	Item stone_item_get;
	Boolean choose_tianjia = false;
	Boolean choose_stone = false;
	
	Item duanzao_item_get;
	Boolean duanzao_can = false;
	int duanzao_money = 0;
	
	ListDB[] duanzaoItem;
	ShareData saveData;
	List<Item> stone_item;
	List<Item> tianjia_item;
	
	
	/**
	 * 弹出锻造装备列表界面
	 */
	public void showList(final Item item,final int type){
		LayoutInflater factory03 = LayoutInflater.from(ListActivity.this);   
		View mView03 = factory03.inflate(R.layout.duanzao_list, null); 
		final AlertDialog duanzao_list= new AlertDialog.Builder(ListActivity.this).create();
		// The dialog is shown first and its content set afterwards. Setting the content only then
		// replaces the default AlertDialog layout, and findViewById can then locate the custom
		// views.
		duanzao_list.show();
		duanzao_list.getWindow().setContentView(mView03);
		TextView title = (TextView)duanzao_list.findViewById(R.id.Title01);	//标题栏
		ListView listView = (ListView)duanzao_list.findViewById(R.id.listView1);
		Button back = (Button)duanzao_list.findViewById(R.id.Btn_back);
		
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
		// This is stored before any click, because the listener reads the field instead of the
		// parameter.
		this.duanzao_item_get = item;
		
		listView.setAdapter(listAdapter); //注入
			
		//item监听
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				
				if(myType == 1){
					// arg2 indexes the same list that was handed to the adapter. That list must
					// stay unchanged while the dialog is open, or the row clicked and the item
					// read will differ.
					tianjia_item_get = tianjia_item.get(arg2);
					DZ_tianjia_icon.setBackgroundDrawable(tianjia_item_get.getIcon());
					DZ_tianjia_name.setText(tianjia_item_get.getName());
					DZ_tianjia_attr1.setText("用途：属性点+"+tianjia_item_get.getAttr02_num());
					DZ_tianjia_attr2.setText("成功率："+tianjia_item_get.getAttr01_num()+"%");
					choose_tianjia = true;
					// The rate and bonus are set only when a 淬火剂 is picked. If an ore is picked
					// first, the preview uses the earlier values, which are 0 on the first visit.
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
				if(choose_stone)
				{
					if(stone_item_get.getAttr01_index() > 0)
					{
						DZ_stone_attr1.setText("提升属性："+stone_item_get.getAttr01());
						// mItem is indexed from zero and itemindex from one, so the record is
						// looked up with itemindex-1. Its base attr1_num is the reference for the
						// colour grade of the name.
						ItemDB myItem = getNewItem(Constant.ConValue.mItem[duanzaoItem[0].itemindex-1]);
						if(stone_item_get.getAttr01_index() == duanzao_item_get.getAttr01_index())
						{
							// The ore matches the item's first attribute, so the bonus stacks on
							// the current value instead of replacing it.
							int stone_add = duanzao_item_get.getAttr01_num() + duanzao_add;
							
							DZ_result_attr1.setText(Constant.ConValue.mAttr01[duanzao_item_get.getAttr01_index()]+"+"+duanzao_item_get.getAttr01_num()+"->"+Constant.ConValue.mAttr01[stone_item_get.getAttr01_index()]+"+"+stone_add);
							
							// The name colour grades the total gain over the base record. For
							// example, a base of 5 and a forged value of 5+12=17 gives a gain of
							// 12, which falls in the blue band (at least 10).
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
							// The ore carries a different first attribute, so the preview shows
							// only the bonus under the ore's attribute name.
							DZ_result_attr1.setText(Constant.ConValue.mAttr01[duanzao_item_get.getAttr01_index()]+"+"+duanzao_item_get.getAttr01_num()+"->"+Constant.ConValue.mAttr01[stone_item_get.getAttr01_index()]+"+"+duanzao_add);
							
							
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
						// A 天资 ore changes only the forging count line, not the attr2 value.
						if(stone_item_get.getAttr02_index() == 14)
						{
							int times = duanzao_item_get.getTimes();
							int times_max = duanzao_item_get.getTimesMax()+1;
			
							DZ_result_attr2.setTextColor(Color.BLACK);
							DZ_result_times.setText("锻造次数  "+times+"/"+times_max);							
						}
						else 
						{	
							if(stone_item_get.getAttr02_index() == duanzao_item_get.getAttr02_index())
							{
								int stone_add = duanzao_item_get.getAttr02_num() + duanzao_add;
								// The level follows the new total: below 10 is level 1, below 20
								// is level 2, and anything higher is level 3. For example, 8+5=13
								// gives level 2.
								int add_level=0;
								if(stone_add <10)add_level=1;
								else if(stone_add<20)add_level=2;
								else add_level=3;
								DZ_result_attr2.setText(Constant.ConValue.mAttr02[duanzao_item_get.getAttr02_index()]+"+"+duanzao_item_get.getAttr02_num()+" [等级"+duanzao_item_get.getAttr02_level()+"]"+"->"+Constant.ConValue.mAttr02[stone_item_get.getAttr02_index()]+"+"+stone_add+" [等级"+add_level+"]");
								
								
							}
							else
							{
								// A different second attribute replaces the old one. The value is
								// just the bonus, and the name gets the ore's prefix before the
								// base name.
								int stone_add = duanzao_add;
								int add_level=0;
								if(stone_add <10)add_level=1;
								else if(stone_add<20)add_level=2;
								else add_level=3;
								DZ_result_attr2.setText(Constant.ConValue.mAttr02[duanzao_item_get.getAttr02_index()]+"+"+duanzao_item_get.getAttr02_num()+" [等级"+duanzao_item_get.getAttr02_level()+"]"+"->"+Constant.ConValue.mAttr02[stone_item_get.getAttr02_index()]+"+"+stone_add+" [等级"+add_level+"]");
								
								
								ItemDB myItem = getNewItem(Constant.ConValue.mItem[duanzaoItem[0].itemindex-1]);
								String newName = "";
								newName = Constant.ConValue.mName[stone_item_get.getAttr02_index()]+"的"+myItem.name;
								DZ_result_name.setText(newName);
							}
							
							DZ_result_attr2.setTextColor(Color.RED);
						}
					}
				}
				
				int times = 1;
				int times_max = 0;
				// Which count is shown depends on the ore. An ore whose attr02_index is 14 (天资)
				// keeps the current count and raises the cap by one. Any other ore, or none, adds
				// one to the count and keeps the cap. For example, times 3 and max 3 with 天资 gives
				// 3/4, which is allowed. With another ore it gives 4/3, so forging is blocked.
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
				
				// duanzao_can is rewritten on every pick, so it always reflects the latest pair of
				// choices.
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
	
	
	
	
	/**
	 * 
	 * Receiver广播
	 */
	public class ListDataReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(action.equals("MyMudRPG.TaskDataBroadcast"))//任务广播
			{
				Log.e("ListDataReceiver", "data onReceive=MyMudRPG.TaskDataBroadcast");
				// A task broadcast rebuilds the list only while no task is running. The data
				// broadcast always rebuilds it and also reloads the title.
				if(!saveData.get().getBoolean("Task_Start", false))
					initList();
			}
			if(action.equals("MyMudRPG.MyDataBroadcast"))//广播
			{
				Log.e("ListDataReceiver", "data onReceive=MyMudRPG.MyDataBroadcast");
				initList();
				getTitleData();
			}
		}
	}
	ListDataReceiver dataReceiver;
//--------------------------------------------------------------------------------------------
	/**
	 * 此处的物品数据排列与Constant中的一致
	 * 从文本中获得一行数据
	 */
	public ItemDB getNewItem(String line_record)
	{
		ItemDB item = new ItemDB();
		String[] info ;
		info = line_record.split(",");
		// Only a record with exactly 15 comma-separated fields is parsed. Any other record returns
		// an ItemDB with default fields. A non-numeric field throws NumberFormatException.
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
		Loading_handler.sendEmptyMessage(flag);
	}
	/**
	 * 物品数据加载
	 */
	Handler Loading_handler;
	ProgressDialog progressDialog = null;
	public void showLoading(){  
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
		 progressDialog = new ProgressDialog(this);  
		 progressDialog.setMessage(Msg);  
		 progressDialog.setIndeterminate(true);  
		 progressDialog.setCancelable(false);  
		 progressDialog.show();
	}
	public void hideLoading() {
		// The reference is cleared after cancel, so repeated calls do nothing.
		if (progressDialog != null) {
			progressDialog.cancel();
			progressDialog = null;
		}
	}
    
    /**
     * 提示框
     */
    public void showMessage(String title,String msg,int icon,String btnText){
    	 AlertDialog.Builder about = new AlertDialog.Builder(this);
		 about.setTitle(title);
		 about.setIcon(R.drawable.icon);// 图片(icon)
		 about.setMessage(msg);
		 
		 about.setPositiveButton(btnText, new DialogInterface.OnClickListener() {
			  @Override
			public void onClick(DialogInterface dialog, int which) {
				// The button only closes the dialog. The icon argument is not used, and the app
				// icon is always shown.
				dialog.cancel();
			}
	     });
		 about.show();
    }
    
    
    
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// 退出程序
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			quitDialog();
		}
		return false;
	}
    
    public void quitDialog(){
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
		unregisterReceiver(dataReceiver);
	}
    
    
    public void showMsg(String msg)
    {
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
