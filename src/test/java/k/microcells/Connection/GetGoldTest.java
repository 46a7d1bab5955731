/*
 * Checks the gold helpers wapsConnection, dianjinConnection and PayConnection, each built on a
 * plain Activity, through the dialogs and toasts they show and the gold they save. Gold is read
 * from the MyMudRPG ShareData as myGold minus myGoldCost, so each test shows that its path either
 * leaves gold unchanged or adds the right amount. The dialog helpers act on the latest shown
 * dialog and idle the main looper so posted work runs first. Paid billing is faked only in the
 * test that installs the PaidBilling shadow.
 */
package k.microcells.Connection;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.bx.pay.BXPay;
import com.sydalix.MyMudRPG.DataBase.ShareData;
import com.sydalix.MyMudRPG.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The get-gold helpers, created with an Activity as their callers create them. */
@RunWith(RobolectricTestRunner.class)
public class GetGoldTest {
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
	/**
	 * The same preference store the helpers write to, read back by gold().
	 */
	private final ShareData saved = new ShareData(screen, "MyMudRPG");

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static AlertDialog last() {
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private static String message() {
		return String.valueOf(shadowOf(last()).getMessage());
	}

	private static void click(int which) {
		last().getButton(which).performClick();
		idle();
	}

	private int gold() {
		// Spendable gold; for example, 7 saved with no cost gives 7.
		return saved.get().getInt("myGold", 0) - saved.get().getInt("myGoldCost", 0);
	}

	@Test
	public void thePointsWallRefusesWithoutAValidAppId() {
		// An app id of WAPS_APP_ID is refused, with a dialog at construction and again on getGold,
		// and neither Initialize overload grants gold.
		wapsConnection.Initialize(screen, "WAPS_APP_ID", 50, true);
		wapsConnection waps = new wapsConnection(screen);
		assertFalse(waps.getValid());
		idle();
		assertEquals("软件ID无效或已被盗版，不能正常使用！", message());
		waps.getGold();
		idle();
		assertEquals("软件ID无效或已经背盗版，不能正常使用！", message());
		wapsConnection.Initialize(screen, "WAPS_APP_ID", "active", 50, true);
		assertFalse(new wapsConnection(screen).getValid());
		assertEquals(0, gold());
	}

	@Test
	public void theDianJinExchangeShowsTheShortfallWithNoPoints() {
		dianjinConnection dianjin = new dianjinConnection(screen);
		// With no points, the confirm offers 50 points for 5 gold, and confirming reports 0.0 of
		// 50.0 points; the negative button shows the download tip instead.
		dianjin.Initialize(screen, 1, "key", "active", 50f, "黄金", "兑换");
		dianjin.getMscore();
		dianjin.getGold();
		idle();
		assertEquals("是否使用50积分兑换5两黄金？", message());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("您现在只拥有0.0积分，兑换5两黄金需50.0积分！", message());
		dianjin.getGold();
		idle();
		click(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("温馨提示：点击列表上的应用，下载后安装使用1次即可获得奖励积分！", ShadowToast.getTextOfLatestToast());
		assertEquals(0, gold());
	}

	@Test
	public void aSpendThatFailsGrantsNoGold() {
		new dianjinConnection(screen).consume(50f, 100);
		idle();
		// A failed DianJin spend records no Dianjin.cost, and a failed phone payment shows a
		// toast; neither adds gold.
		assertEquals(0, saved.get().getInt("Dianjin.cost", 0));
		new PayConnection(screen).consume(50f, 100);
		assertEquals("支付请求失败", ShadowToast.getTextOfLatestToast());
		assertEquals(0, gold());
	}

	@Test
	public void theGetGoldDialogOffersThreeWaysAndPhoneBillingAnswersUnpaid() {
		saved.edit().putInt("myGold", 7).commit();
		PayConnection pay = new PayConnection(screen);
		pay.showGetGold();
		// The dialog shows the current 7 gold; both offer buttons leave it at 7, and the pay
		// button's 20-gold purchase fails without a paying billing service.
		AlertDialog getGold = last();
		assertEquals("7", ((android.widget.TextView) getGold.findViewById(R.id.my_gold)).getText().toString());
		getGold.findViewById(R.id.Btn_offer1).performClick();
		idle();
		assertEquals("点击列表上的应用，下载后安装使用1次即可获得奖励黄金！", message());
		assertEquals(7, gold());

		pay.showGetGold();
		last().findViewById(R.id.Btn_offer2).performClick();
		idle();
		assertEquals(7, gold());

		pay.showGetGold();
		last().findViewById(R.id.Btn_pay).performClick();
		assertEquals("购买20黄金需消费手机话费4元，是否购买?", message());
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("购买失败，请重新进行支付！", message());
		assertEquals(7, gold());
		// The offer screens resolve through the package manager, so they are declared in the
		// manifest.
		assertNotNull("the offer screens are registered", screen.getPackageManager()
				.resolveActivity(new Intent(screen, MyAdView.class), 0));
	}

	@Test
	public void thePointsWallOfferPaysFiveGoldOnlyWhenThePointsRose() {
		// Waps_W holds the last points balance seen, 0, so the reported 12 counts as a rise.
		saved.edit().putInt("Waps_W", 0).commit();		// the balance seen last
		PayConnection pay = new PayConnection(screen);
		pay.getUpdatePoints("积分", 12);		// the points wall's answer after a download
		for (int i = 0; i < 2; i++) {
			pay.showGetGold();
			last().findViewById(R.id.Btn_offer2).performClick();
			idle();
			// The second click sees no further rise and pays nothing more, so gold stays at 5.
			assertEquals("the same points pay once", 5, gold());
		}
	}

	/** A billing service that takes the payment: set here, among the tests, and nowhere else. */
	@Implements(BXPay.class)
	public static class PaidBilling {
		@Implementation
		protected void pay(String payCode, BXPay.PayCallback callback) {
			Map<String, String> result = new HashMap<String, String>();
			result.put("result", "success");
			callback.pay(result);
		}
	}

	/**
	 * The shadow only takes effect on an instrumented class, which is why com.bx.pay is listed.
	 */
	@Test
	@Config(shadows = PaidBilling.class, instrumentedPackages = "com.bx.pay")
	public void aPaidPurchaseAddsTwentyGold() {
		PayConnection pay = new PayConnection(screen);
		pay.payDialog();
		click(AlertDialog.BUTTON_POSITIVE);
		assertEquals("购买成功，你获得20两黄金。", message());
		assertEquals(20, gold());
	}

	@Test
	public void onlineConfigFallsBackToTheLastValueSeen() {
		PayConnection pay = new PayConnection(screen);
		// A value found in the analytics config store is returned and kept: after the store is
		// cleared, the kept 5 still comes back, while a key never seen gives its default.
		screen.getSharedPreferences(MobclickAgent.CONFIG_STORE, 0).edit().putString("Gold_limit", "5").commit();
		assertEquals("5", pay.getNetConfig("Gold_limit", "0"));
		screen.getSharedPreferences(MobclickAgent.CONFIG_STORE, 0).edit().clear().commit();
		assertEquals("5", pay.getNetConfig("Gold_limit", "0"));
		assertEquals("0", pay.getNetConfig("SocialTips", "0"));
		assertEquals("0", pay.getNetConfig());
	}
}
