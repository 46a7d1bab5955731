/*
 * Renders a list of Item objects as rows of an Android list, reusing row views through a cached
 * ViewHolder. For each row it picks which attribute lines, colours and currency icon to show from
 * the item's type index. The type checks run in sequence, so a later block can override an earlier
 * one for the same type. getNewItem separately parses one comma-separated text record into an
 * ItemDB.
 */
package com.sydalix.MyMudRPG;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sydalix.MyMudRPG.DataBase.ItemDB;

import java.util.ArrayList;
import java.util.List;

public class ItemAdapter extends BaseAdapter {
	/**
	 * Replaced by the constructor's list reference, so removeItem also removes from the caller's
	 * list.
	 */
	List<Item> list = new ArrayList<Item>();
	Context context;
	LayoutInflater inflater;
	
	/**
	 * When true, every row shows a checkbox mirroring Item.isSelected; the default false hides
	 * them.
	 */
	Boolean checkBox_show=false;
	
	public ItemAdapter(List<Item> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is just the position, so ids shift after removeItem.
	 */
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Only changes the data; the caller must call notifyDataSetChanged for the list to redraw.
	 */
	public void removeItem(int pos){
		list.remove(pos);
	}

	/**
	 * Rows are recycled, so any colour or visibility a type branch sets must be reset or
	 * overwritten for every item, or it leaks into the next item drawn in that row.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Item st = list.get(position);

		// Inflating and looking up child views happens once per new row; the holder stored as the
		// tag skips the lookups on reuse.
		if (convertView == null) {
			inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_list_layout, null);
			holder = new ViewHolder();
			holder.imgage=(TextView) convertView.findViewById(R.id.item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.put = (TextView) convertView.findViewById(R.id.item_put);
			holder.shuoming=(TextView) convertView.findViewById(R.id.item_shuoming);
			holder.money_icon=(TextView) convertView.findViewById(R.id.money_icon);
			holder.money = (TextView) convertView.findViewById(R.id.item_money);
			holder.attr01 = (TextView) convertView.findViewById(R.id.item_attr01);
			holder.attr02 = (TextView) convertView.findViewById(R.id.item_attr02);
			holder.attr03 = (TextView) convertView.findViewById(R.id.item_attr03);
			holder.imgage2=(ImageView) convertView.findViewById(R.id.right_icon);
			holder.checkBox=(CheckBox) convertView.findViewById(R.id.item_CheckBox);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.imgage.setBackgroundDrawable(st.getIcon());
		holder.name.setText(st.getName());
		// Reset before the type checks, since a recycled row may still carry a quality colour or a
		// red forge line.
		holder.name.setTextColor(Color.BLACK);
		holder.put.setText(st.getPut());
		holder.shuoming.setText(st.getShuoming());
		holder.money.setText(st.getMoney());
		holder.attr03.setTextColor(Color.BLACK);
		
		// Equipment branch: attr01 and attr02 show only when their index is positive, and attr03
		// (forging info) always shows.
		if(st.getTypeIndex()==Constant.INDEX_WEAPON||
				st.getTypeIndex()==Constant.INDEX_ARMOR||
				st.getTypeIndex()==Constant.INDEX_HEAD||
				st.getTypeIndex()==Constant.INDEX_RING||
				st.getTypeIndex()==Constant.INDEX_SHOE)
		{
			if(st.getAttr01_index()>0){
				holder.attr01.setVisibility(View.VISIBLE);
				holder.attr01.setText(st.getAttr01());
				//设置物品品质颜色
				if(st.getColor()==5){
					holder.name.setTextColor(Color.RED);
				}else if(st.getColor()==4){
					holder.name.setTextColor(Color.rgb(124, 12, 144));
				}else if(st.getColor()==3){
					holder.name.setTextColor(Color.rgb(239, 19, 122));
				}else if(st.getColor()==2){
					holder.name.setTextColor(Color.rgb(1, 128, 255));
				}else if(st.getColor()==1){
					holder.name.setTextColor(Color.rgb(8, 144, 8));
				}else{
					holder.name.setTextColor(Color.BLACK);
				}
			}else{
				holder.attr01.setVisibility(View.GONE);
			}
			
			if(st.getAttr02_index()>0){
				holder.attr02.setVisibility(View.VISIBLE);
				holder.attr02.setText(st.getAttr02()+" [等级"+st.getAttr02_level()+"]");
			}else{
				holder.attr02.setVisibility(View.GONE);
			}
			
			holder.attr03.setVisibility(View.VISIBLE);
			holder.attr03.setText(st.getAttr03());
			// Only exact equality turns the line red, e.g. 3 of 3 forges.
			if(st.getTimes()==st.getTimesMax()){
				holder.attr03.setTextColor(Color.RED);
			}
		}
		
		// Martial-art rows follow the equipment rule for attr01 and attr02 but never show attr03
		// or a quality colour.
		if(st.getTypeIndex()==Constant.INDEX_WUGONG)
		{
			if(st.getAttr01_index()>0){
				holder.attr01.setVisibility(View.VISIBLE);
				holder.attr01.setText(st.getAttr01());
			}else{
				holder.attr01.setVisibility(View.GONE);
			}
			if(st.getAttr02_index()>0){
				holder.attr02.setVisibility(View.VISIBLE);
				holder.attr02.setText(st.getAttr02()+" [等级"+st.getAttr02_level()+"]");
			}else{
				holder.attr02.setVisibility(View.GONE);
			}
			
			holder.attr03.setVisibility(View.GONE);
		}
		
		// Food, medicine, items and hidden weapons hide all three lines here, but the block at 358
		// runs after and shows attr01 as a quantity again.
		if(st.getTypeIndex()==Constant.INDEX_FOOD||
				st.getTypeIndex()==Constant.INDEX_MEDIC||
				st.getTypeIndex()==Constant.INDEX_ITEM||
				st.getTypeIndex()==Constant.INDEX_ANQI)
		{
			holder.attr01.setVisibility(View.GONE);
			holder.attr02.setVisibility(View.GONE);
			holder.attr03.setVisibility(View.GONE);
		}
		
		// Only the ITEM type is priced with the gold icon; every other type gets silver.
		if(st.getTypeIndex()==Constant.INDEX_ITEM){
			holder.money_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.gold1));
		}
		else{
			holder.money_icon.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.silver1));
		}
		
		// Stackable types reuse attr01 for the count from getTimes, e.g. 5 gives "数量：5"; a count
		// of 0 hides it.
		if(st.getTypeIndex()==Constant.INDEX_TIANJIA||
				st.getTypeIndex()==Constant.INDEX_STONE||
				st.getTypeIndex()==Constant.INDEX_MEDIC||
				st.getTypeIndex()==Constant.INDEX_FOOD||
				st.getTypeIndex()==Constant.INDEX_ITEM||
				st.getTypeIndex()==Constant.INDEX_ANQI)
		{
			holder.attr01.setVisibility(View.VISIBLE);
			if(st.getTimes()!=0)	holder.attr01.setText("数量："+st.getTimes());
			else	holder.attr01.setVisibility(View.GONE);
			holder.attr02.setVisibility(View.GONE);
			holder.attr03.setVisibility(View.GONE);
		}
		
		if(checkBox_show)
		{
			holder.checkBox.setVisibility(View.VISIBLE);
			if(st.isSelected())
				holder.checkBox.setChecked(true);
			else
				holder.checkBox.setChecked(false);
		}
		else
		{
			holder.checkBox.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Expects exactly 14 comma-separated fields; any other count returns an ItemDB with default
	 * values. A non-numeric value in a numeric field throws NumberFormatException, and a comma
	 * inside the name or description shifts the field count.
	 */
	public ItemDB getNewItem(String line_record) {
        ItemDB item = new ItemDB();
        String[] tem = line_record.split(",");

        if (tem.length == 14) {
        	// Field order: type, own index, type index, name, description, attr1 index and value,
        	// attr2 index, value and level, forge max, neili cost, price, image.
        	item.type = tem[0];
        	item.myindex=Integer.parseInt(tem[1]);
            item.typeindex = Integer.parseInt(tem[2]);
            item.name = tem[3];
            item.shuoming = tem[4];
            item.attr1_index=Integer.parseInt(tem[5]);
            item.attr1_num=Integer.parseInt(tem[6]);
            item.attr2_index=Integer.parseInt(tem[7]);
            item.attr2_num=Integer.parseInt(tem[8]);
            item.attr2_level=Integer.parseInt(tem[9]);
            item.duanzao_max=Integer.parseInt(tem[10]);
            item.neili_cost=Integer.parseInt(tem[11]);
            item.money = Integer.parseInt(tem[12]);
            item.img = Integer.parseInt(tem[13]);            
        }
        return item;
    }
};
