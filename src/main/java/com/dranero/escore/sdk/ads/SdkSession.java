/*
 * Holds the notification manager and session table that InitTask sets up, and offers the start and
 * stop entry points: initInstance runs InitTask on a new thread each time it is called, while
 * recordAppClose stops session tracking and the engine and resets the timer state in EScoreSdk.
 */
package com.dranero.escore.sdk.ads;

import android.app.NotificationManager;
import android.content.Context;

import com.ThousandFeet.net.engine.Engine;
import com.ThousandFeet.net.engine.LogUtil;
import com.dranero.escore.sdk.EScoreSdk;
import com.dranero.escore.sdk.session.SessionManager;
import com.dranero.escore.sdk.widget.UpdateScordNotifier;

import java.util.Hashtable;

/**
 * sdk内部会话管理对象，统一管理
 *
 *
 */
public class SdkSession {
    public static  NotificationManager notificationManager =null;
    public static  Hashtable sessionTable = null;

    public static void recordAppClose(Context context) {
        try {

            //关闭回话监听
            SessionManager.getInstance().stop();

            //关闭线程引擎
            Engine engine = Engine.getInstance();
            engine.stopEngine();

            // sessionTimer may be null if no timer was started, hence the check; an exception
            // earlier in the block skips this and the flag resets below.
            if (EScoreSdk.sessionTimer != null) {
                EScoreSdk.sessionTimer.cancel();
            }

            EScoreSdk.sessionActive = false;
            EScoreSdk.timerRunning = false;
            EScoreSdk.timerStartTime = 0;
            EScoreSdk.timerCount = 0;
        } catch (Exception e) {
            LogUtil.debug("[ERR]", "recordAppClose: " + e);
        }
    }

    /**
     * 启动sdk的初始化线程
     */
    public static void initInstance(Context context,UpdateScordNotifier notifier) {
        new Thread(new InitTask(notifier,context)).start();
    }
}
