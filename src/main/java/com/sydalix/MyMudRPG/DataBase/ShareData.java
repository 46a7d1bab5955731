package com.sydalix.MyMudRPG.DataBase;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {
	   private  SharedPreferences hander;
	   
	   /**
	    * Every instance built with the same name s shares one preferences file.
	    */
	   public  ShareData(Context mcontext,String s){
		    hander = mcontext.getSharedPreferences(s, Context.MODE_PRIVATE);
	   }
	   public SharedPreferences.Editor edit(){
		  return hander.edit();
	   }
	   public SharedPreferences get(){
		  return hander;
	   }
}
