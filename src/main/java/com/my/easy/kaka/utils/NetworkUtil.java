/*
 * Reports the connection type from ConnectivityManager as 0 for none, 1 for Wi-Fi and 2 for
 * mobile. Wi-Fi is checked first, so a device with both connections gives 1. isNetworkUnavailable
 * wraps this check using the application context.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
  
  /** 返回网络类型 0: 无网络,  1: WIFI网络, 2: 移动网络 */
  public static int getNetworkType(Context context){
      // Any exception, including a null NetworkInfo for a network type the device does not have,
      // is swallowed and ends as 0.
      try {
          ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
          NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();  
          // CONNECTING counts as available, not just CONNECTED.
          if (wifi == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTING) {
              return 1;
          }
          NetworkInfo.State three_g = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();  
          if (three_g == NetworkInfo.State.CONNECTED || three_g == NetworkInfo.State.CONNECTING) {
              return 2;
          }
      } catch (Exception e) {}
      
      return 0;
  }
  
  /** 返回是否无可用网络 */
  public static boolean isNetworkUnavailable(Context context){
      // The application context is passed rather than the caller's context.
      return getNetworkType(context.getApplicationContext()) == 0;
  }
}
