/*
 * Asks the server for update info through RequestManager and acts on its needUpgrade code: 0 means
 * current, 1 offers an optional update dialog, and 2 forces a download. Both methods build an
 * UpdateService intent carrying a fixed file name and the install-package URL, and start that
 * service to download. checkUpdate is the user-triggered version and always reports the outcome.
 * checkUpdateIfNewer is quiet: it stays silent when up to date and skips a version the user chose
 * to postpone. Both read and write that version through UserPrefs.
 */
package com.cyvolio.xunleijr.page.me.more;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.cyvolio.tool.utils.NetworkUtils;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.option.UserPrefs;
import com.cyvolio.xunleijr.bean.UpdateInfoBean;
import com.cyvolio.xunleijr.network.PostParaMap;
import com.cyvolio.xunleijr.network.RequestManager;
import com.cyvolio.xunleijr.service.UpdateService;
import com.cyvolio.xunleijr.widget.sweetdialog.DialogCheckUpdate;

/**
 * 功能：新版检查
 */
public class UpdateChecker {

    /**
     * 检测更新
     */
    public static void checkUpdate(final Activity activity) {
        // A fresh base parameter map is built for each request.
        final PostParaMap initPostParaMap = PostParaMap.getInitPostParaMap();
        // The calling activity's simple class name is passed as the first argument. Both callbacks
        // use the activity after the response arrives.
        RequestManager.getInstance().getUpdateInfo(
                activity.getClass().getSimpleName(),
                initPostParaMap,
                new Response.Listener<UpdateInfoBean>() {
                    @Override
                    public void onResponse(final UpdateInfoBean response) {
                        // Built before branching so the dialog's button and the forced path start
                        // the same download.
                        final Intent intent = new Intent(activity, UpdateService.class);
                        // The saved file name is fixed. The download URL comes from the response.
                        intent.putExtra(
                                "Key_App_Name",
                                "SampleApp.apk");
                        intent.putExtra(
                                "Key_Down_Url",
                                response.getLatestInstallPack());
                        // Any needUpgrade value other than 0, 1 or 2 falls through every branch
                        // and nothing happens.
                        if (response.getNeedUpgrade() == 0) { // 不需要升级
                            ToastUtils.showToast(activity, "您已经是最新版本，不需要升级");
                        } else if (response.getNeedUpgrade() == 1) {
                            new DialogCheckUpdate.Builder(activity)
                                    .setMessage(response)
                                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.startService(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Saves the offered version as skipped. Only
                                            // checkUpdateIfNewer reads it, so a manual check still
                                            // offers that version.
                                            UserPrefs.setIgnoreUpdateVersion(activity, response.getLatestVersion());
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        } else if (response.getNeedUpgrade() == 2) { // 强制升级
                            // Forced upgrades start downloading at once, with no prompt and no
                            // network check.
                            activity.startService(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Request failures are shown to the user as a toast.
                        RequestManager.showErrorToast(activity, error);
                    }
                }
        );
    }

    /**
     * 功能：检测更新（只限于发现新版）
     */
    public static void checkUpdateIfNewer(final Activity activity) {
        // Same request as checkUpdate; only the handling of the response differs.
        final PostParaMap initPostParaMap = PostParaMap.getInitPostParaMap();
        RequestManager.getInstance().getUpdateInfo(
                activity.getClass().getSimpleName(),
                initPostParaMap,
                new Response.Listener<UpdateInfoBean>() {
                    @Override
                    public void onResponse(final UpdateInfoBean response) {
                        String ignoreUpdateVersion = UserPrefs.getIgnoreUpdateVersion(activity);
                        // A skipped version suppresses the prompt unless the update is forced. For
                        // example, if the saved value is "2.1" and the response gives latest "2.1"
                        // with code 1, the method returns. If latest is "2.2", the dialog shows.
                        // Code 2 always gets past this check.
                        if (response.getNeedUpgrade() != 2 && ignoreUpdateVersion.equals(response.getLatestVersion())) { // 不再提醒当前更新版本（强制升级除外）
                            return;
                        }
                        final Intent intent = new Intent(activity, UpdateService.class);
                        intent.putExtra(
                                "Key_App_Name",
                                "SampleApp.apk");
                        intent.putExtra(
                                "Key_Down_Url",
                                response.getLatestInstallPack());
                        // When up to date, the method returns silently, with no toast as in
                        // checkUpdate.
                        if (response.getNeedUpgrade() == 0) { // 不需要升级。不再提醒
                            return;
                        } else if (response.getNeedUpgrade() == 1) {
                            new DialogCheckUpdate.Builder(activity)
                                    .setMessage(response)
                                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.startService(intent);
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Declining records this version, so later quiet
                                            // checks skip it until a newer one appears.
                                            UserPrefs.setIgnoreUpdateVersion(activity, response.getLatestVersion());
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        } else if (response.getNeedUpgrade() == 2) { // 强制升级
                            // Unlike checkUpdate, the forced download starts only when a network
                            // is available; otherwise nothing happens.
                            if (NetworkUtils.isNetworkAvailable(activity))
                                activity.startService(intent);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Errors still raise a toast, even though this check is otherwise quiet.
                        RequestManager.showErrorToast(activity, error);
                    }
                }
        );
    }
}
