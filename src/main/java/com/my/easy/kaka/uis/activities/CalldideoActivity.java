/*
 * Runs one side of a WebRTC video call, either an outgoing ringing screen or an incoming answer
 * screen, chosen by the "type" intent extra. Signalling arrives through EventBus as ImMessage
 * objects handled in getCallMessage. It leaves through sendCallMessage, which wraps a JSON payload
 * in an ImMessage and hands it to sendWithRetry to emit on the shared App socket. The peer
 * connection, its observer and its factory live in App: this screen closes the connection in
 * onPause and disposes the connection and factory in onDestroy. A Timer ticking into
 * timeoutHandler ends an unanswered outgoing call after about a minute.
 */
package com.my.easy.kaka.uis.activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.otc.bean.ACKBean;
import com.skyfishjy.library.RippleBackground;
import com.yuyh.library.utils.toast.ToastUtils;
import com.yuyh.library.view.image.CircleImageView;

import io.socket.client.Socket;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;

public class CalldideoActivity extends AppCompatActivity {

    /**
     * Result code set when the call ends without being answered: the cancel button, Back before
     * connecting, or the ringing timeout.
     */
    public static int resultCancelCode = 23311;
    /**
     * Result code set only when the incoming call is declined through img_cancle2.
     */
    public static int resultRejectCode = 23310;

    private ImageView btCancel;
    private RippleBackground rippleContent;
    private TextView tvWaiting;
    private TextView tvCancel;
    private ImageView btTable;
    private CircleImageView imgIcon;
    private String headurl;
    private String type;
    private String userId;
    private String destid;
    /**
     * True once the call counts as answered (incoming types, an accepted offer, or the accept
     * button); onKeyDown uses it to decide whether Back asks for confirmation.
     */
    private boolean isConnected;
    private MediaPlayer ringtonePlayer;
    private String name;
    /**
     * Starts at -1, and the timer's first tick fires almost at once; any later tick that finds a
     * value other than -1 ends the call.
     */
    private int timeoutTicks = -1;
    private static int timeoutMessageWhat = 999;
    Timer timer = new Timer();

    /**
     * Static, so every instance shares it; it is re-read from App.socket before each use rather
     * than kept from construction.
     */
    private static Socket socket;

    private VideoSource videoSource;
    private GLSurfaceView myVideoView;
    private VideoRenderer.Callbacks localRenderer;
    /**
     * Width and height passed to VideoRendererGui.create, which takes positions and sizes in
     * percent, so 100 fills the whole surface.
     */
    private int renderSize = 100;
    @BindView(R.id.img_friend_icon)
    CircleImageView imgFriendIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;
    @BindView(R.id.content_call)
    RippleBackground contentCall;
    @BindView(R.id.img_cancle2)
    ImageView imgCancle2;
    @BindView(R.id.img_as)
    ImageView imgAs;
    @BindView(R.id.layout_iscalling)
    RelativeLayout layoutIscalling;

    /**
     * Runs on the Timer's own thread, so it only posts a message; the view work happens in
     * timeoutHandler.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = timeoutMessageWhat;
            timeoutHandler.sendMessage(message);
        }
    };

    /**
     * Created while the activity is constructed on the main thread, so it handles messages there.
     * Trace: the tick at 10 ms sees -1, does nothing and moves the counter to 0. The tick 60 s
     * later sees 0, shows the timeout toast, cancels the timer, stops the ripple and ringtone,
     * returns resultCancelCode and finishes.
     */
    private Handler timeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == timeoutMessageWhat) {
                if (timeoutTicks != -1) {
                    ChatHelper.showToast(CalldideoActivity.this, "对方长时间无响应，请稍后再试");
                    timer.cancel();
                    rippleContent.stopRippleAnimation();
                    if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                        ringtonePlayer.stop();
                    }
                    setResult(resultCancelCode);
                    finish();
                }
                timeoutTicks++;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // These flags let the call screen appear over the lock screen, wake the display and keep
        // it on for the whole call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        setContentView(R.layout.activity_main2);
        // Must run before the @BindView fields such as tvName and layoutIscalling are used below.
        ButterKnife.bind(this);
        // Registration routes incoming ImMessage events to getCallMessage; onDestroy undoes it.
        EventBus.getDefault().register(this);
        // Global flag, reset to false in onDestroy.
        App.inCall=true;
        imgIcon = (CircleImageView) findViewById(R.id.img_icon);
        tvWaiting = (TextView) findViewById(R.id.tv_witing);
        btCancel = (ImageView) findViewById(R.id.bt_cancle);
        tvCancel = (TextView) findViewById(R.id.tv_cancle);
        rippleContent = (RippleBackground) findViewById(R.id.content);
        btTable = (ImageView) findViewById(R.id.bt_table);

        headurl = getIntent().getStringExtra("headurl");
        type = getIntent().getStringExtra("type");
        userId = getIntent().getStringExtra("userid");
        destid = getIntent().getStringExtra("destid");
        name = getIntent().getStringExtra("name");
        // The friend avatar is loaded only when a URL was supplied; the outgoing branch below also
        // loads the same URL into imgIcon.
        if (headurl != null) {
            Glide.with(CalldideoActivity.this)
                    .load(headurl)
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(imgFriendIcon);
        }
        tvName.setText(name);
        // First run after 10 ms, then every 60 s; timeoutHandler skips the first tick, so the
        // effective timeout is one period.
        timer.schedule(timerTask, 10, 60 * 1000);
        final int[] NOTIFICATION_ID = new int[2];
        final int CALL_AUDIO_NOTIFICATION_ID = NOTIFICATION_ID[0];
        final int CALL_INCOMMING_NOTIFICATION_ID = NOTIFICATION_ID[1];
        Log.i("info", "destid==" + destid);
        // Outgoing call: the ringtone loops and the ripple plays until the other side answers or
        // the timer gives up.
        if (type != null && type.equals("0")) {//呼出
            ringtonePlayer = MediaPlayer.create(this, R.raw.phonering);
            ringtonePlayer.setLooping(true);
            ringtonePlayer.start();
            layoutIscalling.setVisibility(View.GONE);
            rippleContent.startRippleAnimation();
            Glide.with(CalldideoActivity.this)
                    .load(headurl)
                    .apply(new RequestOptions()
                            .centerCrop())
                    .into(imgIcon);
        } else if (type != null && type.equals("1")) {//呼入
            // Incoming calls ("1") and type "21" get the same answered layout and cancel the
            // timer, so no timeout applies to them; any other or missing type leaves the timer
            // running.
            tvWaiting.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            btTable.setVisibility(View.VISIBLE);
            isConnected = true;
            timer.cancel();
        } else if (type != null && type.equals("21")) {
            tvWaiting.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            btTable.setVisibility(View.VISIBLE);
            isConnected = true;
            timer.cancel();
        }

        // Cancel during an outgoing ring stops the ringtone and reports resultCancelCode; nothing
        // is sent to the peer here.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                    ringtonePlayer.stop();
                }
                setResult(resultCancelCode);
                finish();
            }
        });
        // Failures in WebRTC setup are only printed, so the screen stays open with whatever views
        // were prepared above.
        try {
            initWebRtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread, so it changes views directly; message types other than the two
     * below are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMessage(ImMessage imMessage) {
        Log.i("info", "这里接收到的消息===" + imMessage.toString());
        switch (imMessage.getMessageType()) {
            // Content carries a JSON session description with "type" and "sdp". The branch stops
            // ringing, switches to the in-call layout and applies the description as the remote
            // one. A JSON error leaves the layout switched but sets no description.
            case 48:
                timer.cancel();
                isConnected = true;
                ChatHelper.showToast(this, "对方接受了您的视频请求");
                if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                    ringtonePlayer.stop();
                }
                btTable.setVisibility(View.VISIBLE);
                imgIcon.setVisibility(View.GONE);
                tvWaiting.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                btCancel.setVisibility(View.GONE);
                rippleContent.stopRippleAnimation();
                rippleContent.setVisibility(View.GONE);
                try {
                    JSONObject payload = new JSONObject(imMessage.getContent());
                    SessionDescription sdp = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(payload.getString("type")),
                            payload.getString("sdp"));
                    App.peerConnection.setRemoteDescription(App.peerObserver, sdp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            //单方面增加冰的情况
            case 49:
                // Content carries one ICE candidate as sdpMid, sdpMLineIndex and candidate, which
                // is added to the shared peer connection.
                ChatHelper.showToast(this, "收到消息49");
                try {
                    JSONObject payload = new JSONObject(imMessage.getContent());
                    org.webrtc.IceCandidate iceCandidate = new org.webrtc.IceCandidate(payload.getString("sdpMid"),
                            payload.getInt("sdpMLineIndex"), payload.getString("candidate"));
                    App.peerConnection.addIceCandidate(iceCandidate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }
    }

    /**
     * Initialises the WebRTC Android globals (the toast only reports the boolean result), gives
     * both GLSurfaceViews to VideoRendererGui with empty callbacks and creates the local renderer.
     * For an incoming call it also applies the offer stored in the "immessage" extra and replies
     * through sendCallMessage.
     */
    public void initWebRtc() throws Exception {
        if (PeerConnectionFactory.initializeAndroidGlobals(getApplicationContext(), true, true, true)) {
            Toast.makeText(CalldideoActivity.this, "初始化成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
        }

        myVideoView = (GLSurfaceView) findViewById(R.id.myVideo);
        // Keeps the GL context when onPause and onResume pause and resume this view.
        myVideoView.setPreserveEGLContextOnPause(true);
        myVideoView.setKeepScreenOn(true);

        VideoRendererGui.setView(myVideoView, new Runnable() {
            @Override
            public void run() {
            }
        });

        GLSurfaceView friendVideo = (GLSurfaceView) findViewById(R.id.friendVideo);
        VideoRendererGui.setView(friendVideo, new Runnable() {
            @Override
            public void run() {
            }
        });


        localRenderer = VideoRendererGui
                .create(0, 0, renderSize, renderSize,
                        RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);

        // Same steps as the accept button in onViewClicked, run here as soon as the screen opens
        // for an incoming call.
        if (type != null && type.equals("1")) {//呼入
            if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            tvWaiting.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            btCancel.setVisibility(View.GONE);
            btTable.setVisibility(View.VISIBLE);
            isConnected = true;
            timer.cancel();
            layoutIscalling.setVisibility(View.GONE);

            try {
                // A missing extra gives null here, and getContent then throws a
                // NullPointerException that the JSONException catch does not take; onCreate's
                // catch prints it.
                ImMessage imMessage = (ImMessage) getIntent().getSerializableExtra("immessage");
                JSONObject payload = new JSONObject(imMessage.getContent());
                SessionDescription answer = new SessionDescription(
                        SessionDescription.Type.fromCanonicalForm(payload.getString("type")),
                        payload.getString("sdp"));
                App.peerConnection.setRemoteDescription(App.peerObserver, answer);

                //做出响应
                JSONObject jsonSdp = new JSONObject();
                // The reply is built from the description just applied, with its type in canonical
                // form, and is sent as message type 48 with sub type 213.
                jsonSdp.put("type", answer.type.canonicalForm());
                jsonSdp.put("sdp", answer.description);
                sendCallMessage(jsonSdp.toString(), 48, 213);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds an ImMessage from the current user to destid and hands it to sendWithRetry.
     * connectSocket runs first, so a missing or dropped socket is re-created before the retry loop
     * reads App.socket. The id string joins "1", destid, the user id and the current milliseconds,
     * for example "1-42-7-<millis>". Both ids go through Long.parseLong, so a null or non-numeric
     * id throws NumberFormatException before anything is sent.
     */
    private void sendCallMessage(String content, int messageType, int subMessageType) {
        connectSocket();
        long sendTime = System.currentTimeMillis();
        App.getInstance();
        String userid = App.getCurrentUserId();
        ImMessage imMessage = ChatHelper.createMessage(
                1, 1, 0, subMessageType,
                "1" + "-" + destid + "-" + userid + "-" + System.currentTimeMillis(),
                Long.parseLong(userid),
                1,
                Long.parseLong(destid),
                content, messageType,
                sendTime, System.currentTimeMillis(),
                0, "", 0.0f, ChatHelper.getCurrentUser().getHeadUrl());
        // Only content equal to "3" is saved here; sendWithRetry saves the message again in every
        // case before emitting.
        if (content.equals("3")) {
            imMessage.save();
        }
        sendWithRetry(imMessage);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event of a press is handled, and returning true stops the default
        // handling. An unanswered call ends at once with resultCancelCode, while an answered one
        // asks for confirmation first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isConnected) {
                showExitDialog();
            } else {
                setResult(resultCancelCode);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The negative button has an empty listener, so it only dismisses the dialog; the positive one
     * finishes, which leaves teardown to onPause and onDestroy.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出提示");
        builder.setMessage("您将退出当前视频通话！");

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });


        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ToastUtils.show("视频通话已断开");
                finish();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // getButton returns the buttons only after show(), so the colours are set here rather than
        // on the builder.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.blue));
    }

    /**
     * Closes the shared App.peerConnection, so the call does not survive the screen leaving the
     * foreground. It is disposed in onDestroy.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Only myVideoView is paused here and resumed in onResume; friendVideo is not touched.
        myVideoView.onPause();
        App.peerConnection.close();
        if (videoSource != null) {
            videoSource.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        myVideoView.onResume();
    }

    @Override
    protected void onStop() {
        // Any stop, such as pressing Home, ends the screen, so the call never continues in the
        // background; onDestroy then releases everything.
        finish();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The ringtone is stopped before it is released. The shared peer connection and factory
        // are disposed, so those App instances cannot be used again after this screen.
        super.onDestroy();
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
        }
        if (ringtonePlayer != null) {
            ringtonePlayer.release();
        }
        timer.cancel();
        App.inCall=false;
        App.peerConnection.dispose();
        if (videoSource != null) {
            videoSource.dispose();
        }
        EventBus.getDefault().unregister(this);
        App.peerConnectionFactory.dispose();
        timeoutHandler.removeCallbacks(null);
    }

    /**
     * Sends on a new background thread so the 3 s sleeps never block the UI. The message is saved
     * first and then re-read by id, so the emitted copy is the stored row. The ack callback
     * updates both the stored copy and the caller's object.
     */
    public void sendWithRetry(final ImMessage message) {
        new Thread(new Runnable() {
            // Volatile because the ack callback may run on the socket's thread while the loop
            // reads the flag on this one.
            volatile boolean isSent = false;
            int retryCount = 0;

            @Override
            public void run() {
                message.save();
                emitUntilAcknowledged(ImMessage.findById(ImMessage.class, message.getId()));
            }

            // Re-emits every 3 seconds until the server acknowledges, at most 10 times
            @TargetApi(Build.VERSION_CODES.KITKAT)
            private void emitUntilAcknowledged(final ImMessage imMessage) {
                // Every pass counts as an attempt even when App.socket is null. An ack that takes
                // longer than the 3 s sleep lets the next pass emit the same message again. Worst
                // case: 10 emits over about 30 s.
                while (!isSent && retryCount < 10) {
                    socket = App.socket;
                    retryCount++;
                    if (socket != null) {
                        socket.emit("chat",
                                ImMessageUtils.toJson(imMessage), new io.socket.client.Ack() {
                                    @Override
                                    public void call(Object... args) {
                                        // Reads data.info from the first ack argument; when it
                                        // holds a sendTime, that server time replaces the local
                                        // one. A parse failure is printed, and the message is
                                        // still marked sent.
                                        String data = args[0].toString();
                                        String info = "";
                                        try {
                                            info = new JSONObject(data).optJSONObject("data").optString("info");
                                            if (info.contains("sendTime")) {
                                                ACKBean ackBean = new Gson().fromJson(info, ACKBean.class);
                                                imMessage.setSendTime(ackBean.getSendTime());
                                            }
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        imMessage.setSendState(1);
                                        message.setSendState(1);
                                        // Once acknowledged, the stored row is deleted unless its
                                        // message type is 33.
                                        if (imMessage.getMessageType() != 33) {
                                            imMessage.delete();
                                        }
                                        isSent = true;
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
     * If the shared socket is missing or disconnected, posts the string "1108" on EventBus and
     * asks App to open a new socket from the imConfig result. That result is split on "___" and
     * must hold at least two parts, otherwise res[1] throws.
     */
    private void connectSocket() {
        socket = App.socket;
        if (socket == null || !socket.connected()) {
            EventBus.getDefault().post("1108");
            String[] res = ChatHelper.imConfig(this, "", "", 2).split("___");
            App.getInstance().initSocket(res[0], res[1]);
        }
    }


    /**
     * Bound to both buttons by CalldideoActivity_ViewBinding. img_as accepts an incoming call with
     * the same steps initWebRtc runs for type "1". img_cancle2 declines with resultRejectCode and
     * sends nothing to the peer.
     */
    @OnClick({R.id.img_cancle2, R.id.img_as})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_as:
                if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                    ringtonePlayer.stop();
                }
                tvWaiting.setVisibility(View.GONE);
                tvCancel.setVisibility(View.GONE);
                btCancel.setVisibility(View.GONE);
                btTable.setVisibility(View.VISIBLE);
                isConnected = true;
                timer.cancel();
                layoutIscalling.setVisibility(View.GONE);

                try {
                    ImMessage imMessage = (ImMessage) getIntent().getSerializableExtra("immessage");
                    JSONObject payload = new JSONObject(imMessage.getContent());
                    SessionDescription answer = new SessionDescription(
                            SessionDescription.Type.fromCanonicalForm(payload.getString("type")),
                            payload.getString("sdp"));
                    App.peerConnection.setRemoteDescription(App.peerObserver, answer);

                    //做出响应
                    JSONObject jsonSdp = new JSONObject();
                    jsonSdp.put("type", answer.type.canonicalForm());
                    jsonSdp.put("sdp", answer.description);
                    sendCallMessage(jsonSdp.toString(), 48, 213);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_cancle2:
                if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
                    ringtonePlayer.stop();
                }
                setResult(resultRejectCode);
                finish();
                break;
        }
    }
}
