/*
 * Downloads one URL into a file on a background thread and reports to a DownloadListener. onStart
 * runs before the work, and onProgress runs as the whole percentage rises. At the end, onSuccess
 * runs when the background step returned "success", and onFailure runs when it returned null. The
 * AsyncTask callbacks only delegate to downloadInBackground, updateProgress and handleResult, and
 * the execute parameters are never read.
 */
package com.cyvolio.tool.utils.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.cyvolio.tool.utils.LogUtil;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<Integer, Long, String> {
	private String url;
	private String filePath;
	private DownloadListener listener;
	
	public DownloadTask (String url,String filePath,final DownloadListener listener){
	        this.url=url;
	        this.filePath=filePath;
	        this.listener=listener;
	    }

    protected String downloadInBackground(final Integer... params) {
        LogUtil.logDebugWithTag("DownLoadAsyncTask", "DownLoadAsyncTask====>url:" + url);
        try {
            // 构造URL
            long downloadCount = 0;
            long downloadPercentage = 0;
            URL sUrl = new URL(url);
            // 打开连接
            HttpURLConnection conn = (HttpURLConnection) sUrl.openConnection();
            // 设置连接超时
            conn.setConnectTimeout(10000);
            // 设置读取超时
            conn.setReadTimeout(10000);
            // 获取文件大小
            long fileSize = conn.getContentLength();
            // getContentLength gives -1 when the server sends no length. Such responses and empty
            // bodies skip the copy, return null and end in onFailure.
            if (fileSize > 0) {
                // A 404 is turned into an exception so that it lands in the catch and yields null.
                // Other status codes still copy the body.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_NOT_FOUND) {
                    throw new Exception("fail!");
                }
                // 获取输入流
                InputStream is = conn.getInputStream();
                // 获取输出流
                OutputStream os = new FileOutputStream(filePath, false);
                byte buf[] = new byte[1024];
                int readCount = 0;
                // 开始读取网页内容
                while ((readCount = is.read(buf)) != -1) {
                    // 写入文件
                    os.write(buf, 0, readCount);
                    downloadCount += readCount;
                    // Progress is published only when the whole percentage grows by at least one.
                    // For example, with fileSize 2048, after the first 1024 bytes 100*1024/2048 =
                    // 50 is published, and later reads publish only once the value passes 50.
                    if (100 * downloadCount / fileSize >= (downloadPercentage + 1)) {
                        downloadPercentage = 100 * downloadCount / fileSize;
                        publishProgress(downloadPercentage);
                    }
                }

                LogUtil.logError("downloadCount", "--------------->downloadCount" + downloadCount);
                // 关闭连接
                conn.disconnect();
                is.close();
                os.close();
                return "success";
            }
            conn.disconnect();
        } catch (Exception e) {
            System.out.println("发送POST请求出现异常！" + e);
            e.printStackTrace();
        }

        return null;
    }

    protected void updateProgress(final Long... values) {
        // The maximum is fixed at 100 because values[0] is a percentage, not a byte count.
        listener.onProgress(100L, values[0], true);
    }

    protected void handleResult(final String result) {
        // null, from any exception or a missing content length, maps to failure, and so does an
        // empty string.
        if (TextUtils.isEmpty(result)) {
            listener.onFailure();
        } else {
            listener.onSuccess();
        }
    }

    @Override
    protected String doInBackground(final Integer... params) {
        return downloadInBackground(params);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected void onProgressUpdate(final Long... values) {
        updateProgress(values);
    }

    @Override
    protected void onPostExecute(final String result) {
        handleResult(result);
    }
}
