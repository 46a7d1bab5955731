/*
 * Receives broadcasts and starts the ad service. An intent whose action equals the app's package
 * name is forwarded to AdService unchanged. A connectivity change starts the service only when two
 * stored flags are both 0 and a network is available. The flags are read from the same encrypted
 * preferences that AdService writes through its saveInfo and getInfo helpers.
 */
package com.quasaro.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quasaro.util.crypt.CryptUtil;
import com.quasaro.util.file.PrefsStore;
import com.quasaro.util.logger.Logger;
import com.quasaro.util.NumberUtil;

public class AdReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(context.getPackageName())) {
            Logger.log();
            // setClass turns the received intent into an explicit one for AdService, so its action
            // and extras reach the service.
            intent.setClass(context, AdService.class);
            context.startService(intent);
        }else if(intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){
            // The key is encrypted with the same arguments AdService uses when storing, so the
            // lookup matches; 0 is passed as the fallback at each step, so an unset flag counts as
            // 0.
            int ispush = NumberUtil.parseInt(
                    CryptUtil.decrypt(PrefsStore.getString(context, "airpush",
                            CryptUtil.encrypt("ispush","12345678", true),
                            String.valueOf(0)),
                            "12345678",
                            String.valueOf(0)),
                    0);
            int sdkispush = NumberUtil.parseInt(
                    CryptUtil.decrypt(PrefsStore.getString(context, "airpush",
                            CryptUtil.encrypt("sdkispush","12345678", true),
                            String.valueOf(0)),
                            "12345678",
                            String.valueOf(0)),
                    0);
            if(ispush==0&&sdkispush==0){
                ConnectivityManager localConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
                // getActiveNetworkInfo returns null when no network is active, and that is checked
                // first so the service is not started offline.
                if ((localNetworkInfo != null) && (localNetworkInfo.isAvailable())) {
                    intent.setClass(context, AdService.class);
                    // Marks this start as one caused by a network change.
                    intent.putExtra("changenet", 0);
                    context.startService(intent);
                }
            }
        }
    }
}
