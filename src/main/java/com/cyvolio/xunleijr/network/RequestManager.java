/*
 * Wraps one shared Volley RequestQueue behind a static singleton and turns each server endpoint
 * into a method that builds a request, tags it, logs it and enqueues it. init must run before
 * getInstance or getRequestQueue, which throw IllegalStateException until both static fields are
 * set. Every endpoint method keeps the same order: construct the request from a URL in ApiUrls
 * plus the caller's listeners and PostParaMap, set the caller's tag, log, then add it to the
 * queue, so results and failures come back only through the listeners. The tag lets cancelRequests
 * drop one caller's pending requests, and cancelAll drops all of them. showErrorToast maps a
 * VolleyError subtype to a user message.
 */
package com.cyvolio.xunleijr.network;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequestEx;
import com.android.volley.toolbox.JsonObjectRequestEx;
import com.android.volley.toolbox.PostUploadRequestEx;
import com.android.volley.toolbox.Volley;
import com.cyvolio.tool.utils.LogUtil;
import com.cyvolio.tool.utils.ToastUtils;
import com.cyvolio.xunleijr.bean.ActivationCodeBean;
import com.cyvolio.xunleijr.bean.AppPushBean;
import com.cyvolio.xunleijr.bean.AssetsUserTotalInfoBean;
import com.cyvolio.xunleijr.bean.FundTransactionRecordBean;
import com.cyvolio.xunleijr.bean.FundsChoiceBean;
import com.cyvolio.xunleijr.bean.FundsHoldOnBean;
import com.cyvolio.xunleijr.bean.FundsListBean;
import com.cyvolio.xunleijr.bean.FundsProfitOrLossBean;
import com.cyvolio.xunleijr.bean.FundsTopicBean;
import com.cyvolio.xunleijr.bean.ImageBean;
import com.cyvolio.xunleijr.bean.MessageBean;
import com.cyvolio.xunleijr.bean.ShareBean;
import com.cyvolio.xunleijr.bean.SwitchMessageBean;
import com.cyvolio.xunleijr.bean.UpdateInfoBean;
import com.cyvolio.xunleijr.bean.UserDatilInfoBean;
import com.cyvolio.xunleijr.configuration.ApiUrls;

import java.util.ArrayList;

import org.json.JSONObject;

public class RequestManager {
    /**
     * Both fields are static and are set only by init: the instance is created once, while
     * requestQueue is replaced on every init call.
     */
    private static RequestManager instance = null;
    private static RequestQueue requestQueue = null;

    private RequestManager() {}

    public static RequestQueue getRequestQueue() {
        // Checking both fields makes a call before init fail here with a clear exception, instead
        // of a NullPointerException later at requestQueue.add.
        if (requestQueue == null || instance == null) {
            throw new IllegalStateException("Not initialized");
        }
        return requestQueue;
    }

    /**
     * The singleton is created only on the first call, but the queue is rebuilt on every call, so
     * requests added to an earlier queue can no longer be reached by cancelRequests or cancelAll.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new RequestManager();
        }
        // The application context ties the queue to the application's lifetime rather than to the
        // component that was passed in.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static void showErrorToast(Context context, VolleyError volleyError) {
        // The stack trace is printed for every error, before a message is chosen.
        volleyError.printStackTrace();
        // Order matters here: in Volley, NoConnectionError is a subclass of NetworkError, so it is
        // tested first to get its own message, and only other NetworkErrors reach the later
        // branch. Any type not listed, including a plain VolleyError, ends in the final branch.
        if (volleyError instanceof NoConnectionError) {
            ToastUtils.showToast(context, "未连接网络");

        } else if (volleyError instanceof TimeoutError) {
            ToastUtils.showToast(context, "网络连接超时");

        } else if (volleyError instanceof AuthFailureError) {
            ToastUtils.showToast(context, "HTTP身份验证失败");

        } else if (volleyError instanceof ServerError) {
            ToastUtils.showToast(context, "服务器响应错误");

        } else if (volleyError instanceof NetworkError) {
            ToastUtils.showToast(context, "网络连接错误");

        } else if (volleyError instanceof ParseError) {
            ToastUtils.showToast(context, "数据解析错误");

        } else {
            ToastUtils.showToast(context, "未知网络错误");
        }
    }

    public void cancelAll() {
        if (requestQueue == null) {
            return;
        }
        // A filter that accepts every request cancels all queued and in-flight requests, whatever
        // their tag, and Volley then delivers nothing to their listeners. Before init this method
        // returns without doing anything.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
    }

    public static RequestManager getInstance() {
        if (requestQueue == null || instance == null) {
            throw new IllegalStateException("Not initialized");
        }
        return instance;
    }

    /**
     * Cancels only requests whose tag equals the given one. Every endpoint method below tags its
     * request with the caller's tag, so passing that same tag cancels that caller's work. Unlike
     * the endpoint methods, this does not require init.
     */
    public void cancelRequests(String tag) {
        if (requestQueue != null)
            requestQueue.cancelAll(tag);
    }


    /**
     * The tag is read as a String, so this must run after setTag and only works with String or
     * null tags. A null para is logged as a fixed placeholder instead of calling toString on it.
     */
    private void logRequest(Request request,PostParaMap para) {
        LogUtil.logDebugWithTag((String) request.getTag(), "网络请求地址------>" + request.getUrl());
        if (para != null) {
            LogUtil.logDebugWithTag((String) request.getTag(), "网络请求参数------>" + para.toString());
        } else {
            LogUtil.logDebugWithTag((String) request.getTag(), "网络请求参数------>map = null");
        }
    }

    /**
     * ******************主要功能************************
     */
    public void getUserDetailInfo(String tag, PostParaMap para, Response.Listener<UserDatilInfoBean> listener, Response.ErrorListener errorListener) {
        // The bean class passed here matches the listener's type parameter, and each endpoint
        // method pairs its URL with a bean class the same way. The queue is used without a null
        // check because callers reach this method through getInstance, which already requires
        // init.
        Request userDetailRequest = new GsonRequestEx<>(ApiUrls.URL_USER_DETAIL_INFO, UserDatilInfoBean.class,
                listener,
                errorListener,
                para);
        // The tag is set before logRequest, which reads it, and before add, so that
        // cancelRequests(tag) can find the request.
        userDetailRequest.setTag(tag);
        logRequest(userDetailRequest, para);
        requestQueue.add(userDetailRequest);
    }



    //    添加到请求队列
    public void getAppPush(String tag, PostParaMap para, Response.Listener<AppPushBean> listener,
                                       Response.ErrorListener errorListener) {
        Request appPushRequest = new GsonRequestEx<>(ApiUrls.URL_APP_PUSH, AppPushBean.class,
                listener,
                errorListener,
                para);
        appPushRequest.setTag(tag);
        logRequest(appPushRequest, para);
        requestQueue.add(appPushRequest);
    }


    //    添加到请求队列
    public void getUpdateInfo(String tag, PostParaMap para, Response.Listener<UpdateInfoBean> listener,
                                 Response.ErrorListener errorListener) {
        Request updateInfoRequest = new GsonRequestEx<>(ApiUrls.URL_UPDATE_INFO, UpdateInfoBean.class,
                listener,
                errorListener,
                para);
        updateInfoRequest.setTag(tag);
        logRequest(updateInfoRequest, para);
        requestQueue.add(updateInfoRequest);
    }

    /*************************
     * 自选基金列表及我的基金
     ****************/
    public void getFundsList(String tag, PostParaMap para, Response.Listener<FundsListBean> listener,
                             Response.ErrorListener errorListener) {
        // Same build, tag, log, add order as above; only the URL and bean class differ.
        Request fundsListRequest = new GsonRequestEx<>(ApiUrls.URL_FUNDS_LIST, FundsListBean.class,
                listener,
                errorListener,
                para);
        fundsListRequest.setTag(tag);
        logRequest(fundsListRequest,para);
        requestQueue.add(fundsListRequest);
    }

    /*************************
     * 基金精选
     ****************/
    public void getFundsChoice(String tag, PostParaMap para, Response.Listener<FundsChoiceBean> listener,
                               Response.ErrorListener errorListener) {
        Request fundsChoiceRequest = new GsonRequestEx<>(ApiUrls.URL_FUNDS_CHOICE, FundsChoiceBean.class,
                listener,
                errorListener,
                para);
        fundsChoiceRequest.setTag(tag);
        logRequest(fundsChoiceRequest,para);
        requestQueue.add(fundsChoiceRequest);
    }

    /*************************
     * 基金资产
     ****************/
    public void getAssetsUserTotalInfo(String tag, PostParaMap para, Response.Listener<AssetsUserTotalInfoBean> listener, Response.ErrorListener errorListener) {
        Request assetsTotalRequest = new GsonRequestEx<>(ApiUrls.URL_ASSETS_USER_TOTAL_INFO, AssetsUserTotalInfoBean.class,
                listener,
                errorListener,
                para);
        assetsTotalRequest.setTag(tag);
        logRequest(assetsTotalRequest, para);
        requestQueue.add(assetsTotalRequest);
    }

    public void getFundsProfitOrLoss(String tag, PostParaMap para, Response.Listener<FundsProfitOrLossBean> listener,
                                Response.ErrorListener errorListener) {
        Request profitOrLossRequest = new GsonRequestEx<>(ApiUrls.URL_FUNDS_PROFIT_OR_LOSS, FundsProfitOrLossBean.class,
                listener,
                errorListener,
                para);
        profitOrLossRequest.setTag(tag);
        logRequest(profitOrLossRequest,para);
        requestQueue.add(profitOrLossRequest);
    }

    public void getFundsHoldOn(String tag, PostParaMap para, Response.Listener<FundsHoldOnBean> listener, Response.ErrorListener errorListener) {
        Request holdOnRequest = new GsonRequestEx<>(ApiUrls.URL_FUNDS_HOLD_ON, FundsHoldOnBean.class,
                listener,
                errorListener,
                para);
        holdOnRequest.setTag(tag);
        logRequest(holdOnRequest,para);
        requestQueue.add(holdOnRequest);
    }

    public void getFundTransactionRecords(String tag, PostParaMap para, Response.Listener<FundTransactionRecordBean> listener, Response.ErrorListener errorListener) {
        Request transactionRecordsRequest = new GsonRequestEx<>(ApiUrls.URL_FUND_TRANSACTION_RECORDS, FundTransactionRecordBean.class,
                listener,
                errorListener,
                para);
        transactionRecordsRequest.setTag(tag);
        logRequest(transactionRecordsRequest,para);
        requestQueue.add(transactionRecordsRequest);
    }
    /*************************
     * 基金精选
     ****************/
    public void getFundsTopic(String tag, PostParaMap para, Response.Listener<FundsTopicBean> listener,
                              Response.ErrorListener errorListener) {
        // The topic screen calls this with a fundsTopicID parameter and cancels it by its TAG on
        // pause.
        Request fundsTopicRequest = new GsonRequestEx<>(ApiUrls.URL_FUNDS_TOPIC, FundsTopicBean.class,
                listener,
                errorListener,
                para);
        fundsTopicRequest.setTag(tag);
        logRequest(fundsTopicRequest,para);
        requestQueue.add(fundsTopicRequest);
    }



    /*************************
     * 功能： 获取激活码
     ****************/
    public void getActivationCode(String tag, PostParaMap para,
                                  Response.Listener<ActivationCodeBean> listener, Response.ErrorListener errorListener) {
        Request activationCodeRequest = new GsonRequestEx(ApiUrls.URL_ACTIVATION_CODE, ActivationCodeBean.class,
                listener, errorListener, para);
        activationCodeRequest.setTag(tag);
        logRequest(activationCodeRequest, para);
        requestQueue.add(activationCodeRequest);
    }


    /***************
     * 功能：切换消息
     ***************/
    public void getSwitchMessage(String tag, PostParaMap para,
                                 Response.Listener<SwitchMessageBean> listener, Response.ErrorListener errorListener) {
        Request switchMessageRequest = new GsonRequestEx(ApiUrls.URL_SWITCH_MESSAGE, SwitchMessageBean.class,
                listener, errorListener, para);
        switchMessageRequest.setTag(tag);
        logRequest(switchMessageRequest, para);
        requestQueue.add(switchMessageRequest);
    }



    /**********************
     *功能：获取消息
     ********************/
    public void getMessage(String tag, PostParaMap para,
                                 Response.Listener<MessageBean> listener, Response.ErrorListener errorListener) {
        Request getMessageRequest = new GsonRequestEx(ApiUrls.URL_MESSAGE, MessageBean.class,
                listener, errorListener, para);
        getMessageRequest.setTag(tag);
        logRequest(getMessageRequest, para);
        requestQueue.add(getMessageRequest);
    }


    /**
     * Uses the same MessageBean as getMessage and differs only in the URL, so both responses are
     * read through one bean type.
     */
    public void getSystemMessage(String tag, PostParaMap para,
                                 Response.Listener<MessageBean> listener, Response.ErrorListener errorListener) {
        Request getMessageRequest = new GsonRequestEx(ApiUrls.URL_SYSTEM_MESSAGE, MessageBean.class,
                listener, errorListener, para);
        getMessageRequest.setTag(tag);
        logRequest(getMessageRequest, para);
        requestQueue.add(getMessageRequest);
    }
    //    添加到请求队列
    public void getShare(String tag, PostParaMap para, Response.Listener<ShareBean> listener,
                         Response.ErrorListener errorListener) {
        Request  getShareRequest = new GsonRequestEx<>(ApiUrls.URL_SHARE, ShareBean.class,
                listener,
                errorListener,
                para);
        getShareRequest.setTag(tag);
        logRequest(getShareRequest, para);
        requestQueue.add(getShareRequest);
    }








    /**
     *功能:     图片上传
     */
    public void uploadImages(String tag, PostParaMap para, ArrayList<ImageBean> images,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // para goes only to logRequest. The request itself is built from the URL, the image list,
        // the listeners and a null final argument, and the listener receives the response as a
        // String.
        Request request = new PostUploadRequestEx(ApiUrls.URL_UPLOAD_IMAGES, images,listener,
                errorListener,null);
        request.setTag(tag);
        logRequest(request, para);
        requestQueue.add(request);
    }













    /*************************
     * base function
     *****************/
    public void postJson(String tag, String url, PostParaMap para,
                                     Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // General entry point: the caller supplies the URL, and the listener receives the body as
        // a JSONObject instead of a bean.
        Request request = new JsonObjectRequestEx(url, para, listener, errorListener);
        request.setTag(tag);
        logRequest(request, para);
        requestQueue.add(request);
    }





}
