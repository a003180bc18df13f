/*
 * Opens sharing and chat screens: fetchAndShare asks the server for share content of a given type
 * and shows a share sheet, while the other methods launch WeChat or QQ through intents. Each QQ
 * link goes through startView, which shows the given toast instead of starting when no app can
 * handle the link.
 */
package com.cyvolio.xunleijr.network;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.R;
import com.cyvolio.xunleijr.bean.ShareBean;

public class ShareHelper {

	public static void fetchAndShare(final Context context, String type) {
		// getInitPostParaMap throws if PostParaMap.init has not run, before any request starts.
		RequestManager.getInstance().getShare(type, PostParaMap.getInitPostParaMap(),
				new Response.Listener<ShareBean>() {
					@Override
					public void onResponse(ShareBean response) {
						handleShareBean(response);
					}

					private void handleShareBean(ShareBean shareBean) {
						// Only result 1 passes "shareSuccess" to MobclickAgent.a and shows the
						// sheet; any other result shows nothing and gives no message.
						if (shareBean.getResult() == 1) {
							MobclickAgent.a(context, "shareSuccess");
							OnekeyShare oks = new OnekeyShare();
							oks.disableSSOWhenAuthorize();
							oks.setTitle(shareBean.getMainTitle());
							oks.setText(shareBean.getContent());
							oks.setImageUrl(shareBean.getImageURL());
							// The same web URL serves as both the title link and the share link.
							oks.setTitleUrl(shareBean.getWebURL());
							oks.setUrl(shareBean.getWebURL());
							oks.show(context);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// 加载失败也弹出分享对话框
						RequestManager.showErrorToast(context, error);
						// This sheet uses fixed text, image and links instead of server data, and
						// it is shown after the error toast.
						OnekeyShare oks = new OnekeyShare();
						oks.disableSSOWhenAuthorize();
						oks.setTitle("新手豪礼大派送 专享15%高收益");
						oks.setText("青松理财大派对，充值有豪礼；投资有惊喜，每天让你嗨翻天！");
						oks.setImageUrl("http://www.app.example/images/logo.png");
						oks.setTitleUrl("http://www.rabbitpre.com/m/BbaQNzD");
						oks.setUrl("www.app.example");
						oks.show(context);
					}
				});
	}

	/**
	 * 加QQ群：群的key是R.string.qqgroup
	 */
	public static void joinQqGroup(Context context) {
		String url = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D"
				+ context.getString(R.string.qqgroup);
		startView(context, url, "未安装手Q或安装的版本不支持");
	}

	/**
	 * 打开微信
	 */
	public static void openWeChat(Context context) {
		// getLaunchIntentForPackage already adds FLAG_ACTIVITY_NEW_TASK.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
		// A null launch intent means no launchable package by that name, so a toast is shown
		// instead.
		if (intent == null) {
			ToastUtils.showToast(context, "未安装微信");
			return;
		}
		context.startActivity(intent);
	}

	/**
	 * 打开与该QQ号的会话；tencent is not used, the chat opens through QQ's mqqwpa link.
	 */
	public static void shareToQq(Context context, Tencent tencent, String qq) {
		// qq goes into the link as given, without encoding.
		startView(context, "mqqwpa://im/chat?chat_type=wpa&uin=" + qq + "&version=1", "未安装手Q或安装的版本不支持");
	}

	private static void startView(Context context, String url, String failMsg) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Checking resolveActivity first avoids the ActivityNotFoundException that startActivity
		// throws when no app handles the link.
		if (intent.resolveActivity(context.getPackageManager()) == null) {
			ToastUtils.showToast(context, failMsg);
			return;
		}
		context.startActivity(intent);
	}

}
