/*
 * Performs the SDK start-up on a background thread: it resets the shared flags and counters in
 * EScoreSdk, stores the notifier that ScoreServer later reports to, creates the notification
 * manager and session table held by SdkSession, starts SessionManager and finally initialises the
 * download Engine with EngineCallback. Any exception ends the sequence at the step that threw and
 * is only logged, so the later steps are skipped.
 */
package com.dranero.escore.sdk.ads;

import android.app.NotificationManager;
import android.content.Context;

import com.ThousandFeet.net.engine.Engine;
import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.net.EngineCallback;
import com.dranero.escore.sdk.session.SessionManager;
import com.dranero.escore.sdk.util.DeviceUtil;
import com.dranero.escore.sdk.widget.ScoreDialog;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * 初始化的任务，在线程中启动
 *
 *
 */
class InitTask implements Runnable {
    private final UpdateScordNotifier notifier;
    private final Context context;

    InitTask(UpdateScordNotifier notifier, Context context) {
        this.notifier = notifier;
        this.context = context;
    }

    @Override
    public void run() {

        try {
            // Yields a whole number from 5 to 9: for example Math.random() of 0.73 gives 0.73*5+5
            // = 8.65, which the cast cuts down to 8.
            EScoreSdk.randomInterval = (int) ((Math.random() * 5 + 5));
            EScoreSdk.scoreDialog = new ScoreDialog();
            EScoreSdk.scoreNotifier = notifier;
            EScoreSdk.updating = false;
            EScoreSdk.pendingTitle = "";
            EScoreSdk.pendingMessage = "";
            EScoreSdk.sessionActive = true;
            EScoreSdk.timerRunning = false;
            EScoreSdk.timerStartTime = 0;
            EScoreSdk.timerCount = 0;
            EScoreSdk.loaded = false;
            EScoreSdk.shown = false;
            // 初始化 notification管理器
            SdkSession.notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // 新建Session表
            SdkSession.sessionTable = new Hashtable();
            // 启动会话管理
            SessionManager.getInstance().start(context);

            // 初始化引擎
            JSONObject json = new JSONObject();
            // The engine config carries the app id, the channel and sub channel read from the
            // device, and a fixed oem value.
            json.put("product_id", EScoreSdk.appId);
            json.put("channel", DeviceUtil.getChannel(context));
            json.put("sub_channel", DeviceUtil.getSubChannel(context));
            json.put("oem", "123");
            Engine engine = Engine.getInstance();
            engine.init(EngineCallback.getInstance(), context, json);
        } catch (Exception e) {
            LogUtil.debug("[ERR]", "initInstance: " + e);
        }
    }
}
