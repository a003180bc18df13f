package com.cyvolio.tool.utils.download;

/**
 * Called by DownloadTask on the main thread; onProgress gets a percentage from 0 to 100 with max
 * 100.
 */
public interface DownloadListener {

    public void onStart();

    /**
     * 
     * @param downloadMax  进度最大值
     * @param downloadPercentage 已下载百分比
     * @param value   下载任务传入true
     */
    public void onProgress(long downloadMax,long downloadPercentage,boolean value);

    public void onSuccess();

    public void onFailure();
}
