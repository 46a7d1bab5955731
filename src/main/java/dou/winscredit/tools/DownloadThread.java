/*
 * Downloads an app package on a background thread, shows progress in a notification and through an
 * AfterDownloader callback, then opens the system installer on the finished file. Before
 * downloading, run saves through SharedPreferencesTools a marker keyed by "package:" plus the
 * package name, the JSON to post later and the appKey, so MyBroadcastReceiver can find them when
 * the install broadcast arrives. It then picks a target file, under targetPath or in app-private
 * storage when no SD card is available, and streams the URL into it. Progress and completion go to
 * myHandler as messages with what 1 and 2, so notification and installer work run on the handler's
 * thread.
 */
package dou.winscredit.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import dou.winscredit.entity.AppInfo;
import dou.winscredit.util.AdOnJsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;

public class DownloadThread extends Thread {

    private final String TAG = "DownloadThread";
    private NotificationManagerTool tools;
    private Context context;
    private AppInfo app = null;
    private String targetPath = "";
    /**
     * Running total of bytes written, compared with size both for the percentage and for deciding
     * that the download finished.
     */
    private int hasDownload = 0; /** 已经下载的字节数 **/
    private int len = -1; // 已下载的临时数量
    private byte[] buffer = new byte[1024];

    /**
     * Length reported by the server; HttpURLConnection.getContentLength gives -1 when the length
     * is unknown.
     */
    private int size = 0; /** 文件总大小 **/
    private AfterDownloader afterDownloader;

    private String appKey;

    /** 下载进度 **/
    private int rate = 0;

    /**
     * Only stores its arguments; the download begins when start() runs run on the new thread.
     */
    public DownloadThread(Context context, AppInfo app, String targetPath,
            NotificationManagerTool tools, String appKey,
            AfterDownloader afterDownloader) {
        super();
        this.context = context;
        this.app = app;
        this.targetPath = targetPath;
        this.tools = tools;
        this.appKey = appKey;
        this.afterDownloader = afterDownloader;
    }

    /**
     * Replaces the callback given to the constructor; run and the handler read the field each time
     * they use it.
     */
    public void setCallBack(AfterDownloader afterDownloader) {
        this.afterDownloader = afterDownloader;
    }

    /**
     * Created along with the thread object, so it binds to the Looper of the thread that
     * constructed it, and handleMessage runs there rather than on the download thread. what 1
     * refreshes the progress notification; what 2 carries the file path in obj and opens the
     * installer.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Intent intent = new Intent();
                // Shows rate + 1, so a stored rate of 41 is displayed as 42%.
                tools.setNotification(app.getAppId(), app.getIconUrl(),
                        app.getAppName(), "正在下载，已下载 " + (rate + 1) + "%", intent, 1);
            } else if (msg.what == 2) {
                System.out.println((String) msg.obj);
                File file = new File((String) msg.obj);
                Intent it = new Intent();
                // Required because context may not be an Activity, and starting an activity from a
                // non-Activity context needs a new task.
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setAction(Intent.ACTION_VIEW);
                it.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                context.startActivity(it);
                // The finished notification is posted with the install intent and is then cleared
                // by the next call.
                tools.setNotification(app.getAppId(), app.getIconUrl(),
                        app.getAppName(), "下载完成，点击安装", it, 2);
                tools.clearNotification(app.getAppId());
                // Success is reported only after the installer activity has been started.
                if (afterDownloader != null) {
                    afterDownloader.downloaderSuccess();
                }
            }
        }
    };

    @Override
    public void run() {
        /** 下载存档用时，为系统进程被杀死后app广播中获取数据用 **/
        try {
            // The key "package:<name>" matches the data string of the package-added broadcast,
            // which MyBroadcastReceiver uses to tell downloaded installs apart from others.
            SharedPreferencesTools.setCredit(context, "obvilor", "package:"
                    + app.getPackageName(), "" + app.getCount());

            // 需要post给数据系统,校验是否附加积分
            String postString = AdOnJsonUtil.getDownJson(context, appKey,
                    app.getAppId()).toString();
            /** jsonobject存在sharedpreferences中 **/
            SharedPreferencesTools.setContentString(context, "obvilor",
                    app.getPackageName() + "_down", postString);
            // A single shared entry, so the most recent download's appKey is the one used for any
            // later report.
            SharedPreferencesTools
                    .setContentString(context, "obvilor", "appKey", appKey);
        } catch (JSONException e) {
            // A JSON failure only skips the saved post data; the marker is already written and the
            // download still goes ahead.
            e.printStackTrace();
        }

        File file = new File(targetPath);
        if (!file.exists()) {
            // Creates targetPath with any missing parent directories; the result is not checked.
            file.mkdirs(); // 如果不存在就创建文件夹
        }

        // 文件存放路径
        String targetFileName = targetPath
                + app.getAppUrl().substring(
                        app.getAppUrl().lastIndexOf("/") + 1);
        // Without an SD card the name is remapped into the app's private files directory, the same
        // place openFileOutput writes below; a URL ending in /b.apk gives b.apk in both places.
        if (!FileManager.getInitialize().isSdCardAvailable()) {
            // 没有sdcard时文件写在本地，见下面的openFileOutput
            targetFileName = context.getFileStreamPath(
                    new File(targetFileName).getName()).getPath();
        }
        LogTools.i(TAG, "targetFileName  > " + targetFileName);
        File downloadFile = new File(targetFileName);
        FileOutputStream fos = null; // 文件输出流
        HttpURLConnection conn = null;
        InputStream is = null; // 输入流
        // 获取下载文件的总大小
        try {
            URL fileUrl = new URL(app.getAppUrl());
            conn = (HttpURLConnection) fileUrl.openConnection();
            conn.connect();
            size = conn.getContentLength();

            // 如果上次下载的文件和现在的一样，直接打开文件
            if (size == downloadFile.length()) {
                // A local file whose length equals the reported size counts as an earlier finished
                // download and goes straight to the installer.
                afterDownloader.setProgressBar(100);
                Message msg = new Message();
                msg.what = 2;
                msg.obj = targetFileName;
                myHandler.sendMessage(msg);
                return;
            }
            // 删除旧文件
            downloadFile.delete();

            is = conn.getInputStream();
            // 文件写入到sdcard
            if (FileManager.getInitialize().isSdCardAvailable()) {
                // The old file was deleted just above, so writing always starts from an empty
                // file.
                fos = new FileOutputStream(downloadFile); // 文件的写入流
            } else {
                // 文件需要写入本地
                fos = context
                        .openFileOutput(
                                app.getAppUrl().substring(
                                        app.getAppUrl().lastIndexOf("/") + 1),
                                Context.MODE_WORLD_READABLE);
            }
            // 启动下载开始
            myHandler.sendEmptyMessage(1);
            afterDownloader.setProgressBar(0);
            // Copies 1024 bytes at most per read until the stream reports end of data.
            while ((len = is.read(buffer)) != -1) { // 如果是结尾
                fos.write(buffer, 0, len);
                hasDownload += len;
                // Progress is sent only when the whole percentage rises and stays below 100,
                // leaving the end to the completion message; 100L keeps hasDownload * 100 from
                // overflowing int. Example: size 2000, after 1024 bytes 102400 / 2000 = 51, so
                // rate goes from 0 to 51.
                if (hasDownload < size) {
                    if ((hasDownload * 100L / size) > rate) {
                        rate = (int) (hasDownload * 100L / size);
                        if (rate < 100) {
                            myHandler.sendEmptyMessage(1);
                            afterDownloader.setProgressBar(rate);
                        }
                    }
                }
            }
            // 刷新缓冲区
            fos.flush();
            fos.close(); // 关闭输出流
            // Completion needs an exact byte match, so an unknown length (-1) or a short stream
            // ends without installing.
            if (hasDownload == size) {
                Message msg = new Message();
                msg.what = 2;
                msg.obj = targetFileName;
                myHandler.sendMessage(msg);
            }
        } catch (MalformedURLException e) {
            // Errors are only printed; the callback hears nothing of the failure.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fos may already be closed after a normal finish; closing a FileOutputStream a second
            // time has no effect.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * setProgressBar is called from the download thread with 0 to 99, or 100 for an already
     * present file; downloaderSuccess is called on the handler's thread.
     */
    public interface AfterDownloader {
        public void setProgressBar(int progress);

        public void downloaderSuccess();
    }

}
