/*
 * Reports whether a service with the given full class name is among the first 100 running services
 * that ActivityManager lists. On newer Android versions that list holds only the caller's own
 * services.
 */
package com.my.easy.kaka.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**服务工具类
 */

public class ServiceUtils {
    /**
     * 检测服务状态
     *
     * @param context     当前的上下文
     * @param serviceName 完整的类名路径
     * @return 如果运行就返回true
     */
    public static boolean isServiceRunning(Context context, String serviceName) {
        // The literal is compared first, so a null name reaches the null check instead of
        // throwing.
        if ("".equals(serviceName) || serviceName == null)
            return false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(100);
        for (ActivityManager.RunningServiceInfo info : infos) {
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }

        }
        return false;
    }
}
