/*
 * A banner view that loads ads in the background and shows them by alternating between two
 * WebViews inside a ViewFlipper. resume() creates the refresh Timer and either loads at once or
 * schedules a reload. Loading runs LoadRunnable on loadThread, and showContent writes the response
 * into the hidden WebView, flips to it, fires the tracking URL and schedules the next reload. Each
 * shown ad therefore arms the next one while the timer exists. pause(), window visibility and
 * bannarLock stop or restart this cycle. buildRequest saves its fields to preferences on first
 * build, where AdServer reads them, and stopPushAdd cancels the alarm that starts AdServer.
 */
package cn.belvenex.cn.sdk;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import cn.belvenex.cn.sdk.data.AdRequest;
import cn.belvenex.cn.sdk.data.AdResponse;
import cn.belvenex.cn.sdk.data.AdType;
import cn.belvenex.cn.sdk.data.AlarmManagerUtil;
import cn.belvenex.cn.sdk.data.NetworkUtil;
import cn.belvenex.cn.sdk.data.PrefsUtil;
import cn.belvenex.cn.sdk.data.ReloadTask;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.MessageFormat;
import java.util.Timer;
import java.util.UUID;

public class BelvenexView extends RelativeLayout {
	// attribute
	private String publisherId;
	/**
	 * Location is read in buildRequest only when this is true.
	 */
	private boolean includeLocation = false;
	private Mode mode;
	private int animationType;
	/**
	 * Seconds; every constructor path that sets it raises values below 30 to 30. scheduleReload
	 * multiplies it by 1000, so 45 becomes a 45000 ms delay.
	 */
	int refreshInterval;
	private int channelNum;
	// default server
	private String serverUrl = "https://www.adkit.example/adrequest";
	// internal

	private int phoneStatePermission;
	private int fineLocationPermission;
	private int coarseLocationPermission;

	/**
	 * Stays null unless fine or coarse location permission is granted, and buildRequest checks for
	 * that null.
	 */
	private LocationManager locationManager;

	private boolean started = false;

	private Animation inAnimation = null;
	private Animation outAnimation = null;

	/**
	 * The two flipper pages; whichever one is not showing receives the next ad.
	 */
	WebView webView1;
	WebView webView2;
	private WebSettings webSettings;
	ViewFlipper viewFlipper;
	/**
	 * Null means paused. scheduleReload does nothing while it is null, so reloads are only armed
	 * between resume() and pause().
	 */
	private Timer refreshTimer;
	BannerListener listener;
	/**
	 * Read by showContent and by resume(), which checks its ttl.
	 */
	AdResponse adResponse;
	/**
	 * Built on the first buildRequest call and reused afterwards.
	 */
	private AdRequest request;

	boolean pending;


	/**
	 * Non-null while a load runs. loadContent starts no second thread until clearLoadThread resets
	 * it.
	 */
	Thread loadThread;
	/**
	 * Created on the thread that constructs the view, so it posts to that thread's looper.
	 */
	final Handler handler = new Handler();
	final Runnable reloadAction = new ReloadRunnable(this);

	/**
	 * Gates loadNextAd and resume(); only bannarLock changes it.
	 */
	private boolean autoRefresh = true;
	private View.OnTouchListener touchListener = new AdConfig(this);

	
	private int switchCount = 0;

	/**
	 * Construction from layout tasks
	 * 
	 * @param context
	 *            context
	 * @param attrs
	 *            xml attributes
	 */
	public BelvenexView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// get attribute values
		if (attrs != null) {
			final int N = attrs.getAttributeCount();
			for (int i = 0; i < N; ++i) {
				String attr = attrs.getAttributeName(i);
				if (attr.equals("publisherId")) {
					// A resource reference is tried first. If there is none, or getString fails,
					// the raw attribute text is used.
					int id = attrs.getAttributeResourceValue(i, 0);
					if (id != 0) {
						try {
							publisherId = context.getString(id);
						} catch (Exception e) {
							publisherId = attrs.getAttributeValue(i);
						}
					} else {
						publisherId = attrs.getAttributeValue(i);
					}
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "adkit Publisher Id:"
								+ publisherId);
					}
				} else if (attr.equals("mode")) {
					String m = attrs.getAttributeValue(i);
					// Only "test" (ignoring case) sets a mode. Any other value leaves mode unset.
					if (null!=m&&m.equalsIgnoreCase("test")) {
						mode = Mode.TEST;
					}
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "adkit Mode:" + m);
					}
				} else if (attr.equals("animation")) {
					// Defaults to 0, which selects the slide animation in initView.
					animationType = attrs.getAttributeIntValue(i, 0);
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "adkit Animation:"
								+ animationType);
					}
				} else if (attr.equals("includeLocation")) {
					includeLocation = attrs
							.getAttributeBooleanValue(i, false);
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "adkit includeLocation:"
								+ includeLocation);
					}
				}else if (attr.equals("refresh")) {
					// Unparseable values give 30.
					refreshInterval = attrs.getAttributeIntValue(i, 30);
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "adkit refresh:"
								+ refreshInterval);
					}
				}else if (attr.equals("channelNum")) {
					channelNum = attrs.getAttributeIntValue(i, 0);
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "adkit channelNum:"
								+ channelNum);
					}
				}
			}
			// Raises short intervals to the minimum, so refresh="10" becomes 30.
			if(refreshInterval<30){
				refreshInterval=30;
			}
		}
		// init view
		initView(context);
	}

	/**
	 * Construct code
	 * 
	 * @param context
	 *            context
	 * @param publisherId
	 *            publisher id
	 */
	public BelvenexView(Context context, String publisherId, int animationType,
			int refreshInterval, int channelNum) {
		// Live mode, no location.
		this(context, publisherId, Mode.LIVE, false, animationType,
				refreshInterval, channelNum);
	}

	/**
	 * Constructor Code
	 * 
	 * @param context
	 *            context
	 * @param publisherId
	 *            publisher id
	 * @param mode
	 *            runtime mode (test|live)
	 */
	public BelvenexView(Context context, String publisherId, Mode mode) {
		// Slide animation, a 30-second refresh and channel 0.
		this(context, publisherId, mode, false, 0, 30, 0);
	}

	public BelvenexView(Context context, String publisherId, Mode mode, boolean includeLocation, int animationType, int refreshInterval, int channelNum) {
		super(context);
		
		this.publisherId = publisherId;
		this.includeLocation = includeLocation;
		this.mode = mode;
		this.animationType = animationType;
		if(refreshInterval>=30){
			this.refreshInterval = refreshInterval;
		}else{
			this.refreshInterval = 30;
		}	
		this.channelNum = channelNum;
		
		// init view
		initView(context);
	}

	private void initView(Context context) {
		if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
			Log.d("belvenex_sdk", "adkit SDK Version:1.2");
		}
		// check permissions
		locationManager = null;

		final String readPhoneState = "android.permission.READ_PHONE_STATE";
		final String accessFineLocation = "android.permission.ACCESS_FINE_LOCATION";
		final String accessCoarseLocation = "android.permission.ACCESS_COARSE_LOCATION";

		phoneStatePermission = context.checkCallingOrSelfPermission(readPhoneState);
		fineLocationPermission = context.checkCallingOrSelfPermission(accessFineLocation);
		coarseLocationPermission = context.checkCallingOrSelfPermission(accessCoarseLocation);
		// Either location permission is enough to obtain the manager. buildRequest then picks a
		// provider to match the permission.
		if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
				|| coarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
			locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
		}

		// create web view
		webView1 = createWebView();
		webView2 = createWebView();

		if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
			Log.d("belvenex_sdk", "Create view flipper");
		}
		viewFlipper = new AdFlipper(this, getContext());
		viewFlipper.addView(webView1);
		viewFlipper.addView(webView2);
		addView(viewFlipper);

		// The same touch listener instance serves both pages.
		webView1.setOnTouchListener(touchListener);
		webView2.setOnTouchListener(touchListener);
		if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
			Log.d("belvenex_sdk", "animation: " + animationType);
		}
		// Type 0 slides vertically for 1000 ms: the incoming page moves up from one parent height
		// below, and the outgoing one moves up by one parent height. Other values leave the
		// flipper without animations.
		if (animationType == 0) {
			TranslateAnimation anim = new TranslateAnimation(
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
					0, Animation.RELATIVE_TO_PARENT, 1,
					Animation.RELATIVE_TO_PARENT, 0);
			anim.setDuration(1000);
			inAnimation = anim;

			anim = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0,
					Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT,
					0, Animation.RELATIVE_TO_PARENT, -1);
			anim.setDuration(1000);
			outAnimation = anim;

			viewFlipper.setInAnimation(inAnimation);
			viewFlipper.setOutAnimation(outAnimation);
		}
	}

	/**
	 * Shows the loaded ad in the hidden web view and flips to it
	 */
	static void showContent(BelvenexView view) {
		try {
			WebView nextView;
			// Picks the page that is not currently displayed.
			if (view.viewFlipper.getCurrentView() == view.webView1) {
				nextView = view.webView2;
			} else {
				nextView = view.webView1;
			}
			if (view.adResponse.getAdType() == AdType.IMAGE) {
				// In MessageFormat, single quotes mark literal text, so '"' yields a double quote.
				// A width of 320 becomes width="320dp".
				String img = MessageFormat.format(
						"<body style='\"'margin: 0px; padding: 0px; text-align:center;'\"'><img src='\"'{0}'\"' width='\"'{1}'dp\"' height='\"'{2}'dp\"'/></body>",
						view.adResponse.getImageUrl(), view.adResponse.getImageWidth(),
						view.adResponse.getImageHeight());
				if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
					Log.d("belvenex_sdk", "set image: " + img);
				}
				// Uri.encode percent-encodes the HTML before loadData. The style rule hides the
				// tap highlight.
				nextView.loadData(Uri.encode("<style>* { -webkit-tap-highlight-color: rgba(0,0,0,0) }</style>" + img),
						"text/html", "UTF-8");
				System.out.println("\u9ad8\u5ea6_IMAG\uff1a" + nextView.getContentHeight());
				if (view.listener != null) {
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "notify bannerListener of load succeeded: "
								+ view.listener.getClass().getName());
					}
					view.listener.bannerLoadSucceeded();
				}
			} else {
				// Any type other than IMAGE or TEXT reports noAdFound and returns before the flip,
				// so no tracking call or reload scheduling happens.
				if (view.adResponse.getAdType() != AdType.TEXT) {
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "No Ad");
					}
					if (view.listener != null) {
						view.listener.noAdFound();
					}
					return;
				}
				String text = Uri.encode("<style>* { -webkit-tap-highlight-color: rgba(0,0,0,0) }</style>"
						+ view.adResponse.getText());
				if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
					Log.d("belvenex_sdk", "set text: " + text);
				}
				nextView.loadData(text, "text/html", "UTF-8");
				if (view.listener != null) {
					if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
						Log.d("belvenex_sdk", "notify bannerListener of load succeeded: "
								+ view.listener.getClass().getName());
					}
					view.listener.bannerLoadSucceeded();
				}
			}
			// With exactly two children, showNext from webView1 and showPrevious from webView2
			// both land on the page just loaded.
			if (view.viewFlipper.getCurrentView() == view.webView1) {
				if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
					Log.d("belvenex_sdk", "show next");
				}
				view.viewFlipper.showNext();
			} else {
				if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
					Log.d("belvenex_sdk", "show previous");
				}
				view.viewFlipper.showPrevious();
			}
			// notify the tracking url once the ad is shown
			final String trackingUrl = view.adResponse.getTrackingUrl();
			// Only a non-blank URL while online is fetched, on its own thread. The reply is
			// ignored.
			if (trackingUrl != null && trackingUrl.trim().length() > 0
					&& NetworkUtil.isOnline(view.getContext())) {
				new Thread(new Runnable() {
					public void run() {
						NetworkUtil.fetch(trackingUrl);
					}
				}).start();
			}
			// Arms the next refresh, provided the timer still exists.
			view.scheduleReload();
		} catch (Throwable t) {
			if (Log.isLoggable("belvenex_sdk", Log.ERROR)) {
				Log.e("belvenex_sdk", "Uncaught exception in show content", t);
			}
		}
	}

	private WebView createWebView() {
		WebView result = new WebView(getContext());

		// Each call overwrites webSettings, so it ends up holding webView2's settings.
		// buildRequest reads the user agent from it.
		webSettings = result.getSettings();
		webSettings.setJavaScriptEnabled(true);
		result.setBackgroundColor(Color.TRANSPARENT);
		result.setVerticalScrollBarEnabled(false);
		result.setHorizontalScrollBarEnabled(false);
		result.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return result;
	}

	private String getDeviceId() {
		String deviceId = Secure.getString(getContext().getContentResolver(),Secure.ANDROID_ID);
		// ANDROID_ID is kept unless it is null or equals one of the two listed values. Otherwise a
		// stored pseudo id is used.
		if (deviceId == null || deviceId.equals("9774d56d682e549c")|| deviceId.equals("0000000000000000")) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
			deviceId = prefs.getString("belvenex_device_id", null);
			if (deviceId == null) {
				try {
					// create pseudo unique id for device
					String uuid = UUID.randomUUID().toString();
					MessageDigest digester = MessageDigest.getInstance("MD5");
					digester.update(uuid.getBytes(), 0, uuid.length());
					// MD5 of a random UUID, printed as 32 uppercase hex digits padded with zeros;
					// the first 16 are kept.
					deviceId = String.format("%032X",new BigInteger(1, digester.digest())).substring(0, 16);
				} catch (Exception ex) {
					// exception -> use static deviceId
					Log.d("belvenex_sdk",
							"Could not generate pseudo unique id", ex);
					deviceId = "9774d56d682e549c";
				}
				// The id is stored even when the fallback constant was used, so later calls return
				// the same value.
				prefs.edit().putString("belvenex_device_id", deviceId).commit();
			}
			if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
				Log.d("belvenex_sdk",
						"Unknown Android ID using pseudo unique id:" + deviceId);
			}
		}
		return deviceId;
	}

	/**
	 * loads content
	 */
	private void loadContent() {
		if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
			Log.d("belvenex_sdk", "load content");
		}
		// At most one load thread runs. Calls made while it is running are dropped.
		if (loadThread == null) {
			loadThread = new Thread(new LoadRunnable(this));
			loadThread.setUncaughtExceptionHandler(new LoadExceptionHandler(
					this));
			loadThread.start();
		}

	}

	/**
	 * Schedules next reload action
	 */
	final void scheduleReload() {
		if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
			Log.d("belvenex_sdk", "start reload timer");
		}
		if (refreshTimer != null) {
			int timeout = refreshInterval * 1000;
			if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
				Log.d("belvenex_sdk", "set timer: " + timeout);
			}
			ReloadTask rt = new ReloadTask(this);
			// A one-shot task: 30 seconds gives 30000 ms. No task is scheduled while paused.
			refreshTimer.schedule(rt, timeout);
		}
	}

	static void clearLoadThread(BelvenexView view) {
		view.loadThread = null;
	}

	/**
	 * Create ad request object
	 * 
	 * @return ad request
	 */
	public final AdRequest buildRequest(String requestType) {
		boolean saveRequest = false;
		// The first call fills the fields that stay fixed. Every later call only updates the
		// request type and location.
		if (this.request == null) {
			saveRequest = true;
			this.request = new AdRequest();

			// With READ_PHONE_STATE granted, the telephony id is sent with protocol "3". Without
			// it, getDeviceId's value is sent with "N3".
			if (phoneStatePermission == PackageManager.PERMISSION_GRANTED) {
				TelephonyManager telephonyManager = (TelephonyManager) getContext()
						.getSystemService(Context.TELEPHONY_SERVICE);
				request.setDeviceId(telephonyManager.getDeviceId());
				request.setProtocolVersion("3");
			} else {
				request.setDeviceId(getDeviceId());
				request.setProtocolVersion("N3");
			}
			request.setMode(this.mode);
			request.setPublisherId(this.publisherId);
			request.setServerUrl(this.serverUrl);
			request.setUserAgent(webSettings.getUserAgentString());
			request.setRefreshInterval(this.refreshInterval);
			
			request.setChannelNum(this.channelNum);
			
			// 程序包名
			String pkg = getContext().getPackageName();
			request.setPackageName(pkg);
			// 手机型号
			String phoneModel = Build.MODEL;
			request.setPhoneModel(phoneModel);
			// 手机品牌
			String brand = Build.BRAND;
			request.setBrand(brand);
			// Android ID
			String did = Secure.getString(getContext().getContentResolver(),Secure.ANDROID_ID);
			request.setDid(did);
		}
		
		// A null or empty type becomes "1".
		if(null==requestType||"".equals(requestType)){
			request.setRequestType("1");
		}else{
			request.setRequestType(requestType);
		}
		Location location = null;
		// GPS is preferred when fine permission is granted and the provider is enabled; otherwise
		// the network provider is used with coarse permission. Only the last known fix is read.
		if (includeLocation && locationManager != null) {
			if (fineLocationPermission == PackageManager.PERMISSION_GRANTED
					&& locationManager
							.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
				location = locationManager
						.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			} else if (coarseLocationPermission == PackageManager.PERMISSION_GRANTED
					&& locationManager
							.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
				location = locationManager
						.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			}
		}
		// Without a fix, 0.0 and 0.0 are sent.
		if (location == null) {
			request.setLatitude(0.0);
			request.setLongitude(0.0);
		} else {
			if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
				Log.d("belvenex_sdk", "location is longitude: "
						+ location.getLongitude() + ", latitude: "
						+ location.getLatitude());
			}
			request.setLatitude(location.getLatitude());
			request.setLongitude(location.getLongitude());
		}

		// Fields are persisted only on the first build, so the saved latitude and longitude are
		// those of that call. A null mode is saved as the text "null", and channelNum as decimal
		// text for AdServer's parseInt.
		if (saveRequest) {
			AdRequest vo = this.request;
			PrefsUtil.put(getContext(),"deviceId",vo.getDeviceId());
			PrefsUtil.put(getContext(),"protocolVersion",vo.getProtocolVersion());
			PrefsUtil.put(getContext(),"mode",vo.getMode()+"");
			PrefsUtil.put(getContext(),"publisherId",publisherId);
			PrefsUtil.put(getContext(),"serverUrl",serverUrl);
			PrefsUtil.put(getContext(),"ua",webSettings.getUserAgentString());

            PrefsUtil.put(getContext(),"channelNum",channelNum+"");
            
			PrefsUtil.put(getContext(),"pkg",vo.getPackageName());
			PrefsUtil.put(getContext(),"phoneModel",vo.getPhoneModel());
			PrefsUtil.put(getContext(),"brand",vo.getBrand());

			PrefsUtil.put(getContext(),"latitude",vo.getLatitude()+"");
			PrefsUtil.put(getContext(),"longitude",vo.getLongitude()+"");
			PrefsUtil.put(getContext(),"did",vo.getDid());
		}

		return this.request;
	}

	/**
	 * load next ad
	 */
	public final void loadNextAd() {
		if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
			Log.d("belvenex_sdk", "load next ad");
		}
		// Ignored while bannarLock has turned auto refresh off.
		if (autoRefresh) {
			loadContent();
		}
	}

	public void bannarLock(boolean isLoad) {
		// autoRefresh is set before resume() runs, because resume() only acts when it is true.
		autoRefresh=isLoad;
		if(!autoRefresh){
			pause();
			this.setVisibility(View.INVISIBLE);
		}else{
			resume();
			this.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// A hidden window cancels the timer. A visible one calls resume(), which does nothing
		// while autoRefresh is false.
		if (visibility != View.VISIBLE) {
			pause();
		} else {
			resume();
		}
		if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
			Log.d("belvenex_sdk", "onWindowVisibilityChanged: "+ visibility);
		}
	}

	public void pause() {
		if (refreshTimer != null) {
			try {
				if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
					Log.d("belvenex_sdk", "cancel reload timer");
				}
				// Cancelling drops all scheduled tasks. Nulling the field turns scheduleReload
				// into a no-op until resume().
				refreshTimer.cancel();
				refreshTimer = null;
			} catch (Exception ex) {
				Log.e("belvenex_sdk", "unable to cancel reloadTimer", ex);
			}
		}
	}

	public void pustAdds(Context context, boolean isTiming, int pushInterval){
		 // Each call starts a new thread; the parameters are passed straight to PushRunnable.
		 new Thread(new PushRunnable(this, pushInterval, context, isTiming)).start();
	}
	
	public void resume() {
		if (autoRefresh) {
			// The old timer is cancelled first, so two timers never both fire reloads.
			if (refreshTimer != null) {
				refreshTimer.cancel();
				refreshTimer = null;
			}
			refreshTimer = new Timer();
			if (Log.isLoggable("belvenex_sdk", Log.DEBUG)) {
				Log.d("belvenex_sdk", "response: " + adResponse);
			}
			// A cached response with a positive ttl waits one interval before reloading.
			// Otherwise, including the first call when adResponse is null, loading starts at once.
			if (adResponse != null && adResponse.getTtl() > 0) {
				scheduleReload();
			} else {
				loadContent();
			}
		}
	}
	
	public void stopPushAdd(){
		// Writing "false" stops BootReceiver from re-arming the alarm after boot. cancel matches
		// alarms whose PendingIntent targets AdServer with request code 0.
		PrefsUtil.put(getContext(), "isTiming", "false");
		Intent intent = new Intent(getContext(),AdServer.class);
		PendingIntent sender = PendingIntent.getService(getContext(), 0, intent, 0);
		AlarmManager alarmManager = AlarmManagerUtil.getAlarmManager(getContext());
		alarmManager.cancel(sender);
	}
}
