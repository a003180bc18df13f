/*
 * Downloads an update APK, named by the start intent, into the storage APK directory and shows its
 * progress in a notification. onStartCommand validates the file name, creates the file and starts
 * the download. The listener builds the progress notification in onStart and updates it on each
 * progress callback. On success the APK goes to the installer only if its signing certificates
 * match the running app's; otherwise the file is deleted and the failure path posts a notice and
 * stops the service. All notices share notification id 1, so each replaces the last.
 */
package com.cyvolio.xunleijr.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.cyvolio.tool.utils.ClickUtils;
import com.cyvolio.tool.utils.download.DownloadListener;
import com.cyvolio.tool.utils.FileUtil;
import com.cyvolio.tool.utils.TaskLauncher;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.configuration.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class UpdateService extends Service {

    private static String downloadUrl;

    private Notification notification;
    private NotificationManager notificationManager;
    private RemoteViews remoteViews;
    private String appName;
    private String filePath;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restart after the process was killed brings no intent, so nothing is left to download.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        // Either extra may be absent; a null name is rejected by isInsideApkDir below.
        appName = intent.getStringExtra("Key_App_Name");
        downloadUrl = intent.getStringExtra("Key_Down_Url");
        // The name check runs first, so a file is created only for a name that resolves directly
        // inside the APK directory.
        if (isInsideApkDir(appName) && FileUtil.createFileIfAbsent(StoragePaths.apkDir, appName)) {
            filePath = StoragePaths.apkDir + File.separator + appName;
            startDownload();
        } else {
            Toast.makeText(this, "创建文件失败", Toast.LENGTH_SHORT).show();
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Resolves the name against the canonical APK directory and accepts it only if its canonical
     * parent is that directory. For example "app.apk" passes, while "../app.apk" resolves one
     * level up and "sub/app.apk" has parent sub, so both return false, as does any path error.
     */
    private static boolean isInsideApkDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            File base = new File(StoragePaths.apkDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            File parent = target.getParentFile();
            return parent != null && parent.equals(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Reads the signing certificates of the downloaded archive and of the installed app and
     * requires both arrays to hold the same set, in any order. A missing or empty archive list, a
     * null own list or a failed lookup gives false.
     */
    private boolean hasSameSignatures(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || own.signatures == null) {
                return false;
            }
            Signature[] archiveSigs = archive.signatures.clone();
            Signature[] ownSigs = own.signatures.clone();
            return Arrays.asList(ownSigs).containsAll(Arrays.asList(archiveSigs))
                    && Arrays.asList(archiveSigs).containsAll(Arrays.asList(ownSigs));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void startDownload() {
        TaskLauncher.runTask(downloadUrl, filePath, new DownloadListener() {

            @Override
            public void onStart() {
                showProgressNotification();
            }

            @Override
            public void onProgress(long downloadMax, long downloadPercentage, boolean value) {
                // The percentage is shown as text and as progress out of 100: 42 gives a title
                // ending in 42% and a bar at 42.
                remoteViews.setTextViewText(R.id.notificationTitle,
                        appName + "正在下载：" + downloadPercentage + "%");
                remoteViews.setProgressBar(R.id.notificationProgress, 100,
                        (int) downloadPercentage, false);
                notification.contentView = remoteViews;
                notificationManager.notify(1, notification);

            }

            @Override
            public void onSuccess() {
                notificationManager.cancel(1);
                // Only an APK signed like the running app is installed; any other is deleted and
                // reported through the failure path.
                if (hasSameSignatures(filePath)) {
                    ClickUtils.installApk(UpdateService.this, filePath);
                    stopSelf();
                } else {
                    new File(filePath).delete();
                    onFailure();
                }
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onFailure() {
                notification = new Notification.Builder(UpdateService.this)
                        .setAutoCancel(true)
                        .setContentTitle(appName)
                        .setContentText("下载失败")
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setWhen(System.currentTimeMillis()).build();
                notificationManager.notify(1, notification);
                onDestroy();
                stopSelf();
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void showProgressNotification() {
        notification = new Notification.Builder(this)
                .setContentText("正在下载")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setWhen(System.currentTimeMillis()).build();
        // The ongoing flag stops the user from swiping the progress notice away while the download
        // runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        remoteViews = new RemoteViews(getPackageName(),
                R.layout.view_notify_update_progress);
        remoteViews.setTextViewText(R.id.notificationTitle, appName
                + "正在下载：0%");
        remoteViews.setProgressBar(R.id.notificationProgress, 100, 0, false);
        notification.contentView = remoteViews;

        // The manager is obtained only here, so the progress, success and failure callbacks rely
        // on onStart having run first.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);
    }
}
