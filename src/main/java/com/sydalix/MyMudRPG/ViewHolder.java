/*
 * Bundles references to nine text views, two image views, a check box and two buttons, with no
 * methods; package-private fields are filled and read directly by code in this package.
 */
package com.sydalix.MyMudRPG;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView  shuoming;	
    TextView  attr01;	
    TextView  attr02;	
    TextView  attr03;
    TextView  put;	
    TextView  money_icon;	
    TextView  money;
    TextView  imgage; 
    ImageView  imgage1; 
    ImageView  imgage2;   
    TextView  name;   
    CheckBox  checkBox;
    Button  Btn_action;
    Button  Btn_sell;
}
