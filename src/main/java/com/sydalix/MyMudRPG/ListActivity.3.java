package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.util.Log;
import android.widget.Button;

import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;

import java.util.List;

/**
 * 物品界面
 */
public class ListActivity extends Activity {

	Button Body_btn;

	List<Item> body_item;
	List<Item> weapon_item;
	List<Item> armor_item;
	List<Item> wugong_item;
	List<Item> head_item;
	List<Item> ring_item;
	List<Item> shoe_item;
	List<Item> item_item;
	List<Item> tianjia_item;
	List<Item> stone_item;
	List<Item> duanzao_item;
	ListDBAdapter listAdapter;
	ListDB[] totalList;
	ShareData saveData;

	ItemAdapter body_adapter;
	ItemAdapter weapon_adapter;
	ItemAdapter armor_adapter;
	ItemAdapter wugong_adapter;
	ItemAdapter head_adapter;
	ItemAdapter ring_adapter;
	ItemAdapter shoe_adapter;
	ItemAdapter item_adapter;
	ItemAdapter duanzao_adapter;

	/**
	 * BodyCount counts bag rows only. Both counters are reset at the start of each getList call.
	 */
	int BodyCount = 0;
	int HomeCount = 0;
	int getBodyItemCount;

	int medicItem_count;
	int neiliItem_count;

	int[][] item_item_count;
	String item_str = "";
	/**
	 * Highest item number read from the saved string and scanned for stacks. It must stay below
	 * 200, the row count of item_item_count, and within the length of mItem.
	 */
	int myTotalItemIndex = 167;

	/**
	 * Rebuilds every item list from the database and the saved stack string. It does more than
	 * read: it deletes stackable and forging rows from the database and rewrites the saved string
	 * and several saved counters, so calling it only to refresh the display still changes stored
	 * data.
	 */
	public void getList() {

		item_str = saveData.get().getString("Item_save_Str","");

		// Lists are refilled from scratch so repeated calls do not add duplicates.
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
		// Indexed by item number, so every item number must stay below 200. Column 0 is the
		// stacked count and column 1 the list index shown for that stack.
		item_item_count = new int[200][2];

		totalList = listAdapter.getAllItem();
		// Number of database rows read, taken before this call deletes any folded rows.
		saveData.edit()
				.putInt("Item_total", totalList.length)
				.commit();

		int i = 0;
		int j = 0;
		int k = 0;

        medicItem_count=0;
        neiliItem_count=0;

		Log.e("getList", "item_str=" + item_str);
		// item_str holds comma-separated pairs: item number, count
		if (!"".equals(item_str)) {
			String[] str = item_str.split(",");
			// Reads exactly myTotalItemIndex pairs, which is 334 fields for 167, however long the
			// string is. Fewer fields throw ArrayIndexOutOfBoundsException, and a non-numeric
			// field throws NumberFormatException.
			for (i = 1; i <= myTotalItemIndex; i++) {
				j = Integer.parseInt(str[k]);
				k++;
				item_item_count[j][0] = Integer.parseInt(str[k]);
				// Until a database row of this item is folded in below, the stack's index is the
				// item number itself.
				item_item_count[j][1] = j;
				
				k++;
				Log.e("item_item_count", "item_no=" + j + ","
						+ item_item_count[j][0]);
			}
			
		}

		if (totalList != null) {
			Log.e("totalList", "列表物品数量=" + totalList.length);
			for (i = 0; i < totalList.length; i++) {

				if (totalList[i].position == Constant.POS_BODY) {
					// itemindex starts at 1 and mItem at 0, hence the minus one.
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

					// Level from the second attribute: 1 to 9 gives 1, 10 to 19 gives 2, 20 and
					// above gives 3, so 15 gives 2. At 0 or below the stored level is kept.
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

					if (totalList[i].eqiup == 1) {
						item1.setPut("装备中");
						item1.setSelected(true);
					}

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


						int attr1_num = 0;
						
						// The shown value is the base stat picked by attr1_index plus the rolled
						// bonus, so gongji 8 with attr1 3 shows +11. An attr1_index matching none
						// of these shows +0.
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
							
							// Only martial arts with item numbers 26 to 32 read level and
							// experience from saved data. Any other keeps level 1 and 0/100.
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
								// Equipment with a second attribute is renamed with the prefix
								// from mName plus 的. Martial arts keep their plain name.
								item1.setName(Constant.ConValue.mName[totalList[i].attr2_index]
										+ "的" + myItem.name);
							}
						}
						if (totalList[i].typeindex != Constant.INDEX_WUGONG) {
							item1.setAttr03("锻造次数 " + totalList[i].duanzao_time
									+ "/" + totalList[i].duanzao_max);
						}

						// The colour tier rises by one for every 5 points the rolled attr1 exceeds
						// the item's base attr1_num, capped at 5. Example: attr1 17 over base 5 is
						// 12 more, giving tier 2. Any gap under 5, negative included, gives tier
						// 0.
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
					
					// The counter starts at 0 on every call and the key is rewritten after each
					// match, so it ends equal to the number of such rows in the bag. With none in
					// the bag the key is not written and keeps its old value.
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

					// Equipment types 1 to 6 get their own lists. Stackable types 7, 8, 11 and 12
					// are added to item_item_count and their database row is deleted, so after
					// this call such items exist only as counts.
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
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						totalList[i].position=Constant.POS_DUANZAO;
						break;
					case 10:
						listAdapter.updateListData(totalList[i].myindex, totalList[i]);
						totalList[i].position=Constant.POS_DUANZAO;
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

					// Counts every home row, including rows deleted above.
					HomeCount = HomeCount + 1;
				}else if (totalList[i].position == Constant.POS_DUANZAO) {
					item_item_count[totalList[i].itemindex][0] = item_item_count[totalList[i].itemindex][0] + 1;
					item_item_count[totalList[i].itemindex][1] = totalList[i].myindex;
					listAdapter.deleteListData(totalList[i].myindex);
					Log.e("POS_DUANZAO","POS_DUANZAO="+item_item_count[totalList[i].itemindex][0]);
					saveItemStr();
				}
			}
			
		}
		
		// With no saved string, saveItemStr runs here even when no row was folded in above.
		if ("".equals(item_str)) {
			saveItemStr();
		}
		
		
		// Builds one entry per item number with a positive count. Times carries the stack count,
		// not a forging count. Types 9 and 10 appear both in their own list and in duanzao_item.
		for (j = 1; j <= myTotalItemIndex; j++) {
			if (item_item_count[j][0] > 0) {
				ItemDB myItem = getNewItem(Constant.ConValue.mItem[j - 1]);
				Item item_temp = new Item();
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

		// Shows bag rows against getBodyItemCount, for example 背囊 (12/30).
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
		
		// Set after the first complete run. Later calls leave it true.
		if (saveData.get().getBoolean("First_load",false) == false) {

		 saveData.edit()
		 .putBoolean("First_load",true)
		 .commit();
		
		}

	}

}
