/*
 * Schedules and performs push-ad loads. startAutoPush sets up a Timer that runs NotifyTimerTask
 * every pushInterval minutes, and later calls do nothing once pushStarted is set. Each tick calls
 * loadPushAd, which fetches one push ad and starts a PushLoader for it unless one is already
 * registered under the ad's id in SdkSession.sessionTable.
 */
package com.dranero.escore.sdk.ads;

import android.content.Context;

import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.util.DeviceUtil;
import com.dranero.escore.sdk.widget.AdItem;

import java.util.List;
import java.util.Timer;

/*
 * 推送广告用到的一个工具类
 */
public class PushScheduler {
  /**
   * 按特定时间间隔来用定时器schedule广告
   */
  private static void scheduleAutoPush(Context context, int pushInterval) {
    Timer timer = new Timer();

    // The previous NotifyTimerTask is cancelled before a new one replaces it in
    // EScoreSdk.notifyTimer, so only the newest task keeps firing.
    if (EScoreSdk.notifyTimer != null) {
      EScoreSdk.notifyTimer.cancel();
    }

    try {
      EScoreSdk.notifyTimer = new NotifyTimerTask(context);
      // Delay and period are both pushInterval minutes in milliseconds: 30 gives 1800000 ms.
      // Timer.schedule rejects a period of zero or less, so a pushInterval of 0 is only logged
      // here. Values above 35791 overflow int.
      timer.schedule(EScoreSdk.notifyTimer,
          (pushInterval * 60 * 1000),
          (pushInterval * 60 * 1000));
    } catch (Exception e) {
      LogUtil.debug("[ERR]", "autoNotifyPush: " + e);
    }

  }

  public static void startAutoPush(Context context, int type, int pushInterval) {
    if (!DeviceUtil.isNetworkAvailable(context)) {
      return;
    }

    // Only type 1 starts auto push. pushStarted is set even when scheduling failed inside
    // scheduleAutoPush, so later calls do not retry.
    if (type != 1 || EScoreSdk.pushStarted) {
      return;
    }

    scheduleAutoPush(context, pushInterval);

    EScoreSdk.pushStarted = true;
  }

  /**
   * 拉取推送广告
   */
  public static void loadPushAd(Context context, boolean auto) {

	if (DeviceUtil.isNetworkAvailable(context)) {
      // Push fetches use page type 3 and image type -1, so AdListFetcher skips icon preloading;
      // only the first ad is used.
      List pushAdList = AdListFetcher.fetchAdList(context, -1, 3, -1);
      if (pushAdList != null && pushAdList.size() > 0) {
        AdItem ad = (AdItem) pushAdList.get(0);

        // The sessionTable entry keyed by the id string keeps a second PushLoader from starting
        // for the same ad; AdListFetcher reads the same entry for the ad's state.
        Object s = SdkSession.sessionTable.get(String.valueOf(ad.id));
        if (s != null) {
          // if the ad already has a PushLoader, just
          // return
          return;
        }

        PushLoader pushLoad = new PushLoader(context, ad);

        SdkSession.sessionTable.put(String.valueOf(ad.id), pushLoad);

        pushLoad.start();

        // Only manual loads record the ad's interval and the current time in EScoreSdk;
        // timer-driven loads leave both unchanged.
        if (!auto) {
          // record the interval and time of this push
          EScoreSdk.pushInterval = ad.interval;
          EScoreSdk.lastPushTime = System.currentTimeMillis();
        } 
      }
    }
  }
}
