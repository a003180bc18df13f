package com.cyvolio.xunleijr.network;

import android.content.Context;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.umeng.analytics.MobclickAgent;
import com.cyvolio.xunleijr.bean.ShareBean;

public class ShareHelper {

	/**
	 * getInitPostParaMap throws IllegalStateException before the request starts if
	 * PostParaMap.init has not run.
	 */
	public static void fetchAndShare(final Context context, String type) {
		RequestManager.getInstance().getShare(type, PostParaMap.getInitPostParaMap(),
				new Response.Listener<ShareBean>() {
					@Override
					public void onResponse(ShareBean response) {
						handleShareBean(response);
					}

					private void handleShareBean(ShareBean shareBean) {
						// Any other result code shows no dialog and gives no message.
						if (shareBean.getResult() == 1) {
							MobclickAgent.a(context, "shareSuccess");
							OnekeyShare oks = new OnekeyShare();
							oks.disableSSOWhenAuthorize();
							oks.setTitle(shareBean.getMainTitle());
							oks.setText(shareBean.getContent());
							oks.setImageUrl(shareBean.getImageURL());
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
						// On a network error the share dialog still opens, with fixed content in
						// place of the server's.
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

}
