/*
 * Rebuilds an ad request from the values that BelvenexView.buildRequest saved in preferences, then
 * sends it in the background and reports on the result. For each non-null intent, the service
 * waits for the network and reads the saved fields. Only within the allowed hours does it then
 * call AdRequester, hand the response to an AdResultReporter, and retry at most one queued install
 * report from "nosendlist". It finishes by fetching the URL that AdUrlBuilder builds.
 * onStartCommand has to set the context field before the intent reaches onHandleIntent.
 */
package cn.belvenex.cn.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import cn.belvenex.cn.sdk.data.AdRequest;
import cn.belvenex.cn.sdk.data.AdRequester;
import cn.belvenex.cn.sdk.data.AdResponse;
import cn.belvenex.cn.sdk.data.AdResultReporter;
import cn.belvenex.cn.sdk.data.AdUrlBuilder;
import cn.belvenex.cn.sdk.data.NetworkUtil;
import cn.belvenex.cn.sdk.data.PrefsUtil;
import cn.belvenex.cn.sdk.data.ThreadUtil;
import cn.belvenex.cn.sdk.data.UrlCodec;
import cn.belvenex.cn.sdk.data.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AdServer extends IntentService {
	/**
	 * Kept between intents on the same instance, so if deviceId is later missing, a request built
	 * earlier is sent again. If no request was ever built it stays null, and the whole send branch
	 * is skipped.
	 */
	private AdRequest adRequest;
	/**
	 * Set in onStartCommand. onHandleIntent uses it for the connectivity checks, AdRequester, the
	 * reporter and preference reads.
	 */
	private Context context;
	public AdServer() {
		super("AdServer");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
			Log.i("service", "services is started...");
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			if (null != intent) {
			     // Runs before the Utils.encode call further down in the same intent.
			     Utils.init(Utils.DEFAULT_SETTINGS);
			    // 无网络时等待
			    while (!NetworkUtil.isOnline(context)) {
			    	// Blocks the worker thread and re-checks after each ThreadUtil.sleep(60). The
			    	// only way out of the loop is the device coming online.
			    	ThreadUtil.sleep(60);
			     }
			    // 组装adRequest数据对象
				String deviceId = PrefsUtil.get(getApplicationContext(), "deviceId");
				// A new request is built only when a non-blank deviceId was saved. Each optional
				// field below is copied only when its saved text is non-blank.
				if (!(null == deviceId || "".equals(deviceId.trim()))) {
					// 初始化
					adRequest = new AdRequest();
					adRequest.setDeviceId(deviceId);
					String protocolVersion = PrefsUtil.get(
							getApplicationContext(), "protocolVersion");
					if (!(null == protocolVersion || "".equals(protocolVersion
							.trim()))) {
					
						adRequest.setProtocolVersion(protocolVersion);
					}
					String mode = PrefsUtil.get(getApplicationContext(), "mode");
					if (!(null==mode||"".equals(mode.trim()))) {
						// Any non-blank value other than "test" (ignoring case) maps to LIVE,
						// including the text "null" that buildRequest writes for a null mode.
						if("test".equalsIgnoreCase(mode)){
		                   adRequest.setMode(Mode.TEST);
						}else{
							adRequest.setMode(Mode.LIVE);
						}
					}
					String publisherId = PrefsUtil.get(getApplicationContext(),
							"publisherId");
					if (!(null == publisherId || "".equals(publisherId.trim()))) {
						
						adRequest.setPublisherId(publisherId);
					}					
					String serverUrl = PrefsUtil.get(getApplicationContext(),
							"serverUrl");
					if (!(null == serverUrl || "".equals(serverUrl.trim()))) {
					
						adRequest.setServerUrl(serverUrl);
					}
					String ua = PrefsUtil.get(getApplicationContext(),
							"ua");
					if (!(null == ua || "".equals(ua.trim()))) {
					
						adRequest.setUserAgent(ua);
					}
					// The type is fixed at "3" here, whereas BelvenexView.buildRequest uses "1"
					// when no type is given. The interval of 30 matches the view's minimum.
					adRequest.setRequestType("3");
					adRequest.setRefreshInterval(30);
					String channelNum = PrefsUtil.get(getApplicationContext(), "channelNum");
					if(!(null==channelNum||"".equals(channelNum.trim()))){
					   // Non-numeric text makes parseInt throw. The outer catch then abandons the
					   // whole intent, and the same applies to the parseDouble calls below.
					   adRequest.setChannelNum(Integer.parseInt(channelNum));
					}
					String pkg = PrefsUtil.get(getApplicationContext(),
							"pkg");
					if (!(null == pkg || "".equals(pkg.trim()))) {
					
						adRequest.setPackageName(pkg);
					}
					String phoneModel = PrefsUtil.get(getApplicationContext(),
							"phoneModel");
					if (!(null == phoneModel || "".equals(phoneModel.trim()))) {
					
						adRequest.setPhoneModel(phoneModel);
					}
					String brand = PrefsUtil.get(getApplicationContext(),
							"brand");
					if (!(null == brand || "".equals(brand.trim()))) {
					
				           adRequest.setBrand(brand);
					}
					String latitude = PrefsUtil.get(getApplicationContext(),
							"latitude");
					if (!(null == latitude || "".equals(latitude.trim()))) {
							
				           adRequest.setLatitude(Double.parseDouble(latitude));
					}
					String longitude = PrefsUtil.get(getApplicationContext(),
							"longitude");
					if (!(null == longitude || "".equals(longitude.trim()))) {
				
				           adRequest.setLongitude(Double.parseDouble(longitude));
					}
					String did = PrefsUtil.get(getApplicationContext(),
							"did");
					if (!(null == did || "".equals(did.trim()))) {					
						adRequest.setDid(did);
					}
				}
				// 只在7点到24点之间请求
				  SimpleDateFormat dateFormat = new SimpleDateFormat("HH");
			      // "HH" gives 00 to 23 in the default time zone. The check therefore passes from
			      // hour 7 through 23: at 06:59 num is 6 and nothing is sent.
			      String dateStr = dateFormat.format(new Date(System.currentTimeMillis()));
			      int num = Integer.parseInt(dateStr);
			      boolean flag = false;
			      if(num >= 07 && num <=24){
			    	  flag = true;
			      }
			   if(null != adRequest&&flag){
			    AdRequester adr = new AdRequester(context);
				AdResponse ar = adr.request(adRequest);
				// 发送结果数据包
				if (null != ar) {
					// The body is passed through Utils.encode only while external storage is
					// mounted. Otherwise the reporter receives the body unchanged.
					if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
						String adBody = Utils.encode(ar.getBody());
						ar.setBody(adBody);
		        	}
					// 统计反馈信息
					new AdResultReporter(context, ar);
					String nosendList = PrefsUtil.get(context, "nosendlist");
			        if(!(null==nosendList||"".equals(nosendList))){
					   // Entries in "nosendlist" are package names, each followed by a comma. For
					   // "a.b,c.d," this takes "a.b", so at most one entry is retried per intent.
					   String pkg = nosendList.substring(0,nosendList.indexOf(","));
					   if(NetworkUtil.isOnline(context)){
						   String pkgUrl = PrefsUtil.get(context, pkg);
			               if(!(null==pkgUrl||"".equals(pkgUrl.trim()))){
			            	  // The stored per-package value is decoded, gets "&adrt=1" appended,
			            	  // and is re-encoded as the qs parameter, the same steps BootReceiver
			            	  // uses.
			            	  String d = UrlCodec.decode(pkgUrl);
			                  pkgUrl=UrlCodec.encode(d + "&adrt=1");
			               	  pkgUrl = "https://www.adkit.example/adresult?qs=" + pkgUrl;
			                  boolean isSend = false;
			      			  String pkgResponse = NetworkUtil.fetch(pkgUrl);
			                  if(null!=pkgResponse){
			                    isSend = true;	  
			                  }
			                  if(isSend){
			                	   // Only a non-null reply removes the head entry, so "a.b,c.d,"
			                	   // becomes "c.d,". On failure the entry stays queued for the
			                	   // next intent.
			                	   nosendList = nosendList.substring(nosendList.indexOf(",")+1);
			                	   PrefsUtil.put(context, "nosendlist", nosendList);
			                  }
			               }
					   }
					}
				}
				String requestUrl = AdUrlBuilder.build(context,
						adRequest.getServerUrl(), adRequest.getDeviceId());
				// 请求结果
				while (!NetworkUtil.isOnline(context)) {
					ThreadUtil.sleep(60);
				}
				// The reply is ignored. The loop above means this fetch waits until the device is
				// online again.
				NetworkUtil.fetch(requestUrl);		 
			   }
			}
		} catch (Exception e) {
			// Any failure, parse errors included, ends only this intent. Later intents are still
			// handled.
			e.printStackTrace();
		}	
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        // Must be assigned before super.onStart queues the intent for the worker thread. Returning
        // START_STICKY lets the system recreate the service with a null intent, which
        // onHandleIntent skips.
        context = getApplicationContext();
        super.onStart(intent, startId);
        return START_STICKY;
	}
}
