package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.ListDB;
import com.sydalix.MyMudRPG.DataBase.ListDBAdapter;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import java.util.ArrayList;
import java.util.List;

public class ListActivity extends Activity {
	Button Btn_sell;
	CheckBox checkbox_sell_all;
	LinearLayout del_layout;
	int getBodyItemCount;
	TextView item_attr01;
	TextView item_attr02;
	TextView item_attr03;
	ImageView item_icon;
	int[][] item_item_count;
	TextView item_name;
	ListDBAdapter listAdapter;
	int medicItem_count;
	ItemAdapter sell_adapter;
	LinearLayout sell_btn_layout;
	int[] sell_item_gold;
	int[] sell_item_money;
	TextView shuoming_text;
	int sell_item_count = 0;
	int sell_gold_count = 0;
	int sell_money_count = 0;
	int sell_gold_total = 0;
	int sell_money_total = 0;
	List<Item> sell_item = new ArrayList<>();
	int BodyCount = 0;
	Boolean sell_layout_show = false;
	ShareData saveData;
	Button Btn_put = null;
	ImageView Btn_close = null;
	int neiliItem_count;
	int anqi_count = 0;
	int item_choose = 1;

	/**
	 * Opens the detail dialog for one stacked item. position decides the put button's label and
	 * visibility, and which action the button takes.
	 */
	public void showSpecialItem(final Item item, final int position) {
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
		this.item_attr01.setVisibility(8);
		this.item_attr02.setVisibility(8);
		this.item_attr03.setVisibility(8);
		this.item_name.setText(item.getName());
		// Colour grade 5 is red and 1 to 4 get fixed RGB shades. Any other value, including 0,
		// falls back to black.
		if (item.getColor() == 5) {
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
		this.Btn_sell.setVisibility(0);
		this.item_icon.setBackgroundDrawable(item.getIcon());
		this.shuoming_text.setText(item.getShuoming());
		// For equipment, attr01 and attr02 show only when their index is positive, while attr03
		// always shows. The view is inflated fresh for each dialog, so the red durability colour
		// does not carry over to the next item.
		if ((item.getTypeIndex() == Constant.INDEX_WEAPON) | (item.getTypeIndex() == Constant.INDEX_ARMOR) | (item.getTypeIndex() == Constant.INDEX_HEAD) | (item.getTypeIndex() == Constant.INDEX_RING) | (item.getTypeIndex() == Constant.INDEX_SHOE)) {
			if (item.getAttr01_index() > 0) {
				this.item_attr01.setText(item.getAttr01());
				this.item_attr01.setVisibility(0);
			} else {
				this.item_attr01.setVisibility(8);
			}
			if (item.getAttr02_index() > 0) {
				this.item_attr02.setVisibility(0);
				this.item_attr02.setText(item.getAttr02());
			} else {
				this.item_attr02.setVisibility(8);
			}
			this.item_attr03.setVisibility(0);
			this.item_attr03.setText(item.getAttr03());
			if (item.getTimes() == item.getTimesMax()) {
				this.item_attr03.setTextColor(-65536);
			}
		}
		// Consumables and plain items show no attribute lines. The checks use non-short-circuit |,
		// which gives the same result for these boolean tests.
		if ((item.getTypeIndex() == Constant.INDEX_FOOD) | (item.getTypeIndex() == Constant.INDEX_MEDIC) | (item.getTypeIndex() == Constant.INDEX_TIANJIA) | (item.getTypeIndex() == Constant.INDEX_STONE) | (item.getTypeIndex() == Constant.INDEX_ITEM) | (item.getTypeIndex() == Constant.INDEX_ANQI)) {
			this.item_attr01.setVisibility(8);
			this.item_attr02.setVisibility(8);
			this.item_attr03.setVisibility(8);
		}
		if (item.getTypeIndex() == Constant.INDEX_WUGONG) {
			if (item.getAttr01_index() > 0) {
				this.item_attr01.setVisibility(0);
				this.item_attr01.setText(item.getAttr01());
			} else {
				this.item_attr01.setVisibility(8);
			}
			if (item.getAttr02_index() > 0) {
				this.item_attr02.setVisibility(0);
				this.item_attr02.setText(item.getAttr02());
			} else {
				this.item_attr02.setVisibility(8);
			}
			this.item_attr03.setVisibility(8);
		}
		if (position == Constant.POS_HOME) {
			this.Btn_put.setText("放入背囊");
			if (item.getTypeIndex() == Constant.INDEX_ITEM) {
				this.Btn_put.setText("使用道具");
			}
		}
		if (position == Constant.POS_DUANZAO) {
			this.Btn_put.setVisibility(8);
		}
		this.Btn_sell.setVisibility(0);
		// item_item_count is indexed directly by getIndex(), while Constant.ConValue.mItem is
		// indexed by getIndex() - 1. Slot [0] holds the owned count, so the bar cannot exceed what
		// is owned. Its minimum is 0, so item_choose can reach 0 and a sale or move of zero units
		// is possible.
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
				// The totals and counters are fields, so they must be reset before every sale.
				// Otherwise a previous sale's sums would be added in.
				ListActivity.this.sell_item_count = 0;
				ListActivity.this.sell_gold_count = 0;
				ListActivity.this.sell_money_count = 0;
				ListActivity.this.sell_gold_total = 0;
				ListActivity.this.sell_money_total = 0;
				// Both arrays are sized to the owned count. countItem writes item_choose entries,
				// which the seek bar keeps at or below that size. Each unit lands in exactly one
				// array, so selSum equals item_choose. For example, 3 chosen of 5 owned gives
				// selSum 3.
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
				// An active task blocks every put or use action. A pending task reward blocks them
				// next.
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
					// Moving fails as a whole if the chosen count would overflow the body
					// capacity. For example, with BodyCount 8, capacity 10 and 3 chosen, nothing
					// moves.
					if (ListActivity.this.BodyCount + ListActivity.this.item_choose > ListActivity.this.getBodyItemCount) {
						showMsg("背囊物品已满，无法放入物品，请更换更大的背囊。");
						return;
					}
					for (int i = 0; i < ListActivity.this.item_choose; i++) {
						if (myItem.typeindex == Constant.INDEX_FOOD) {
							// The stored counter is clamped to at least 0, then raised and
							// committed once per unit moved. The same pattern applies to
							// Neili_count and Anqi_count.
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
					showMsg("你把" + ListActivity.this.item_choose + "件" + itemName + "放入仓库。");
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

	/**
	 * Sells a single stored row, the first one getItemData returns, so getItemData must return at
	 * least one row. Plain items lower myGoldCost by neili_cost; all others lower mySilverCost by
	 * money.
	 */
	public void sellItem(Item myItem) {
		ListDB[] listData = this.listAdapter.getItemData(myItem.getIndex());
		ItemDB item = getNewItem(Constant.ConValue.mItem[listData[0].itemindex - 1]);
		if (item.typeindex == Constant.INDEX_ITEM) {
			this.saveData.edit().putInt("myGoldCost", this.saveData.get().getInt("myGoldCost", 0) - item.neili_cost).commit();
		} else {
			this.saveData.edit().putInt("mySilverCost", this.saveData.get().getInt("mySilverCost", 0) - item.money).commit();
		}
		this.listAdapter.deleteListData(listData[0].myindex);
	}

	/**
	 * Tallies one unit. The caller must have sized sell_item_gold and sell_item_money to hold
	 * every counted unit.
	 */
	public void countItem(Item myItem) {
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

	/**
	 * Bulk sale of the checked entries in sell_item, one row each. Cancelling clears every
	 * selection and hides the delete layout.
	 */
	public void sellDialog(String msg) {
		new AlertDialog.Builder(this).setTitle("卖出物品").setIcon(R.drawable.sell).setMessage(String.valueOf(msg) + "\n确认卖出吗？").setCancelable(false).setPositiveButton("卖了吧", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				ListActivity.this.del_layout.setVisibility(8);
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
				ListActivity.this.del_layout.setVisibility(8);
				ListActivity.this.sell_btn_layout.setVisibility(0);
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
				// The price is looked up and committed per unit, and the count drops by one each
				// pass. The item string is saved only once, after the loop.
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
}
