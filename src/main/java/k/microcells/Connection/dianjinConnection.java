/*
 * Links the game to the DianJinPlatform points service: it initializes the platform, keeps the
 * player's point balance in the static money field, and trades points for in-game gold kept in the
 * "MyMudRPG" preferences. Control runs from isValid or getGold, which post the mActive dialog to a
 * Handler. That dialog's confirm button compares money with maxmoney and calls consume, whose
 * success callback posts mActived to credit the gold. money stays 0 until a getMscore callback
 * succeeds, so without it the confirm button reports too few points whenever maxmoney is positive.
 */
package k.microcells.Connection;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.listener.AppActivatedListener;
import com.nd.dianjin.webservice.WebServiceListener;
import com.umeng.analytics.MobclickAgent;

public class dianjinConnection {

	/**
	 * Points needed for one exchange, 50 until Initialize replaces it; being static, a call on any
	 * instance changes it for all.
	 */
	private static float maxmoney=50f;
	/**
	 * Last balance from a successful getBalance response, written from that callback and read by
	 * the mActive confirm button.
	 */
	public static float  money=0.00f;
	/**
	 * Names both the MobclickAgent config parameter that can turn the "push" flag on and the
	 * preference key set true after an exchange.
	 */
	private static String active="active";
	/**
	 * Binds to the Looper of the thread that builds this object, so construction needs a Looper
	 * thread, normally the UI thread; dialogs and results are posted here.
	 */
	private Handler mHandler = new Handler();
	private com.sydalix.MyMudRPG.DataBase.ShareData share;
	
	private Context parent;
	private static String  myTitle ;
	private static String  myMode ;
	
	public  dianjinConnection(Context _context) {
		share = new com.sydalix.MyMudRPG.DataBase.ShareData(_context,"MyMudRPG");
		parent=_context;
	}

	/**
	 * Must run before the platform is used; it stores the settings in static fields, initializes
	 * DianJinPlatform, and registers an activation listener that only logs.
	 */
	public void  Initialize(Context _context,int GameID, String GameSerise,String activeconfig,float max_money,String Title,String mode){
		maxmoney=max_money;
		active=activeconfig;
		DianJinPlatform.initialize(_context, GameID, GameSerise);	
	    myTitle=Title;
		myMode=mode;
		DianJinPlatform.setAppActivatedListener(new AppActivatedListener() {
			@Override
			public void onAppActivatedResponse(int responseCode, Float extra) {
				switch (responseCode) {
				// Code 7 carries the reward in extra; 8 and every other code are logged the same
				// way as errors.
				case 7:
					// 激活成功 extra=积分奖励数
					Log.e("dianjin","奖励M币:"+extra);
					break;
				case 8:
					Log.e("dianjin","奖励M币:ERROR");
					break; 
				default:
					Log.e("dianjin","奖励M币:ERROR");
					break;
				}
			}
		});
	}
	public void onResume() {
	}

	public void onPause() {
	}

	/**
	 * Returns false and posts the exchange dialog once "push" is 2, and otherwise returns true.
	 * The flag goes from 0 to 2 when the online value for active is "1", and nothing in this class
	 * resets it.
	 */
	public boolean isValid() {
        int push=share.get().getInt("push", 0);
		if(push==0 && MobclickAgent.getConfigParams(parent, active).equals("1")){
			share.edit().putInt("push", 2).commit();
		}
		Log.e("Push",(active+"="+share.get().getInt("push", 0)));
		if (share.get().getInt("push", 0)==2) {
			mHandler.post(mActive);
			return false;
		}
		return true;
	}
	public void getGold() {
        mHandler.post(mActive);
	}
	/**
	 * Updates money asynchronously, and only on response code 0; other codes keep the previous
	 * value.
	 */
	public void getMscore(){
		int push=share.get().getInt("push", 0);
		if(push==0 && MobclickAgent.getConfigParams(parent, active).equals("1")){
			share.edit().putInt("push", 2).commit();
		}
		DianJinPlatform.getBalance(parent, new WebServiceListener<Float>() {
			@Override
			public void onResponse(int responseCode,Float t) {
				switch (responseCode) {
				case 0:
					money=t;
					Log.e("dianjin","当前M币数量：="+money);
					share.edit().putFloat("Dianjin_M", 0f).commit();
					break;	
				default:
					break;
				}
			}
		});
	}
	public void showMsg(String msg){
		Toast.makeText(parent, msg, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Falls back to the stored "lastConfig", or "0", when the online value is empty; unlike the
	 * keyed overload it never stores what it fetches.
	 */
	public String getNetConfig(){
		String ret= MobclickAgent.getConfigParams(parent, active);
		if(ret.equals("")){
			ret=share.get().getString("lastConfig", "0");
		}
		return ret;
	}
	/**
	 * Caches each non-empty online value under its own key. If "3" is fetched and stored, a later
	 * empty reply returns "3", and def is returned only if nothing was ever stored.
	 */
	public String getNetConfig(String key,String def){
		String ret= MobclickAgent.getConfigParams(parent, key);
		if(ret.equals("")){
			ret=share.get().getString(key, def);
		}else{
			share.edit().putString(key,ret).commit();
		}
		return ret;
	}
	
	/**
	 * Posted only after a successful consume. Gold is added because the points were already
	 * deducted on the server.
	 */
	final Runnable mActived = new Runnable() {
		@Override
		public void run() {
			// Marks active as true, shows the success dialog, then adds 5 to myGold and 1 to
			// Duihuan_count, each as its own read-and-commit.
			share.edit().putBoolean(active, true).commit();
			showMessage("成功提示","恭喜您，您使用了"+maxmoney+"积分，成功兑换5两黄金！");
			share.edit().putInt("myGold", share.get().getInt("myGold", 0) + 5).commit();
			MobclickAgent.onEvent(parent,"Dianjin");
			share.edit().putInt("Duihuan_count", share.get().getInt("Duihuan_count", 0) + 1).commit();
			// Announces the change with an action-only intent that carries no extras.
			Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");
			parent.sendBroadcast(sendIntent);
			Log.e("sendBroadcast","黄金改变  MyMudRPG.MyDataBroadcast");
		}};
	final Runnable mActive = new Runnable() {
		@Override
		public void run() {
			String msg=myTitle+"未"+myMode+"，需消费"+maxmoney+"M币，请点击上方广告条或"
					+ "者按“免费"
					+ "获取M币”按钮进入精品推荐，下载应用后使用1次即可获得对应的M币奖励"
					+ "，不用您"
					+ "一分钱，还能下载最新最潮的应用"
					+ "软件，快来获取M币吧！";
			AlertDialog.Builder dialog = new AlertDialog.Builder(parent);
			dialog.setTitle("积分兑换黄金");
			dialog.setMessage("是否使用50积分兑换5两黄金？");
			dialog.setCancelable(true);
			dialog.setPositiveButton("兑换",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Checks the cached balance, not the server: money 30 with maxmoney 50 shows
					// the shortage message, while 50 or more calls consume.
					if (money < maxmoney) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								showMessage("提示", "您现在只拥有"+ money + "积分，兑换5两黄金需"+ maxmoney + "积分！");
							}
						});
					} else {
						consume(maxmoney,100);
					}
					dialog.cancel();
				}
			});
			dialog.setNegativeButton("获取积分",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens the offer wall in portrait; money is not refreshed here, so a new
					// balance appears only after getMscore runs again.
					DianJinPlatform.showOfferWall(parent,DianJinPlatform.Oriention.PORTRAIT);
					MobclickAgent.onEvent(parent,"Dianjin_open");
					showMsg("温馨提示：点击列表上的应用，下载后安装使用1次即可获得奖励积分！");
                    dialog.cancel();
				}
			});
			dialog.show();
		}};

	public void ExitDialog() {
		String	msg="选择确定将退出系统，您是否确定退出？";
		AlertDialog.Builder about = new AlertDialog.Builder(parent);
		about.setTitle("退出系统");
		about.setMessage(msg);
		about.setCancelable(true);
		about.setPositiveButton("退出", 
		   new DialogInterface.OnClickListener(){
			 @Override
			 public void onClick(DialogInterface dialog, int whichButton){  
			    // Kills the current process at once, so the lines after it are not expected to
			    // run.
			    android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0); 
			    dialog.cancel();
			 }
		});
		about.setNegativeButton("取消", 
		   new DialogInterface.OnClickListener(){
			 @Override
			 public void onClick(DialogInterface dialog, int whichButton){  
			    dialog.cancel();
			 }
		});
		about.show();
	}

	/**
	 * Builds dialogs from parent, so platform callbacks reach it through mHandler posts rather
	 * than direct calls.
	 */
	public void showMessage(String title, String msg) {
		AlertDialog.Builder about = new AlertDialog.Builder(parent);
		about.setTitle(title);
		about.setMessage(msg);
		about.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		about.show();
	}

	/**
	 * Deducts moneyTotal on the server. On code 0 it adds the amount, truncated to int, to
	 * "Dianjin.cost" and then posts mActived, so 50.7 adds 50; any other code posts a failure
	 * message.
	 */
	public  void consume(final float moneyTotal,int config) {
		DianJinPlatform.consume(parent, moneyTotal,new WebServiceListener<Integer>() {
					@Override
					public void onResponse(int responseCode, Integer t) {
						switch (responseCode) {
						case 0:
							share.edit().putInt("Dianjin.cost",share.get().getInt("Dianjin.cost", 0) + (int) moneyTotal).commit();								
							mHandler.post(mActived);
							break;
						default:
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									showMessage("提示", "兑换失败，请稍后重试！");
								}
							});
							break;
						}
					}
				});
	}
	/**
	 * Returns whether the active network is available. When it is not, it also shows a settings
	 * dialog but returns false at once, without waiting for the user.
	 */
	public boolean CheckNetworkState() {
	    boolean flag = false;
	    ConnectivityManager cwjManager = (ConnectivityManager) parent.getSystemService(Context.CONNECTIVITY_SERVICE);
	   // A null network info means there is no default network and counts as unavailable.
	   if (cwjManager.getActiveNetworkInfo() != null) {
	        flag = cwjManager.getActiveNetworkInfo().isAvailable();
	   }
	   if (!flag) {
		  // offer to open the wireless settings
		  AlertDialog.Builder builder = new AlertDialog.Builder(parent);
		  builder.setIcon(android.R.drawable.ic_dialog_alert);
		  builder.setTitle("网络状态");
		  builder.setMessage("当前网络不可用，是否设置网络？");
		  builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
		    @Override
		   public void onClick(DialogInterface dialog, int which) {
		                 Intent mIntent = new Intent("/");
		                 ComponentName comp = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
		                 mIntent.setComponent(comp);
		                 mIntent.setAction("android.intent.action.VIEW");
		                 // Tries the explicit WirelessSettings component first and falls back to
		                 // the standard wireless-settings action when that activity is missing.
		                 try {
		                     parent.startActivity(mIntent);
		                 } catch (ActivityNotFoundException e) {
		                     parent.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		                 }
		         }
		   });
		  builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		    
		    @Override
		    public void onClick(DialogInterface dialog,int which) {
		       dialog.cancel();
		    }
		  });
		  builder.create();
		  builder.show();
	   }
	   return flag;
	}
}
