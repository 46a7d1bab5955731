package com.sydalix.MyMudRPG.DataBase;

public class ItemDB {

    /**
     * Stays -1 until ItemDBAdapter.ConvertToData sets it from the row's _id.
     */
    public int ID = -1;

    public String type;//item类型

    public int myindex;//item ID
    public int typeindex;//属于第几类

    //---- 显示信息，包括名字，图像，分类
    public String name;//名字
    public String shuoming;//物品说明
    public int img;//图像
    public int dengji;//需要等级

    //---- 属性
    public int money 		;//装备/物品价格
    public int gongji 		;//提供的攻击力
    public int fangyu 		;//提供的防御力
    public int mingzhong    ;
    public int huibi        ;
    public int sudu         ;
    public int yunqi        ;

    //----- 属性的幅度
    public int neili ;//内丹
    public int tili ;//体力
    public int zhili ;//智力


    /**
     * This field and those below have no column in ItemInfo. ItemDBAdapter neither writes nor
     * reads them, so they stay 0 after a load.
     */
    public int duanzao_max ;//最大可锻造次数
    public int neili_cost ;//提供的内力的消耗
    public int attr1_index ;//默认属性1
    public int attr1_num ; //属性1数值
    public int attr2_index ; //属性2

    public int attr2_level ;//属性2出现的机率
    public int attr2_num ;//属性2数值


    public ItemDB(){
    }

    @Override
    public String toString(){
        // Only the id is shown, e.g. "ID:7".
        String string = "ID:"+ID;
        return string;
    }
}
