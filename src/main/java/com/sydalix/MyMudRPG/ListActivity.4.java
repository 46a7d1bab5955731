package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.util.Log;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;

public class ListActivity extends Activity {


	//以下是物品系统
	String item_str = "";
	int [][] item_item_count;
	/**
	 * Items are numbered 1 to 167, so item_item_count needs at least 168 rows; row 0 is never
	 * used.
	 */
	int myTotalItemIndex = 167;//总共有多少道具
	
	//以下是背包道具和身上穿戴的道具显示
	ListDBAdapter listAdapter;

	ShareData saveData;
	
	public void saveItemStr(){
		//--item--//
		for(int x=1;x<=myTotalItemIndex;x++){
			if(x==1){
				// This builds "id,count" pairs: counts 5 and 0 for items 1 and 2 give
				// "1,5,2,0,...".
				item_str = x+","+item_item_count[x][0];
			}else{
				item_str = item_str +","+ x +","+ item_item_count[x][0];
			}
		}
		
		Log.e("item_str","item_str="+item_str);
		saveData.edit().putString("Item_save_Str", item_str).commit();
		
		// The saved string is parsed back so that column 1 of every row holds its own item number.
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
					// Only the first use of an id deletes a list row; later repeats of the same id
					// are skipped.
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
					// This assumes getItemData returns at least one row for every used id.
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
	
	//脱装备后，该装备的属性从人物身上扣除
	int add_gongji;
	int add_fangyu;
	int add_mingzhong;
	int add_sudu;
	int add_zhili;
	int add_yunqi;
	public void clearEqiupItem(int type){
		
		ListDB[] getEqiup = null;
		int eqiup; 
		
		if(type == Constant.INDEX_WEAPON){
			eqiup = saveData.get().getInt("Equip_weapon", 0);
			// A stored id of 0 means the slot is empty, so getEqiup stays null.
			if(eqiup != 0){
				getEqiup = listAdapter.getItemData(eqiup);
				getEqiup[0].eqiup = 0;
				// Item ids are 1-based, while mItem is indexed from 0.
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
		
		listAdapter.updateListData(getEqiup[0].myindex, getEqiup[0]);	

		
		// Only the first attribute is taken off, and each bonus is floored at 0 instead of going
		// negative.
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
}
