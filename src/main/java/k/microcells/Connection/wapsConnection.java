/*
 * Lets an app exchange points from the AppConnect points service for in-game gold kept in
 * preferences, using an analytics agent for events and online config values. One of the static
 * Initialize methods must run first: it compares the manifest APP_ID meta-data with the expected
 * ID and sets the class-wide valid flag, and the constructor only contacts the services when that
 * flag is true. Balance queries and spends report back through getUpdatePoints and
 * getUpdatePointsFailed. These use the static buyState to choose which Runnable to post to
 * mHandler, and those Runnables show dialogs, update counters and reset buyState to 0.
 */
package k.microcells.Connection;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.Log;

import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import k.microcells.common.AppConnect;
import k.microcells.common.UpdatePointsNotifier;

/**
 * Implements UpdatePointsNotifier so AppConnect can report balances and failures. mHandler is
 * bound to the looper of the thread that constructs this object, so every Runnable posted here
 * runs on that thread.
 */
public class wapsConnection implements  UpdatePointsNotifier {
	/**
	 * Points needed for one exchange; Initialize overwrites it.
	 */
	private static int maxmoney=50;
	/**
	 * Latest balance from getUpdatePoints; static, so every instance sees the same value.
	 */
	public static int money=0;
	private static boolean netConfig=false; 
	/**
	 * 0 means idle and 2 means a spendPoints result is pending; the callbacks also handle 1.
	 */
	private static int buyState=0;
    /**
     * Set only by Initialize and false until then, so a constructor called first skips all service
     * setup.
     */
    private static boolean valid =false;
    /**
     * Preference key for the activation flag and also the online config key; the five-argument
     * Initialize replaces it.
     */
    private static String active="active";
	private static boolean isFirst = false;
    private Handler mHandler = new Handler();
    private String dialogText = null;

    //激活成功
    final Runnable mActived = new Runnable() {
		public void run() {
			// When offline, CheckNetworkState shows its own dialog and returns false, so nothing
			// is credited and buyState stays 2.
			if(CheckNetworkState()){
			share.edit().putBoolean(active, true).commit(); 
				showMessage("成功提示","恭喜您，您使用了"+maxmoney+"积分，成功兑换5两黄金！");	
				// Example: with myGold at 12, a successful spend stores 17 and adds 1 to
				// Duihuan_count.
				share.edit().putInt("myGold", share.get().getInt("myGold", 0) + 5).commit(); 
				share.edit().putInt("Duihuan_count", share.get().getInt("Duihuan_count", 0) + 1).commit(); //兑换次数统计
				// Other screens listen for this action to reload the gold they show.
				Intent sendIntent=new Intent("MyMudRPG.MyDataBroadcast");
				parent.sendBroadcast(sendIntent); //发送广播修改属性界面
	            Log.e("sendBroadcast","黄金改变  MyMudRPG.MyDataBroadcast");		
			    MobclickAgent.onEvent(parent, "Waps");
				// Reset so that later balance updates do not credit gold again.
				buyState=0;
			}
		}
    };
	//获取积分错误
    final Runnable mError = new Runnable() {
		public void run() {
			showMessage("错误提示","获取积分失败，请检测网络是否正常！");
			buyState=0;				
		}
    };

    //激活错误
    final Runnable mError1 = new Runnable() {
	public void run() {
			showMessage("错误提示","激活失败，请稍后再试！");
			buyState=0;
		}
    };
    //软件ID无效
    final Runnable invalid = new Runnable() {
    	public void run() {
    			showMessage("提示","软件ID无效或已被盗版，不能正常使用！");	
      		}
    };
    //显示积分兑换黄金对话框
    final Runnable mActive = new Runnable() {
    	public void run() {
    		if(valid==false){
    			showMessage("提示","软件ID无效或已经背盗版，不能正常使用！");
    		}else{
    			String s="软件功能未激活，您现在拥有"+money+"积分,只需要"+maxmoney
    					+"积分就可以永久激活，免费获取积分，激活软件所有功能，不需要花费您一分钱，您还等什么呢？马上行动吧。";
    			if(dialogText!=null){
    				String msg=dialogText;
    				if(msg.indexOf("m_money")>=0)
    					msg=msg.replaceAll("m_money", ""+maxmoney);
    				if(msg.indexOf("s_money")>=0)
    					msg.replaceAll("s_money", ""+money);
    			}
    			AlertDialog.Builder dialog = new AlertDialog.Builder(parent);
    			dialog.setTitle("积分兑换黄金");
    			dialog.setMessage("是否使用50积分兑换5两黄金？");
    			dialog.setCancelable(true);
    			dialog.setPositiveButton("兑换", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					// Example: money 30 and maxmoney 50 gives only a message and no spend.
    					if(money<maxmoney){ //积分不足
    						mHandler.post(new Runnable() {
    							public void run() {
    								showMessage("提示","您现在只拥有"+money+"积分，兑换5两黄金需"+maxmoney+"积分！");
    							}
    						});
    					}else{
    						// Must be set before spendPoints so that the resulting getUpdatePoints
    						// call is routed to mActived.
    						buyState=2; //等待消费积分结果
    						AppConnect.getInstance(parent).spendPoints(50, wapsConnection.this);
    						// Recorded when the spend is requested, before its result is known.
    						share.edit().putInt("waps.cost", share.get().getInt("waps.cost", 0) + 50).commit();
    					}
    					dialog.cancel();
    				}
    			});
    			dialog.setNegativeButton("获取积分", new DialogInterface.OnClickListener() {
    				public void onClick(DialogInterface dialog, int which) {
    					// onResume re-queries points later, so the balance is refreshed when the
    					// user returns.
    					AppConnect.getInstance(parent).showOffers(parent);
    					MobclickAgent.onEvent(parent, "Waps_open");
    					dialog.cancel();
    				}
    			});
    			dialog.show();
    		}
    	}
    };
    /**
     * Preferences file holding gold, counters, the activation flag and cached config values.
     */
    private ShareData share;
    private Context parent;
    //初始化
    public wapsConnection(Context context) {
    	// share and parent are set even when valid is false, so the invalid-ID warning can show.
    	// The rest requires valid to be true already.
    	share=new ShareData(context,"MyMudRPG");
    	parent=context;
    	if(valid==true){
    		getWapsInfo(context);
    		UmengUpdateAgent.update(context);
    		UmengUpdateAgent.setUpdateOnlyWifi(false);
    		AppConnect.getInstance(context);
    		buyState=0;
			// buyState is 0 here, so the callback only stores the balance.
			AppConnect.getInstance(context).getPoints(this);
			// push 0 means undecided: an online value of "0" stores 1 and "1" stores 2, while any
			// other value leaves 0, so the next construction checks again.
			int push = share.get().getInt("push", 0);
    		if(push==0){ //没有推送信息
    			String ex=MobclickAgent.getConfigParams(parent, active); 
    			if(ex.equals("0")){
   					share.edit().putInt("push", 1).commit();
    			}else if(ex.equals("1")){
   					share.edit().putInt("push", 2).commit();
    			}
    		}
    	}
	}

    /**
     * With config false it also stores push 2, but in the preferences named by CLIENT_PACKAGE
     * (default WAPS_MONEY).
     */
    public static void Initialize(Context context,String ID,int max_money,boolean config){
    	maxmoney=max_money;
    	netConfig=config;
    	wapsInfo info =getWapsInfo(context);    	
    	ShareData share = new ShareData(context,info.buyName);
    	if(config==false){
   				share.edit().putInt("push", 2).commit(); //改为不推送
    	}
		// A missing APP_ID becomes "" in getWapsInfo, so it only matches an empty ID.
		if(info.id.equals(ID)==false){
			valid =false;
		}else{
			valid =true;
		}
    }
    
    /**
     * Reads the application meta-data; returns null if the package lookup fails, and supplies ""
     * and "WAPS_MONEY" when APP_ID or CLIENT_PACKAGE is absent.
     */
    public static wapsInfo getWapsInfo(Context context){
 		wapsInfo ef=null;
		ApplicationInfo ai;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			ef = new wapsInfo();
			ef.id =  ai.metaData.getString("APP_ID");
			if(ef.id==null)
				ef.id ="";
			ef.isTestMode= ai.metaData.getBoolean("TESTMODE");
			ef.buyName= ai.metaData.getString("CLIENT_PACKAGE");
			if(ef.buyName==null)
				ef.buyName="WAPS_MONEY";
		} catch (PackageManager.NameNotFoundException e) {
			ef=null;
		}
    	 return ef;
    }
    
    /**
     * Also replaces the active key and checks APP_ID directly; a missing or different ID, or a
     * failed lookup, leaves valid false.
     */
    public static void Initialize(Context context,String ID,String act,int max_money,boolean config){
    	maxmoney=max_money;
    	netConfig=config;
    	active=act;
		ApplicationInfo ai;
		try {
			ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			String id = ai.metaData.getString("APP_ID");
			if(id!=null){
				if(id.equals(ID))
					valid =true;
				else 
					valid =false;
			}else
				valid =false;
		} catch (PackageManager.NameNotFoundException e) {
			valid=false;
		}
    	 return ;
    }

    //设置对话框文本
    public void setDialogText(String text)
    {
    	dialogText = text;
    }
    //恢复时刷新积分
    public void onResume(){
    	MobclickAgent.onResume(parent);
    	// Cleared so that the refreshed balance reaches no exchange handler.
    	buyState=0;
		AppConnect.getInstance(parent).getPoints(this);
    }
    public void onPause(){
    	MobclickAgent.onPause(parent);
    }
    
    /**
     * Posts the exchange dialog and returns false in every case.
     */
    public boolean isValid(){
    	mHandler.post(mActive);
    	 return false;
    }

    public void getGold(){
    	mHandler.post(mActive);
    }
    public String getNetConfig(){
    	// An empty online value falls back to the stored lastConfig, default "0".
    	String ret = MobclickAgent.getConfigParams(parent,active);
    	if(ret.equals(""))
    		ret=share.get().getString("lastConfig", "0");
    	return ret;
    }
    
    /**
     * Non-empty online values are saved under the same key. Example: fetching "3" stores it, and a
     * later empty fetch returns "3" rather than def.
     */
    public String getNetConfig(String key,String def){
    	String ret = MobclickAgent.getConfigParams(parent, key);
    	if(ret.equals("")) // 没有新数据，返回上次数据
    		ret=share.get().getString(key, def);
    	else{            //有新数据，保存数据
    		share.edit().putString(key, ret).commit();
    	}
    	return ret;
    }

    	
    /**
     * True only when the ID matched and mActived has stored the activation flag; otherwise it
     * posts the invalid-ID warning.
     */
    public boolean getValid(){
    	boolean ret=false;
        if(valid ==false)
        	mHandler.post(invalid);
        else 
        	ret=share.get().getBoolean(active, false);
        return ret;
    }
	@Override
	public void getUpdatePoints(String arg0, int arg1) { 
		money=arg1; //当前拥有积分
		share.edit().putInt("Waps_W", money).commit(); //保存积分
     	Log.e("Waps","money="+money);
		if(buyState==1){ //获取信息
			mHandler.post(mActive); //处理激活结果
		}else if(buyState ==2){ //消费积分成功
			mHandler.post(mActived);
		}
	}


    
	@Override
	public void getUpdatePointsFailed(String arg0) { 
		// A buyState of 0 ignores the failure silently.
		if(buyState==1){ //获取信息
			mHandler.post(mError); 
		}else if(buyState ==2){
			mHandler.post(mError1);
		} 
	}  
	
	public void ExitDialog(){	
		String msg ="选择确定将退出系统，您是否确定退出？";		
		AlertDialog.Builder about = new AlertDialog.Builder(parent);
		about.setTitle("退出系统");
		about.setMessage(msg);
		about.setCancelable(true);
		about.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
				    // Ends this app's own process; the later calls only run if the kill has not
				    // yet taken effect.
				    android.os.Process.killProcess(android.os.Process.myPid());
			        System.exit(0);
			        dialog.cancel();
			  }
		});
		
		about.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
				  dialog.cancel();
			  }
    	});
		about.show();
	}
    
	public void showMessage(String title,String text){
		AlertDialog.Builder about = new AlertDialog.Builder(parent);
		about.setTitle(title);
		about.setMessage(text);
		about.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			  public void onClick(DialogInterface dialog, int which) {
				  dialog.cancel();
			  }
    	});
    	about.show();
	}
	
	public static void pushInfo(Context context,String buyName){
		if(isFirst==true){
			isFirst=false; //不显示
		}else{
			ShareData share = new ShareData(context,buyName);
			share.get().getInt("push", 0);
		}
	}
	//检查网络状态
	public boolean CheckNetworkState() {
		boolean flag = false;
		ConnectivityManager manager = (ConnectivityManager) parent
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager.getActiveNetworkInfo() != null) {
			flag = manager.getActiveNetworkInfo().isAvailable();
		}
		if (!flag) {
			AlertDialog.Builder builder = new AlertDialog.Builder(parent);
			builder.setIcon(android.R.drawable.ic_dialog_alert);
			builder.setTitle("网络状态");
			builder.setMessage("当前网络不可用，是否设置网络？");
			builder.setPositiveButton("设置",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							// 直接跳转到网络设置界面
							Intent mIntent = new Intent("/");
							// Explicit component so the system wireless settings screen opens
							// directly.
							ComponentName comp = new ComponentName(
									"com.android.settings",
									"com.android.settings.WirelessSettings");
							mIntent.setComponent(comp);
							mIntent.setAction("android.intent.action.VIEW");
							parent.startActivity(mIntent);
						}
					});
			builder.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			builder.create();
			builder.show();
		}

		return flag;
	}
	
}
