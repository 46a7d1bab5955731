/*
 * Holds one item's display and game data as plain fields with getters and setters and no logic of
 * its own. ItemAdapter reads these values to fill and colour each list row. The forge-count fields
 * double as a stack quantity for consumable and material types.
 */
package com.sydalix.MyMudRPG;

import android.graphics.drawable.Drawable;

public class Item {
	private String name;		//物品名称
	private String put;			//标题
	private String shuoming;	//物品说明
	private String money;		//货币  
	
	private Drawable icon;		//物品图片
	private Drawable right_icon;//六属性图片
	
	private String attr01;		//第一个属性
	/**
	 * ItemAdapter shows the attr01 line only when this index is above zero, and for equipment only
	 * then applies the quality colour.
	 */
	private int attr01_index;	//第一个属性的序号
	private int attr01_num;		//第一个属性值
	
	private String attr02;		//第二个属性
	private int attr02_index;	//第二个属性的序号
	private int attr02_num;		//第二个属性值
	/**
	 * Appended to the attr02 text in brackets, e.g. level 2 gives " [等级2]".
	 */
	private int attr02_level;	//等级信息
	
	private String attr03;		//第三个属性
	
	/**
	 * For stackable types such as food, medicine and stones, ItemAdapter shows this value as the
	 * quantity ("数量：") and hides the line when it is 0.
	 */
	private int duanzao_times;		//已经锻造次数
	/**
	 * When the forge count equals this maximum, ItemAdapter paints attr03 red.
	 */
	private int duanzao_max;		//最大可锻造次数
	
	private int item_index;		//物品在数据库中的索引值
	private int type_index;		//物品的类型
	
	/**
	 * ItemAdapter maps 5 to red, 4 to purple, 3 to pink, 2 to blue and 1 to green; any other value
	 * stays black.
	 */
	private int color_level;		//物品品质
	
	private boolean isEqiupment;	//是否是装备类，可以进行镶嵌操作
	/**
	 * Ticks the row's checkbox only while the adapter's checkBox_show is true.
	 */
	private boolean isSelected;		//是否处于选择状态

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public boolean isEqiupment() {
		return isEqiupment;
	}

	public void setEqiupment(boolean isEqiupment) {
		this.isEqiupment = isEqiupment;
	}
	
	public String getPut() {
		return put;
	}

	public void setPut(String put) {
		this.put = put;
	}

	public String getShuoming() {
		return shuoming;
	}

	public void setShuoming(String shuoming) {
		this.shuoming = shuoming;
	}
	
	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}
	
	public Drawable getRightIcon() {
		return right_icon;
	}

	public void setRightIcon(Drawable right_icon) {
		this.right_icon = right_icon;
	}
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAttr01() {
		return attr01;
	}

	public void setAttr01(String attr01) {
		this.attr01 = attr01;
	}
	
	public int getAttr01_index() {
		return attr01_index;
	}

	public void setAttr01_index(int attr01_index) {
		this.attr01_index = attr01_index;
	}
	public int getAttr01_num() {
		return attr01_num;
	}

	public void setAttr01_num(int attr01_num) {
		this.attr01_num = attr01_num;
	}

	public String getAttr02() {
		return attr02;
	}

	public void setAttr02(String attr02) {
		this.attr02 = attr02;
	}
	
	public int getAttr02_index() {
		return attr02_index;
	}

	public void setAttr02_index(int attr02_index) {
		this.attr02_index = attr02_index;
	}

	public int getAttr02_num() {
		return attr02_num;
	}

	public void setAttr02_num(int attr02_num) {
		this.attr02_num = attr02_num;
	}
	
	public int getAttr02_level() {
		return attr02_level;
	}

	public void setAttr02_level(int attr02_level) {
		this.attr02_level = attr02_level;
	}

	public String getAttr03() {
		return attr03;
	}

	public void setAttr03(String attr03) {
		this.attr03 = attr03;
	}
	
	public void setTimes(int times){
		this.duanzao_times=times;
	}
	
	public int getTimes(){
		return duanzao_times;
	}
	
	public void setTimesMax(int timesMax){
		this.duanzao_max=timesMax;
	}
	
	public int getTimesMax(){
		return duanzao_max;
	}
	
	public void setIndex(int index){
		this.item_index=index;
	}
	
	public int getIndex(){
		return this.item_index;
	}
	
	public void setTypeIndex(int index){
		this.type_index=index;
	}
	
	public int getTypeIndex(){
		return this.type_index;
	}
	        
	public void setColor(int color){
		this.color_level=color;
	}
	
	public int getColor(){
		return this.color_level;
	}
}
