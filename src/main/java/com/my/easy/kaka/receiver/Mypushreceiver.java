/*
 * Receives JPush broadcasts and dispatches on the intent action. Registration is only logged and
 * custom messages are read and logged. Received notifications may launch StartActivity, while
 * opened notifications launch it with a chat extra before all JPush notifications are cleared.
 * Notification extras are parsed from JSON by Gson into Jpushdata. Types 42 and 44 act on receipt
 * and are ignored on open, and other types on open copy the sender fields into the App instance.
 * Failures during parsing or launching are caught and logged, so onReceive does not throw from
 * them.
 */
package com.my.easy.kaka.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.Jpushdata;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.login.controller.StartActivity;
import com.orhanobut.logger.Logger;
import com.yuyh.library.utils.StringUtils2;

/**
 * 处理极光推送的广播
 */
public class Mypushreceiver extends BroadcastReceiver {
    private static String TAG = "Mypushreceiver收到消息";
    private NotificationManager notificationManager;

    @Override
    public void onReceive(final Context context, Intent intent) {
        Logger.d(TAG + "onReceive:: action:" + intent.getAction());
        // Fetched once per receiver instance and reused on later broadcasts handled by the same
        // instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        Bundle bundle = intent.getExtras();

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Logger.t(TAG).d("JPush用户注册成功");

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Logger.t(TAG).d("接受到推送下来的自定义消息");
            showCustomMessage(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Logger.t(TAG).d("接受到推送下来的通知");
            handleNotification(context, bundle);

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Logger.t(TAG).d("用户点击打开了通知");
            handleNotificationOpened(context, bundle);
            // Clearing runs after the opened handler even when it returned early or hit an
            // exception, because that handler catches its own failures.
            JPushInterface.clearAllNotifications(context);

        } else {
            Logger.t(TAG).d("Unhandled intent - " + intent.getAction());
        }
    }

    private void showCustomMessage(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        Log.i(TAG,"收到自定义消息: " + message);
        if (StringUtils2.isEmpty(title)) {
            Logger.w(TAG, "Unexpected: empty title (friend). Give up");
            return;
        }

    }

    private void handleNotification(Context context, Bundle bundle) {
        String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        String message = bundle.getString(JPushInterface.EXTRA_ALERT);
        Log.i(TAG,"receivingNotification: 接收到通知："+ bundle.toString() + "\n" + message + "\n" + title);
        String messageJsonStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i(TAG,"receivingNotification: 附加字段："+ bundle.getString("extras") + "\n" + messageJsonStr);

        // Any failure is logged and otherwise ignored. This includes missing extras, where Gson returns null and the
        // getMessageType call throws.
        try {
            Gson gson=new Gson();
            Jpushdata notificationModel = gson.fromJson(messageJsonStr, Jpushdata.class);
            int messageType2  = notificationModel.getMessageType();
            // The parsed type is stored globally before any branching, so every parsable
            // notification updates App.messageType.
            App.messageType=messageType2;
            Log.i(ImSocketMessageHandler.TAG+"语音","极光推 messageType :" + App.messageType);
            // The non-short-circuit | compares two side-effect-free values, so it acts like ||.
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than from an activity.
            if (messageType2 == 44 | messageType2 == 42){
                Intent intent = new Intent(App.getInstance(), StartActivity.class);
                intent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
                App.getInstance().startActivity(intent);
            }
        }catch (Exception e){
            Log.w(TAG, "receivingNotification: 附加字段解析失败", e);
        }

    }

    private void handleNotificationOpened(Context context, Bundle bundle) {
        Log.i(TAG,"openNotification: 打开通知：");
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        bundle.getString("extras");
        Log.i(TAG,"openNotification: 打开通知里的附加字段："+ extras);
        try {
            final Gson gson = new Gson();
            // Gson returns null for null extras and throws on malformed JSON. Either way the
            // following getter call or the parse itself lands in the catch, and no activity
            // starts.
            Jpushdata jpushdata = gson.fromJson(extras, Jpushdata.class);
            // fromId is later copied into App's serverTimeOffset and fromType into retryCount, but
            // only for types other than 42 and 44.
            long serverTimeOffset = jpushdata.getFromId();
            int retryCount  = jpushdata.getFromType();
            int messageType2  = jpushdata.getMessageType();
            // These two types already launch StartActivity on receipt, so opening them does
            // nothing further.
            if (messageType2 == 44 | messageType2 == 42){
                return;
            }
            App.getInstance().serverTimeOffset = serverTimeOffset;
            App.getInstance().retryCount = retryCount;
            Intent intent = new Intent(App.getInstance(), StartActivity.class);
            intent.addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
            // The boolean extra chat marks this launch, unlike the launch made on receipt, which
            // adds no extras.
            intent.putExtra("chat", true);
            App.getInstance().startActivity(intent);
        } catch (Exception e) {
            Log.i(TAG,"openNotification: ", e);
        }
    }

}
