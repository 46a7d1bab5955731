/*
 * Provides a process-wide singleton that keeps a credit balance in local storage through
 * SharedPreferencesTools, opens the credit wall list screen, and asks a server how much credit can
 * still be earned and whether the wall is closed. getInitialize must be called first; it builds
 * the instance once, registers a package-change receiver and stores the screen size in static
 * fields. destroy unregisters that receiver and clears the singleton, so the next getInitialize
 * builds a new instance. Each blocking server query retries once when the reply is null, and each
 * has a callback variant that runs it on a new thread.
 */
package dou.winscredit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import dou.winscredit.entity.AppInfo;
import dou.winscredit.tools.LogTools;
import dou.winscredit.tools.MyBroadcastReceiver;
import dou.winscredit.tools.SharedPreferencesTools;
import dou.winscredit.util.AdOnJsonUtil;
import dou.winscredit.util.AdOnUrlUtil;
import dou.winscredit.util.IOUtils;
import dou.winscredit.util.PhoneStateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 刷流量、积分入口类
 */

public class ObviLor {
	/**
	 * 日志标示
	 */
	private final String TAG = "SuperDou";

	/**
	 * 流量、积分 用户appKey
	 */
	private String appKey = null;

	/**
	 * 版本名称
	 */
	public final static String VERSION = "2.0";

	/**
	 * 存储文件名称
	 */
	public final static String FILENAME = "obvilor";
	
	/**
	 * 积分名称/流量名称
	 */
	public static String WALL = "积分";

	/**
	 * 屏幕宽度
	 */
	public static int WIDTH_SCREEN = 0;

	/**
	 * 屏幕高度
	 */
	public static int HEIGHT_SCREEN = 0;


	/**
	 * Created in addReceiver with a back reference to this instance; destroy unregisters it.
	 */
	private MyBroadcastReceiver broadcastReceiver;

	private Context context = null;

	/**
	 * The instance is filled only while null, so context and appKey passed to later getInitialize
	 * calls are ignored until destroy resets it.
	 */
	private static ObviLor obviLor = null;

	// 倍数(默认是1)
	private int multiple = 1;
	
	/**
	 * The screen sizes go into static fields, so every reader of WIDTH_SCREEN and HEIGHT_SCREEN
	 * sees the values from the most recent construction.
	 */
	private ObviLor(Context context, String appKey) {
		this.context = context;
		this.appKey = appKey;
		addReceiver();
		WIDTH_SCREEN = PhoneStateUtils.getScreenWidth(context);
		HEIGHT_SCREEN = PhoneStateUtils.getScreenHeight(context);
	}

	private void addReceiver() {
		LogTools.i(TAG, "** addReceiver **");
		broadcastReceiver = new MyBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
		filter.addAction("android.intent.action.PACKAGE_INSTALL");
		
		// 在包名前面加package:  filter.addDataScheme("package")和
						   // context.registerReceiver(broadcastReceiver, filter)即可
		filter.addDataScheme("package");

		// Because the filter has a data scheme, ACTION_VIEW intents match only when their data
		// also uses the package scheme.
		filter.addAction(Intent.ACTION_VIEW);

		LogTools.i(TAG, "totask提示：注册服务");
		context.registerReceiver(broadcastReceiver, filter);
	}

	public void destroy() {
		context.unregisterReceiver(broadcastReceiver);
		obviLor = null;
		context = null;
	}

	public static ObviLor getInitialize(Context context, String appKey) {
		if (obviLor == null) {
			obviLor = new ObviLor(context, appKey);
		}
		return obviLor;
	}

	/**
	 * 设置积分的倍数(倍数应该大于0) 比如现在应该给用户增加10积分，
	 * 如果设置setMultiple(2)的话，实际应该给用户增加20积分。
	 * 可以用来进行积分加倍活动。
	 * 该方法只对 addCredit(int count) 方法有效。 
	 * @param number
	 */
	public void setMultiple(int number){
		// Zero or negative values are ignored, leaving the earlier multiple, which starts at 1.
		if(number > 0)
			this.multiple = number;
	}
	
	
	/**
	 * 获得积分/流量墙列表
	 */
	final public void getCreditList() {
		SharedPreferencesTools.setFirstEnterApp(context, FILENAME, "fisrtenter", "true");
		Intent intent = new Intent();
		intent.setClass(context, ListViewActivity.class);
		intent.putExtra("appKey", appKey);
		context.startActivity(intent);
	}
	
	// -------------------- 接口方法定义 ----------------------
	/**
	 * 第一步返回用户剩余总积分/流量信息
	 */
	final public int getTotalCredit() {
		// The file and key literals here are the same ones addCredit and minusCredit write to.
		return SharedPreferencesTools.getCredit(context, "obvilor", "credit");
	}

	/**
	 * 第二步用户可以得到的总积分/流量(能否返回成功取决于用户网络情况)
	 */
	final public int getTotalCanGet(){
		// allCount lives outside the try, so a JSONException partway through returns the sum of
		// the entries read so far; failed requests give 0.
		int allCount = 0;
		try {
			String json = AdOnJsonUtil.getIntegralWall(context, appKey,"all").toString();
			LogTools.e("TotalCanGet", json);
			// A null reply gets exactly one retry with the same request.
			String result = IOUtils.instance().connectJSONServer(context, json,
					AdOnUrlUtil.getIntegralWall(), appKey);
			if (result == null) {
				result = IOUtils.instance().connectJSONServer(context, json,
						AdOnUrlUtil.getIntegralWall(), appKey);
			}
			if (result != null) {
				LogTools.e("TotalCanGet", result);
				JSONArray array = (JSONArray) new JSONArray(result);
				int size = array.length();
				for (int i = 0; i < size; i++) {
					AppInfo appInfo = new AppInfo(context,array.getJSONObject(i));
					boolean isInstall = appInfo.getIsInstall();
					// Installed apps are skipped; entries worth 10, 20 and 5 with the 20 installed
					// give 15.
					if(isInstall) continue;
					allCount = allCount + appInfo.getCount();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	     return allCount;
	}
	
	
	/**
	 * 第二步用户可以得到的总积分/流量(能否返回成功取决于用户网络情况)
	 */
	public interface TotalCanGet{
		 /**
		  * 传递积分墙可以赚取的总积分
		  * @param canggetCount 可以赚取的积分
		  */
		void getTotalGet(int canggetCount);
	}

	/**
	 * 第二步用户可以得到的总积分/流量(能否返回成功取决于用户网络情况)
	 * @param canget
	 */
	final public void getTotalCanGet(final TotalCanGet canget) {
		// The callback runs on this new background thread, not on the caller's thread.
		new Thread(new Runnable() {
			public void run() {
				int allCount = getTotalCanGet();
				if(canget != null)
					canget.getTotalGet(allCount);
			}
		}).start();
	}
	
	/**
	 *第三步 扣除用户已使用的积分/流量(积分不足时提示打开积分墙)
	 */
	final public boolean minusCredit(int minScore) {
		boolean flag = true;
		int usableCredit = getTotalCredit();
		// When the balance is short the stored value is left unchanged; with a balance of 30,
		// minScore 50 shows the dialog and returns false, while minScore 20 stores 10 and returns
		// true.
		if (usableCredit < minScore) {
			new AlertDialog.Builder(context).setTitle("提示")
			.setMessage("您当前的剩余" + WALL + "不足，是否打开积分墙？")
			.setNeutralButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent();
							intent.setClass(context, ListViewActivity.class);
							intent.putExtra("appKey", appKey);
							context.startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						// Cancel only closes the dialog.
						public void onClick(DialogInterface dialog, int which) {

						}
					}).show();
			flag = false;
		} else {
			int remain = usableCredit - minScore;
			SharedPreferencesTools.setCredit(context, "obvilor", "credit",String.valueOf(remain));
		}
		return flag;
	}
	
	/**
	 *第四步 添加用户积分/流量(按倍数增加)
	 */
final public void addCredit(int count) {
		if(multiple < 1) multiple = 1;
		// With count 10 and multiple 2, a balance of 5 becomes 25.
		int tmpCount = count * multiple;
		int usableCredit = getTotalCredit();
		int remain = usableCredit + tmpCount;
		SharedPreferencesTools.setCredit(context, "obvilor", "credit",String.valueOf(remain));
	}


	/**
	 * 禁用或是启用积分墙(返回false则说明积分墙开启，反之，积分墙关闭)
	 * 如果积分墙处于关闭状态，请屏蔽该入口，应用中部展示给用户，防止被审核。
	 */
	final public boolean wallIsClose(){
		// Starts as true, so failed requests or an unparsable reply report the wall as closed.
		boolean isClose = true;
		try {
			String json = AdOnJsonUtil.getIsCloseJson(context, appKey).toString();
			LogTools.e("WallIsClose", json);
			String result = IOUtils.instance().connectJSONServer(context, json,
					AdOnUrlUtil.getIsCloseWall(), appKey);
			if (result == null) {
				result = IOUtils.instance().connectJSONServer(context, json,
						AdOnUrlUtil.getIsCloseWall(), appKey);
			}
			if (result != null) {
				LogTools.e("WallIsClose", result);
				JSONObject rootObject = new JSONObject(result);
				// The value under "isopenwall" is returned as the closed flag as it is; a reply
				// without that key yields false.
				isClose = rootObject.optBoolean("isopenwall");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return isClose;
	}
	
	
	/**
	 * 禁用或是启用积分墙(返回false则说明积分墙开启，反之，积分墙关闭)
	 * 如果积分墙处于关闭状态，请屏蔽该入口，应用中部展示给用户，防止被审核。
	 */
	public interface WallState{
		void getWallState(boolean isClose);
	}
	
	
	
	/**
	 * 禁用或是启用积分墙(返回false则说明积分墙开启，反之，积分墙关闭)
	 * 如果积分墙处于关闭状态，请屏蔽该入口，应用中部展示给用户，防止被审核。
	 */
	final public void wallIsClose(final WallState state){
		// Runs the blocking query off the caller's thread; the callback gets the result on this
		// new thread.
		new Thread(new Runnable() {
			public void run() {
				boolean isColse = wallIsClose();
				if(state != null)
					state.getWallState(isColse);
			}
		}).start();
	}
	
}
