/*
 * Downloads an APK from the URL passed in the start intent, shows progress in a notification, and
 * offers an install action when it is done. onStartCommand reads the extras, picks a target file
 * on external storage, posts notification id 1 and starts updateRunnable on a new thread. The
 * runnable calls downloadUpdateFile, which streams the body to disk and refreshes the shared
 * RemoteViews progress, then posts DOWNLOAD_COMPLETE or DOWNLOAD_FAIL to updateHandler. The
 * handler updates the same notification and stops the service.
 */
package com.braritia.distribute.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.braritia.distribute.R;
import com.braritia.distribute.utils.ContextUtil;
import com.braritia.distribute.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateService extends Service {
    /**
     * Message codes sent from updateRunnable to updateHandler; any other value only stops the
     * service.
     */
    private final static int DOWNLOAD_COMPLETE = 0;
    private final static int DOWNLOAD_FAIL = 1;
    private SharedPreferences UpdateServicesp;
    private int titleId = 0;
    private String updateurl;
    private String newversion;

    private File updateDir = null;
    private File updateFile = null;

    private NotificationManager updateNotificationManager = null;
    private Notification updateNotification = null;

    private Intent updateIntent = null;
    private PendingIntent updatePendingIntent = null;

    RemoteViews contentView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        UpdateServicesp = getSharedPreferences("bl_android_config", MODE_PRIVATE);

        // A missing titleId extra gives 0, and the URL and version extras are null when absent.
        titleId = intent.getIntExtra("titleId", 0);
        updateurl = intent.getStringExtra("updateurl");
        newversion = intent.getStringExtra("newversion");

        LogUtil.i("UpdateService", "titleId=" + titleId + "updateurl=" + updateurl + "newversion=" + newversion);

        // 创建文件
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // updateDir and updateFile are set only when external storage is mounted. Otherwise
            // they stay null, the runnable throws NullPointerException on updateDir.exists(), and
            // it reports DOWNLOAD_FAIL. The file is named after newversion, so version 2.1 gives
            // 2.1.apk in the storage root.
            updateDir = new File(Environment.getExternalStorageDirectory(), "");
            updateFile = new File(updateDir.getPath(), newversion + ".apk");
            LogUtil.i("UpdateService", "updateFile=" + updateFile);
        }

        this.updateNotificationManager = (NotificationManager) this
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);

        this.updateNotification = new Notification();

        this.updateIntent = new Intent("");
        this.updatePendingIntent = PendingIntent.getActivity(this, 0, this.updateIntent, 0);

        this.updateNotification.icon = R.drawable.notify_icon;
        this.updateNotification.tickerText = "开始下载";

        this.updateNotification.setLatestEventInfo(this, "票之家", "0%", this.updatePendingIntent);
        // Every notify in this class uses id 1, so each call replaces the same notification
        // instead of adding a new one.
        updateNotificationManager.notify(1, updateNotification);

        //自定义Notification视图
        contentView = new RemoteViews(getPackageName(), R.layout.notificationupdate);
        contentView.setTextViewText(R.id.tvnow, "正在下载...");
        contentView.setTextViewText(R.id.tvjingdu, "0%");
        contentView.setProgressBar(R.id.progress_horizontal, 100, 0, false);
        // The custom view is attached after the first notify, so it first appears when
        // downloadUpdateFile refreshes progress on its first read.
        updateNotification.contentView = contentView;

        // 启动下载线程
        new Thread(new updateRunnable()).start();

        // START_REDELIVER_INTENT makes the system restart a killed service with this same intent,
        // so the extras are read again and the download starts over.
        return START_REDELIVER_INTENT;
    }

    /**
     * Built with the no-argument constructor while the service is created, so handleMessage runs
     * on that thread's looper, where it can show a Toast and stop the service.
     */
    private Handler updateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    // Offers the install action only when ContextUtil.getUninatllApkInfo returns
                    // true for the saved file; otherwise a Toast asks the user to download again,
                    // and in both cases the service then stops.
                    Boolean iswanzheng = ContextUtil.getUninatllApkInfo(UpdateService.this, updateFile.toString());
                    if (iswanzheng) {
                        Uri uri = Uri.fromFile(updateFile);
                        LogUtil.i("UpdateService", "Uri" + "updateFile=" + updateFile);

                        // 安装程序
                        Intent installIntent = new Intent(Intent.ACTION_VIEW);
                        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                        updatePendingIntent = PendingIntent.getActivity(UpdateService.this, 0, installIntent, 0);

                        updateNotification.defaults = Notification.DEFAULT_SOUND;

                        updateNotification.setLatestEventInfo(UpdateService.this, "票之家", "下载完成,点击安装。",
                                updatePendingIntent);

                        updateNotificationManager.notify(1, updateNotification);
                    } else {
                        Toast.makeText(UpdateService.this, "下载包不完整，请重新下载...", Toast.LENGTH_SHORT).show();
                    }
                    // 停止服务
                    UpdateService.this.stopSelf();
                    break;
                case DOWNLOAD_FAIL:// 下载失败
                    updateNotification.setLatestEventInfo(UpdateService.this, "票之家", "下载失败,可能是网络 不好。",
                            updatePendingIntent);
                    updateNotificationManager.notify(1, updateNotification);
                    // 停止服务
                    UpdateService.this.stopSelf();
                    break;
                default:
                    // 停止服务
                    UpdateService.this.stopSelf();
                    break;
            }
        }
    };

    public class updateRunnable implements Runnable {
        /**
         * The message is obtained when the runnable is built and sent once, with its what set
         * inside run.
         */
        Message message = updateHandler.obtainMessage();

        @Override
        public void run() {
            // Starts as complete and switches to fail if no bytes were written or if any exception
            // is thrown, including the null-file case.
            message.what = DOWNLOAD_COMPLETE;
            try {
                if (!updateDir.exists()) {
                    updateDir.mkdirs();
                }
                if (!updateFile.exists()) {
                    updateFile.createNewFile();
                }
                if (downloadUpdateFile(updateurl, updateFile) <= 0) {
                    message.what = DOWNLOAD_FAIL;
                }
                updateHandler.sendMessage(message);

            } catch (Exception ex) {
                ex.printStackTrace();
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }
        }
    }

    public long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {
        int downloadCount = 0;
        int currentSize = 0;
        long totalSize = 0;
        int updateTotalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            if (currentSize > 0) {
                httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
            }
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // This is -1 when the server sends no length. A length of 0 makes the percentage
            // division below throw ArithmeticException, which ends as DOWNLOAD_FAIL.
            updateTotalSize = httpConnection.getContentLength();
            // Only 404 is rejected here; other error statuses make getInputStream throw
            // IOException, which also ends as DOWNLOAD_FAIL.
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            // Opened in overwrite mode, so a file left by an earlier attempt is truncated first.
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[4096];
            int readsize = 0;
            while ((readsize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // 每增加10%刷新一次通知栏进度
                if ((downloadCount == 0) || ((int) (totalSize * 100 / updateTotalSize) - 10 > downloadCount)) {
                    downloadCount += 10;
                    contentView.setProgressBar(R.id.progress_horizontal, 100, downloadCount, false);
                    contentView.setTextViewText(R.id.tvjingdu,
                            (int) (totalSize * 100 / updateTotalSize) + "%");
                    updateNotificationManager.notify(1, updateNotification);
                }
            }
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // Returns the number of bytes written; an empty body returns 0, which makes the runnable
        // report failure.
        return totalSize;
    }
}
