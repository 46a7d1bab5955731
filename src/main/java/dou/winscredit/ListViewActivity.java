/*
 * Shows the list of apps that earn credit: it builds its title bar and list in code, fetches the
 * offers on a worker thread, sorts them and hands them to the UI thread through a Handler.
 * Clicking a row, or its install button, opens CreditDetail with the appKey and that AppInfo.
 * DataAdapter builds each row once per position; for an app already installed, its button opens
 * the app once 24 hours have passed since install, and sends a one-time second-day report whose
 * returned count is added through ObviLor. Coming back to the screen runs init again, which
 * rebuilds the views and fetches again.
 */
package dou.winscredit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import dou.winscredit.entity.AppInfo;
import dou.winscredit.tools.AsyncImageLoader;
import dou.winscredit.tools.FileManager;
import dou.winscredit.tools.LogTools;
import dou.winscredit.tools.NativeUtils;
import dou.winscredit.tools.SharedPreferencesTools;
import dou.winscredit.tools.Sort;
import dou.winscredit.tools.ThreadTools;
import dou.winscredit.util.AdOnJsonUtil;
import dou.winscredit.util.AdOnUrlUtil;
import dou.winscredit.util.IOUtils;
import dou.winscredit.view.ListItemView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 列表显示Activity 
 */
public class ListViewActivity extends Activity {

	private final String TAG = "ListViewActivity";
	
	/**
	 * The message code that getData's worker sends and mHandler checks for.
	 */
	private final static int GETDATA_SUCCESS = 100;
	/**
	 * 列表
	 */
	private ListView list = null;
	/**
	 * 返回按钮
	 */
	private Button returnButton = null;
	/**
	 * 标题
	 */
	private TextView titleText = null;
	
	/**
	 * Dialog
	 */
	private ProgressDialog dialog = null;
	
	/**
	 * 积分墙 appkey
	 */
	private String appKey = null;
	
	private RelativeLayout titleLayout=null;
	private LinearLayout mainLayout=null;
	private LinearLayout linear_return = null; 		// 返回按钮布局 
	private LinearLayout linear_title = null;		// 标题布局
	private LinearLayout linear_textview = null;	// 标题文字布局
	private TextView titleTextView = null;
	
	/**
	 * Replaced by the worker thread on each fetch, then read on the UI thread once the message
	 * arrives.
	 */
	private ArrayList<AppInfo> arrayList;
	private DataAdapter adapter = null;
	
	private Boolean flag = true;
	
	/**
	 * Created from appKey in init; second-day rewards are added to it on the UI thread.
	 */
	private ObviLor credit;
	
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which initView calls.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog does not block: init still runs, and pressing OK kills the whole process.
		if (!ListViewActivity.isConnect(this)) {
			new AlertDialog.Builder(this)
			.setTitle("网络错误")
			.setMessage("网络连接失败，请确认网络连接")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							android.os.Process
									.killProcess(android.os.Process.myPid());
							System.exit(0);
						}
					}).show();
		}
        init();
    }
    
	/**
	 * Returns true only when a connectivity manager exists, there is an active network, it is
	 * connected and its state is CONNECTED; any exception is logged and gives false.
	 */
	public static boolean isConnect(Context context) {
		try {
			ConnectivityManager manager = (ConnectivityManager) context
			.getSystemService(Activity.CONNECTIVITY_SERVICE);
			if (manager != null) {
				NetworkInfo info = manager.getActiveNetworkInfo();
				if (info != null && info.isConnected()) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			Log.v("error", e.toString());
		}
		return false;
	}
    /**
     * 初始化 
     */
    private void init(){
    	// Read from the starting intent, then passed on to ObviLor, every request and
    	// CreditDetail.
    	appKey = getIntent().getStringExtra("appKey");
    	credit = ObviLor.getInitialize(this, appKey);
    	initView();
    	// The row's AppInfo goes to CreditDetail with the same appKey, as the install button does
    	// for rows not yet installed.
    	list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    		@SuppressWarnings("unchecked")
    		public void onItemClick(AdapterView<?> parent, View view,
    				int position, long id) {
    			LogTools.i(TAG, "*********************************");
    			AppInfo obj = (AppInfo) parent.getItemAtPosition(position);			
    			Intent intent = new Intent();
    			intent.putExtra("appKey", appKey);
    			intent.setClass(ListViewActivity.this,CreditDetail.class);
    			intent.putExtra("appInfo", obj);
    			startActivity(intent);
    		}
    	});
    	
    	// Called last, after the list and its click listener exist, because the handler will set
    	// the adapter on that list.
    	getData();
    	
    }
    /**
     * Builds a white vertical layout: a title bar with the return button on the left, centered
     * vertically, and the title text in the middle, then a list that fills the rest.
     */
    private void initView(){
    	mainLayout=new LinearLayout(this);
    	mainLayout.setBackgroundColor(Color.WHITE);
    	mainLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout=new RelativeLayout(this);
        RelativeLayout.LayoutParams title_layout_params = new RelativeLayout.LayoutParams(
        		LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // buttonImage returns null if the asset cannot be read, which leaves the title bar without
        // a background.
        titleLayout.setBackgroundDrawable(buttonImage("appdetail.png"));
        
        linear_return = new LinearLayout(this);
        linear_textview = new LinearLayout(this);
        
        returnButton = new Button(this);
        returnButton.setBackgroundDrawable(buttonImage("returnbutton.png"));
        
        RelativeLayout.LayoutParams linear_button_params = new RelativeLayout.LayoutParams(	
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linear_button_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        linear_button_params.addRule(RelativeLayout.CENTER_VERTICAL);
        
        // The return button is 48 dp square with small margins, converted to pixels for this
        // device.
        LinearLayout.LayoutParams return_icon_params = new LinearLayout.LayoutParams(
        		NativeUtils.dip2px(getApplicationContext(), 48),
        		NativeUtils.dip2px(getApplicationContext(), 48));
        return_icon_params.topMargin = NativeUtils.dip2px(getApplicationContext(),5);
        return_icon_params.rightMargin = NativeUtils.dip2px(getApplicationContext(),5);
        return_icon_params.leftMargin = NativeUtils.dip2px(getApplicationContext(),10);
        return_icon_params.bottomMargin = NativeUtils.dip2px(getApplicationContext(),5);

        linear_return.addView(returnButton, return_icon_params);
        titleLayout.addView(linear_return, linear_button_params);
        
        titleTextView = new TextView(this);
        titleTextView.setTextSize(25);
        titleTextView.setTextColor(Color.BLACK);
        titleTextView.setText("马上赚取积分");
        
        RelativeLayout.LayoutParams linear_titletextview_params = new RelativeLayout.LayoutParams(	
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linear_titletextview_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout.LayoutParams titletextview_params = 
        	new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        linear_textview.addView(titleTextView, titletextview_params);
        titleLayout.addView(linear_textview, linear_titletextview_params);
        
        mainLayout.addView(titleLayout, title_layout_params);
        
        list = new ListView(this);
        list.setDrawSelectorOnTop(false);
        list.setFocusable(false);
        list.setBackgroundColor(Color.WHITE);
        // A transparent cache hint keeps the white list from turning dark while it scrolls.
        list.setCacheColorHint(0x00000000);
        
    	ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
    	mainLayout.addView(list, params);
    	setContentView(mainLayout, params);
    	returnButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
					finish();
			}
		});
    }
    
    /**
     * Made when the activity is constructed on the main thread, so handleMessage runs there: it
     * closes the progress dialog and puts a new adapter on whatever arrayList holds.
     */
    private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == GETDATA_SUCCESS) {
				if (dialog != null) {
					dialog.cancel();
				}
				adapter = new DataAdapter(ListViewActivity.this, 0, arrayList);
				list.setAdapter(adapter);
			}
		}
    };
    
    @SuppressWarnings("unused")
	private void getData() {
    	// An earlier dialog is cancelled so that the onRestart path does not leave a second one
    	// showing.
    	if (dialog != null){
    		dialog.cancel();
    	}
    	dialog = ProgressDialog.show(ListViewActivity.this, "提示", "正在获取数据...");
    	ThreadTools.getInit().setThread(new Runnable() {
			public void run() {
				// A new empty list each time; if the request fails or returns nothing the list
				// stays empty, and the success message is still sent, so the dialog closes and the
				// screen shows no rows.
				arrayList = new ArrayList<AppInfo>();
				try {
					String json = AdOnJsonUtil.getIntegralWall(ListViewActivity.this, appKey,"").toString();
					LogTools.i(TAG, "json > " + json);
					String result = IOUtils.instance().connectJSONServer(ListViewActivity.this, json,
							AdOnUrlUtil.getIntegralWall(), appKey);
					LogTools.i(TAG,"result > " + result);
					if (result != null) {
						// The reply is read as a JSON array, one AppInfo per element, kept in
						// server order until the sort.
						JSONArray array = (JSONArray) new JSONArray(result);
						final int size = array.length();
						for (int i = 0; i < size; i++) {
							AppInfo appInfo = new AppInfo(ListViewActivity.this,array.getJSONObject(i));
							arrayList.add(appInfo);
						}
						// The first-enter flag is set to "false" only when a reply arrived.
						SharedPreferencesTools.setFirstEnterApp(ListViewActivity.this, "obvilor", "fisrtenter", "false");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The sort runs on the worker thread before the UI is told, so the adapter gets
				// the list already in Sort's order.
				Collections.sort(arrayList, new Sort());
				for (int i = 0; i < arrayList.size(); i++) {
					
				}
				mHandler.sendEmptyMessage(GETDATA_SUCCESS);
			}
    	});
    }
    
    /**
     * Reads an image from assets into a BitmapDrawable; on an IOException it logs the trace and
     * returns null.
     */
    private Drawable buttonImage(String imagePath) {
		InputStream is;
		BitmapDrawable b = null;
		try {
			is = getResources().getAssets().open(imagePath);
			b = new BitmapDrawable(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return b;
    }
    
    /**
     * Holds one row's child views; each row gets its own instance, which the row's callbacks
     * capture.
     */
    public static class CreditListView {
    	ImageView image_icon;
    	TextView text_name,text_content, text_install_credit, text_secondentercount;
    	Button btn_install,btn_uninstall;
    	ProgressBar progressBar;
		LinearLayout linear_install_credit,linear_content,linear_icon;
    }
    
    /**
     * Builds each row from a ListItemView once and keeps it for its position; convertView is never
     * used.
     */
    public class DataAdapter extends ArrayAdapter<AppInfo> {

		private Context context = null;

		/**
		 * Rows are keyed by position and never recycled, so a late image callback or click
		 * listener stays with the item it was made for; a fresh adapter after each fetch starts
		 * with an empty map.
		 */
		private HashMap<Integer, View> viewMap = new HashMap<Integer, View>();

		/**
		 * The resource id is unused because getView never falls back to ArrayAdapter's own
		 * inflation.
		 */
		public DataAdapter(Context context, int textViewResourceId,
				List<AppInfo> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			View rowView = viewMap.get(position);
			if (rowView == null) {
				final CreditListView listView = new CreditListView();
				final AppInfo appInfo = getItem(position);
				
				rowView = new ListItemView(ListViewActivity.this);
				
				// 子控件 id 由 ListItemView 设置
				listView.image_icon = (ImageView) rowView.findViewById(2001);
				// The icon's cache path sits under "/wall/" and is built from the icon URL; the
				// loader fills the image view when the image is ready.
				String path = FileManager.getInitialize().getCacheFileUrl(context, "/wall/", appInfo.getIconUrl());
				AsyncImageLoader imageLoader = AsyncImageLoader.getInstance();
				imageLoader.loadDrawable(ListViewActivity.this,
						appInfo.getIconUrl(), path,
						new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						listView.image_icon.setImageDrawable(imageDrawable);
					}
				});
				
				listView.text_name = (TextView) rowView.findViewById(2002);
				listView.text_name.setText(appInfo.getAppName());

				listView.text_content = (TextView) rowView.findViewById(2003);
				listView.text_content.setText(appInfo.getAppwords());
				
				listView.text_install_credit = (TextView) rowView.findViewById(2004);
				// The stored flag is compared with the string "true"; any other value shows the
				// credit offer with the app's count.
				if (SharedPreferencesTools.getHaveInstallFlag(context, "obvilor", 
						"haveinstallflag" + appInfo.getPackageName()).equals("true")) 
					listView.text_install_credit.setText("您已经安装过，再安装一遍吧");
				else 
					listView.text_install_credit.setText("完成任务可以获得 " + appInfo.getCount()+ " 积分");					
				listView.btn_install = (Button) rowView.findViewById(2006);
				listView.progressBar = (ProgressBar) rowView.findViewById(2008);
				listView.btn_uninstall = (Button) rowView.findViewById(2007);
				// For an installed app the credit text is replaced by the second-day state, the
				// install button is hidden and the other button is shown.
				if (appInfo.getIsInstall()) {
					listView.text_install_credit = (TextView) rowView.findViewById(2004);
					if (SharedPreferencesTools.getSecondEnterFlag(context, "obvilor", "enterflag"+appInfo.getAppId()).equals("true"))
						listView.text_install_credit.setText("任务已经完成");							
					else listView.text_install_credit.setText("第二天登陆可以再获得 " + appInfo.getSecondentercount() + " 积分");				
					listView.btn_install.setVisibility(View.GONE);
					listView.btn_uninstall.setVisibility(View.VISIBLE);
					// Elapsed hours are found by integer division: installed 30 hours ago gives
					// 108,000,000 / 3,600,000 = 30, enough to go on; 23.9 hours gives 23, which
					// shows the toast.
					listView.btn_uninstall.setOnClickListener(new View.OnClickListener() {
						@SuppressWarnings("deprecation")
						public void onClick(View v) {
							String installtime = SharedPreferencesTools.getHaveInstallTime(context,"obvilor", 
									"haveinstalltime" + appInfo.getPackageName());
							Date dt = new Date();
							Long time = dt.getTime();
							Long haveinstalltime = Long.parseLong(installtime);
							Long havetime = (time - haveinstalltime);
							if (havetime/(1000*60*60)>=24) {
								// The report is sent only while the app's enter flag is not
								// "true"; the flag and the credit change together on the UI thread
								// after a reply, so a failed request leaves the flag unset and a
								// later click tries again.
								if (!SharedPreferencesTools.getSecondEnterFlag(context, "obvilor", "enterflag"+appInfo.getAppId()).equals("true")) {
									ThreadTools.getInit().setThread(new Runnable() {
										public void run() {
											try {
												String json = AdOnJsonUtil.getSecondEnterJson(context, appKey, appInfo.getAppId()).toString();
												LogTools.i(TAG, "json > " + json);
												String result = IOUtils.instance().connectJSONServer(context, json,
														AdOnUrlUtil.getSecondEnter(), appKey);
												JSONObject object = new JSONObject(result);
												// The server's count is what gets added to the
												// credit.
												final Integer count = object.getInt("count");
												LogTools.i(TAG, "count >"+ count);	
												mHandler.post(new Runnable() {
													public void run() {
														credit.addCredit(count);
														SharedPreferencesTools.setSecondEnterFlag(context, "obvilor", 
																"enterflag" + appInfo.getAppId(), "true");
													}
												});
											} catch (Exception e1) {
												e1.printStackTrace();
											}
										}
									});
								}
								// The app is opened once the 24 hours have passed, whether or not
								// a report was sent; with no launch intent nothing starts.
								PackageManager packageManager = getPackageManager();
								Intent intent = new Intent();
								try {
									intent = packageManager.getLaunchIntentForPackage(appInfo.getPackageName());
								} catch (Exception e) {
									Log.i(TAG, e.toString());
								}
								if (intent != null)
									startActivity(intent);
							}
							else Toast.makeText(context, "请再过一天再打开应用吧", Toast.LENGTH_SHORT).show();
						}
					});
				} else {
					// Not installed yet: the button opens CreditDetail, as a click on the row
					// does.
					listView.btn_install.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent();
							intent.putExtra("appKey", appKey);
							intent.setClass(ListViewActivity.this,CreditDetail.class);
							intent.putExtra("appInfo", appInfo);
							startActivity(intent);
						}
					});
				}
				viewMap.put(position, rowView);
			}
			return rowView;
		}
	}
    /**
     * Running init again re-reads appKey, replaces the content view and fetches again, so install
     * states are fresh after returning from another screen.
     */
    protected void onRestart(){
    	super.onRestart();
    	init();
    }
}
