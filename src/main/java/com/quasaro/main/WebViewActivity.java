/*
 * Shows an ad page in a full-screen WebView and lets that page start APK downloads through a
 * JavaScript bridge. The ad and appkey come from the launching intent. setWebView, run from
 * onStart while no WebView exists, loads the ad URL, shows the ad's notification and reports the
 * view to the adcpm endpoint. LocalMethod is exposed to page scripts as "android". It checks
 * installs, closes the activity and starts downloads, but downloads only while the current page
 * shares scheme, host and port with the ad URL. Progress and completion come back as handler
 * messages: the first kind updates a notification, and the second opens the package installer on
 * the saved file.
 */
package com.quasaro.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import com.quasaro.model.AdInfo;
import com.quasaro.model.DownloadInfo;
import com.quasaro.util.ad.AdParamBuilder;
import com.quasaro.util.download.DownloadManager;
import com.quasaro.util.download.DownloadManager.DownloadListener;
import com.quasaro.util.download.DownloadManager.DownloadTask;
import com.quasaro.util.file.FilePathHelper;
import com.quasaro.util.io.HttpClient;
import com.quasaro.util.io.HttpClient.HttpCallback;
import com.quasaro.util.io.HttpClient.HttpRequest;
import com.quasaro.util.logger.Logger;
import com.quasaro.util.network.NetworkUtil;
import com.quasaro.util.notification.NotificationHelper;
import com.quasaro.util.phoneinfo.PhoneInfoChecker;

/**
 * 广告展示界面，下载apk
 */
public class WebViewActivity extends Activity {
	private Context			context	= this;
	/** 根布局 */
	private RelativeLayout	layout;
	/** web广告展示 */
	private WebView			webView;
	/** 应用appkey */
	private String			appKey;
	/** 广告页地址，只有同一来源的页面可以下载 */
	private String			adUrl;
	/** 正在显示的页面地址 */
	private volatile String	pageUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, which the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layout = new RelativeLayout(this);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		
		// With no network the user gets a dialog whose neutral button opens wireless settings; the
		// WebView is still built in onStart.
		if (NetworkUtil.getNetworkType(this) <= 0) {
			final WebViewActivity activity = this;
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("\u63d0\u793a").setMessage("\u5f53\u524d\u65e0\u7f51\u7edc\uff0c\u8bf7\u5148\u8fde\u63a5\u7f51\u7edc").setNeutralButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				
					Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
					activity.startActivity(intent);
					dialog.cancel();
				}
			}).setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				
					dialog.cancel();
				}
			}).show();
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Builds the WebView only while none exists, so returning to the activity keeps the loaded
		// page.
		if (webView == null) {
			setWebView(getIntent());
		}
	}
	
	private void setWebView(Intent intent) {
		try {
			webView = new WebView(this);
		} catch (Exception e) {
			e.printStackTrace();
			webView = null;
			// A failed first construction is retried once; a second failure propagates.
			webView = new WebView(this);
		}
		
		// webview setting
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NORMAL);
		// Images stay blocked until onPageFinished turns them back on.
		webView.getSettings().setBlockNetworkImage(true);
		
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		// Exposes LocalMethod to page scripts as window.android.
		webView.addJavascriptInterface(new LocalMethod(), "android");
		
		webView.setHorizontalScrollBarEnabled(false);// 水平不显示
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示
		
		AdInfo ad = (AdInfo) intent.getSerializableExtra("adentity");
		appKey = intent.getStringExtra("appkey");
		webView.setWebChromeClient(new WebChromeClient());
		
		final WebViewActivity activity = this;
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Records each navigation's URL for the origin check in downloadApk.
				activity.pageUrl = url;
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				activity.webView.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}
		});
		
		try {
			// A null ad makes this call throw, which finishes the activity before any view is
			// added or report is sent.
			adUrl = ad.getUrl();
			webView.loadUrl(adUrl);
			NotificationHelper ns = NotificationHelper.getInstance(context);
			ns.show(ad, appKey, Notification.FLAG_AUTO_CANCEL);// 显示桌面通知栏
		} catch (Exception e) {
			e.printStackTrace();
			finish();
			return;
		}
		RelativeLayout.LayoutParams localLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		localLayoutParams.addRule(RelativeLayout.ABOVE, 100);
		layout.addView(webView, localLayoutParams);
		
		HttpClient client = HttpClient.getInstance();
		HttpRequest request = new HttpRequest();

		// Reports the displayed ad's id to the server; the reply is only logged.
		request.init(context, "https://api.pushads.example/adcpm", appKey, AdParamBuilder.build(context, String.valueOf(ad.getId())).toString());
		request.setCallback(new HttpCallback() {

			@Override
			public void onFetch(boolean isSuccess, String result) {
				if (result != null && isSuccess) {
					Logger.log();
				}
			}
		});
		client.execute(request);
	}
	
	@Override
	public boolean onKeyDown(int keyCoder, KeyEvent keyEvent) {
		boolean flag = true;
		// Back moves through the page history first; with no history it clears the view and
		// finishes. Other keys get the default handling.
		if ((keyCoder == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
		} else if (keyCoder == KeyEvent.KEYCODE_BACK) {
			if (webView != null) {
				webView.clearView();
			}
			finish();
		} else {
			flag = super.onKeyDown(keyCoder, keyEvent);
		}
		return flag;
	}
	
	@Override
	protected void onDestroy() {
		// Delegates to onDestory, which calls super.onDestroy before stopping the WebView.
		onDestory();
	}
	
	public void onDestory() {
		super.onDestroy();
		if (webView != null) {
			webView.stopLoading();
			webView.clearView();
		}
		// Drops the references so the activity no longer holds the WebView or the layout.
		webView = null;
		layout = null;
		
	}
	
	/** 网址的来源：协议、主机和端口 */
	private static String origin(String url) {
		// String.valueOf turns a null URL into the text "null", so parsing does not fail on null.
		// A URL with no explicit port gives port -1, so both URLs must agree on whether a port is
		// written.
		Uri uri = Uri.parse(String.valueOf(url));
		return uri.getScheme() + "://" + uri.getHost() + ":" + uri.getPort();
	}
	
	public class LocalMethod {
		/** 当前的Activity */
		private WebViewActivity	activity	= WebViewActivity.this;
		FilePathHelper			fileHelper;
		
		public LocalMethod() {
			fileHelper = FilePathHelper.getInstance();
		}
		
		/**
		 * 判断当前应用程序处于安装状态
		 * 
		 * @param packagename
		 *            包名
		 * @return
		 */
		@JavascriptInterface
		public boolean isInstall(String packagename) {
			// Forwards the package name from the page to PhoneInfoChecker.
			return PhoneInfoChecker.getInstance(activity.context).isInstalled(packagename);
		}
		
		/**
		 * 关闭广告提示界面
		 */
		@JavascriptInterface
		public void closeWindow() {
			activity.finish();
		}
		
		/**
		 * 直接下载Apk 进度条
		 * 
		 * <pre>
		 *    进度消息：msg.what == 2000
		 *    完成消息：msg.what == 2001
		 * </pre>
		 * 
		 * @param id
		 *            下载标识
		 * @param name
		 *            下载标题
		 * @param icon
		 *            下载时图标
		 * @param url
		 *            下载路径
		 */
		@JavascriptInterface
		public void downloadApk(int id, String name, String icon, String url) {
			// Refuses any download unless the current page's origin equals the ad URL's, so a page
			// on another host, reached by a link, cannot start one.
			if (!origin(activity.pageUrl).equals(origin(activity.adUrl))) {
				return;
			}
			Toast.makeText(context, "\u5f00\u59cb\u4e0b\u8f7d...", Toast.LENGTH_SHORT).show();
			final DownloadInfo info = new DownloadInfo(id, name, icon, url);
			DownloadManager manager = DownloadManager.getInstance(activity.context);
			
			DownloadTask task = new DownloadTask();
			// The target is the /pushads/apk/ directory plus the file name from the URL, the same
			// path the 2001 branch opens.
			task.init(url, FilePathHelper.getInstance().getDirectory(activity.context, "/pushads/apk/") + FilePathHelper.getFileName(info.getUrl()));

			task.setListener(new DownloadListener() {
				@Override
				public void setProgressBar(int _progress) {
					// Progress is passed as both arg1 and arg2; only arg1 is read.
					handler.sendMessage(handler.obtainMessage(2000, _progress, _progress, info));
				}
				
				@Override
				public void callBack() {
					handler.sendMessage(handler.obtainMessage(2001, info));
				}
			});
			manager.start(task);
		}
		
		/**
		 * Created on the thread that builds LocalMethod, the UI thread in setWebView, so download
		 * callbacks from any thread are delivered there.
		 */
		public Handler	handler	= new Handler() {
									@Override
									public void handleMessage(Message msg) {
										if (msg.what == 2000) {
											DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
											Intent intent = new Intent();
											NotificationHelper notificationHelper = NotificationHelper.getInstance(activity.context);
											// The shown percentage is arg1 plus one; for example,
											// progress 49 shows 50%.
											notificationHelper.show(downloadInfo.getId(), android.R.drawable.ic_menu_share, downloadInfo.getName(), downloadInfo.getName(),
													"\u6b63\u5728\u4e0b\u8f7d\uff0c\u5df2\u4e0b\u8f7d " + (msg.arg1 + 1) + "%", intent, Notification.FLAG_AUTO_CANCEL, downloadInfo.getType());
										} else if (msg.what == 2001) {
											DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
											// Rebuilds the same file path used when the task was
											// set up.
											Uri uri = Uri.fromFile(new File(fileHelper.getDirectory(activity.context, "/pushads/apk/") + FilePathHelper.getFileName(downloadInfo.getUrl())));
											Intent intent = new Intent();
											intent.setAction(android.content.Intent.ACTION_VIEW);
											intent.setDataAndType(uri, "application/vnd.android.package-archive");
											intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
											// Targets the system package installer component
											// first; if it is absent, the component is cleared and
											// any ACTION_VIEW handler for APK files is used.
											intent.setClassName("com.android.packageinstaller", "com.android.packageinstaller.PackageInstallerActivity");
											try {
												activity.startActivity(intent);
											} catch (ActivityNotFoundException e) {
												intent.setComponent(null);
												activity.startActivity(intent);
											}
										}
									};
								};
	}
}
