/*
 * Reports whether notifications are enabled for the app with the given context, through
 * NotificationManagerCompat.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationUtil {
    /**
     * 检测系统的通知功能是否开启。
     * @return  返回true表示已经开启，返回false表示未开启
     */
    public static boolean isNotificationEnabled(Context context) {

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();
    }

}
