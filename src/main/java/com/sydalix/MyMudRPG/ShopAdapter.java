/*
 * Binds a list of Item objects to item_shop_layout rows, reusing recycled rows through a
 * ViewHolder stored as the view's tag. Which attribute lines appear depends on the item's type
 * index. The price icon and text can then be overridden by parsing the item's record from
 * Constant.ConValue.mItem with getNewItem.
 */
package com.sydalix.MyMudRPG;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sydalix.MyMudRPG.DataBase.ItemDB;

import java.util.ArrayList;
import java.util.List;

//自定义适配器
public class ShopAdapter extends BaseAdapter{
	/**
	 * Replaced by the constructor argument, so removeItem changes the caller's list.
	 */
	List<Item> list = new ArrayList<Item>();
	LayoutInflater la;
	Context con = null;
	public ShopAdapter(List<Item> list,Context c){
		this.list = list;
		this.con = c;
	}
	//获取count
	@Override
	public int getCount(){
		return list.size();
	}
	@Override
	public Object getItem(int position){
		return list.get(position);
	}
	@Override
	public long getItemId(int position){
		// The id is just the position.
		return position;
	}
	//删除适配器中的一条数据
	public void removeItem(int pos)
	{
		// Does not notify observers; the ListView only refreshes after notifyDataSetChanged is
		// called.
		list.remove(pos);
	}
	//获取view
	@Override
	public View getView(int position,View convertview,ViewGroup parent){
		ViewHolder holder;
		//考虑到效率问题，如果有老的view，就不需要创建新的view
		if(convertview==null){
			// A row is inflated only when no recycled view is supplied; otherwise its cached
			// holder is reused.
			la = LayoutInflater.from(con);
			convertview = la.inflate(R.layout.item_shop_layout, null);
			holder = new ViewHolder();
			holder.imgage = (TextView)convertview.findViewById(R.id.item_icon);
			holder.name = (TextView)convertview.findViewById(R.id.item_name);
			holder.put = (TextView)convertview.findViewById(R.id.item_put);
			holder.shuoming = (TextView)convertview.findViewById(R.id.item_shuoming);
			holder.money_icon = (TextView)convertview.findViewById(R.id.money_icon);
			holder.money = (TextView)convertview.findViewById(R.id.item_money);
			
			holder.attr01 = (TextView)convertview.findViewById(R.id.item_attr01);
			holder.attr02 = (TextView)convertview.findViewById(R.id.item_attr02);
			holder.attr03 = (TextView)convertview.findViewById(R.id.item_attr03);
			//设置tag,设置对象在storage中存在的一个标示符,当读取item的时候，不必根据id，去查找视图，而是获取convertview的地址
			convertview.setTag(holder);
		}else{
			//读取一个tag，例如一个地址或视图
			holder =(ViewHolder) convertview.getTag();
		}
		//获取指定位置的item
		Item it = list.get(position);
		holder.imgage.setBackgroundDrawable(it.getIcon());
		holder.name.setText(it.getName());
		holder.put.setText(it.getPut());
		holder.shuoming.setText(it.getShuoming());
		holder.money.setText(it.getMoney());
		// All attribute lines are hidden first so a recycled row from another item type does not
		// keep stale visible lines.
		holder.attr01.setVisibility(View.GONE);
		holder.attr02.setVisibility(View.GONE);
		holder.attr03.setVisibility(View.GONE);
		
		// Equipment types show attr01 only when its index is positive, and attr02 with its level
		// appended, e.g. level 3 adds " [等级3]".
		if((it.getTypeIndex() == Constant.INDEX_WEAPON) 
				|| (it.getTypeIndex() == Constant.INDEX_ARMOR)
				|| (it.getTypeIndex() == Constant.INDEX_HEAD)
				|| (it.getTypeIndex() == Constant.INDEX_RING)
				|| (it.getTypeIndex() == Constant.INDEX_SHOE)
				)	
		{	
			if(it.getAttr01_index() > 0)
			{
				holder.attr01.setVisibility(View.VISIBLE);
				holder.attr01.setText(it.getAttr01());
			}
			else
			{
				holder.attr01.setVisibility(View.GONE);
			}
					
			if(it.getAttr02_index() > 0)
			{
				holder.attr02.setVisibility(View.VISIBLE);
				holder.attr02.setText(it.getAttr02()+" [等级"+it.getAttr02_level()+"]");
			}
			else
			{
				holder.attr02.setVisibility(View.GONE);
			}
		}
		
		if(it.getTypeIndex() == Constant.INDEX_WUGONG)
		{
			if(it.getAttr01_index() > 0)
			{
				holder.attr01.setVisibility(View.VISIBLE);
				holder.attr01.setText(it.getAttr01());
			}
			else
			{
				holder.attr01.setVisibility(View.GONE);
			}
					
			if(it.getAttr02_index() > 0)
			{
				holder.attr02.setVisibility(View.VISIBLE);
				holder.attr02.setText(it.getAttr02()+" [等级"+it.getAttr02_level()+"]");
			}
			else
			{
				holder.attr02.setVisibility(View.GONE);
			}
		}
		
		// These types keep every attribute line hidden.
		if((it.getTypeIndex() == Constant.INDEX_FOOD) 
				|| (it.getTypeIndex() == Constant.INDEX_MEDIC)
				|| (it.getTypeIndex() == Constant.INDEX_TIANJIA)
				|| (it.getTypeIndex() == Constant.INDEX_STONE)
				|| (it.getTypeIndex() == Constant.INDEX_ITEM)
				)	
		{	
			holder.attr01.setVisibility(View.GONE);
			holder.attr02.setVisibility(View.GONE);
			holder.attr03.setVisibility(View.GONE);
		}
		
		// INDEX_ITEM uses the gold icon and all other types use the silver icon, before any cost
		// override below.
		if(it.getTypeIndex() == Constant.INDEX_ITEM)
		{
			holder.money_icon.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.gold1));
		}else{
			holder.money_icon.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.silver1));
		}
			
		// getIndex() is treated as 1-based, so index 1 reads mItem[0]. A positive neili_cost
		// switches to the gold icon and shows four times that cost, e.g. 25 shows 100. It also
		// writes that value back into the Item through setMoney.
		ItemDB myItem = getNewItem(Constant.ConValue.mItem[it.getIndex() - 1]);
		if(myItem.neili_cost > 0){
			holder.money_icon.setBackgroundDrawable(con.getResources().getDrawable(R.drawable.gold1));
			it.setMoney(""+myItem.neili_cost*4);
			holder.money.setText(it.getMoney());
		}
		
		// attr03 ends hidden for every item type.
		holder.attr03.setVisibility(View.GONE);
		
		return convertview;
	}
	
	/**
	 * Splits one comma-separated record and fills the fields in column order only when there are
	 * exactly 15 columns; any other count returns the ItemDB as freshly constructed. A non-numeric
	 * value in a numeric column throws NumberFormatException from parseInt.
	 */
	public ItemDB getNewItem(String line_record) {
		ItemDB item = new ItemDB();
		
		String[] myStr = line_record.split(",");
		if(myStr.length == 15)
		{
			item.type = myStr[0];
			item.myindex = Integer.parseInt(myStr[1]);
			item.typeindex = Integer.parseInt(myStr[2]);
			
			item.name = myStr[3];
			item.shuoming = myStr[4];
			
			item.attr1_index = Integer.parseInt(myStr[5]);
			item.attr1_num = Integer.parseInt(myStr[6]);
			item.attr2_index = Integer.parseInt(myStr[7]);
			item.attr2_num = Integer.parseInt(myStr[8]);
			item.attr2_level = Integer.parseInt(myStr[9]);
			
			item.duanzao_max = Integer.parseInt(myStr[10]);
			item.neili_cost = Integer.parseInt(myStr[11]);			
			item.money = Integer.parseInt(myStr[12]);			
			item.img = Integer.parseInt(myStr[13]);	
			item.dengji = Integer.parseInt(myStr[14]);	
		}
		
		return item;
	}
}
