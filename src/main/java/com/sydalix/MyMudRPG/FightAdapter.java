/*
 * Turns a list of Item objects into rows of fight_list_layout, finding each row's child views once
 * and keeping them in a ViewHolder stored as the row's tag. The adapter keeps the caller's list,
 * not a copy, so count, items and rows all read that same list by position.
 */
package com.sydalix.MyMudRPG;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 任务进展和战斗过程的列表，每行显示图标、标题、说明、状态和右侧图标
 */
public class FightAdapter extends BaseAdapter {
	/**
	 * Shared with the caller; every position passed in indexes straight into it.
	 */
	List<Item> list;
	Context context;

	public FightAdapter(List<Item> list, Context context) {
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
	 * The id is just the position, so an item's id changes if items before it are added or
	 * removed.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Item st = list.get(position);
		// A new row is inflated and its views are looked up once; a recycled row brings its holder
		// back through the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.fight_list_layout, null);
			holder = new ViewHolder();
			holder.imgage = (TextView) convertView.findViewById(R.id.item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.shuoming = (TextView) convertView.findViewById(R.id.item_shuoming);
			holder.attr01 = (TextView) convertView.findViewById(R.id.item_attr01);
			holder.imgage2 = (ImageView) convertView.findViewById(R.id.right_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon is drawn as a background on a TextView, not set as an image.
		holder.imgage.setBackgroundDrawable(st.getIcon());
		//没有标题或状态的行不显示该项
		holder.name.setVisibility(st.getName() == null ? View.GONE : View.VISIBLE);
		holder.name.setText(st.getName());
		holder.shuoming.setText(st.getShuoming());
		// Visibility is set again on every bind because a recycled row may still be hidden from
		// the item it showed before.
		holder.attr01.setVisibility(st.getAttr01() == null ? View.GONE : View.VISIBLE);
		holder.attr01.setText(st.getAttr01());
		holder.imgage2.setImageDrawable(st.getRightIcon());
		return convertView;
	}
}
