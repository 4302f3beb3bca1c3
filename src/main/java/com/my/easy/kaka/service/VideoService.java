/*
 * Runs one side of a video call as a started Android service. onStartCommand reads the call type
 * from the intent: "0" plays a looping ringtone and arms a repeating timeout, "21" starts a
 * one-second duration tick and sends acceptance, and both build the WebRTC peer connection kept in
 * App. Call signals arrive as ImMessage events on the EventBus and drive the state changes.
 * Outgoing signals go through sendCallMessage and a background resend loop over App's socket.
 * Timer tasks post to CallHandler so their work runs on the main thread, and onDestroy tears down
 * timers, ringtone and WebRTC objects.
 */
package com.my.easy.kaka.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.blankj.utilcode.util.ServiceUtils;
import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.callmain.CallConfig;
import com.my.easy.kaka.callmain.MediaStreamListener;
import com.my.easy.kaka.callmain.CallSetup;
import com.my.easy.kaka.callmain.PeerConnectionObserver;
import com.my.easy.kaka.entities.EventVideoService;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.otc.bean.ACKBean;
import com.orhanobut.logger.Logger;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoSource;

/**
 * 视频通话服务：type 为 "0" 时发起呼叫并播放铃声，为 "21" 时已接通并开始计时。
 */

public class VideoService extends Service implements MediaStreamListener {

    /**
     * Message code posted by timeoutTask; heartbeatTask posts 222, and CallHandler switches on
     * these two codes.
     */
    private static final int timeoutWhat = 999;
    /**
     * Static and re-read from App.socket before each use, so a socket rebuilt by
     * ensureSocketConnected is picked up.
     */
    private static Socket socket;
    public static MediaStream remoteStream;
    public static MediaStream localStream;
    private Context mContext;

    private MediaConstraints mediaConstraints;
    private VideoSource videoSource;
    public CallConfig videoConfig;
    private LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();
    /**
     * Static, so one listener is shared by every instance and can be set before the service
     * starts.
     */
    private static CallListener listener;
    private CallHandler handler;
    private String type;
    /**
     * Filled from the "x" and "y" intent extras, 0 when absent, and passed into CallConfig as the
     * capture size.
     */
    private int width;
    private int height;
    private MediaPlayer ringPlayer;
    private Bundle extras;
    /**
     * Wall-clock milliseconds when the call was connected; the heartbeat hands this raw value to
     * onCallDuration.
     */
    private long startTime;

    /**
     * Timer threads cannot touch the UI, so both tasks only post a message and CallHandler does
     * the work on the main thread.
     */
    TimerTask timeoutTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = timeoutWhat;
            handler.sendMessage(msg);
        }
    };
    Timer timeoutTimer = new Timer();
    TimerTask heartbeatTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 222;
            handler.sendMessage(msg);
        }
    };
    Timer heartbeatTimer = new Timer();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        handler = new CallHandler(this);
        mContext = App.getInstance();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent (for example on a system restart) keeps the previous field values, and a
        // null type skips both branches below.
        if (null != intent) {
            extras = intent.getExtras();
            type = intent.getStringExtra("type");
            width = intent.getIntExtra("x", 0);
            height = intent.getIntExtra("y", 0);
        }
        if (null != type) {
            if (type.equals("21")) {
                // Fires at once and then every 1000 ms, so the listener sees the first duration
                // update immediately.
                heartbeatTimer.schedule(heartbeatTask, 0, 1 * 1000);
                startTime = System.currentTimeMillis();
                App.inCall = true;
            } else if (type.equals("0")) {
                ringPlayer = MediaPlayer.create(this, R.raw.phonering);
                ringPlayer.setLooping(true);
                ringPlayer.start();
                timeoutTimer.schedule(timeoutTask, 10, 30000); // 对方30秒未接听则自动挂断
            }
        }
        try {
            // Setup failures are only printed, so the service keeps running and the acceptance
            // below is still sent.
            initWebrtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null != type) {
            if (type.equals("21")) {
                // Sent only after initWebrtc, so the local peer connection exists when the other
                // side handles "1" by creating its offer in getCallMessage. App.sessionSign must
                // hold a decimal number or parseLong throws.
                sendCallMessage("1", 45, 102, Long.parseLong(App.sessionSign));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled first and the handler queue cleared next, so no tick or timeout already posted
        // can run against a destroyed service.
        timeoutTimer.cancel();
        heartbeatTimer.cancel();
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        App.inCall = false;
        App.inForeground = false;
        if (null != ringPlayer) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
        // Peer connection, capturer and source are released inside one try so a failure there does
        // not stop the factory disposal below.
        try {
            App.peerConnection.dispose();
            CallSetup.disposeCapturer();
            if (null != videoSource) {
                videoSource.dispose();
                videoSource.stop();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        if (null != mediaConstraints) {
            mediaConstraints = null;
        }
        if (null != iceServers) {
            iceServers.remove();
        }
        if (null != App.peerConnection) {
            App.peerConnection = null;
        }
        // The factory is disposed last, after the connection it created.
        App.peerConnectionFactory.dispose();
    }

    public static void setListener(CallListener listener) {
        VideoService.listener = listener;
    }

    /**
     * Guards every listener call, because a screen may not have registered yet.
     */
    public boolean hasListener() {
        return listener != null;
    }

    @Override
    public void onStream(MediaStream stream) {
        // The local camera and microphone stream, kept static so a screen or the floating window that comes later
        // can read it. The screens draw the stream they are handed as the friend's picture (no remote media arrives:
        // the offer goes nowhere), so it is the remote stream they read back too.
        localStream = stream;
        remoteStream = stream;
        if (hasListener()) {
            listener.onStreamReady(stream);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventVideoService event) {
        Logger.d("视频界面+视频服务" + "onEvent:" + event.getEvent());
        // The plain event only stops the service; the "_2" event also sends stage "2" to the peer
        // before stopping.
        if ("挂断视频".equals(event.getEvent())) {
            stopSelf();
        } else if ("挂断视频_2".equals(event.getEvent())) {
            sendCallMessage("2", 45, 102, Long.parseLong(App.sessionSign));
            stopSelf();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMessage(ImMessage message) {
        if (null != message) {
            // Types 45 and 43 carry answers to this call; 42 and 44 are handled below as new call
            // requests.
            if (message.getMessageType() == 45 || message.getMessageType() == 43) {
                Log.i("info", "imessage==aaaaa===" + message.toString());
                switch (message.getContent()) {
                    case "1":
                        App.inCall = true;
                        // Stops the 30-second ring timeout so the unanswered-call hangup cannot
                        // fire after the peer has accepted.
                        timeoutTimer.cancel();
                        heartbeatTimer.schedule(heartbeatTask, 0, 1 * 1000);
                        startTime = System.currentTimeMillis();
                        ChatHelper.showToast(mContext, getString(R.string.acceptyourvideorequst));
                        stopRingtone();
                        try {
                            CallSetup.createOffer(App.peerObserver, mediaConstraints);
                        } catch (Exception e) {
                            Log.i("视频界面+视频服务", "getCallMessage: e:", e);
                        }
                        break;
                    case "0":
                        timeoutTimer.cancel();
                        ChatHelper.showToast(mContext, getString(R.string.refouseyourvideorequst));
                        // The refusal is echoed with a hang-up signal before the service stops.
                        sendCallMessage("2", 45, 102, Long.parseLong(App.sessionSign));
                        stopSelf();
                        break;
                    case "2":
                        ChatHelper.showToast(mContext, getString(R.string.cutyourvideochat));
                        sendCallMessage("2", 45, 102, Long.parseLong(App.sessionSign));
                        stopSelf();
                        // stopSelf does not run onDestroy at once, so the ringtone is stopped here
                        // directly.
                        stopRingtone();
                        break;
                    case "3":
                        ChatHelper.showToast(mContext, "对方忙，暂时无法接听");
                        sendCallMessage("2", 45, 102, Long.parseLong(App.sessionSign));
                        stopSelf();
                        stopRingtone();
                        break;
                }
            } else if (message.getMessageType() == 42 || message.getMessageType() == 44) {
                if (message.getContent().equals("1")) {
                    sendCallMessage("3", 45, 102, message.getFromid());
                }
            }
        }
    }

    /**
     * Only a playing player is stopped and released here; any other player is left for onDestroy.
     */
    private void stopRingtone() {
        if (null != ringPlayer && ringPlayer.isPlaying()) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    /**
     * 发送通话信令消息，stage：1 接通，2 挂断，3 忙线
     */
    private void sendCallMessage(String stage, int messageType, int chattype, long destid) {
        ensureSocketConnected();
        long timestamp = System.currentTimeMillis();
        App.getInstance();
        String userId = App.getCurrentUserId();
        // Built from chat type 1, target, sender and the current time, e.g. destid 42 and user "7"
        // at 1000 ms give "1-42-7-1000".
        String chatId = 1 + "-" + destid + "-" + userId + "-" + System.currentTimeMillis();
        ImMessage imMessage = ChatHelper.createMessage(1, 1, 0, chattype, chatId,
                Long.parseLong(userId), 1, destid, stage, messageType, timestamp, System.currentTimeMillis(), 0,
                "", 0f, ChatHelper.getCurrentUser().getHeadUrl());
        // A busy reply is stored locally before sending; sendMessage saves every message again in
        // its thread.
        if (stage.equals("3")) {
            imMessage.save();
        }
        Log.i("info", "===" + imMessage);
        sendMessage(imMessage);
    }

    public void initWebrtc() throws Exception {
        // A false result is only logged and setup continues with the factory and connection below.
        if (!PeerConnectionFactory.initializeAndroidGlobals(this, true, true, true)) {
            Logger.d("视频界面+视频服务" + "initWebrtc: " + "webrtc初始化失败");
        }
        iceServers = CallSetup.createIceServers();
        mediaConstraints = CallSetup.createOfferConstraints();
        videoConfig = new CallConfig(true, false, width, height, 12, 1, "VP9", true, 1, "opus", true);
        App.peerConnectionFactory = new PeerConnectionFactory();
        // The connection and factory are stored in App so other screens and onDestroy reach the
        // same objects.
        App.peerConnection = App.peerConnectionFactory.createPeerConnection(iceServers, mediaConstraints, new PeerConnectionObserver(this));
        try {
            // Camera errors are caught here so a failed capture leaves the peer connection in
            // place.
            CallSetup.createLocalStream(this, videoConfig, videoSource, CallSetup.frontCameraId);
            Log.i("视频界面+视频服务", "initWebrtc: " + "启动摄像头");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("视频界面+视频服务", "initWebrtc: " + "e:", e);
        }
    }

    private void ensureSocketConnected() {
        socket = App.socket;
        // A missing or disconnected socket triggers a rebuild from the "___"-separated config,
        // whose first two parts go to initSocket.
        if (socket == null || !socket.connected()) {
            EventBus.getDefault().post("1108");
            String[] im = ChatHelper.imConfig(this, "", "", 2).split("___");
            App.getInstance().initSocket(im[0], im[1]);
        }
    }

    public void sendMessage(final ImMessage message) {
        new Thread(new Runnable() {

            // Written by the Ack callback on the socket's thread and read by this loop, hence
            // volatile.
            volatile boolean acknowledged = false;
            int count = 0;

            @Override
            public void run() {
                // Saving first gives the message an id, and the reloaded copy is the one the ack
                // updates and saves.
                message.save();
                ImMessage imMessage = ImMessage.findById(ImMessage.class, message.getId());
                // 每3秒重发一次，直到收到服务器确认或重试10次
                while (!acknowledged && count < 10) {
                    // Re-read on every pass so a socket created meanwhile by ensureSocketConnected
                    // is used; a null socket just waits for the next pass.
                    socket = App.socket;
                    count++;
                    if (socket != null) {
                        socket.emit("chat", ImMessageUtils.toJson(imMessage), new Ack() {
                            @Override
                            public void call(Object... objects) {
                                // The first ack argument is parsed as JSON; a send time is copied
                                // only when data.info mentions "sendTime".
                                String ackStr = objects[0].toString();
                                try {
                                    JSONObject jsonObject = new JSONObject(ackStr);
                                    JSONObject data = jsonObject.optJSONObject("data");
                                    String infoStr = data.optString("info");
                                    if (infoStr.contains("sendTime")) {
                                        ACKBean ackBean = new Gson().fromJson(infoStr, ACKBean.class);
                                        imMessage.setSendTime(ackBean.getSendTime());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Parse errors are caught above, so any ack still marks the
                                // message as sent and stops the loop.
                                imMessage.setSendState(1);
                                message.setSendState(1);
                                // Type 33 messages are marked sent in memory but not written back.
                                if (imMessage.getMessageType() != 33) {
                                    imMessage.save();
                                }
                                acknowledged = true;
                            }
                        });
                    }
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }


    /**
     * onStreamReady may come from whatever thread delivers onStream; the other two come from
     * CallHandler on the main thread.
     */
    public interface CallListener {
        void onStreamReady(MediaStream stream);

        void onCallTimeout();

        void onCallDuration(long second);
    }

    /**
     * Created in onCreate, so it runs on the main looper; it returns early once the weakly held
     * service is gone.
     */
    class CallHandler extends Handler {
        WeakReference<VideoService> serviceRef;
        private int ringCount = -1;

        public CallHandler(VideoService videoService) {
            serviceRef = new WeakReference<>(videoService);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (serviceRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case timeoutWhat: { // 30秒响铃判断定时器
                    // ringCount starts at -1 so the tick that fires 10 ms after scheduling only
                    // raises it to 0; the next tick, about 30 s later, finds 0 and hangs up.
                    if (ringCount != -1) {
                        ChatHelper.showToast(mContext, "对方未接听，请稍后再试");
                        heartbeatTimer.cancel();
                        timeoutTimer.cancel();
                        sendCallMessage("2", 45, 102, Long.parseLong(App.sessionSign));
                        stopSelf();
                        // A running floating call window is stopped along with this service.
                        if (ServiceUtils.isServiceRunning(FloatVideoService.class.getName())) {
                            ServiceUtils.stopService(FloatVideoService.class);
                        }
                        if (hasListener()) {
                            listener.onCallTimeout();
                        }
                    }
                    ringCount++;
                    break;
                }
                case 222: {
                    Logger.d("发送时间：：" + startTime);
                    if (listener != null) {
                        // Passes the start timestamp in milliseconds, not an elapsed count, once
                        // per second.
                        listener.onCallDuration(startTime);
                    }
                    break;
                }
            }
        }
    }
}
