package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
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

// Item detail dialog, with its equip, sell, put-away and forge actions.
public class ListActivity extends Activity {
	ListDBAdapter listAdapter;
	ShareData	saveData;
	
	TextView shuoming_text,item_name,item_attr01,item_attr02,item_attr03;
	ImageView Btn_close,item_icon;
	Button Btn_action,Btn_sell,Btn_put,Btn_duanzao;
	
	/**
	 * This is the backpack capacity that the put handler compares against BodyCount.
	 */
	int getBodyItemCount;
	/**
	 * This is the tutorial step. It is saved as Game_Wizard and advanced from 2 after an action
	 * click.
	 */
	int wizard;
	ItemAdapter body_adapter;
	int add_gongji,add_fangyu,add_mingzhong,add_sudu,add_yunqi,add_zhili;
	int medicItem_count,neiliItem_count;
	int BodyCount = 0;
	int anqi_count = 0;
	
	/**
	 * Opens the detail dialog for one item. The caller passes where the item is shown (body,
	 * storage or forge), and that decides which buttons appear and what they do. Each handler
	 * re-reads the row from the database instead of using the passed Item.
	 */
	public void showItemInfo(final Item item,int position ){
		View mView01 = LayoutInflater.from(ListActivity.this).inflate(R.layout.item_dialog_layout, null);

		// The content view is set after show(). The dialog installs its own layout when first
		// shown and would replace a view set earlier.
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
	
		// All attribute lines start hidden, and the type checks below decide which ones to reveal.
		item_attr01.setVisibility(View.GONE);
		item_attr02.setVisibility(View.GONE);
		item_attr03.setVisibility(View.GONE);
	
		item_name.setText(item.getName());
		// Colour values 1 to 5 pick a name colour. Any other value, 0 included, leaves the name
		// black.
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
		// The sell button is hidden by default and only appears for the forge position.
		Btn_sell.setVisibility(View.GONE);
		item_icon.setBackgroundDrawable(item.getIcon());
		shuoming_text.setText(item.getShuoming());
		
		// Equipment shows attr01 and attr02 only when their index is positive, and always shows
		// attr03. attr03 turns red when times has reached timesMax.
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
			if(item.getTimes() == item.getTimesMax()){
				item_attr03.setTextColor(0xffff0000);
			}
		}
		
		// Consumables hide every attribute line and the forge button. Any other type falls into
		// the else branch and shows the forge button.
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
		// This check must come after the block above. Martial arts take the else branch there,
		// which shows the forge button, and this block hides it again.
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
		if(position == Constant.POS_HOME){  //家里(仓库)
			Btn_action.setVisibility(View.GONE);
			Btn_put.setText("放入背囊");
			// In storage, a prop item's put button becomes a use button, and the put handler then
			// consumes the item instead of moving it.
			if(item.getTypeIndex() == Constant.INDEX_ITEM){
				Btn_put.setText("使用道具");
			}
		}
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
				// While a task is running, equipment can't be changed in either direction.
				if(saveData.get().getBoolean("Task_Start", false) == true){
					showMsg("任务进行中，无法更改装备。");
				}else{
					// itemindex is 1-based into mItem, so a row with itemindex 0 would index -1
					// and throw. Every handler below reads only findList[0] and assumes the lookup
					// returned at least one row.
					ItemDB myItem = getNewItem(Constant.ConValue.mItem[findList[0].itemindex-1]);
					// The bonus totals are reloaded from saveData on every click, so the fields
					// hold no state between clicks. Unequipping subtracts from these values and
					// equipping adds to them.
					add_gongji = saveData.get().getInt("Add_gongji", 0);
					add_fangyu = saveData.get().getInt("Add_fangyu", 0);
					add_mingzhong = saveData.get().getInt("Add_mingzhong", 0);
					add_sudu = saveData.get().getInt("Add_sudu", 0);
					add_yunqi = saveData.get().getInt("Add_yunqi", 0);
					add_zhili = saveData.get().getInt("Add_zhili", 0);
					
					if(findList[0].eqiup == Constant.INDEX_WEAPON){
						findList[0].eqiup = 0;
						if(myItem.typeindex == 1 ){  saveData.edit().putInt("My_weapon", 0).commit();	}
						if(myItem.typeindex == Constant.INDEX_ARMOR ){   saveData.edit().putInt("My_armor", 0).commit();   }
						if(myItem.typeindex == Constant.INDEX_WUGONG ){ saveData.edit().putInt("My_wugong", 0).commit();    }
						if(myItem.typeindex == Constant.INDEX_HEAD){   saveData.edit().putInt("My_head", 0).commit();   }
						if(myItem.typeindex == Constant.INDEX_RING){   saveData.edit().putInt("My_ring", 0).commit();   }
						if(myItem.typeindex == Constant.INDEX_SHOE){   saveData.edit().putInt("My_shoe", 0).commit();   }
						findList[0].eqiup = 0;
						// Only attr1 feeds the stat bonuses. attr2_index selects the name prefix
						// from mName and adds no stats.
						if (findList[0].attr1_index == Constant.ATTR_GONGJI) {
							add_gongji = add_gongji - findList[0].attr1;
							// The subtraction is clamped so that removing an item never leaves a
							// negative stored bonus.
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
						if(findList[0].attr2_index>0  && (findList[0].typeindex == 1  || findList[0].typeindex == 2)){
							// The display name is mName[attr2_index] + "的" + base name. Here the
							// prefix is applied only when typeindex is 1 or 2.
							itemName = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
						}
						showMsg("你卸下了"+itemName+"。");
						// Once all six slots read 0, every bonus is forced to 0 instead of
						// trusting the per-attribute subtraction. This way nothing remains once
						// the body is empty.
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
												
						// All preference writes are committed before the broadcast that tells
						// listeners to reload their data.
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
						if(findList[0].attr2_index>0  && (findList[0].typeindex == 1  || findList[0].typeindex == 2)){
							itemName = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
						}
						// The level check uses myDengji with a default of 1. If the level is too
						// low, nothing is written and the dialog stays open.
						if(saveData.get().getInt("myDengji", 1) >= myItem.dengji){
							findList[0].eqiup = 1;
							if(myItem.typeindex == Constant.INDEX_WEAPON	){
								// clearEqiupItem runs while My_weapon still holds the old item's
								// index, before the new index is written below. Each slot block
								// follows this order.
								if( saveData.get().getInt("My_weapon", 0) != 0){  //清理已装备在身上的物品
									clearEqiupItem(Constant.INDEX_WEAPON);
								}					
								// Equip_* stores the list row's myindex, while My_* stores the
								// catalog item's myindex. They are separate keys, and the My_*
								// value is also what the non-zero "slot occupied" checks read.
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
							
							// At most one attr1_index branch matches. shuoming ends up as the
							// single attribute text, or stays empty if none matches.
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
							if(myItem.typeindex == Constant.INDEX_WEAPON){
								saveData.edit().putString("Weapon_shuoming", shuoming).commit(); 	
								String weapon_name = myItem.name;
								if(findList[0].attr2_index>0){
									weapon_name = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
								}
								saveData.edit().putString("Weapon_name", weapon_name).commit();
								int color = 0;
								// The colour tier comes from how far the rolled attr1 exceeds the
								// catalog base attr1_num, in steps of 5 capped at 5. For example,
								// attr1 32 over a base of 12 is a gap of 20, which gives tier 4. A
								// gap under 5, including a negative one, gives 0.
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
							// The martial-art summary carries the attribute text plus its neili
							// cost, and Clean_Wugong is reset to false whenever one is equipped.
							if(myItem.typeindex == Constant.INDEX_WUGONG){
								shuoming = shuoming + " 内力-" + myItem.neili_cost;
								saveData.edit().putString("Wugong_cost", " 内力-" + myItem.neili_cost).commit();
								saveData.edit().putString("Item_shuoming", shuoming).commit();
								saveData.edit().putBoolean("Clean_Wugong", false).commit();
							}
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
						    listAdapter.updateListData(findList[0].myindex, findList[0]); //更新数据库
							initList(); //刷新列表显示
							body_adapter.notifyDataSetChanged();	
							myDialog.dismiss();
						}else{
							showMsg("你等级不够，需要"+myItem.dengji+"级才能装备"+itemName+"。");
						}
					}
				}
				// This tutorial step runs after every action click, including when the change was
				// refused by the task check or the level check.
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
				ItemDB myItem = getNewItem(Constant.ConValue.mItem[findList[0].itemindex-1]);
				String tempName = myItem.name;
				
				if(findList[0].attr2_index>0){
					if(findList[0].typeindex==Constant.INDEX_WEAPON||findList[0].typeindex==Constant.INDEX_ARMOR||findList[0].typeindex==Constant.INDEX_HEAD||findList[0].typeindex==Constant.INDEX_RING||findList[0].typeindex==Constant.INDEX_SHOE){
						tempName = Constant.ConValue.mName[findList[0].attr2_index]+"的"+myItem.name;
					}
				}else{
					tempName = myItem.name;
				}

				// Equipped items can't be sold. Items carried on the body can't be sold while a
				// task is running.
				if(findList[0].eqiup == 1){
					showMsg(tempName+"已装备在身上，请先卸下来。");					
				}else if(saveData.get().getBoolean("Task_Start", false) == true & findList[0].position == Constant.POS_BODY){ //在任务中就不能卖掉身上的物品
					showMsg("任务进行中，无法卖掉身上物品。");
				}else{
					// For prop items, neili_cost doubles as the gold price. The sale lowers the
					// stored gold-spent counter by that amount, and other items lower the silver
					// counter by money.
					if( myItem.typeindex == Constant.INDEX_ITEM){  //道具卖掉获得的钱为黄金
					    showMsg("卖掉"+tempName+"，得到黄金"+myItem.neili_cost+"两。");
		        		int myGoldCost = saveData.get().getInt("myGoldCost", 0);
		        		myGoldCost = myGoldCost - myItem.neili_cost;	        		
		        		saveData.edit().putInt("myGoldCost", myGoldCost).commit();
					}else{
						showMsg("卖掉"+tempName+"，得到银两"+myItem.money+"两。");
		        		int mySilverCost = saveData.get().getInt("mySilverCost", 0);
						mySilverCost = mySilverCost - myItem.money;	        		
		        		saveData.edit().putInt("mySilverCost", mySilverCost).commit();
					}		
					// The row is deleted from the database before the list is refreshed, so the
					// sold item disappears from the redrawn list.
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
				// During a task, nothing moves between body and storage and no props are used. The
				// message depends on which of these was attempted.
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
						// The prop row is deleted and counted only when useItem reports success.
						// The list is refreshed either way.
						if(useItem(myItem.myindex,tempName)){
							listAdapter.deleteListData(findItem[0].myindex);
							showMsg("你使用了"+tempName+"。");	
							saveData.edit().putInt("UseItem_count", saveData.get().getInt("UseItem_count",0)+1).commit();
						}
						
					    initList();						
					}else{
						if (findItem[0].position == Constant.POS_BODY) {
							findItem[0].position = Constant.POS_HOME;
							// Moving a consumable to storage lowers its carried counter. The
							// counter is only decremented when it is at least 1, so it never goes
							// below 0.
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
							// Moving an item into the backpack requires BodyCount to be below
							// getBodyItemCount. Otherwise the position stays unchanged and the
							// full-backpack message is shown.
							if(findItem[0].position == Constant.POS_HOME  & BodyCount < getBodyItemCount ){  //背囊未满才能放入
								findItem[0].position = Constant.POS_BODY;
								if(myItem.typeindex == Constant.INDEX_FOOD){ //恢复用的物品放入背囊，数量加1
									medicItem_count = saveData.get().getInt("Medic_count", 0);
									// A negative stored counter is treated as 0 before it is
									// incremented.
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
						// The row is written back even when the backpack was full and its position
						// did not change.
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
				// Equipped items can't be forged. The forge view receives both the displayed item
				// and its list row index.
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
}
