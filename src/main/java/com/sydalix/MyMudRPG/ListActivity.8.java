package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import java.util.Random;

public class ListActivity extends Activity {
	
	ShareData saveData = null;
	
	TextView item_name;
	ImageView item_icon,Btn_close;
	Button Btn_duanzao_action,Btn_duanzao_close;
	
	Item duanzao_item_get ;	//要锻造的物品
	Item tianjia_item_get ; //锻造淬火剂
	Item stone_item_get ; 	//锻造矿石
	int duanzao_add ;	//锻造增加的属性
	int duanzao_rate ;	//锻造概率
	
	TextView DZ_item_icon ;
	TextView DZ_item_name ;
	TextView DZ_item_times ;
	TextView DZ_item_attr1 ;
	TextView DZ_item_attr2 ;
	
	TextView DZ_tianjia_icon ;
	TextView DZ_tianjia_name ;
	TextView DZ_tianjia_attr1 ;
	TextView DZ_tianjia_attr2 ;
	
	TextView DZ_stone_icon ;
	TextView DZ_stone_name ;
	TextView DZ_stone_attr1 ;
	TextView DZ_stone_attr2 ;
	
	TextView DZ_result_icon ;
	TextView DZ_result_name ;
	TextView DZ_result_times ;
	TextView DZ_result_attr1 ;
	TextView DZ_result_attr2 ;
	
	TextView DZ_money ;
	
	Random random;
	
	Boolean choose_tianjia = false;
	Boolean choose_stone = false;
	Boolean duanzao_can = false;
	
	//物品表
	int[][] item_item_count;
	
	ListDBAdapter listAdapter;
	
	int duanzao_money = 0;
	
	ListDB duanzaoItem[]; //要锻造的物品的信息
	
	public boolean addItemToBody(int item_index)
	{

	    ListDB addItem = new ListDB();
	    
	  //获取当前背包中的最大数字值  
	    int myItemCount = saveData.get().getInt("Item_Count", 0);
	    // Item_Count is a running counter that supplies the new row's myindex. It is raised before
	    // use, so the first item gets 1.
	    myItemCount ++;

	    addItem.myindex = myItemCount;
	    addItem.itemindex = item_index;
	    // item_index is 1-based, so it is shifted by one into mItem.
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
		// Additives, stones, food, medicine, plain items and hidden weapons cannot be equipped.
		// Every other type can.
		TypeDefault = myItem.typeindex == Constant.INDEX_TIANJIA
		| myItem.typeindex == Constant.INDEX_STONE
		| myItem.typeindex == Constant.INDEX_FOOD
		| myItem.typeindex == Constant.INDEX_MEDIC
		| myItem.typeindex == Constant.INDEX_ITEM
		| myItem.typeindex == Constant.INDEX_ANQI;
		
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
 		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
 		
 		View mView02 = mLayoutInflater.inflate(R.layout.duanzao_layout, null);
 		AlertDialog duanzao_Dialog = new AlertDialog.Builder(this).create();
 		
 		// show() must come before setContentView and findViewById, so that the dialog window
 		// exists when the views are looked up.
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

 		// Each time the dialog opens, a new additive and stone must be chosen.
 		choose_tianjia = false;
 		choose_stone = false;
 		
 		duanzao_item_get = item;
 		duanzao_item_get.getAttr01();
 		duanzao_item_get.getAttr01_num();
 		
 		//显示物品
 		DZ_item_icon.setBackgroundDrawable(duanzao_item_get.getIcon());
 		DZ_item_name.setText(duanzao_item_get.getName());
 		// Color grades 1 to 5 each get a name color. Any other value shows black.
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
 		
 		// The fee depends on past forgings. For example, 3 earlier forgings cost 3000, and an
 		// unforged item costs 1000.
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
 		
 		// The stored row for this item is loaded by its index. Element 0 of the result is the row
 		// that gets updated.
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
				// The forge runs only when both an additive and a stone have been chosen and
				// duanzao_can is true. duanzao_rate, duanzao_add, stone_item_get and
				// tianjia_item_get must be set before this button is pressed.
				if(choose_tianjia & choose_stone )
				{
					if(duanzao_can)
					{
						//检测钱是否够
		 				int getSilver = saveData.get().getInt("mySilver", 0)-saveData.get().getInt("mySilverCost", 0);
		 				if(getSilver>= duanzao_money)
		 				{
		 					random = new Random();  
		 			        int rate = random.nextInt(100);  
		 			        
		 			        Log.e("rate","锻造机率="+rate);
		 			        
		 			        // nextInt(100) returns 0 to 99, so duanzao_rate works as a percent. A
		 			        // rate of 0 never succeeds, and a rate of 100 or more always does.
		 			        if(rate < duanzao_rate)
		 			        {
		 			        	duanzao_Dialog.dismiss();
		 			        	showMessage("锻造完成","锻造成功了!",701,"我知道了");
		 			        	
		 			        	saveData.edit().putInt("Item_Duanzao_count",saveData.get().getInt("Item_Duanzao_count", 0)+1).commit(); 
		 			        	saveData.edit().putInt("Item_Duanzao_win",saveData.get().getInt("Item_Duanzao_win", 0)+1).commit(); 
		 			        
		 			        	// One stone and one additive are used up on success and on failure
		 			        	// alike. saveItemStr then saves the changed counts.
		 			        	item_item_count[stone_item_get.getIndex()][0] --;
		 			        	item_item_count[tianjia_item_get.getIndex()][0] --;
		 			        	saveItemStr();
		 			        	
		 			        	// A stone's first attribute wins. Its second attribute is applied
		 			        	// only when the first attribute index is 0.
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
		 				        			// Second-attribute level follows the new value: below
		 				        			// 10 is level 1, 10 to 19 is level 2, and 20 or more
		 				        			// is level 3. For example, 8 plus an add of 5 gives
		 				        			// 13, which is level 2.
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
		 			        	
		 			        	// Only row 0 of duanzaoItem is edited and written back under its
		 			        	// own myindex. initList redraws the list with the new values.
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
				 			    
				 			    // A failed forging still counts a use, except with the index-14
				 			    // stone.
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
 	
 	
}
