/*
 * Decides when to fetch and show push ads, keeping its schedule and counters as encrypted
 * key-value entries in the "airpush" preferences. receivePushMessage compares the time since the
 * last fetch with the stored first-trigger delay and resets the daily count through
 * compareCurrentData. When a network is present and the count is below pushnum, it calls
 * getAppInfo. The server reply goes to saveInfo(JSONObject), which stores the candidate list under
 * "pushlist" along with the schedule settings. frontPush then picks one ad, posts it to the
 * PushHandler with the delay, and records it in "alreadypush". sendNotifi posts a delayed task
 * that shows the notification and raises already_push_num, but only while that count is below
 * pushnum.
 */
package com.quasaro.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.quasaro.config.AppConfig;
import com.quasaro.model.AdInfo;
import com.quasaro.util.NumberUtil;
import com.quasaro.util.ad.AdParamBuilder;
import com.quasaro.util.crypt.CryptUtil;
import com.quasaro.util.file.FileStore;
import com.quasaro.util.file.PrefsStore;
import com.quasaro.util.io.HttpClient;
import com.quasaro.util.io.HttpClient.HttpCallback;
import com.quasaro.util.io.HttpClient.HttpRequest;
import com.quasaro.util.logger.Logger;
import com.quasaro.util.network.NetworkUtil;
import com.quasaro.util.notification.NotificationHelper;
import com.quasaro.util.phoneinfo.PhoneInfo;
import com.quasaro.util.phoneinfo.PhoneInfoChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送广告管理类，处理广告内容，时间处理，单例类
 */
public class PushAdsManager {
	private static PushAdsManager	instance;
	/**
	 * Set on each receivePushMessage call and used there for the network check and the push-time
	 * update.
	 */
	Context							context;
	
	/**
	 * 获取实例对象
	 * 
	 * @return
	 */
	public static PushAdsManager getInit() {
		// Created lazily on the first call; later calls return the same object.
		if (instance == null) {
			instance = new PushAdsManager();
		}
		return instance;
	}
	
	/**
	 * 触发getAppInfo广告内容
	 * 
	 * @param context
	 *            上下文对象
	 * @param appKey
	 *            应用appkey
	 */
	public void receivePushMessage(Context context, String appKey) {
		// Defaults to both checking for a front push and broadcasting the appkey.
		receivePushMessage(context, appKey, true, true);
	}
	
	/**
	 * 触发getAppInfo广告内容
	 * 
	 * @param context
	 *            上下文对象
	 * @param appKey
	 *            应用appkey
	 * @param isfront
	 *            是否检查并触发前台push
	 * @param issdk
	 *            是否发送appkey广播
	 */
	public void receivePushMessage(Context context, String appKey, boolean isfront, boolean issdk) {
		Logger.log();
		// Stored so that the network check and updateLastPushTime later in this call use the same
		// context.
		this.context = context;
		// 获取手机信息
		AppConfig.phoneInfo = PhoneInfo.getInstance(context).getInfo();
		// 存储appkey
		PrefsStore.write(context, "airpush", CryptUtil.crypt("appkey", "12345678", true), CryptUtil.crypt(appKey, "12345678", true));
		// 取上次广告触发的时间
		long pushTime = NumberUtil.parseLong(getInfo(context, "pushtime", "0"), 0);
		// fristtime is in seconds while pushtime is in milliseconds, so the delay is scaled by
		// 1000 before the comparison.
		int fristTime = NumberUtil.parseInt(getInfo(context, "fristtime", "60"), 60);// 首次触发广告的延迟，默认60s
		// Example: with pushtime 1,000,000 ms and fristtime 60, the threshold is 1,060,000 ms. A
		// call at 1,050,000 skips the fetch and a call at 1,070,000 proceeds. With no stored
		// pushtime the default 0 lets the first front call pass.
		if (isfront && System.currentTimeMillis() > pushTime + fristTime * 1000)// 距上次触发已超过首次触发延迟
		{
			// Runs before already_push_num is read, so a reset to 0 for a new day is seen by the
			// check below.
			compareCurrentData(context);
			int alreadyPushNum = NumberUtil.parseInt(getInfo(context, "already_push_num", "0"), 0);// 取得已经触发广告的个数
			int pushnum = NumberUtil.parseInt(getInfo(context, "pushnum", String.valueOf(2)), 2);// 广告触发次数
			// Any network type above 0 counts as connected; 0 or less skips the fetch.
			int i = NetworkUtil.getNetworkType(this.context);
			if (i > 0 && alreadyPushNum < pushnum)// 有网络且已经展示的广告个数小于触发次数，则触发展示
			{
				// The time is stamped before the request goes out, so even a failed request holds
				// off the next fetch for fristtime seconds.
				updateLastPushTime(this.context);
				// 获取广告信息
				getAppInfo(context, appKey);
			}
		}
		// Runs whatever isfront is: sdkispush is written on every call, 0 when the broadcast is
		// sent and 1 otherwise. The broadcast action is this app's own package name.
		if (issdk) {
			Intent intent = new Intent();
			intent.setAction(context.getPackageName());
			intent.putExtra("appkey", appKey);
			context.sendBroadcast(intent);
			saveInfo(context, "sdkispush", "0");
		} else {
			saveInfo(context, "sdkispush", "1");
		}
	}
	
	/**
	 * 显示前台广告
	 * 
	 * @param context
	 *            上下文对象
	 */
	private synchronized void frontPush(Context context) {
		/** 每天7点后初始已触发广告的个数 */
		compareCurrentData(context);
		// 获取待展示的广告
		AdInfo ad = getPushAd(context);
		Logger.log();
		Logger.log();
		// 取得第一次广告触发时间，将值转化为毫秒
		int delay2 = NumberUtil.parseInt(getInfo(context, "fristtime", String.valueOf(60)), 60) * 1000;
		Logger.log();
		
		// Message what 1 carries the delay in milliseconds as arg1 and the chosen ad, possibly
		// null, as obj. For example, fristtime 30 gives arg1 30000.
		handler.sendMessage(handler.obtainMessage(1, delay2, 0, ad));
		// The ad is recorded as shown when it is scheduled, before any notification appears;
		// addToPushed writes nothing for a null ad.
		addToPushed(context, ad);
	}
	
	/**
	 * Receives the what 1 messages from frontPush and is built with a reference to this manager.
	 */
	private Handler	handler	= new PushHandler(this);
	/**
	 * 获取广告信息并处理<br>
	 * 广告内容：
	 * 
	 * <pre>
	 * ads:广告
	 * pushsectiondate:广告触发时间段，[starthour,endhour]
	 * pushnum:广告触发次数
	 * firsttime:首次触发广告的延迟(单位：秒)
	 * pushinterval:广告触发间隔
	 * pushbackground
	 * pushfront
	 * </pre>
	 * 
	 * 
	 * @param context
	 *            上下文对象
	 */
	public void getAppInfo(final Context context, final String appKey) {
		Logger.log();
		try {
			HttpClient client = HttpClient.getInstance();
			HttpRequest request = new HttpRequest();
			
			// The request body is the device parameter set from AdParamBuilder, and the appkey is
			// passed separately.
			request.init(context, "https://api.pushads.example/init", appKey, AdParamBuilder.build(context).toString());
			request.setCallback(new HttpCallback() {
				
				@Override
				public final void onFetch(boolean isSuccess, String result) {
					// Only a successful, non-null reply is parsed. Otherwise nothing is stored,
					// and the pushlist and settings from the previous fetch stay in place.
					if (result != null && isSuccess) {
						Logger.log();
						try {
							JSONObject jsonObject = new JSONObject(result);
							// Order matters: saveInfo must persist the new pushlist and fristtime
							// before frontPush reads them.
							saveInfo(context, jsonObject);
							frontPush(context);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			});
			client.execute(request);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public synchronized void saveInfo(Context context, JSONObject jsonObjectList) {
		Logger.log();
		
		ArrayList<AdInfo> list = new ArrayList<AdInfo>();
		ArrayList<AdInfo> alreadyPush = (ArrayList<AdInfo>) FileStore.read(context, "alreadypush");
		
		JSONArray jsonarray = jsonObjectList.optJSONArray("ads");
		int length = 0;
		try {
			length = jsonarray == null ? 0 : jsonarray.length();
			for (int i = 0; i < length; i++) {
				AdInfo ad = new AdInfo(jsonarray.optJSONObject(i));
				// Ads whose id is already in alreadypush are skipped, so each fetch offers only
				// ads not yet shown.
				if (compare(alreadyPush, ad))// 判断是否已经存在 已经触发过的广告列表中，如果未触发过 则存入待触发广告列表中
				{
					continue;
				}
				list.add(ad);
			}
			// When every offered ad has already been shown, the history is wiped and all ads
			// become candidates again. Example: reply ads 1 and 2 with alreadypush {1, 2} leave
			// the list empty, so alreadypush is cleared and both ads return.
			if (list.size() == 0 && alreadyPush != null) {
				alreadyPush.clear();
				FileStore.write(context, "alreadypush", alreadyPush);
				for (int i = 0; i < length; i++) {
					AdInfo ad = new AdInfo(jsonarray.optJSONObject(i));
					list.add(ad);
				}
			}
			
			Logger.log();
			PhoneInfoChecker checker = PhoneInfoChecker.getInstance(context);
			// PhoneInfoChecker narrows the candidates for this device before they are stored; the
			// result may be empty.
			list = checker.filter(list);
			
			Logger.log();
			FileStore.write(context, "pushlist", list);
			JSONArray section = jsonObjectList.optJSONArray("pushsectiondate");
			// Needs at least two entries: index 0 becomes starthour and index 1 becomes endhour.
			// Otherwise the previous hours remain.
			if (section != null && section.length() > 1) {
				saveInfo(context, "starthour", section.get(0).toString());
				saveInfo(context, "endhour", section.get(1).toString());
			}
			saveInfo(context, "pushnum", jsonObjectList.optString("pushnum", String.valueOf(2))); // 广告触发次数
			// The reply key is firsttime, but the value is stored as fristtime, the key every
			// reader in this class uses.
			saveInfo(context, "fristtime", jsonObjectList.optString("firsttime", String.valueOf(60)));// 广告第一次触发时间
			saveInfo(context, "interal", jsonObjectList.optString("pushinterval", String.valueOf(60)));// 广告触发间隔
			saveInfo(context, "ispush", jsonObjectList.optString("pushbackground", String.valueOf(0)));
			saveInfo(context, "isfristopen", jsonObjectList.optString("pushfront", String.valueOf(0)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存已展示过的广告
	 * 
	 * @param context
	 *            上下文对象
	 * @param ad
	 *            广告对象
	 */
	private void addToPushed(Context context, AdInfo ad) {
		try {
			// A null ad is turned into an exception that the catch swallows, so nothing is
			// written.
			if (ad == null) {
				throw new Exception("ad is not null");
			}
			ArrayList<AdInfo> alreadyPush = (ArrayList<AdInfo>) FileStore.read(context, "alreadypush");
			if (alreadyPush == null) {
				alreadyPush = new ArrayList<AdInfo>();
			}
			// Duplicates are not checked; compare only looks for any match, so a repeated entry
			// changes nothing there.
			alreadyPush.add(ad);
			FileStore.write(context, "alreadypush", alreadyPush);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 获取展示的广告
	 * 
	 * @param context
	 *            上下文对象
	 */
	public AdInfo getPushAd(Context context) {
		ArrayList<AdInfo> pushList = (ArrayList<AdInfo>) FileStore.read(context, "pushlist");
		if (pushList == null) {
			pushList = (ArrayList<AdInfo>) FileStore.read(context, "pushlist");
		}
		// Returns null when the list is missing or empty; otherwise it returns the entry at the
		// index from NumberUtil.random(size). The chosen ad stays in pushlist.
		return (pushList == null || pushList.size() == 0) ? null : pushList.get(NumberUtil.random(pushList.size()));
	}
	
	/**
	 * 判断广告是否重复
	 */
	private boolean compare(ArrayList<AdInfo> array, AdInfo ad) {
		// A null list means nothing has been shown yet, so the result is false. Otherwise it
		// returns true at the first stored ad with the same id.
		if (array != null) {
			for (AdInfo data : array) {
				if (data.getId() == ad.getId()) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Builds epoch milliseconds for an "HH:mm" time on today's date in the default time zone by
	 * prefixing today's "yyyy-MM-dd" and parsing the whole string; "08:30" becomes today at 08:30.
	 */
	public static long getTimeByString(String string) {
		Date date = null;
		SimpleDateFormat simpleDateFormat;
		try {
			long time = System.currentTimeMillis();
			Date date2 = new Date(time);
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
			String newDate = simpleDateFormat.format(date2);
			simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			date = simpleDateFormat.parse(newDate + " " + string);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date.getTime();
	}
	
	/**
	 * 比较保存的日期和今天的日期， 如果不是同一天则已经触发次数置为0
	 */
	private void compareCurrentData(Context context) {
		// 今天7点的时间
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 7);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// Milliseconds are left unset, and dividing by 1000 drops them, so the key stays the same
		// all day.
		long currentTimeMillis = calendar.getTimeInMillis() / 1000;
		long parseLong = NumberUtil.parseLong(getInfo(context, "currentdata", "0"), 0);
		Logger.log();
		// The key is today's 07:00 whatever the current hour is, so it changes when the calendar
		// date changes; the first call on a new date resets already_push_num.
		if (currentTimeMillis != parseLong) {
			saveInfo(context, "currentdata", String.valueOf(currentTimeMillis));
			saveInfo(context, "already_push_num", "0");
		}
		calendar.clear();
	}
	
	/***
	 * 保存信息
	 * 
	 * @param context
	 *            上下文对象
	 * @param key
	 *            参数名
	 * @param value
	 *            参数值
	 */
	public static void saveInfo(Context context, String key, String value) {
		
		// Both the key and the value are encrypted with the same fixed key string, so a lookup
		// must encrypt the key the same way, as getInfo does.
		PrefsStore.write(context, "airpush", CryptUtil.crypt(key, "12345678", true), CryptUtil.crypt(value, "12345678", true));
	}
	
	/***
	 * 获取保存信息
	 * 
	 * @param context
	 *            上下文对象
	 * @param key
	 *            参数名
	 * @param defalut
	 *            默认值
	 * @return 存储内容
	 */
	public static String getInfo(Context context, String key, String defalut) {
		// Looks up the encrypted key and decrypts the result with the overload that also takes
		// defalut, which is passed to both the read and the decrypt.
		return CryptUtil.crypt(PrefsStore.read(context, "airpush", CryptUtil.crypt(key, "12345678", true), defalut), "12345678", defalut);
	}
	
	/**
	 * 更新触发广告时间
	 * 
	 * @param context
	 *            上下文对象
	 */
	private void updateLastPushTime(Context context) {
		// Rounds down to whole seconds; for example 1,234,567 ms is stored as 1,234,000.
		saveInfo(context, "pushtime", String.valueOf((System.currentTimeMillis() / 1000) * 1000));
	}
	
	/**
	 * 发送桌面通知栏消息
	 * 
	 * @param context
	 *            上下文对象
	 * @param ad
	 *            广告对象
	 * @param delay
	 *            延迟时间：毫秒
	 */
	final synchronized void sendNotifi(final Context context, final AdInfo ad, long delay) {
		Logger.log();
		Logger.log();
		// The counter is read when the task runs, not when it is posted, so tasks queued by
		// overlapping calls still respect pushnum.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// 已触发广告的个数
				int alreadyPushNum = NumberUtil.parseInt(getInfo(context, "already_push_num", "0"), 0);
				// 总个数
				int totalPushNum = NumberUtil.parseInt(getInfo(context, "pushnum", String.valueOf(2)), 2);
				Logger.log();
				// Example: with pushnum 2 and already_push_num 1, the ad is shown and 2 is stored.
				// A later task then fails 2 < 2 and shows nothing.
				if (alreadyPushNum < totalPushNum && ad != null) {// 展示个数是否小于总个数，且有广告信息
					Logger.log();
					
					// Reads the appkey that receivePushMessage stored.
					String appKey = getInfo(context, "appkey", "");
					NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
					notificationHelper.show(ad, appKey);
					
					saveInfo(context, "already_push_num", String.valueOf(++alreadyPushNum));// 存储提示广告个数
				}
			}
		}, delay);
	}
}
