/*
 * Handles package-install and boot broadcasts. On install, it reports the new package's stored
 * result query on a background thread. Success removes that package's preference key; failure
 * appends the name to "nosendlist", which AdServer retries. On boot it re-arms the AdServer alarm,
 * but only when "isTiming" is saved as true.
 */
package cn.belvenex.cn.sdk;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.belvenex.cn.sdk.data.AlarmManagerUtil;
import cn.belvenex.cn.sdk.data.NetworkUtil;
import cn.belvenex.cn.sdk.data.PrefsUtil;
import cn.belvenex.cn.sdk.data.UrlCodec;

public class BootReceiver extends BroadcastReceiver {
    final private String TAG="BootReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)){
		   // 上报要联网，不能在主线程里做
		   new Thread(new Runnable() {
		   public void run() {
           // The data string has the form "package:<name>"; dropping the 8 characters of
           // "package:" turns "package:com.x.y" into "com.x.y".
           String pkg = intent.getDataString().substring(8);
           // Only packages with a stored value, keyed by package name, are reported.
           String ur = PrefsUtil.get(context, pkg);
           if(!(null==ur||"".equals(ur.trim()))){
              String url = UrlCodec.decode(ur);
              url=UrlCodec.encode(url + "&adrt=1");
           	  url = "https://www.adkit.example/adresult?qs=" + url;
              boolean isSend = false;
              String lastResponseBody =null;
			  // When offline, the response stays null, so the report counts as failed and is
			  // queued.
			  if(NetworkUtil.isOnline(context)){
			      lastResponseBody = NetworkUtil.fetch(url);
			  }
		      if(null!=lastResponseBody){
                 isSend = true;	  
              }
              if(isSend){
            	   Log.i(TAG, pkg + "is installed! ");
            	   String packageName = context.getPackageName();
   				   if(packageName != null){
   					  SharedPreferences preferences = 
   					     context.getSharedPreferences(packageName, Activity.MODE_PRIVATE);
   					  // Removes the key from the preferences file named after this app's package,
   					  // so a repeat broadcast has nothing to report.
   					  preferences.edit().remove(pkg).commit();
   				   }
              }else{
            	  String nosendList = PrefsUtil.get(context, "nosendlist");
            	  if(null!=nosendList&&!"".equals(nosendList)){
            		 // Each name gets a trailing comma, so "a.b," plus "c.d" becomes "a.b,c.d,",
            		 // matching AdServer's parsing up to the first comma.
            		 nosendList = nosendList+pkg+",";
            	  }else{
            		 nosendList = pkg+","; 
            	  } 
            	  PrefsUtil.put(context, "nosendlist", nosendList);
              }
           }
		   }
		   }).start();
		}else if(intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)){
			String isTiming = PrefsUtil.get(context, "isTiming");
			// Only text that Boolean.parseBoolean reads as true re-arms the alarm. stopPushAdd
			// writes "false".
			if(null!=isTiming && !"".equals(isTiming.trim())&&Boolean.parseBoolean(isTiming)){
				 AlarmManagerUtil.scheduleAdServer(context);
			}
		}
	}

}
