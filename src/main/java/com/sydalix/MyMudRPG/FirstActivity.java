/*
 * Startup screen. On the first run (Loading_Data false), it opens the role database and writes the
 * starting hero, copies the hero's stats into ShareData, and sets the run flags. It then waits for
 * a tap: while Game_Wizard is 0, a tap shows the intro dialog, whose button enters MyTab, and any
 * later tap enters MyTab directly. On later runs it goes straight to MyTab. It also parses item,
 * enemy and quest lines from assets or from Constant, and it sends progress codes to a main-thread
 * Handler that updates textView1.
 */
package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydalix.MyMudRPG.DataBase.DBAdapter;
import com.sydalix.MyMudRPG.DataBase.Enemy;
import com.sydalix.MyMudRPG.DataBase.ItemDB;
import com.sydalix.MyMudRPG.DataBase.People;
import com.sydalix.MyMudRPG.DataBase.Quest;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 实现游戏启动界面
 *
 */
public class FirstActivity extends Activity {



	/**
	 * Assigned at the end of onCreate; sendMsg uses it, so the loaders must not run before that
	 * point.
	 */
	Handler myHandler;
	SQLiteDatabase database;      //游戏数据库
	DBAdapter myDataAdapter;
	People[] MyRole;	// People对象
	People initData;    // 待加入数据库的数据
	ProgressBar pBar;
	TextView textView1;
	/**
	 * Holds the value read at startup and is never updated. onDestroy relies on it to know whether
	 * myDataAdapter was opened.
	 */
	Boolean loading;   //是否加载完毕
	Boolean reload;//是否重新加载所有游戏数据
	Boolean update;
	ShareData saveData;
	Context context;
	FrameLayout mainLayout;

	/**
	 * Count every line read, including the <End> line and lines with no matching tag.
	 * getEnemyData() uses enemyAdd as its start index into mEnemy, so it resumes after lines
	 * already counted by the file loader.
	 */
	int itemAdd=0,enemyAdd=0,questAdd=0;

	/**
	 * 0 means the intro has not been shown yet; the value is kept as Game_Wizard.
	 */
	int wizard;
	ItemDB[][] eqiupItem;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,  
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		MobclickAgent.updateOnlineConfig(this);
		
		UmengUpdateAgent.update(this);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		MobclickAgent.onError(this);	
		setContentView(R.layout.start_layout); 
		mainLayout = (FrameLayout) findViewById(R.id.MainLayout);
		
		textView1 = (TextView) findViewById(R.id.textView);
		context = this;
		saveData = new ShareData(this, "MyMudRPG");
		loading = saveData.get().getBoolean("Loading_Data", false);
		//是否需要重新加载游戏数据
		reload = saveData.get().getBoolean("Reloading_Data", false);
		Log.e("loading", "loading=" + loading);
		if (loading == false) {
			myDataAdapter = new DBAdapter(this, database, "MyInfo.db",
					"MyInfo");    //角色信息数据库
			myDataAdapter.open();
			initMyRoleData();

			//首次游戏，标示
			saveData.edit().putBoolean("First_Start", true).commit();
			// 江湖社区 counts the play time from here.
			saveData.edit().putLong("Game_Time", System.currentTimeMillis()).commit();
			textView1.setText("-点击屏幕开始游戏-");
			// The flags are committed before any tap, so a player who leaves the screen now goes
			// straight to MyTab on the next launch and never sees the intro.
			saveData.edit().putBoolean("Loading_Data", true).commit();
			saveData.edit().putBoolean("Reloading_Data", false).commit();

			mainLayout.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					// First tap with wizard 0 opens the intro dialog and stores wizard as 1. If
					// that dialog is dismissed without its button, the next tap calls gotoGame
					// directly.
					if(wizard==0){
						showMessage("游戏说明","大家好，我就是本游戏的主角“菜鸟”，请鼓掌欢迎，呵呵。" +
								"\n首先介绍下本游戏的特点，这是一款放置型RPG游戏，当你按下闯荡江湖界面「开始任务」，我就会自动开始去闯荡江湖了，" +
								"没错，放置型RPG就是这样，只要你装备好武器武功、选择要去闯荡的任务、身上携带上物品就可以了，一旦任务开始后，" +
								"你就无法控制我了，电脑会以随机的方式，決定我在闯荡中是否遭遇到敌人、宝箱、池塘等特殊事件......" +
								"您只需要把手机「放置」在一边，然後定期查看一下我闯荡江湖的进展情况就可以了，不必要时时刻刻都盯着手机，任务结束时会在状态栏弹出提示" +
								"，这就是放置型RPG，你懂了吗？",701,"我知道了");
						wizard++;
						saveData.edit().putInt("Game_Wizard", wizard).commit();
					}else{
						gotoGame();
					}

				}
			});

		} else {
			// Returning player: finish() takes the startup screen off the back stack, so Back does
			// not return to it.
			Intent toMyTab = new Intent(FirstActivity.this, MyTab.class);
			startActivity(toMyTab);
			finish();
		}
        // Read after the listener is set but before any click can be delivered, so the first tap
        // sees the stored value.
        wizard=saveData.get().getInt("Game_Wizard", 0);
        Log.e("FirstActivity", "wizard="+wizard);
		myHandler = new Handler() {  //更新UI信息
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					// Codes 1 and 2 change the status text; code 3 from the quest loader matches
					// no case and changes nothing.
					case 1:
						textView1.setText("加载物品数据");
						break;
					case 2:
						textView1.setText("加载敌人数据");
						break;
						
					}
				}
				super.handleMessage(msg);
			}
		};

	}

	//添加myroleinfo 游戏初始属性
	public void initMyRoleData() {
		// Starting hero with myindex 1. The same values are mirrored into ShareData below, and the
		// mirror must change with them.
		initData = new People();
		// 把People的对象数据添加进数据库
		initData.type = "主角";
		initData.myindex=1;//唯一身份标识
		initData.xingming = "菜鸟"; // 姓名
		initData.dengji = 1; // 等级
		initData.money = 200; // 铜钱
		initData.jingyan = 0; // 经验
		initData.jingyanMax = 10; // 经验上限
		initData.tili = 50; // 当前体力
		initData.tiliMax = 50; // 体力上限
		initData.neili = 20; // 当前内力
		initData.neiliMax = 20; // 内力上限
		initData.gongji = 10; // 攻击力
		initData.fangyu = 1; // 防御力
		initData.zhili = 3; // 智力
		initData.mingzhong = 10; // 命中
		initData.huibi = 10;     //回避
		initData.sudu = 10;      //速度
		initData.yunqi = 5;      //运气
		initData.weapon=0;
		initData.armor=0;
		initData.item=0;
		myDataAdapter.addMyData(initData); // 添加游戏初始角色信息   
		// Tasks, the title bars and the status merge read the role's values from these keys.
		saveData.edit().putInt("myDengji", initData.dengji).putInt("mySilver", initData.money)
				.putInt("myJingyan", initData.jingyan).putInt("myJingyanMax", initData.jingyanMax)
				.putInt("myTiliMax", initData.tiliMax).putInt("myNeiliMax", initData.neiliMax)
				.putInt("myGongji", initData.gongji).putInt("myFangyu", initData.fangyu)
				.putInt("myMingzhong", initData.mingzhong).putInt("mySudu", initData.sudu)
				.putInt("myYunqi", initData.yunqi).putInt("myZhili", initData.zhili)
				.putInt("mySilverCost", 0).putInt("myGoldCost", 0).commit();
	}

	public void loadThread() {
		new Thread() {
			public void run() {
			}
		}.start();
	}

	//道具数据
	public void getItemData(String file) {



		try (InputStream in = getResources()
					.getAssets()
					.open(file)) {

			do {
				String itemString = getLine(in);
				itemAdd++;
				if (itemString.startsWith("<End>"))
				{
					saveData.edit().putBoolean("LoadItem", true).commit();

					sendMsg(1);
					break;
				}

				if (itemString.startsWith("<Item>"))
				{
					parseItem(itemString);

				}

			} while (true);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("itemString", "Exception");

		}




	}



	/**
	 * Splits on commas and needs exactly 18 fields, field 0 being the tag. Lines with any other
	 * count are skipped without notice. split drops trailing empty strings, so a line ending in
	 * ",," comes out short and is skipped. A non-numeric number field throws
	 * NumberFormatException, which ends the caller's whole read loop.
	 */
	private void parseItem(String line_record) throws Exception {
		String[] fields = line_record.split(",");
		Log.e("fields.length", ""+fields.length);
		if (fields.length == 18) {
			ItemDB item=new ItemDB();
			item.type= fields[1];
			Log.e("item.type", ""+item.type);
			item.myindex = Integer.parseInt(fields[2]);
			Log.e("item.myindex", ""+item.myindex);

			item.typeindex = Integer.parseInt(fields[3]);
			item.name = fields[4];
			Log.e("item.name", ""+item.name);

			item.shuoming= fields[5];
			item.img= Integer.parseInt(fields[6]);
			Log.e("item.img", ""+item.img);

			item.dengji= Integer.parseInt(fields[7]);
			item.money= Integer.parseInt(fields[8]);
			item.tili= Integer.parseInt(fields[9]);  //生命+
			item.neili= Integer.parseInt(fields[10]); //内力+
			item.gongji= Integer.parseInt(fields[11]);   //攻击力
			item.fangyu= Integer.parseInt(fields[12]);
			item.zhili= Integer.parseInt(fields[13]);  //智力
			item.mingzhong= Integer.parseInt(fields[14]);
			item.huibi= Integer.parseInt(fields[15]);
			item.sudu= Integer.parseInt(fields[16]);
			item.yunqi= Integer.parseInt(fields[17]);    //运气

		}
	}

	//敌人数据
	public void getEnemyData(String file) {



		try (InputStream in = getResources()  
					.getAssets()  
					.open(file)) {

			do {
				String itemString = getLine(in);
				Log.e("敌人数据", itemString);
				enemyAdd++;
				Log.e("enemyAdd", ""+enemyAdd);
				if (itemString.startsWith("<End>"))
				{
					sendMsg(2);
					break;
				}

				if (itemString.startsWith("<Enemy>"))
				{
					parseEnemy(itemString);

				}

			} while (true);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("itemString", "Exception");

		}




	}

	//敌人数据
	public void getEnemyData() throws Exception {

		while (enemyAdd < Constant.ConValue.mEnemy.length) {
			String itemString = Constant.ConValue.mEnemy[enemyAdd];
			Log.e("敌人数据", itemString);

			enemyAdd++;
			Log.e("enemyAdd", "" + enemyAdd);

			if (itemString.startsWith("<Enemy>")) {
				parseEnemy(itemString);

			}

		}
		sendMsg(2);
	}



	/**
	 * Needs exactly 28 fields. Fields 25 to 27 give the drop index range and the drop chance, and
	 * fields 20 to 22 give the equipment indexes.
	 */
	private void parseEnemy(String line_record) throws Exception {
		String[] fields = line_record.split(",");
		Log.e("Enemy.length", ""+fields.length);
		if (fields.length == 28) {
			Enemy item=new Enemy();
			item.type= fields[1];
			item.myindex = Integer.parseInt(fields[2]);
			Log.e("item.myindex", ""+item.myindex);

			item.place = Integer.parseInt(fields[3]);
			item.dengji= Integer.parseInt(fields[4]); 
			item.xingming = fields[5];
			Log.e("item.name", ""+item.xingming);

			item.info= fields[6];
			item.icon= Integer.parseInt(fields[7]);
			Log.e("item.img", ""+item.icon);

			item.skill= fields[8];
			item.tiliMax= Integer.parseInt(fields[9]);
			item.neiliMax= Integer.parseInt(fields[10]); 
			item.neiliCost= Integer.parseInt(fields[11]);
			item.gongji= Integer.parseInt(fields[12]);   //攻击力
			item.fangyu= Integer.parseInt(fields[13]);
			item.skill_gongji= Integer.parseInt(fields[14]);  //招式攻击力
			item.zhili= Integer.parseInt(fields[15]);  //智力
			item.mingzhong= Integer.parseInt(fields[16]);
			item.huibi= Integer.parseInt(fields[17]);
			item.sudu= Integer.parseInt(fields[18]);
			item.yunqi= Integer.parseInt(fields[19]);   //运气

			item.weapon= Integer.parseInt(fields[20]);
			item.armor= Integer.parseInt(fields[21]);
			item.item= Integer.parseInt(fields[22]);

			item.jingyan= Integer.parseInt(fields[23]);
			item.money= Integer.parseInt(fields[24]);


			item.drop_start= Integer.parseInt(fields[25]);
			item.drop_end= Integer.parseInt(fields[26]);
			item.drop_jilv= Integer.parseInt(fields[27]);

		}
	}

	//任务数据
	public void getQuestData(String file) {



		try (InputStream in = getResources()  
					.getAssets()  
					.open(file)) {

			do {
				String itemString = getLine(in);
				Log.e("任务数据", itemString);

				questAdd++;
				Log.e("questAdd", ""+questAdd);
				if (itemString.startsWith("<End>"))
				{
					sendMsg(3);
					break;
				}

				if (itemString.startsWith("<Quest>"))
				{
					parseQuest(itemString);

				}

			} while (true);

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("itemString", "Exception");

		}




	}


	/**
	 * Needs exactly 19 fields. enemy_start/enemy_end and drop_start/drop_end give index ranges,
	 * enemy_boss gives a single index.
	 */
	private void parseQuest(String line_record) throws Exception {
		String[] fields = line_record.split(",");
		Log.e("Quest.length", ""+fields.length);
		if (fields.length == 19) {
			Quest item=new Quest();
			item.type= fields[1];
			Log.e("item.type", ""+item.type);
			item.myindex = Integer.parseInt(fields[2]);
			Log.e("item.myindex", ""+item.myindex);

			item.place = Integer.parseInt(fields[3]);
			item.floor = Integer.parseInt(fields[4]);
			item.place_name= fields[5];
			item.floor_name = fields[6];

			item.time_name= fields[7];
			item.info= fields[8];
			Log.e("item.info", ""+item.info);

			item.icon= Integer.parseInt(fields[9]);
			item.dengji= Integer.parseInt(fields[10]);
			item.time = Integer.parseInt(fields[11]);
			item.enemy_start= Integer.parseInt(fields[12]);
			item.enemy_end= Integer.parseInt(fields[13]); 
			item.enemy_boss= Integer.parseInt(fields[14]);   
			item.drop_start= Integer.parseInt(fields[15]);
			item.drop_end= Integer.parseInt(fields[16]);
			item.drop_jilv= Integer.parseInt(fields[17]);
			item.reward= Integer.parseInt(fields[18]);

		}
	}



	// 读取一行UTF-8文本，跳过'\r'，到达流末尾时返回null
	private static String getLine(InputStream in) throws Exception
	{
		// Bytes are collected before decoding, so a multibyte UTF-8 character split across reads
		// is still decoded whole. At end of stream, bytes of a last line with no '\n' are dropped
		// and null is returned.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		String s = null;
		int c;
		do
		{
			c = in.read();
			if (c == '\r') {
				continue;
			}
			if (c == '\n') {
				out.flush();
				s = new String(out.toByteArray(), "UTF-8"); 
				out.close();
				break;
			}
			if (c == -1) {
				s = null;
				break;
			} else {
				out.write(c);
			}
		} while (true);
		return s;

	}

	/**
	 * Only the what code reaches the Handler, through sendEmptyMessage. The handler runs on the
	 * thread that created it, so loaders may call this from a worker thread.
	 */
	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		myHandler.sendEmptyMessage(flag);
	}

	/**
	 * A dialog that can't be cancelled, whose only button dismisses it.
	 */
	public void startDialog()
	{
		new AlertDialog.Builder(this).setTitle("操作说明")
		.setIcon(R.drawable.icon)
		.setCancelable(false)
		.setNegativeButton("我知道了", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		})
		.show();
	}

	/**
	 * onPause and onResume are paired calls that let the Umeng MobclickAgent track the session.
	 */
	@Override
	protected void onPause() {
		super.onPause();	
		MobclickAgent.onPause(this);
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}


	
	@Override
	protected void onStop() {

		super.onStop();

	}

	@Override
	protected void onRestart() {


		super.onRestart();

	}

	/**
	 * The adapter is opened only when loading was false at creation, so this closes it under the
	 * same test.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loading==false){
			myDataAdapter.close();
		}
	}
	
	/**
	 * finish() removes the startup screen, so Back from MyTab leaves the app instead of returning
	 * here.
	 */
	public void gotoGame(){
		Intent toMyTab = new Intent(FirstActivity.this,MyTab.class);
		startActivity(toMyTab);
		finish();
	}
	
	/**
	 * The int icon goes through Constant.ItemIndex.getIndex to get the drawable. The button enters
	 * the game before it cancels the dialog.
	 */
	public void showMessage(String Tittle, String Message,int icon,String MyButton) {
		AlertDialog.Builder about = new AlertDialog.Builder(this);
		about.setTitle(Tittle);
		about.setIcon(Constant.ItemIndex.getIndex(context,icon));
		about.setMessage(Message);
		about.setPositiveButton(MyButton,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int whichButton) {
						gotoGame();
						dialog.cancel();
					}
				});
		about.show();
	}

}
