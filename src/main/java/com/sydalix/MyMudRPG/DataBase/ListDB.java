/*
 * Plain data holder with public fields and no methods. Every field keeps its Java default until
 * other code assigns it, except ID, which starts at -1.
 */
package com.sydalix.MyMudRPG.DataBase;

public class ListDB {

    public int ID 		= -1;	
    
    public int myindex;
    public String type;

    public int typeindex;
    public int itemindex;

    public String name;
    public String shuoming;

    public int iseqiup;
    public int eqiup;
    public int position;

    public int duanzao_time;
    public int duanzao_max;
    public int attr1;
    public int attr2;
    public String attr1_name;
    public String attr2_name;
    public int attr1_index;
    public int attr2_index;

    public int attr2_level;

}
