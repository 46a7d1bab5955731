package com.sydalix.MyMudRPG.DataBase;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareData {
	   private  SharedPreferences preferences;
	   
	   /**
	    * Every instance built with the same name s shares one preferences file.
	    */
	   public  ShareData(Context mcontext,String s){
		    preferences = mcontext.getSharedPreferences(s, Context.MODE_PRIVATE);
	   }
	   public SharedPreferences.Editor edit(){
		  return preferences.edit();
	   }
	   public SharedPreferences get(){
		  return preferences;
	   }
}
