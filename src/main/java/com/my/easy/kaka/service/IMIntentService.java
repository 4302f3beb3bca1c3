/*
 * Keeps the device awake and reconnects the instant-messaging socket until the app reports it
 * connected. onCreate takes a static partial wake lock, and onDestroy releases it. onHandleIntent
 * builds a type-31 heartbeat message for the current user, then loops every 8 seconds while
 * App.socketConnected is false. On each pass it either sends the heartbeat over a socket that
 * reports connected, or drops the socket and asks ApiRepository for the server URL to start a new
 * one. If the app is still not connected when the service is destroyed, it kills its own process.
 */
package com.my.easy.kaka.service;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.my.easy.kaka.api.ApiRepository;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.UserEntivity;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.otc.bean.ImServerUrlBean;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.nets.subscriber.BaseObserver;
import com.yuyh.library.utils.log.Logger;

public class IMIntentService extends IntentService {
    /**
     * Static, so one lock is shared by every instance and by the static helpers.
     */
    static PowerManager.WakeLock wakeLock;//锁的参数
    private UserEntivity currentUser;


    @SuppressLint("InvalidWakeLockTag")
    public static void acquireWakeLock(Context context) {
        // The null check means repeated calls hold a single acquisition, and one releaseWakeLock
        // call undoes it.
        if (wakeLock == null) {


            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // A partial lock keeps the CPU running while the screen may turn off, and
            // ON_AFTER_RELEASE affects only the screen timeout once the lock is released.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE,
                    "WakeLock");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    //释放设备电源锁
    public static void releaseWakeLock() {
        if (null != wakeLock) {

            wakeLock.release();
            // Clearing the field lets a later acquireWakeLock create and acquire a new lock.
            wakeLock = null;
        }
    }

    public IMIntentService() {
        super("IMIntentService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        acquireWakeLock(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Built once per intent and reused as the heartbeat payload; the sender id is left unset
        // when no user is logged in.
        ImMessage imHeartbeatRequestBean = new ImMessage();
        imHeartbeatRequestBean.setDevType(1);
        imHeartbeatRequestBean.setMessageType(31);
        currentUser =      ChatHelper.getCurrentUser();
        if (currentUser != null) {
            imHeartbeatRequestBean.setFromid(currentUser.getId());
        }
        // IntentService runs this on its worker thread, so the 8-second sleeps do not block the
        // UI. The loop ends only when App.socketConnected turns true.
        while (!App.socketConnected) {
            try {
                Thread.sleep(8000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            {//心跳链接 服务连接服务超时  去连接

                // The socket's own connected state is checked separately from the app flag, so a
                // heartbeat is sent while the socket is up but the flag is still false.
                if (App.socket != null && App.socket.connected()) {
                    App.socket.send("heart", ImMessageUtils.toJson(imHeartbeatRequestBean));//更新心跳包
                } else {

                    if (App.socket != null) {
                        App.socket.disconnect();
                    }
                    // The socket is dropped before a new URL is requested, so the next pass sees
                    // null until initSocket sets one.
                    App.socket = null;//释放
                    if (!App.socketConnected) {//当前没有连接上
                        Logger.errorTag("info心跳链接", "心跳链接" + App.socketConnected);

                        ApiRepository.getInstance().getImServerUrl().subscribe(new BaseObserver() {
                            @Override
                            protected void onApiError(ApiException e) {

                            }

                            @Override
                            public void onNext(Object o) {
                                handleServerUrl((ImServerUrlBean) o);
                            }

                            public void handleServerUrl(ImServerUrlBean data) {
                                // The config string is split on "___", and its second part goes
                                // with the fetched URL into initSocket.
                                String[] config = ChatHelper.imConfig(IMIntentService.this, "", "", 2).split("___");
                                App.getInstance().initSocket(data.getImServerUrl(), config[1]);

                            }
                        });

                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseWakeLock();
        if (!App.socketConnected) {
            // When the app is still not connected at destruction, the whole process ends,
            // including any socket set up by an earlier request.
            android.os.Process.killProcess(android.os.Process.myPid());
        }

    }


}
