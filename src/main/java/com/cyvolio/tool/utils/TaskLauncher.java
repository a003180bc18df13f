package com.cyvolio.tool.utils;

import com.cyvolio.tool.utils.download.DownloadListener;
import com.cyvolio.tool.utils.download.DownloadTask;

public class TaskLauncher {

  /**
   * Builds a new DownloadTask on every call and starts it with execute().
   */
  public static void runTask(String filePath, String fileName, DownloadListener listener) {
    new DownloadTask(filePath, fileName, listener).execute();
  }
}
