package com.cyvolio.tool.utils;

import com.cyvolio.tool.utils.download.DownloadListener;
import com.cyvolio.tool.utils.download.DownloadTask;

public class TaskLauncher {

  /**
   * Builds a new DownloadTask on every call and starts it with execute().
   */
  public static void runTask(String url, String filePath, DownloadListener listener) {
    new DownloadTask(url, filePath, listener).execute();
  }
}
