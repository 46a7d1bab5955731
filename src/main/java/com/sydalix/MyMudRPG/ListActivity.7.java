package com.sydalix.MyMudRPG;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import java.util.Random;

public class ListActivity extends Activity {
	
	ShareData saveData;
	
	Button Body_btn;

	int BodyCount=0;
	int getBodyItemCount;
	
	/*进行物品使用*/
	public Boolean useItem(int item_id,String item_name)
	{
		Random useRandom=new Random();
		int addNum=0;
		switch(item_id)
		{
		case 89:
			/*开启武神塔*/
			saveData.edit().putBoolean("WushenTower_open", true).commit();
			showMessage("使用"+item_name, "可以挑战武神塔了。", 
					704, "我知道了");
			break;
		case 118:
			/*小布袋*/
			Boolean xiaoBudai=saveData.get().getBoolean("xiaoBudai", false);
			if(!xiaoBudai)
			{
				saveData.edit().putBoolean("xiaoBudai", true).commit();
				// Capacity grows from the field's current value, so getBodyItemCount must already
				// hold the stored Body_Count before this call. Otherwise the saved value is wrong.
				// For example, 10 becomes 12.
				getBodyItemCount=getBodyItemCount+2;
				saveData.edit().putInt("Body_Count", getBodyItemCount).commit();	
				// BodyCount is shown as it stands. Only the capacity after the slash changes here.
				Body_btn.setText("背囊\n("+BodyCount+"/"+getBodyItemCount+")");
				showMessage("使用"+item_name, "你的背囊可以放多2个物品了", 
						704, "我知道了");				
				/*发送广播, MyDataBroadcast 属性有变化*/
				Intent broadcastIntent = new Intent("MyMudRPG.MyDataBroadcast");
				// Sent only after Body_Count is committed, so a receiver that reads ShareData sees
				// the new capacity.
				sendBroadcast(broadcastIntent);	// 发送广播
				Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
			}
			else
			{
				showMessage("使用"+item_name, "你的背囊已经有小布袋了，无法再增加，请购买大布袋。", 
						704, "我知道了");
				// The bag flag is already set, so nothing changes. This is one of only three paths
				// that return false, together with cases 119 and 161.
				return false;
			}
			break;
		case 119:
			/*大布袋*/
			Boolean daBudai=saveData.get().getBoolean("daBudai", false);
			if(!daBudai)
			{
				saveData.edit().putBoolean("daBudai", true).commit();
				// Each bag kind has its own flag, so small, large and top bags can each be used
				// once. Together they add 2 + 4 + 4 = 10 slots.
				getBodyItemCount=getBodyItemCount+4;
				saveData.edit().putInt("Body_Count", getBodyItemCount).commit();	
				Body_btn.setText("背囊\n("+BodyCount+"/"+getBodyItemCount+")");
				showMessage("使用"+item_name, "你的背囊可以放多4个物品了。", 
						704, "我知道了");					
				/*发送广播, MyDataBroadcast 属性有变化*/
				Intent broadcastIntent = new Intent("MyMudRPG.MyDataBroadcast");
				sendBroadcast(broadcastIntent);	// 发送广播
				Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
			}
			else
			{
				showMessage("使用"+item_name, "你的背囊已经有大布袋了，无法再增加，请购买顶级布袋。", 
						704, "我知道了");
				return false;
			}
			break;	
		case 120:
			/*挑战时间加快50%*/
			saveData.edit().putBoolean("XiaoCilun", true).commit();
			showMessage("使用"+item_name, "下次挑战任务的时间将加快50%。", 
					704, "我知道了");
			break;
		case 121:
			/*挑战时间加快75%*/
			saveData.edit().putBoolean("DaCilun", true).commit();
			showMessage("使用"+item_name, "下次挑战任务的时间将加快75%。", 
					704, "我知道了");
			break;	
		case 122:
			/*BOSS关卡直接挑战BOSS*/
			saveData.edit().putBoolean("DaBoss", true).commit();
			showMessage("使用"+item_name, "BOSS关卡将直接能挑战BOSS。", 
					704, "我知道了");
			break;
		case 123:
			/*双倍经验*/
			saveData.edit().putBoolean("DoubleJingyan", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到双倍经验。", 
					704, "我知道了");	
			break;	
		case 124:
			/*双倍银两*/
			saveData.edit().putBoolean("DoubleMoney", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到双倍银两。", 
					704, "我知道了");	
			break;			
		case 132:
			/*4倍经验*/
			saveData.edit().putBoolean("FourJingyan", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到四倍经验。", 
					704, "我知道了");	
			break;	
		case 133:
			/*4倍银两*/
			saveData.edit().putBoolean("FourMoney", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到四倍银两。", 
					704, "我知道了");	
			break;	
		case 134:
			/*掉落几率增加1倍*/
			saveData.edit().putBoolean("Star", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将增加1倍敌人掉落物品的几率。", 
					704, "我知道了");
			break;
		case 135:
			/*掉落几率增加2倍*/
			saveData.edit().putBoolean("SuperStar", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将增加2倍敌人掉落物品的几率。", 
					704, "我知道了");
			break;
		case 136:
			/*白虎城地图*/
			saveData.edit().putBoolean("BaihuCity", true).commit();
			showMessage("使用"+item_name, "大侠，您根据地图找到白虎城的位置了。", 
					704, "我知道了");	
			// NewTask_get is set after the city flag, so whatever reads it can find the new city
			// already unlocked.
			saveData.edit().putBoolean("NewTask_get", true).commit();
			break;
		case 137:
			/*青龙城地图*/
			saveData.edit().putBoolean("QinglongCity", true).commit();
			showMessage("使用"+item_name, "大侠，您根据地图找到青龙城的位置了。", 
					704, "我知道了");	
			saveData.edit().putBoolean("NewTask_get", true).commit();
			break;
		case 138:
			/*朱雀城地图*/
			saveData.edit().putBoolean("ZhuqieCity", true).commit();
			showMessage("使用"+item_name, "大侠，您根据地图找到朱雀城的位置了。", 
					704, "我知道了");	
			saveData.edit().putBoolean("NewTask_get", true).commit();
			break;
		case 139:
			/*玄武城地图*/
			saveData.edit().putBoolean("XuanwuCity", true).commit();
			showMessage("使用"+item_name, "大侠，您根据地图找到玄武城的位置了。", 
					704, "我知道了");	
			saveData.edit().putBoolean("NewTask_get", true).commit();
			break;	
		case 152:
			/*随机增加攻击*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得浑身充满力量，攻击增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				// This is a second, fresh draw, not the one tested above. So +1 comes with chance
				// 0.8 × 0.7 = 56%, +2 with 20% and +0 with 24%. Cases 153 to 157 use the same
				// odds.
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得浑身充满力量，攻击增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，攻击增加了"+addNum+"点。", 
						704, "我知道了");
			}
			// The stat is read and written back in one step. With no stored value it starts from
			// 0, so the first use gives 0 to 2.
			saveData.edit().putInt("myGongji", saveData.get().getInt("myGongji", 0)
					+addNum).commit();
			break;
		case 153:
			/*随机增加防御*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得浑身肌肉变大了，防御增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得浑身肌肉变大了，防御增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，防御增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myFangyu", saveData.get().getInt("myFangyu", 0)
					+addNum).commit();
			break;		
		case 154:
			/*随机增加命中*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得眼光一亮，命中增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得眼光一亮，命中增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，命中增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myMingzhong", saveData.get().getInt("myMingzhong", 0)
					+addNum).commit();
			break;	
		case 155:
			/*随机增加速度*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得浑身轻飘飘的，速度增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得浑身轻飘飘的，速度增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，速度增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("mySudu", saveData.get().getInt("mySudu", 0)
					+addNum).commit();
			break;	
		case 156:
			/*随机增加运气*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得眼前充满彩光，运气增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得眼前充满彩光，运气增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，运气增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myYunqi", saveData.get().getInt("myYunqi", 0)
					+addNum).commit();
			break;	
		case 157:
			/*随机增加智力*/
			if(useRandom.nextInt(100) < 20)
			{
				addNum=2;
				showMessage("你使用"+item_name, "吃完你觉得心旷神怡，智力增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else if(useRandom.nextInt(100) < 70)
			{
				addNum=1;
				showMessage("你使用"+item_name, "吃完你觉得心旷神怡，智力增加了"+addNum+"点。", 
						704, "我知道了");
			}
			else
			{
				addNum=0;
				showMessage("你使用"+item_name, "吃完你觉得身上没有变化，智力增加了"+addNum+"点。", 
						704, "我知道了");
			}
			saveData.edit().putInt("myZhili", saveData.get().getInt("myZhili", 0)
					+addNum).commit();
			break;	
		case 158:
			/*增加内力上限1-4点*/
			addNum=useRandom.nextInt(4)+1;
			showMessage("你使用"+item_name, "吃完你觉得内力充沛，内力增加了"+addNum+"点。", 
					704, "我知道了");
			saveData.edit().putInt("myNeiliMax", saveData.get().getInt("myNeiliMax", 0)
					+addNum).commit();
			break;	
		case 159:
			/*增加体力上限1-4点*/
			addNum=useRandom.nextInt(4)+1;
			showMessage("你使用"+item_name, "吃完你觉得体力充沛，体力增加了"+addNum+"点。", 
					704, "我知道了");
			saveData.edit().putInt("myTiliMax", saveData.get().getInt("myTiliMax", 0)
					+addNum).commit();
			break;	
		case 160:
			/*属性洗点*/
			saveData.get().getInt("myTiliMax", 0);
			saveData.get().getInt("myNeiliMax", 0);
			int gongji=saveData.get().getInt("myGongji", 0);
			int fangyu=saveData.get().getInt("myFangyu", 0);	
			int mingzhong=saveData.get().getInt("myMingzhong", 0);
			int sudu=saveData.get().getInt("mySudu", 0);
			int zhili=saveData.get().getInt("myZhili", 0);
			int yunqi=saveData.get().getInt("myYunqi", 0);
			// Refund is the six stats' total minus the 5 each is reset to. For example,
			// 10+8+7+6+5+9 = 45 gives 15 points. A total under 30 gives a negative value, which is
			// stored as is.
			int AddDianshu=gongji+fangyu+mingzhong+sudu+zhili+yunqi-6*5;
			
			// TiliMax and NeiliMax are also reset to 5, but they add nothing to the refund.
			saveData.edit().putInt("myTiliMax", 5).commit();
			saveData.edit().putInt("myNeiliMax", 5).commit();
			saveData.edit().putInt("myGongji", 5).commit();
			saveData.edit().putInt("myFangyu", 5).commit();
			saveData.edit().putInt("myMingzhong", 5).commit();
			saveData.edit().putInt("mySudu", 5).commit();
			saveData.edit().putInt("myZhili", 5).commit();
			saveData.edit().putInt("myYunqi", 5).commit();
			// This replaces any unspent Dianshu rather than adding to it.
			saveData.edit().putInt("Dianshu", AddDianshu).commit();
			showMessage("你使用"+item_name, "吃完你觉得一阵眩晕，倒了下去。\n" +
					"【大侠，你已忘记过去，获得自由属性+"+AddDianshu+"点，请重新分配属性。】", 
					704, "我知道了");
			break;				
		case 161:
			/*顶级布袋*/
			Boolean dingjiBudai=saveData.get().getBoolean("dingjiBudai", false);
			if(!dingjiBudai)
			{
				saveData.edit().putBoolean("dingjiBudai", true).commit();
				getBodyItemCount=getBodyItemCount+4;
				saveData.edit().putInt("Body_Count", getBodyItemCount).commit();	
				Body_btn.setText("背囊\n("+BodyCount+"/"+getBodyItemCount+")");
				showMessage("使用"+item_name, "你的背囊可以放多4个物品了。", 
						704, "我知道了");					
				/*发送广播, MyDataBroadcast 属性有变化*/
				Intent broadcastIntent = new Intent("MyMudRPG.MyDataBroadcast");
				sendBroadcast(broadcastIntent);	// 发送广播
				Log.e("sendBroadcast", "物品及属性变化广播  MyMudRPG.MyDataBroadcast");
			}
			else
			{
				showMessage("使用"+item_name, "你的背囊已经有顶级布袋了，无法再增加。", 
						704, "我知道了");
				return false;
			}
			break;
		case 162:
			/*双倍武功经验*/
			saveData.edit().putBoolean("Beer", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到双倍武功经验。", 
					704, "我知道了");	
			break;	
		case 163:
			/*三倍武功经验*/
			saveData.edit().putBoolean("SuperBeer", true).commit();
			showMessage("使用"+item_name, "下次挑战任务将得到三倍武功经验。", 
					704, "我知道了");	
			break;	
		case 164:
			/*白虎令*/
			saveData.edit().putBoolean("BaihuLing", true).commit();
			// The flag is committed before this check, so the token just used counts. Whichever of
			// the four is used last unlocks JingchengCity. Using a token again after all four are
			// set repeats the unlock message.
			if(saveData.get().getBoolean("BaihuLing", false) &&			
					saveData.get().getBoolean("QinlongLing", false) &&
					saveData.get().getBoolean("ZhuqieLing", false) &&
					saveData.get().getBoolean("XuanwuLing", false)	 		
					)
			{
				saveData.edit().putBoolean("NewTask_get", true).commit();
				showMessage("使用"+item_name, "大侠，你已经集齐四个主城令，可以前往京城了。", 
						704, "我知道了");	
				saveData.edit().putBoolean("JingchengCity", true).commit();
			}
			else
				showMessage("使用"+item_name, "黄光一闪，白虎令消失了。", 
						704, "我知道了");		
			break;	
		case 165:
			/*青龙令*/
			saveData.edit().putBoolean("QinlongLing", true).commit();
			if(saveData.get().getBoolean("BaihuLing", false) &&			
					saveData.get().getBoolean("QinlongLing", false) &&
					saveData.get().getBoolean("ZhuqieLing", false) &&
					saveData.get().getBoolean("XuanwuLing", false)	 		
					)
			{
				saveData.edit().putBoolean("NewTask_get", true).commit();
				showMessage("使用"+item_name, "大侠，你已经集齐四个主城令，可以前往京城了。", 
						704, "我知道了");	
				saveData.edit().putBoolean("JingchengCity", true).commit();
			}
			else		
				showMessage("使用"+item_name, "黄光一闪，青龙令消失了。", 
					704, "我知道了");		
			break;
		case 166:
			/*朱雀令*/
			saveData.edit().putBoolean("ZhuqieLing", true).commit();
			if(saveData.get().getBoolean("BaihuLing", false) &&			
					saveData.get().getBoolean("QinlongLing", false) &&
					saveData.get().getBoolean("ZhuqieLing", false) &&
					saveData.get().getBoolean("XuanwuLing", false)	 		
					)
			{
				saveData.edit().putBoolean("NewTask_get", true).commit();
				showMessage("使用"+item_name, "大侠，你已经集齐四个主城令，可以前往京城了。", 
						704, "我知道了");	
				saveData.edit().putBoolean("JingchengCity", true).commit();
			}
			else		
				showMessage("使用"+item_name, "黄光一闪，朱雀令消失了。", 
					704, "我知道了");		
			break;
		case 167:
			/*玄武令*/
			saveData.edit().putBoolean("XuanwuLing", true).commit();
			if(saveData.get().getBoolean("BaihuLing", false) &&			
					saveData.get().getBoolean("QinlongLing", false) &&
					saveData.get().getBoolean("ZhuqieLing", false) &&
					saveData.get().getBoolean("XuanwuLing", false)	 		
					)
			{
				saveData.edit().putBoolean("NewTask_get", true).commit();
				showMessage("使用"+item_name, "大侠，你已经集齐四个主城令，可以前往京城了。", 
						704, "我知道了");		
				saveData.edit().putBoolean("JingchengCity", true).commit();
			}
			else		
				showMessage("使用"+item_name, "黄光一闪，玄武令消失了。", 
					704, "我知道了");			
			break;
		}
		// Every other path returns true, including an item_id with no case, which changes nothing.
		return true;
	}
	
}
