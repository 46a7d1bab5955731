/*
 * Reacts to package broadcasts by checking whether the newly installed package has the
 * "package:"-prefixed marker that DownloadThread stored. For a match it records an install flag
 * and time, removes the marker, launches the new app and, on a separate thread, posts the saved
 * JSON to the server and adds the returned count through ObviLor. Removal, replacement and other
 * actions are only logged.
 */
package dou.winscredit.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import dou.winscredit.ObviLor;
import dou.winscredit.entity.AppInfo;
import dou.winscredit.util.AdOnUrlUtil;
import dou.winscredit.util.IOUtils;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBroadcastReceiver extends BroadcastReceiver {

    private final String TAG = "MyBroadcastReceiver";
    private AppInfo appinfo;
    private ObviLor credit;

    /**
     * credit receives the count from the server report and is used from the report thread.
     */
    public MyBroadcastReceiver(ObviLor credit) {
        this.credit = credit;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            // 安装应用回调，判断如果是通过下载安装的，上传给服务器
            LogTools.i(TAG, intent.getDataString());
            // The scheme-specific part drops "package:", giving the bare name used for flag keys
            // and launching, while the full data string is the marker key.
            packagenewname = intent.getData().getSchemeSpecificPart();
            LogTools.i(TAG, " "
                    + SharedPreferencesTools.isExist(context, "obvilor",
                            intent.getDataString()));
            // Installs of packages without a marker are ignored.
            if (SharedPreferencesTools.isExist(context, "obvilor",
                    intent.getDataString())) {
                // 记录安装标记和安装时间
                Date dt = new Date();
                Long time = dt.getTime();
                SharedPreferencesTools.setHaveInstallFlag(context, "obvilor",
                        "haveinstallflag" + packagenewname, "true");
                SharedPreferencesTools.setHaveInstallTime(context, "obvilor",
                        "haveinstalltime" + packagenewname, time.toString());
                // Removing the marker stops a later reinstall from being reported again unless a
                // new download stores it afresh.
                SharedPreferencesTools.remove(context, "obvilor",
                        intent.getDataString());
                LogTools.i(TAG, "totask提示：程序安装成功；");
                // 打开刚安装的应用
                PackageManager pm = context.getPackageManager();
                Intent intent1 = new Intent();
                // getLaunchIntentForPackage returns null for packages with no launcher activity,
                // and then nothing is started.
                intent1 = pm.getLaunchIntentForPackage(packagenewname);
                if (intent1 != null) {
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent1);
                }

                // 上报要联网，不能在主线程里做
                final String packageName = packagenewname;
                // onReceive runs on the main thread, so the network report goes to a new thread;
                // the name is copied to a final local because the field can change with the next
                // broadcast.
                new Thread(new Runnable() {
                public void run() {
                try {
                    // A missing entry comes back as "{}", which is still posted.
                    String postString = SharedPreferencesTools
                            .getContentString(context, "obvilor",
                                    packageName + "_down");
                    String appKey = SharedPreferencesTools.getContentString(
                            context, "obvilor", "appKey");

                    LogTools.e("INSTALL", postString);

                    String response = IOUtils.instance().connectJSONServer(
                            context, postString, AdOnUrlUtil.getDownWall(), appKey);
                    // A null response is retried exactly once.
                    if (null == response) {
                        response = IOUtils.instance().connectJSONServer(context,
                                postString, AdOnUrlUtil.getDownWall(), appKey);
                    }
                    if (null != response) {
                        LogTools.e("INSTALL", response);
                        // A response without "count" yields 0, so addCredit still runs with 0.
                        int value = (new JSONObject(response)).optInt("count", 0);
                        credit.addCredit(value);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                }
                }).start();
            }
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            // 卸载应用回调
            LogTools.i(TAG, "totask提示：有应用被删除；");
        } else if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
            LogTools.i(TAG, "totask提示：有应用被替换；");
        } else {
            LogTools.i(TAG, "totask提示：取消");
        }
    }

    /**
     * Holds the package name of the latest install broadcast and is overwritten by each one.
     */
    private String packagenewname;
}
