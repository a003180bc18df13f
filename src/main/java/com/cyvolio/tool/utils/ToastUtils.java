/*
 * Shows short toasts through one shared Toast built on the application context. A message equal to
 * the last one is dropped when it comes within 2000 ms of that message's last showing. A different
 * message replaces the text and shows at once.
 */
package com.cyvolio.tool.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

  protected static Toast toast = null;
  // 上次提示框弹出的时间
  private static long lastShowTime = 0;
  // 连续的同样内容的上次内容
  private static String lastMessage;
  // 当前弹出的时间
  private static long currentTime = 0;
  // 两次toast间隔最少时间
  private static long minDelTime = 2000l;

  public static void showToast(Context context, String msg) {
    if (TextUtils.isEmpty(msg)) {
      return;
    }
    if (toast == null) {
      toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
      toast.show();
      lastMessage = msg;
      currentTime = System.currentTimeMillis();
    } else {
      currentTime = System.currentTimeMillis();

      if (msg.equals(lastMessage)) {
        // Example: "a" at 0 ms shows. "a" at 1500 ms returns early without touching lastShowTime.
        // "a" at 2500 ms shows again.
        if (currentTime - lastShowTime > minDelTime) {
          toast.show();
        } else {
          return;
        }
      } else {
        lastMessage = msg;
        toast.setText(msg);
        toast.show();
      }
    }

    lastShowTime = currentTime;
  }
}
