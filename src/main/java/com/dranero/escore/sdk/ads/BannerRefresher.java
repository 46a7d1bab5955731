/*
 * Background loop that rotates one banner while the SDK runs and its host activity is on top,
 * sleeping refreshIntervalSeconds between passes.
 */
package com.dranero.escore.sdk.ads;

import android.app.Activity;
import android.app.ActivityManager;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.ui.bannerView;

class BannerRefresher implements Runnable {

	private final String fullActivityName ;
	private final String localActivityName ;
	/**
	 * Holds the fifth constructor argument. BannerManager passes the banner type here, and run
	 * hands it to rotateBanner as the banner type.
	 */
	private final int intervalSeconds;
	private final Activity activity;
	private final bannerView banner;

	BannerRefresher(
			Activity activity ,
			String fullActivityName ,
			String localActivityName ,
			bannerView banner ,
			int intervalSeconds) {
		this.activity = activity ;
		this.fullActivityName = fullActivityName ;
		this.localActivityName = localActivityName ;
		this.banner = banner ;
		this.intervalSeconds = intervalSeconds ;
	}

	@Override
	public void run() {

        while (EScoreSdk.running) {
          try {
            if (EScoreSdk.inForeground) {
              ActivityManager manager = (ActivityManager) activity
                  .getSystemService(Activity.ACTIVITY_SERVICE);
              // The top activity class name of the first running task is compared with both the
              // full and the local activity name.
              ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);

              String currentActivityName = info.topActivity.getClassName();
              // rotate the banner only while our activity is on top
              if (currentActivityName.equals(fullActivityName)
                  || currentActivityName.equals(localActivityName)) {
                BannerManager.rotateBanner(activity, banner,
                    intervalSeconds);
              }
            }

            // The sleep is read after rotateBanner, so a new ad interval applies to the very next
            // wait. With the default of 20, the thread sleeps 20000 ms.
            Thread.sleep(BannerManager.refreshIntervalSeconds * 1000);
          } catch (Exception e) {
            LogUtil.debug("[ERR]", "showBanner: " + e);
            try {
              Thread.sleep(BannerManager.refreshIntervalSeconds * 1000);
            } catch (InterruptedException ignored) {
            }
          }
        }
	}
}
