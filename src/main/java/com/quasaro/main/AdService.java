/*
 * Runs a background loop that fetches ad data from a server and shows ad notifications. Each fetch
 * hands its JSON to saveInfo, which stores ads not yet shown along with server settings. push then
 * decides whether to notify now and schedules the next fetch on a single-thread scheduler.
 * Notifications go through a main-thread Handler so they can be delayed and checked again when
 * shown. Settings, counters and timestamps live in encrypted shared preferences through saveInfo
 * and getInfo, while ad lists are kept as serialized objects through FileStore.
 */
package com.quasaro.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.quasaro.model.AdInfo;
import com.quasaro.util.NumberUtil;
import com.quasaro.util.TextUtil;
import com.quasaro.util.ad.AdParamBuilder;
import com.quasaro.util.crypt.CryptUtil;
import com.quasaro.util.file.FileStore;
import com.quasaro.util.file.PrefsStore;
import com.quasaro.util.io.HttpClient.HttpCallback;
import com.quasaro.util.io.HttpClient.HttpRequest;
import com.quasaro.util.logger.Logger;
import com.quasaro.util.notification.NotificationHelper;
import com.quasaro.util.phoneinfo.PhoneInfoChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdService extends Service {
	
	/**
	 * Static, so every start and every scheduled run share one request; it is both started on a
	 * plain Thread and scheduled repeatedly, so it must be a Runnable.
	 */
	private static HttpRequest fetchTask;
	private ScheduledExecutorService scheduler = null;
	/**
	 * The one pending scheduled fetch; resetPushTime cancels it before scheduling another, so at
	 * most one stays queued.
	 */
	private ScheduledFuture<?> pushFuture = null;
	private String appKey = null;
	private boolean stayAlive = true;
	/**
	 * Set in onCreate so that the onStart which follows the first creation does not start a second
	 * fetch.
	 */
	private boolean initialized = false;
	private Handler handler;

	@Override
	public IBinder onBind(final Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		scheduler = Executors.newSingleThreadScheduledExecutor();
		// Created on the main thread in onCreate, so sendNotifi and its delayed runnable run
		// there; the message's arg1 carries the delay in milliseconds.
		handler = new Handler() {
			@Override
			public final void handleMessage(Message msg) {
				super.handleMessage(msg);
				sendNotifi((AdInfo) msg.obj, msg.arg1);
			}
		};
		if(!initialized){
			initialized = true;
			appKey = getInfo(AdService.this, "appkey", "");
			getAppInfo(AdService.this, appKey);
			new Thread(fetchTask).start();
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.log();
		appKey = getInfo(this, "appkey", "");
		Logger.log();
		//如果appkey 为空，则不能使用服务
 		if(TextUtil.isBlank(appKey)){
			stopSelf();
			return;
		}
 		
 		if(!initialized){
			getAppInfo(AdService.this, appKey);
			new Thread(fetchTask).start();
 		}else{
			// The first start after onCreate already has a fetch running, so it only clears the
			// flag; any later start of the running service fetches again.
			initialized = false;
 		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.log();
		// Stops the scheduler; resetPushTime checks isShutdown so that late fetch callbacks do not
		// schedule onto it.
		scheduler.shutdown();
	}
	
	private synchronized void push(){
		compareCurrentData();
		AdInfo ad = getPushAd(this);
		int interal = NumberUtil.parseInt(
				getInfo(this, "interal",String.valueOf(60)),
				60);
		int result = checkLastPush(interal);
		Logger.log();
	
		 // result is the number of minutes left in the interval. With interal 60 and a last push
		 // 45 minutes ago, result is 15 and the next fetch runs in 900 seconds. With no stored
		 // push time the elapsed time is huge, so result is negative.
		 if(result > 0){
			 	resetPushTime(result * 60);
		 }else if(canPush() && ( ad != null)){
				// arg1 is 0, so sendNotifi posts the notification with no delay.
				handler.sendMessage(handler.obtainMessage(1, 0, 0, ad));
				addToPushed(ad);
				updateLastPushTime();
				// The interval is stored in minutes but the scheduler takes seconds, hence the
				// factor of 60.
				resetPushTime(NumberUtil.parseInt(
						getInfo(this, "interal", String.valueOf(60)),
						60) * 60);
		 }else{
			 	resetPushTime(NumberUtil.parseInt(
						getInfo(this, "interal", String.valueOf(60)),
						60) * 60);
			}
	}

	private void initData(){
		getAppInfo(this, "appkey");
	}

	/**
	 * 推送间隔时间检测，检测是否可以推送
	 * @param interal	配置文件里的间隔时间	
	 * @return	间隔时间，
	 */
	private int checkLastPush(int interal){
		// pushtime is stored in milliseconds; the difference is divided by 60000 to get whole
		// minutes since the last push, which are subtracted from the interval.
		return interal - (int)((System.currentTimeMillis() - 
					NumberUtil.parseLong(
							getInfo(this, "pushtime", String.valueOf(0)),
							0))/(1000 * 60));
	}
	
	/**
	 * 获取一个广告 广告集合 随机选择一个
	 */
	private AdInfo getPushAd(Context context){
		ArrayList<AdInfo> ads = (ArrayList<AdInfo>) FileStore.readObject(context, "pushlist");
		// No list or an empty one means no ad, as in PushAdsManager.getPushAd.
		return (ads == null || ads.size() == 0) ? null : ads.get(NumberUtil.nextRandom(ads.size()));
	}
	
	/**
	 * 判断广告是否已经推送
	 * @return	true已经push，false没有push
	 */
	private boolean compare(ArrayList<AdInfo> pushds, AdInfo ad){
		if(pushds != null){ //判断pushds是否为空，这里是第一次推送用的
			for (AdInfo p : pushds) {
				// Ads match by id only, so a fresh server copy of an ad with a known id counts as
				// already pushed.
				if(p.getId() == ad.getId())
					return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取需要展示的广告
	 */
	private void getAppInfo(Context context, String appKey) {
		try {
			if(TextUtil.isBlank(appKey)){
				stopSelf();
				return;
			}
			fetchTask = new HttpRequest();
			fetchTask.post(context, "https://api.adpush.example/init", appKey, AdParamBuilder.build(context).toString());
			fetchTask.setCallback(new HttpCallback() {
				
				@Override
				public void onFetch(boolean by, String json) {
					Logger.log();
					Logger.log();
					// by is the success flag passed to the callback; only a successful, non-null
					// body is parsed, and push then schedules the next fetch.
					if(json != null && by){
						try {
							JSONObject jsonObj = new JSONObject(json);
							saveInfo(context,jsonObj);
							push();
							return;
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// No answer, or one that is not JSON: fetch again after the interval.
					resetPushTime(NumberUtil.parseInt(
							getInfo(AdService.this, "interal", String.valueOf(60)),
							60) * 60);
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private synchronized void saveInfo(Context context,JSONObject jsonObj){
		//判断广告是否已经超出今天广告的数量并且重新筛选广告包放到本地
		ArrayList<AdInfo> pushlist = new ArrayList<AdInfo>();
		// History of shown ads, written by addToPushed; null when nothing has been saved yet.
		ArrayList<AdInfo> pushds = (ArrayList<AdInfo>) FileStore.readObject(context, "alreadypush");
		JSONArray jsonArray = jsonObj.optJSONArray("ads");
		try {
			int adslen = jsonArray == null ? 0 : jsonArray.length();
			for (int i = 0; i < adslen; i++) {
				AdInfo ad = new AdInfo(jsonArray.optJSONObject(i));
				// Keeps only unseen ads: with server ids 1, 2 and 3 and a history of 1 and 2, the
				// list becomes just 3.
				if(!compare(pushds, ad)){
					pushlist.add(ad);
				}
			}
			//如果 pushlist.size 等于 0 说明已经将所有广告包推送完，则更新pushlist
			if(pushlist.size() == 0){
				if(pushds != null){
					pushds.clear();
					FileStore.writeObject(context, "alreadypush", pushds);
					for (int i = 0; i < adslen; i++) {
						AdInfo ad = new AdInfo(jsonArray.optJSONObject(i));
						pushlist.add(ad);
					}
				}
			}
			// Only the ads that pass PhoneInfoChecker's filter are stored for getPushAd to choose
			// from.
			FileStore.writeObject(context, "pushlist", PhoneInfoChecker.from(context).filter(pushlist));
			//配置文件保存在本地
			JSONArray section = jsonObj.optJSONArray("pushsectiondate");
			// Needs at least two entries, which are stored as the start and end times in HH:mm
			// form that canPush reads.
			if(section != null && section.length() > 1){
				saveInfo(context, "starthour", section.get(0).toString());
				saveInfo(context, "endhour", section.get(1).toString());
			}
			// JSON names map to different stored keys: firsttime to fristtime, pushinterval to
			// interal, pushbackground to ispush and pushfront to isfristopen; missing values take
			// the given defaults.
			saveInfo(context, "pushnum", jsonObj.optString("pushnum",String.valueOf(2)));
			saveInfo(context, "fristtime", jsonObj.optString("firsttime",String.valueOf(60)));
			saveInfo(context, "interal", jsonObj.optString("pushinterval",String.valueOf(60)));
			saveInfo(context, "ispush", jsonObj.optString("pushbackground",String.valueOf(0)));
			saveInfo(context, "isfristopen", jsonObj.optString("pushfront",String.valueOf(0)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private static long getTimeByString(String hour){
		Date date = null;
		try {
			Date today = new Date(System.currentTimeMillis());
			String nowTime = new SimpleDateFormat("yyyy-MM-dd").format(today);
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			// Joins today's date to the stored time; SimpleDateFormat is lenient by default, so
			// 24:00 rolls over to midnight at the end of today. A parse failure returns 0.
			date = sdf.parse(nowTime + " " + hour);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? 0 : date.getTime();
	}

	/**
	 * 判断日期是否一样，一样则推送次数不需要重置，否则重置推送次数和当日日期
	 */
	private void compareCurrentData(){
		Calendar mCal = Calendar.getInstance();//获得当前时间
		// Fixing the clock at 07:00:00 makes the value depend only on the date, so it marks the
		// day; the division by 1000 drops the unset milliseconds.
		mCal.set(Calendar.HOUR_OF_DAY, 7);
		mCal.set(Calendar.MINUTE, 0);
		mCal.set(Calendar.SECOND, 0);
		long current = mCal.getTimeInMillis()/1000;
		long save = NumberUtil.parseLong(
				getInfo(this, "currentdata","0"),
				0);
		Logger.log();
		// On a new day, stores the new marker and resets the day's notification count to 0.
		if(current != save){
			saveInfo(this, "currentdata", String.valueOf(current));
			saveInfo(this, "already_push_num", "0");
		}
		mCal.clear();
	}
	
	private static void saveInfo(Context context, String key, String value) {
		// Both key and value are encrypted; getInfo encrypts the key the same way to find the
		// entry.
		PrefsStore.putString(context, "airpush", CryptUtil.encrypt(key,
				"12345678", true), CryptUtil.encrypt(value, "12345678", true));
	}
	
	private static String getInfo(Context context, String key, String dft) {
		// dft is the fallback for both the preference lookup and the decryption.
		return CryptUtil.decrypt(PrefsStore.getString(context, "airpush",
				CryptUtil.encrypt(key, "12345678", true), dft), "12345678",
				dft);
	}
	/**
	 * 判断当前时间是否可以推送 
	 * 逻辑：当前时间必须大与等于推送开始时间，必须小于等于结束时间，ispush必须一直等于0 即可以推送，
	 * 		并且保存在配置文件的已经推送的次数必须小于当前的推送次数
	 * @return	true 可以推送， false 不能推送
	 */
	private boolean canPush(){
		// With no stored window, it falls back to 07:00 until the end of today. Pushing needs the
		// current time inside the window, the ispush flag at or below 0, and fewer notifications
		// today than pushnum, which defaults to 2.
		long start =getTimeByString(
				getInfo(this, "starthour", "07:00"));
		long end =getTimeByString(
				getInfo(this, "endhour", "24:00"));
		//判断有没触发定制的时间
		return System.currentTimeMillis() >= start && System.currentTimeMillis() <= end && 
				NumberUtil.parseInt(
				getInfo(this, "ispush", String.valueOf(0)),
				0) <=  0 && NumberUtil.parseInt(getInfo(this, "already_push_num", "0"), 0) 
				< NumberUtil.parseInt(
						getInfo(this, "pushnum",String.valueOf(2)),
						2);
	}
	
	/**
	 * 将一个已经push的ad保存到本地
	 */
	private void addToPushed(AdInfo ad){
		try {
			if(ad == null)
				throw new Exception("ad is not null");
			// Appends to the history that saveInfo reads to skip ads already shown.
			ArrayList<AdInfo> pushds = (ArrayList<AdInfo>) FileStore.readObject(this, "alreadypush");
			if(pushds == null)
				pushds = new ArrayList<AdInfo>();
			pushds.add(ad);
			FileStore.writeObject(this, "alreadypush", pushds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置推送时间
	 */
	private void resetPushTime(int currentTime){
		Logger.log();
		Logger.log();
        // Scheduling on a shut-down executor throws, so once onDestroy has run nothing more is
        // scheduled.
        if(scheduler.isShutdown()) {
            return;
        }
        if(pushFuture != null && ! pushFuture.isDone()) {
            pushFuture.cancel(true);
        }
        // The first run comes after currentTime seconds, then one every 7200 seconds until the
        // next call cancels it.
        pushFuture = scheduler.scheduleWithFixedDelay(fetchTask, currentTime, 7200L,TimeUnit.SECONDS);
	}
	
	/**
	 * 发送广告通知 
	 */
	private synchronized void sendNotifi(final AdInfo ad, long showtime){
		 Logger.log();
		 Logger.log();
		 Logger.log();
		 	handler.postDelayed(new Runnable(){
				@Override
				public void run() {
					// The count is read again when the runnable runs, since it may have changed
					// during the delay. After showing, it is incremented so that canPush and later
					// runs see the new value.
					int already_push_num = NumberUtil.parseInt(
							getInfo(AdService.this, "already_push_num", "0"),
							0);
					int pushnum = NumberUtil.parseInt(
							getInfo(AdService.this, "pushnum", String.valueOf(2)),
							2);
					Logger.log();
					if(already_push_num < pushnum && ad != null){
						Logger.log();
						NotificationHelper.from(AdService.this).show(ad, appKey);
						saveInfo(AdService.this, "already_push_num", String.valueOf(already_push_num+1));
						if(!stayAlive)
							stopSelf();
					}
				}
		 	}, showtime);
	}
	
	private void updateLastPushTime(){
		// Stored in milliseconds, truncated to a whole second; checkLastPush reads it back to
		// measure the interval.
		saveInfo(this, "pushtime", String.valueOf((System.currentTimeMillis()/1000)*1000));
	}
}
