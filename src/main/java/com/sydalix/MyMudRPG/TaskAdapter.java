/*
 * Turns a list of Item objects into task_list_layout rows: icon, name, the put text, description,
 * three attributes and a right-side icon. Child views are looked up once per inflated row and kept
 * in a ViewHolder on the row's tag. The adapter keeps the caller's list, so all of its methods
 * read that list by position.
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
 * 任务列表，每行显示任务图标、名称、状态、出发和完成时间及右侧图标
 */
public class TaskAdapter extends BaseAdapter {
	/**
	 * Shared with the caller, not copied; positions index straight into it.
	 */
	List<Item> list;
	Context context;

	public TaskAdapter(List<Item> list, Context context) {
		this.list = list;
		this.context = context;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id, so ids move when the list's order changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		Item st = list.get(position);
		// Only newly inflated rows look up their children; recycled rows reuse the holder from
		// their tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.task_list_layout, null);
			holder = new ViewHolder();
			holder.imgage = (TextView) convertView.findViewById(R.id.item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.item_name);
			holder.put = (TextView) convertView.findViewById(R.id.item_put);
			holder.shuoming = (TextView) convertView.findViewById(R.id.item_shuoming);
			holder.attr01 = (TextView) convertView.findViewById(R.id.item_attr01);
			holder.attr02 = (TextView) convertView.findViewById(R.id.item_attr02);
			holder.attr03 = (TextView) convertView.findViewById(R.id.item_attr03);
			holder.imgage2 = (ImageView) convertView.findViewById(R.id.right_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The icon is set as the background of a TextView.
		holder.imgage.setBackgroundDrawable(st.getIcon());
		// Unlike the fight list, no field is hidden here, so every row shows all seven fields
		// whatever they hold.
		holder.name.setText(st.getName());
		holder.put.setText(st.getPut());
		holder.shuoming.setText(st.getShuoming());
		holder.attr01.setText(st.getAttr01());
		holder.attr02.setText(st.getAttr02());
		holder.attr03.setText(st.getAttr03());
		holder.imgage2.setImageDrawable(st.getRightIcon());
		return convertView;
	}
}
