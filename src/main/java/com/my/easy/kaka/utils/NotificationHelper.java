package com.my.easy.kaka.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.MessageEntivity;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 自定义通知栏助手
 */

public class NotificationHelper {
    private static final String TAG = "af";
    private static boolean expectingStart = true;
    static long startTime, intervalMillis;
    public static int lastNotifyId;
    public static int MODE_ONE = 1, MODE_TWO = 2;
    private static NotificationManager notificationManager;
    private static int notifyCount;

    /**
     * 通过Intent显示通知栏消息
     *
     * @param resultIntent 点击之后，需要跳转到的界面
     */

    public static void showIntentNotification(Context context, Intent resultIntent, int messageType, int iconLevel, String groupKey, String title, String message, boolean sound) {
        // Alternates between calls: the first stores the start time, the second measures the gap
        // and rearms. So intervalMillis changes only on every second call, and the log on the
        // first call shows the previous gap (0 before any pair).
        if (expectingStart) {
            startTime = System.currentTimeMillis();
            expectingStart = false;
        } else {
            long endTime = System.currentTimeMillis();
            intervalMillis = Math.abs(endTime - startTime);
            expectingStart = true;
        }
        Log.i("info", "两次通知的时间差===" + intervalMillis);
        // Request code 0 with FLAG_UPDATE_CURRENT gives every notification the same PendingIntent,
        // so the newest intent's extras replace those of any notification still showing.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        showNotification(context, pendingIntent, messageType, iconLevel, groupKey, title, message, sound);
    }

    public static void showNotification(Context context, PendingIntent pi, int messageType, int iconLevel, String groupKey, String title, String message, boolean sound) {
        if (Build.VERSION.SDK_INT >= 11) {
            // Kept in a static field so clear() can reach it; clear() does nothing until this path
            // has run at least once.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(context);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelId = "1";
                String channelName = "kaka Message";
                // Re-creating an existing channel id on every call is allowed and does not reset
                // the importance or other settings the user has changed.
                NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(true);
                channel.enableVibration(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
                builder = new Notification.Builder(context, channelId);
                builder.setCategory(Notification.CATEGORY_MESSAGE);
            }
            builder.setSmallIcon(iconLevel);
            builder.setContentTitle(title);
            builder.setWhen(System.currentTimeMillis());
            builder.setShowWhen(true);
            builder.setAutoCancel(true);
            builder.setContentIntent(pi);
            if (!sound) {
                builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
            }
            Notification notification;
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
                notification = builder.getNotification();
            } else {
                // Looks up this conversation's stored count: destid is matched against messageType
                // as text, send_id against the current user, from_type against groupKey. The text
                // then shows that count plus one, e.g. a stored 3 gives "[4" followed by the
                // pieces string and "]" before the message.
                List<MessageEntivity> messageEntivity = MessageEntivity.find(MessageEntivity.class, "destid =? and send_id=? and from_type=?", messageType + "", App.getCurrentUserId(), groupKey);
                if (messageEntivity != null && messageEntivity.size() > 0 && messageEntivity.get(0).getMessageNum() > 0) {
                    builder.setTicker("[" + ((int) messageEntivity.get(0).getMessageNum() + 1) + context.getString(R.string.pieces) + "]" + message);
                    builder.setContentText("[" + ((int) messageEntivity.get(0).getMessageNum() + 1) + context.getString(R.string.pieces) + "]" + message);
                } else {
                    builder.setTicker(message);
                    builder.setContentText(message);
                }
                builder.setPriority(Notification.PRIORITY_HIGH);
                notification = builder.build();
                // 部分 ROM 通过 extraNotification 显示角标数量
                try {
                    Object extraNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                    Method setMessageCount = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
                    if (messageEntivity != null && messageEntivity.size() > 0 && messageEntivity.get(0).getMessageNum() > 0) {
                        setMessageCount.invoke(extraNotification, (int) messageEntivity.get(0).getMessageNum() + 1);
                    } else {
                        setMessageCount.invoke(extraNotification, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Log.i("info", "系统通知id==" + messageType);
            // messageType doubles as the notification id, so a later notification with the same
            // type replaces the earlier one instead of adding another.
            notificationManager.notify(messageType, notification);
        } else {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            Notification notification = new Notification.Builder(context)
                    .setContentTitle(title)
                    .setContentText(message)
                    .setContentIntent(pi).build();

            notification.flags |= Notification.FLAG_SHOW_LIGHTS | Notification.FLAG_ONGOING_EVENT;
            notification.defaults = Notification.DEFAULT_ALL;
            notification.ledARGB = Color.GREEN;
            notification.ledOnMS = 5000;
            notification.when = System.currentTimeMillis();
            notification.iconLevel = iconLevel;
            notification.tickerText = groupKey;
            nm.notify(messageType, notification);
        }

    }

    /**
     * cancelAll removes every notification this app has posted, not only those built here.
     */
    public static void clear() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

}
