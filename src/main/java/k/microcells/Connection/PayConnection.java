/*
 * Wraps the game's earning and payment services: an AppConnect points wall, DianJin balance, offer
 * wall and consume calls, a BXPay phone-bill payment, and Umeng remote parameters, session
 * tracking and update checks. The constructor opens two ShareData stores named "MyMudRPG", starts
 * update checks and asks AppConnect for the points total, which arrives later through
 * getUpdatePoints into the static Wap_money. Gold is shown as "myGold" minus "myGoldCost" in
 * saveData. The get-gold dialog and the payment callback add to "myGold" and then send the
 * "MyMudRPG.MyDataBroadcast" intent so listeners can reload. A stored "push" value of 2, written
 * once the Umeng parameter named by active reads "1", makes isValid show the recommendation prompt
 * instead of returning true.
 */
package k.microcells.Connection;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bx.pay.BXPay;
import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.webservice.WebServiceListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Map;

import k.microcells.common.AppConnect;
import k.microcells.common.UpdatePointsNotifier;

import com.sydalix.MyMudRPG.R;

// 实现UpdatePointsNotifier接口
public class PayConnection extends Activity implements UpdatePointsNotifier {
	/**
	 * Static, so the last Initialize call sets it for every instance; the shown code reads it only
	 * in the texts of mActived and mActive.
	 */
	private static float maxmoney = 50; // 需要支付的总额度(M币)。
	/**
	 * Written only by the getMscore balance callback on response code 0; Btn_offer1 compares it
	 * against the stored "Dianjin_M" baseline.
	 */
	public static float Dj_money = 0; // 点金平台的M币余额
	/**
	 * Overwritten with the latest total each time AppConnect calls getUpdatePoints; Btn_offer2
	 * compares it against the stored "Waps_W" baseline.
	 */
	public static int Wap_money = 0; // WAPS平台的M币余额
	/**
	 * Serves both as the Umeng parameter name that is checked for "1" and as the boolean key that
	 * mActived sets to true.
	 */
	private static String active = "active"; // 默认的开关名称
	private static boolean netConfig = false; // 是否通过友盟网络配置控制屏蔽
	/**
	 * share holds switch state such as "push" and "lastConfig", while saveData holds the gold
	 * counters and reward baselines; both are opened with the store name "MyMudRPG".
	 */
	private com.sydalix.MyMudRPG.DataBase.ShareData share;
	public com.sydalix.MyMudRPG.DataBase.ShareData saveData;
	private Context parent;
	/**
	 * Reset to 0 in the constructor and in onResume, just before each points request.
	 */
	private static int buyState = 0;
	/**
	 * Set only by the static Initialize overloads: true when the ID argument equals the APP_ID
	 * meta-data value.
	 */
	private static boolean valid = false;
	private static boolean isFirst = false;
	/**
	 * Created on the thread that constructs this object, so the posted Runnables run on that
	 * thread's looper, which lets them build dialogs when that thread is the UI thread.
	 */
	private Handler mHandler = new Handler();
	private String dialogText = null;

	private static String myTitle;
	private static String myMode;

	/**
	 * appCode and channelCode go to the BXPay constructor, and payCode goes to each pay call.
	 */
	String appCode = "00320001";
	String payCode = "0001";
	String channelCode = "000001";
	BXPay bxPay;
	/**
	 * Becomes true on a "success" result and false on "fail" or "error"; the other results leave
	 * it as it was.
	 */
	boolean paySucced = false;

	/**
	 * Posted by consume when DianJin reports code 0: it stores true under the key held in active,
	 * then confirms the spend of maxmoney.
	 */
	final Runnable mActived = new Runnable() {
		public void run() {
			share.edit().putBoolean(active, true).commit();
			showMessage("成功提示", "恭喜您，您消费了" + maxmoney + "M币，成功" + myMode
					+ myTitle + "，请继续使用软件！");
		}
	};
	/**
	 * Offers the DianJin offer wall in portrait from its second button. The built text is not
	 * shown; the dialog uses its own fixed message.
	 */
	final Runnable mActive = new Runnable() {
		public void run() {
			String text = myTitle + "未" + myMode + "，需消费" + maxmoney
					+ "M币，请点击上方广告条或者按“免费获取M币”按钮进入精品推荐，下载应用"
					+ "后使用1次即可获得对应的M币奖励，不用您一分钱，还能下载最新最潮的应用软件，快来获取M币吧！";
			AlertDialog.Builder dialog = new AlertDialog.Builder(parent);
			dialog.setTitle("应用下载推荐");
			dialog.setMessage("点击列表上的应用，下载后安装使用1次即可获得奖励黄金！");
			dialog.setCancelable(true);
			dialog.setPositiveButton("返回",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			dialog.setNegativeButton("获取黄金",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 打开点金应用推荐列表
							DianJinPlatform
									.showOfferWall(
											parent,
											DianJinPlatform.Oriention.PORTRAIT);
							showMsg("温馨提示：点击列表上的应用，下载后安装使用1次即可获得奖励黄金！");
							dialog.cancel();
						}
					});
			dialog.show();
		}
	};
	/**
	 * Same prompt as mActive, but its second button opens the AppConnect offer list instead of the
	 * DianJin wall.
	 */
	final Runnable wActive = new Runnable() {
		public void run() {
			AlertDialog.Builder dialog = new AlertDialog.Builder(parent);
			dialog.setTitle("应用下载推荐");
			dialog.setMessage("点击列表上的应用，下载后安装使用1次即可获得奖励黄金！");
			dialog.setCancelable(true);
			dialog.setPositiveButton("返回",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
			dialog.setNegativeButton("获取黄金",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// 打开精品推荐列表
							AppConnect.getInstance(parent).showOffers(parent);
							dialog.cancel();
						}
					});
			dialog.show();
		}
	};

	/**
	 * parent must be a Context that can host dialogs, because every dialog and toast in this class
	 * is built on it.
	 */
	public PayConnection(Context context) {
		share = new com.sydalix.MyMudRPG.DataBase.ShareData(context,
				"MyMudRPG");
		saveData = new com.sydalix.MyMudRPG.DataBase.ShareData(context,
				"MyMudRPG");
		// 记录父级的上下文关系
		this.parent = context;
		UmengUpdateAgent.update(context); //App友盟自动升级启动更新
		UmengUpdateAgent.setUpdateOnlyWifi(false); //非WiFi环境下也检查更新
		// 初始化积分墙平台
		AppConnect.getInstance(context);
		// 重置购买状态并获取积分数(M币)
		buyState = 0;
		// Passing this as the UpdatePointsNotifier routes the result to getUpdatePoints or
		// getUpdatePointsFailed.
		AppConnect.getInstance(context).getPoints(this);
		bxPay = new BXPay(context, appCode, channelCode);
	}
	
	/**
	 * Call before getMscore, consume or the offer wall, because DianJin is initialised here with
	 * this object, the ID and Serise. The remote switch is read only while "push" is still 0. Once
	 * it becomes 2 it stays 2, and later calls skip the network lookup.
	 */
	public void Initialize(Context context,int ID,String Serise,String act,float max_money,String title,String mode) {
		maxmoney = max_money; // 设置所需要消耗的金额数
		active = act;
		DianJinPlatform.initialize(this,ID,Serise);
		myTitle = title;
		myMode = mode;
		int push = share.get().getInt("push", 0);
		if (push == 0) {
			String ex = MobclickAgent.getConfigParams(parent, active);
			if (ex.equals("1")) {
				share.edit().putInt("push", 2).commit();
			}
			Log.e("Push", active + "=" + ex);
		}
	}

	/**
	 * Reads the meta-data through getWapsInfo. With config false it writes "push" = 2 into the
	 * store named by buyName, which defaults to "WAPS_MONEY". For example, APP_ID "abc" and ID
	 * "abc" give valid = true, and any mismatch gives false.
	 */
	public static void Initialize(Context context,String ID,int max_money, boolean config) {
		maxmoney = max_money;
		netConfig = config;
		wapsInfo info = getWapsInfo(context);
		com.sydalix.MyMudRPG.DataBase.ShareData share = new com.sydalix.MyMudRPG.DataBase.ShareData(context,info.buyName);
		if (config == false)
			share.edit().putInt("push", 2).commit();
		if (!info.id.equals(ID))
			valid = false;
		else
			valid = true;
	}
	
	/**
	 * Unlike the overload above, this one checks APP_ID directly: a missing key or a package
	 * lookup failure both leave valid false.
	 */
	public static void Initialize(Context context, String ID, String act, int max_money, boolean config) {
		maxmoney = max_money;
		netConfig = config;
		active = act;
		// 从meta-data中校验APP_ID
		try {
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			String ex = ai.metaData.getString("APP_ID");
			if (ex != null && ex.equals(ID))
				valid = true;
			else
				valid = false;
		} catch (PackageManager.NameNotFoundException e) {
			valid = false;
		}
	}

	// 从应用的meta-data读取WAPS配置信息：id、testmode、buyName
	public static wapsInfo getWapsInfo(Context context) {
		try {
			wapsInfo info;
			ApplicationInfo ai = context.getPackageManager()
					.getApplicationInfo(context.getPackageName(),
							PackageManager.GET_META_DATA);
			info = new wapsInfo();
			info.id = ai.metaData.getString("APP_ID");
			if (info.id == null)
				info.id = "";
			info.isTestMode = ai.metaData.getBoolean("TESTMODE");
			info.buyName = ai.metaData.getString("CLIENT_PACKAGE");
			if (info.buyName == null)
				info.buyName = "WAPS_MONEY";
			return info;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * The host activity must forward its own onResume and onPause here, because Umeng pairs these
	 * calls to time sessions and each resume refreshes Wap_money.
	 */
	public void onResume() {
		MobclickAgent.onResume(parent);
		// 每次resume的时候,更新M币数量
		buyState = 0;
		AppConnect.getInstance(parent).getPoints(this);
	}

	public void onPause() {
		MobclickAgent.onPause(parent);
	}

	/**
	 * Returns true only when "push" is not 2. For example, with "push" at 0 and the remote
	 * parameter at "1", it stores 2, posts the mActive prompt and returns false, and later calls
	 * return false without asking the network.
	 */
	public boolean isValid() {
		// 此处需要判断后台的实时情况是否启动支付功能
		boolean result = false;
		int push = share.get().getInt("push", 0);
		if (push == 0) {
			String ex = MobclickAgent.getConfigParams(parent, active);
			if (ex.equals("1")) {
				share.edit().putInt("push", 2).commit();
			}
		}
		Log.e("Push", active + "=" + share.get().getInt("push", 0));
		if (share.get().getInt("push", 0) == 2) {
			mHandler.post(mActive);
		} else {
			result = true;
		}
		return result;
	}
	
	public void getMGold() {
		mHandler.post(mActive);
	}
	
	public void getWGold() {
		mHandler.post(wActive);
	}

	/**
	 * currencyName is ignored; only the total is kept.
	 */
	public void getUpdatePoints(String currencyName, int pointTotal) {
		Wap_money = pointTotal; // 积分墙返回的积分，供Btn_offer2比较
	}

	public void getUpdatePointsFailed(String error) {
	}

	// 获取M币
	public void getMscore() {
		// 此处需要判断后台的实时情况是否启动获取M币描述
		int push = share.get().getInt("push", 0);
		if (push == 0) {
			String ex = MobclickAgent.getConfigParams(parent, active);
			if (ex.equals("1")) {
				share.edit().putInt("push", 2).commit();
			}
		}
		// The balance arrives asynchronously, so Dj_money changes only after this method has
		// returned, and only for response code 0.
		DianJinPlatform.getBalance(parent, new WebServiceListener<Float>() {
			public void onResponse(int responseCode, Float balance) {
				switch (responseCode) {
				case 0:
					Dj_money = balance;
					Log.e("dianjin", "当前M币数量：=" + Dj_money);
					// Each successful balance read resets the stored "Dianjin_M" to 0.
					share.edit().putFloat("Dianjin_M", 0).commit();
					break;
				}
			}
		});
	}

	// 显示消息
	public void showMsg(String msg) {
		Toast.makeText(parent, msg, Toast.LENGTH_LONG).show();
	}

	// 获取网络配置，为空时读取本地保存的值
	public String getNetConfig() {
		// An empty remote value falls back to the stored "lastConfig", or "0" when none is stored;
		// this method never writes "lastConfig".
		String ret = MobclickAgent.getConfigParams(parent, active);
		if (ret.equals(""))
			ret = share.get().getString("lastConfig", "0");
		return ret;
	}

	// 获取指定键的网络配置，为空时读取本地保存的值
	public String getNetConfig(String key, String def) {
		// A non-empty remote value is cached under the same key. For example, a remote value of
		// "3" is saved, and a later empty read returns "3" rather than def.
		String ret = MobclickAgent.getConfigParams(parent, key);
		if (ret.equals(""))
			ret = share.get().getString(key, def);
		else {
			share.edit().putString(key, ret).commit();
		}
		return ret;
	}

	public void showGetGold() {
		View mView = LayoutInflater.from(parent).inflate(
				R.layout.getgold_layout, null);
		final AlertDialog getgold_Dialog = new AlertDialog.Builder(parent).create();
		getgold_Dialog.show();
		getgold_Dialog.getWindow().setContentView(mView);
		Button Btn_close = (Button) getgold_Dialog.findViewById(R.id.Btn_close);
		Button Btn_offer1 = (Button) getgold_Dialog.findViewById(R.id.Btn_offer1);
		Button Btn_offer2 = (Button) getgold_Dialog.findViewById(R.id.Btn_offer2);
		Button Btn_pay = (Button) getgold_Dialog.findViewById(R.id.Btn_pay);
		TextView gold_text = (TextView) getgold_Dialog.findViewById(R.id.my_gold);
		TextView shuoming_text = (TextView) getgold_Dialog.findViewById(R.id.Text02);
		// Shown balance is earned minus spent; for example, myGold 30 and myGoldCost 12 show 18.
		int getMyGold = saveData.get().getInt("myGold", 0) - saveData.get().getInt("myGoldCost", 0);
		gold_text.setText(""+getMyGold);
		shuoming_text.setText("(温馨提示：\n1、应用推荐方式是需要从应用列表下载软件，下载后安装使用1次即可获得黄金奖励。\n2、手机话费充值方式需要输入提示码，确认后直接在话费中扣除。)");
		
		Btn_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getgold_Dialog.dismiss();
			}
		});
		Btn_offer1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getMscore();
				// The baseline is read between the two getMscore calls, and getM is read right
				// after them. Because getMscore returns before its response arrives, Dj_money
				// holds whatever the latest completed response wrote.
				float get_old = saveData.get().getFloat("Dianjin_M", 0.0f);
				getMGold();
				getMscore();
				float getM = Dj_money;
				int getGold = saveData.get().getInt("myGold", 0) - saveData.get().getInt("myGoldCost", 0);
				Log.e("getGold", "Gold=" + getGold + ",dj=" + getM + ",old_dj=" + saveData.get().getFloat("Dianjin_M", 0.0f));
				// A balance above the baseline grants 5 gold and moves the baseline up to the new
				// balance, so the same balance cannot grant twice.
				if (getM > get_old) {
					saveData.edit().putInt("myGold", saveData.get().getInt("myGold", 0) + 5).commit();
					saveData.edit().putFloat("Dianjin_M", getM).commit();
					showMessage("应用下载成功","下载应用获得5两黄金。", 704, "确定");
				}
				// getGold was computed before any reward was added, so the label shows the
				// pre-reward value until the dialog is reopened.
				gold_text.setText(""+getGold);
				// 通过Intent传播被修改的数据
				Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");
				parent.sendBroadcast(sendIntent);
				Log.e("sendBroadcast", "黄金改变  MyMudRPG.MyDataBroadcast");
				getgold_Dialog.dismiss();
			}
		});
		Btn_offer2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Waps_W is written only when a reward is granted; until then the baseline
				// defaults to the current Wap_money.
				int get_old = saveData.get().getInt("Waps_W", Wap_money);
				getWGold();
				int getW = Wap_money;
				int getGold = saveData.get().getInt("myGold", 0) - saveData.get().getInt("myGoldCost", 0);
				Log.e("getGold", "Gold=" + getGold + ",waps=" + getW + ",old_waps=" + saveData.get().getInt("Waps_W", Wap_money));
				if (getW > get_old) {
					saveData.edit().putInt("myGold", saveData.get().getInt("myGold", 0) + 5).commit();
					saveData.edit().putInt("Waps_W", getW).commit();
					showMessage("应用下载成功", "下载应用获得5两黄金。", 704, "确定");
				}
				gold_text.setText(""+getGold);
				// 通过Intent传播被修改的数据
				Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");
				parent.sendBroadcast(sendIntent);
				Log.e("sendBroadcast", "黄金改变  MyMudRPG.MyDataBroadcast");
				getgold_Dialog.dismiss();
			}
		});
		
		Btn_pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				payDialog();
				getgold_Dialog.dismiss();
			}
		});
	}
	
	/**
	 * A "success" result adds 20 to "myGold" (for example, 30 becomes 50) and broadcasts the
	 * change. "pass" shows nothing, and results not listed here fall through silently.
	 */
	public void payDialog(){
		new AlertDialog.Builder(parent).setTitle("购买黄金")
			.setIcon(R.drawable.gold1)
			.setMessage("购买20黄金需消费手机话费4元，是否购买?")
			.setCancelable(false)
			.setPositiveButton("确定", new DialogInterface.OnClickListener(){
				/**
				 * 点击确定的事件处理
				 */
				public void onClick(DialogInterface dialog, int id) {
					// 发起话费支付
					bxPay.pay(payCode,
							new BXPay.PayCallback(){
								@Override
								public void pay(Map<String, String> resultInfo) {
									String message = "<b>支付结果如下</b>" +
											"<br/><br/>";
									   message +="处理结果代码:"+resultInfo.get("result")+"(fail:支付失败，success:成功支付，error本地联网失败,pass表示以前扣费过，cancel:表示用户取消支付)";
									   message +="支付工具代码:"+resultInfo.get("mscCode");
									   message +="<br/>";
									   message +="支付工具名:"+resultInfo.get("mscName");
									   message +="<br/>";
									   message +="支付返回信息:"+resultInfo.get("showMsg");
									   message +="<br/>";
									   final String result = resultInfo.get("result");
									   // The result string comes from the BXPay result map; its
									   // documented values are listed in the message text above.
									   if(result.equals("success"))
									   {
										   paySucced = true;
										   saveData.edit().putInt("myGold", saveData.get().getInt("myGold", 0) + 20).commit();
										   showMessage("购买提示","购买成功，你获得20两黄金。", 704, "确定");
										   // 通过Intent传播被修改的数据
										   Intent sendIntent = new Intent("MyMudRPG.MyDataBroadcast");
										   parent.sendBroadcast(sendIntent);
										   Log.e("sendBroadcast", "黄金改变  MyMudRPG.MyDataBroadcast");
										   Log.e("payDialog", "paySucced=" + paySucced);
									   }
									   else if(result.equals("pass"))
									   {
										   
									   }
									   else if(result.equals("fail"))
									   {
										   showMessage("购买提示","购买失败，请重新进行支付！", 704, "继续购买");
										   paySucced = false;
									   }
									   else if(result.equals("error"))
									   {
										   showMessage("购买提示", "网络无法连接，请确保网络正常开启！", 704, "继续购买");
										   paySucced = false;
									   }
								}
							});
				}
			})
			.setNegativeButton("取消", new DialogInterface.OnClickListener(){
				//取消事件处理
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}})
			.show();
	}

	/**
	 * Choosing exit ends the whole process at once, so any pending ShareData commits must already
	 * be done.
	 */
	public void ExitDialog() {
		String msg = "选择确定将退出系统，您是否确定退出？";
		AlertDialog.Builder about = new AlertDialog.Builder(parent);
		about.setTitle("退出系统");
		about.setMessage(msg);
		about.setCancelable(true);
		about.setPositiveButton("退出", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(0);
				dialog.cancel();
			}
		});
		about.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		about.show();
	}

	public void showMessage(String title, String text) {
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

	/**
	 * The caller chooses the button label, such as "继续购买" after a failed payment; the dialog
	 * always uses the R.drawable.icon drawable.
	 */
	public void showMessage(String title, String text, int icon, String button) {
		AlertDialog.Builder about = new AlertDialog.Builder(parent);
		about.setTitle(title);
		about.setIcon(R.drawable.icon);
		about.setMessage(text);
		about.setPositiveButton(button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		about.show();
	}

	// 扣除点金平台的M币余额，成功后提示激活成功
	public void consume(float moneyTotal, int act) {
		DianJinPlatform.consume(parent, moneyTotal,
				new WebServiceListener<Integer>() {
					public void onResponse(int responseCode, Integer consumed) {
						String msg = "";
						switch (responseCode) {
						case 0:
							mHandler.post(mActived);
							break;
						case 6001:
							msg = "支付请求失败";
							Toast.makeText(parent, msg, Toast.LENGTH_SHORT)
									.show();
							break;
						case 6002:
							msg = "余额不足";
							Toast.makeText(parent, msg, Toast.LENGTH_SHORT)
									.show();
							break;
						case 6003:
							msg = "账号不存在";
							Toast.makeText(parent, msg, Toast.LENGTH_SHORT)
									.show();
							break;
						case 6004:
							msg = "订单号重复";
							Toast.makeText(parent, msg, Toast.LENGTH_SHORT)
									.show();
							break;
						case 6005:
							msg = "一次性交易金额超过最大限定金额";
							Toast.makeText(parent, msg, Toast.LENGTH_SHORT)
									.show();
							break;
						case 6006:
							msg = "不存在该类型的消费动作ID";
							Toast.makeText(parent, msg, Toast.LENGTH_SHORT)
									.show();
							break;
						}
					}
				});
	}

}
