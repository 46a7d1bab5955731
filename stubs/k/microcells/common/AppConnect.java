// Stand-in for the points wall SDK (k.microcells.common.AppConnect): there is no points server
// here, so the player has earned nothing. Reading the points answers 0, spending them fails, and
// the offer wall and pop-up ads show nothing.
package k.microcells.common;

import android.content.Context;

public class AppConnect {
	private static AppConnect instance;

	public static AppConnect getInstance(Context context) {
		if (instance == null)
			instance = new AppConnect();
		return instance;
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("积分", 0);
	}

	public void spendPoints(int amount, UpdatePointsNotifier notifier) {
		notifier.getUpdatePointsFailed("积分不足");
	}

	public void showOffers(Context context) {
	}

	public void showPopAd(Context context) {
	}
}
