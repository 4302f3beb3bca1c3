/*
 * Runs one voice call's signalling and WebRTC setup as a started service. The intent's type extra
 * picks the role: "21" starts one-second duration ticks and sends content "1" at once, and "0"
 * loops a ringtone and arms a no-answer timer. Both then build the peer connection held in App's
 * static fields. Type 43 or 45 call messages from EventBus advance or end the call, timer ticks
 * reach the static CallListener through CallTimerHandler, and outgoing messages are emitted on the
 * socket's "chat" event until acknowledged.
 */
package com.my.easy.kaka.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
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
import com.my.easy.kaka.callmain.CallSetup;
import com.my.easy.kaka.callmain.MediaStreamListener;
import com.my.easy.kaka.callmain.PeerConnectionObserver;
import com.my.easy.kaka.entities.EventFloatVoice;
import com.my.easy.kaka.entities.EventVoiceService;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.utils.AudioRouteManager;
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

public class VoiceService extends Service implements MediaStreamListener {

    /**
     * Static copy of App.socket, refreshed by ensureSocketConnected and by each attempt in the
     * retry loop.
     */
    private static Socket socketClient;
    /**
     * Public static flag, set when a call starts as type "21" or is accepted with content "1", and
     * cleared by the no-answer timeout and in onDestroy.
     */
    public static boolean callConnected;
    private MediaConstraints mediaConstraints;
    private org.webrtc.AudioSource peerConnection;
    private long startTime;
    /**
     * A java.util.Timer accepts no tasks after cancel(), and each TimerTask can be scheduled only
     * once, so each service instance runs its two tasks at most once.
     */
    Timer durationTimer = new Timer();
    private String type;
    private Context mContext;
    private LinkedList<PeerConnection.IceServer> iceServers =
            new LinkedList();
    private MediaPlayer ringtonePlayer;
    /**
     * Each tick only posts a code (999 here, 222 for durationTask) to the handler, so the work
     * runs on the main thread instead of the timer's thread.
     */
    TimerTask noAnswerTask = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 999;
            handler.sendMessage(message);
        }
    };
    // 定时任务
    TimerTask durationTask = new TimerTask() {
        public void run() {
            Message message = new Message();
            message.what = 222;
            handler.sendMessage(message);
        }
    };
    Timer noAnswerTimer = new Timer();
    private CallTimerHandler handler;
    /**
     * Static, so a screen can register before or while the service runs; it holds one listener at
     * a time and is cleared in onDestroy.
     */
    static CallListener callListener;
    private AudioRouteManager audioHelper;
    private int width;
    private int height;

    public VoiceService() {
    }

    public interface CallListener {
        void onCallEnded();

        void onCallConnected(long startTime);
    }

    @Override
    public void onStream(MediaStream stream) {

    }

    public class CallTimerHandler extends Handler {
        private WeakReference<VoiceService> serviceRef;
        /**
         * Starts at -1 so the no-answer task's first tick, 10 ms after scheduling, is skipped:
         * that tick sees -1 and sets 0, and the next tick at about 30 010 ms ends the call.
         */
        private int tickCount = -1;

        public CallTimerHandler(VoiceService service) {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            VoiceService service = serviceRef.get();
            // Messages can still be queued after the service is gone; the weak reference lets them
            // be dropped then.
            if (service == null) {
                return;
            }
            switch (msg.what) {

                case 999:
                    if (tickCount != -1) {

                        callConnected = false;
                        ChatHelper.showToast(App.getInstance(), "对方长时间无响应，请稍后再试");

                        service.durationTimer.cancel();
                        service.noAnswerTimer.cancel();

                        service.stopRingtone();

                        // Tells the session peer with content "2" before stopping; App.sessionSign
                        // must parse as a long here.
                        service.sendCallMessage("2", 43,
                                107, Long.parseLong(App.sessionSign));
                        service.stopSelf();
                        if (ServiceUtils.isServiceRunning(FloatVoiceService.class.getName())) {
                            ServiceUtils.stopService(FloatVoiceService.class);
                        }
                        if (callListener != null) {
                            callListener.onCallEnded();
                        }
                    }
                    tickCount++;

                    break;
                case 222:
                    // Sent every second while the duration timer runs; the listener always gets
                    // the fixed start time, not an elapsed value.
                    Logger.d("发送时间："+"：" + service.startTime);
                    if (callListener != null) {
                        callListener.onCallConnected(service.startTime);
                    }
                    break;
                default:
                    break;
            }
        }

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void initPeerConnection() throws Exception {
        // The result is only logged; setup continues even if initialisation reports failure.
        if (PeerConnectionFactory.initializeAndroidGlobals(this, true, true, true)) {
            Log.i("info", "webrtc初始化成功");
        } else {
            Log.i("info", "webrtc初始化失败");
        }

        iceServers = CallSetup.createIceServers();
        mediaConstraints = CallSetup.createOfferConstraints();


        // Width and height come from the x and y intent extras and are 0 when those are absent.
        CallConfig callConfig = new CallConfig(
                true,
                false,
                width,
                height,
                12,
                1,
                "VP9",
                true,
                1,
                "opus",
                true);


        // Stored in App's static fields, so onDestroy and code using App.peerObserver reach the
        // same objects; a later call overwrites them.
        App.peerConnectionFactory = new PeerConnectionFactory();
        App.peerConnection = App.peerConnectionFactory.createPeerConnection(iceServers,( mediaConstraints), new PeerConnectionObserver(this));
        CallSetup.createAudioOnlyStream(this, callConfig, peerConnection);

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // intent is null when the system restarts the service; there is no call to resume then, so
        // the service stops.
        if (intent == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        type = intent.getStringExtra("type");
        width = intent.getIntExtra("x", 0);
        height = intent.getIntExtra("y", 0);

        // The handler runs on the main thread, like this method, so the first 222 tick is handled
        // only after startTime is assigned below.
        if (type != null && type.equals("21")) {
            durationTimer.schedule(durationTask, 0, 1000);
            startTime = System.currentTimeMillis();
            callConnected = true;
        } else if ("0".equals(type)) {
            ringtonePlayer = MediaPlayer.create(this, R.raw.phonering);
            ringtonePlayer.setLooping(true);
            ringtonePlayer.start();
            // First run after 10 ms, then every 30 s; tickCount explains why the first run does
            // nothing.
            noAnswerTimer.schedule(noAnswerTask, 10, 30000);
        }
        // Setup failures are only printed, so the call message below is still sent without a peer
        // connection.
        try {
            initPeerConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (type != null && type.equals("21")) {
            App.inForeground = true;
            sendCallMessage("1", 43,
                    107, Long.parseLong(App.sessionSign));
        }

        // Service's default result is START_STICKY, the mode in which the system restarts the
        // service with a null intent.
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the whole service life so call messages and hang-up events arrive from
        // the start; onDestroy unregisters.
        EventBus.getDefault().register(this);
        mContext = App.getInstance();
        // Created here on the main thread, so its messages run on the main looper.
        handler = new CallTimerHandler(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cleared first so no queued 999 or 222 tick reaches callListener once it is reset below.
        this.handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        callConnected = false;
        durationTimer.cancel();
        noAnswerTimer.cancel();
        callListener = null;
        ChatHelper.showToast(mContext, "语音通话已断开");
        try {
            // The App peer connection is disposed before the factory that created it, further
            // down.
            if (App.peerConnection != null) {
                App.peerConnection.dispose();
                App.peerConnection = null;
            }
            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
            }
            if (audioHelper != null) {
                audioHelper = null;
            }
            App.inCall = (false);
            App.inForeground = (false);
            if (ringtonePlayer != null) {
                ringtonePlayer.stop();
                ringtonePlayer.release();
                ringtonePlayer = null;

            }
            // Any exception from disposing the factory is swallowed here; the
            // outer catch only handles IllegalStateException.
            try {
                if (mediaConstraints != null) {
                    mediaConstraints = null;
                }
                if (iceServers != null) {
                    iceServers.remove();
                }
                App.peerConnectionFactory.dispose();
            } catch (Exception e) {

            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * The plain hang-up event only stops the service; the _2 variant first tells the session peer
     * with content "2". Both end in onDestroy's cleanup.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventVoiceService event) {
        if ("挂断电话".equals(event.getEvent())) {
            stopCall();

        } else if ("挂断电话_2".equals(event.getEvent())) {
            sendCallMessage("2", 43,
                    107, Long.parseLong(App.sessionSign));
            stopCall();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMessage(ImMessage imessage) {
        // Because | binds tighter than &&, this reads imessage != null && (type 43 | type 45), so
        // the null check guards both comparisons; the 42/44 branch below groups the same way.
        if (imessage != null && imessage.getMessageType().intValue() == 43
                | imessage.getMessageType().intValue() == 45) {
            Log.i("info", "imessage==aaaaa=000==" + imessage.toString());

            switch (imessage.getContent()) {
                // Content "0" ends the attempt: stops the no-answer timer, posts EventFloatVoice
                // 5001, replies with "2" and stops the service.
                case "0":
                    noAnswerTimer.cancel();
                    App.inForeground = false;
                    ChatHelper.showToast(mContext, "对方拒绝了您的语音通话请求");
                    EventBus.getDefault().post(new EventFloatVoice(5001));
                    sendCallMessage("2", 43,
                            107, Long.parseLong(App.sessionSign));
                    stopSelf();

                    break;
                // Content "1" moves to the connected state: stops the no-answer timer and
                // ringtone, starts duration ticks and creates the WebRTC offer through
                // App.peerObserver.
                case "1":
                    callConnected = true;
                    EventBus.getDefault().post(new EventFloatVoice(5000));
                    Logger.d("悬浮窗服务+接收发送");

                    noAnswerTimer.cancel();
                    App.inForeground = true;
                    ChatHelper.showToast(mContext, "接受了您的语音通话请求");

                    stopRingtone();
                    durationTimer.schedule(durationTask, 0, 1000);
                    startTime = System.currentTimeMillis();
                    CallSetup.createOffer(App.peerObserver, mediaConstraints

                    );
                    break;
                // Cases "2" and "3" both cancel the no-answer timer, post 5001, stop the ringtone,
                // reply with "2" and stop; they differ in the toast, and only "2" clears
                // App.inForeground.
                case "2":
                    noAnswerTimer.cancel();

                    EventBus.getDefault().post(new EventFloatVoice(5001));
                    App.inForeground = false;


                    ChatHelper.showToast(mContext, "对方中断了您的语音通话");
                    stopRingtone();
                    sendCallMessage("2", 43,
                            107, Long.parseLong(App.sessionSign));
                    stopSelf();


                    break;
                case "3":
                    Log.e("", "");
                    EventBus.getDefault().post(new EventFloatVoice(5001));
                    noAnswerTimer.cancel();

                    ChatHelper.showToast(mContext, getString(R.string.yourfriendisbusy));

                    stopRingtone();
                    sendCallMessage("2", 43,
                            107, Long.parseLong(App.sessionSign));
                    stopSelf();

                    break;
                default:
                    break;
            }
        } else if (imessage != null && imessage.getMessageType().intValue() == 42 |
                imessage.getMessageType().intValue() == 44) {
            // A type 42 or 44 message with content "1" gets content "3" back to its sender, the
            // value case "3" above handles.
            if (imessage.getContent().equals("1")) {
                sendCallMessage("3", 43,
                        107, imessage.getFromid());
            }

        }
    }

    private void stopRingtone() {
        // Only a playing player is released here; a stopped one is left for onDestroy, which
        // releases it regardless of state.
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
            ringtonePlayer.release();
            ringtonePlayer = null;

        }
    }

    private void stopCall() {
        stopSelf();
    }

    public static void setCallListener(CallListener callStateListener) {
        // Replaces any earlier listener; there is only one static slot.
        callListener = null;
        callListener = callStateListener;
    }

    /**
     * The type parameter shadows the field holding the intent extra; it is the message type, 43 in
     * every call in this class.
     */
    private void sendCallMessage(final String content, final int type, int businessTypeEnum, long destid) {

        ensureSocketConnected();
        long mMsgid = System.currentTimeMillis();
        String myId = App.getCurrentUserId();

        // The conversation key has the form 1-destid-myId-millis, e.g. 1-500-42-<current millis>
        // for destid 500 and user 42.
        ImMessage imMessage = ChatHelper.createMessage(1, 1, 0,
                businessTypeEnum, "1-" + destid + "-" + myId + "-" + System.currentTimeMillis(),
                Long.parseLong(myId), 1, destid,
                content,
                type, mMsgid, System.currentTimeMillis(),
                0, "", 0.0F, ChatHelper.getCurrentUser().getHeadUrl());
        // Only content "3" is saved here; sendMessageWithRetry saves every message again on its
        // own thread.
        if (content.equals("3")) {
            imMessage.save();
        }
        Log.i("info", "===" + imMessage);
        sendMessageWithRetry(imMessage);
    }

    private void ensureSocketConnected() {
        // 确保IM服务已连接
        socketClient = App.socket;

        if (socketClient == null || !socketClient.connected()) {
            // Posts the string "1108" on EventBus before reconnecting, so subscribers to String
            // events learn of it.
            EventBus.getDefault().post("1108");

            final String http = ChatHelper.imConfig(this, "", "", 2);
            // imConfig must return at least two parts separated by "___"; the first and second
            // become the initSocket arguments.
            String[] split = http.split("___");
            App.getInstance().initSocket(split[0], split[1]);

        }
    }

    public void sendMessageWithRetry(final ImMessage message) {
        new Thread(new Runnable() {
            // volatile because the ack callback sets it on the socket's thread while the loop
            // reads it here.
            volatile boolean acked = false;
            int retryCount = 0;

            @Override
            public void run() {

                // Saving assigns the local id; the message is then reloaded so the ack updates and
                // saves that stored row.
                message.save();
                long local_id = message.getId();
                ImMessage imMessage = ImMessage
                        .findById(ImMessage.class, local_id);

                sendWithRetry(imMessage);
            }

            @TargetApi(19)
            private void sendWithRetry(final ImMessage state) {

                // At most 10 emits, 3 s apart, so an unacknowledged message is retried for about
                // 30 s; an ack arriving during a sleep prevents the next attempt.
                while (!acked && retryCount < 10) {

                    // Read again on each attempt so a socket reconnected meanwhile is used; with a
                    // null socket the attempt only sleeps.
                    socketClient = App.socket;

                    retryCount++;

                    if (socketClient != null) {

                        socketClient.emit("chat", ImMessageUtils.toJson(state),
                                new Ack() {


                                    @Override
                                    public void call(Object... objects) {
                                        // The ack's data.info may hold JSON with sendTime, copied
                                        // into the message; parse errors are printed and the
                                        // message still counts as sent.
                                        String obj = objects[0].toString();
                                        try {
                                            JSONObject jsonObject = new JSONObject(obj);
                                            JSONObject data = jsonObject.optJSONObject("data");
                                            String info1 = data.optString("info");
                                            if (info1.contains("sendTime")) {
                                                Gson gson = new Gson();
                                                ACKBean ackBean = gson.fromJson(info1, ACKBean.class);
                                                state.setSendTime(ackBean.getSendTime());
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Marks both the reloaded copy and the caller's object as
                                        // sent, but saves only the copy, and not for message type
                                        // 33.
                                        state.setSendState(1);
                                        message.setSendState(1);
                                        if (state.getMessageType().intValue() != 33)
                                            state.save();


                                        acked = true;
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


}
