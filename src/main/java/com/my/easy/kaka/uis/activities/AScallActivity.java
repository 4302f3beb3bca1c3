/*
 * Full-screen incoming call screen: it reads the caller's id, name, avatar, call type and original
 * message from the launching intent, rings in a loop, and waits for the user or the network.
 * Signals arrive through EventBus on the main thread; a matching cancel from the caller closes the
 * screen, and an incoming content "1" is answered. Hang-up sends a "0" signal and finishes, while
 * accept first checks microphone and, for non-voice calls, camera permission, then hands the same
 * intent on to the video or voice call screen. Outgoing signals are saved and emitted on a
 * background thread through the shared App.socket, while App.inCall and App.inForeground track
 * whether this screen is live.
 */
package com.my.easy.kaka.uis.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.callmain.Maincallactivity2;
import com.my.easy.kaka.callmain.Maincallvoiceactivity2;
import com.my.easy.kaka.entities.ImFriendEntivity;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.utils.ImSocketMessageHandler;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.otc.bean.ACKBean;
import com.orhanobut.logger.Logger;
import com.yuyh.library.view.image.CircleImageView;

import io.socket.client.Ack;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * @category 接收视频的界面
 */
public class AScallActivity extends AppCompatActivity {
    @BindView(R.id.img_friend_icon)
    CircleImageView imgFriendIcon;//视频对方头像
    @BindView(R.id.tv_invitation)
    TextView tvInvitation;//邀请你视频通话
    @BindView(R.id.img_cancle)
    ImageView imgCancle;//挂断
    @BindView(R.id.img_as)
    ImageView imgAs;//接听
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.iv_zhezhao)
    ImageView iv_zhezhao;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.relativeback)
    RelativeLayout relativeback;
    private Intent intent;
    /**
     * callType "2" is a voice call: it changes the invitation text, skips the camera permission
     * and opens the voice screen, while "1" opens the video screen. destid is the caller's id as a
     * decimal string, parsed to long when a signal is sent or the friend is looked up.
     */
    private String callType, destid, headurl, name;
    /**
     * Kept from the MESSAGE extra and forwarded unchanged as "immessage" when the call is
     * accepted.
     */
    private ImMessage callMessage;
    private boolean callCancelled;
    private static int defaultRequestCode = 999;
    private MediaPlayer ringtonePlayer;
    private boolean ringing = true;
    /**
     * Static and shared with the send thread: connectSocket and each send attempt both reload it
     * from App.socket, so a socket rebuilt by connectSocket is picked up on the next retry.
     */
    private static Socket socketClient;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is swallowed, so the user must answer or reject; repeated
        // events from a held key still reach the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {// 禁止页面返回
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy; getCallMessage receives
        // ImMessage posts only in between.
        EventBus.getDefault().register(this);
        Logger.d(ImSocketMessageHandler.TAG + "eventbus注册");
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏显示
        setContentView(R.layout.activity_ascall);
        ButterKnife.bind(this);

        intent = getIntent();
        // Both flags are cleared on caller cancel, on hang-up and in onDestroy, which also runs
        // after accept finishes this screen.
        App.inCall=true;
        App.inForeground = true;
        destid = intent.getStringExtra("FROM_ID");
        headurl = intent.getStringExtra("HEAD_URL");
        name = intent.getStringExtra("NAME");
        callType = intent.getStringExtra("TYPE");
        callMessage = (ImMessage) intent.getSerializableExtra("MESSAGE");
        // A locally stored friend's display name replaces the NAME extra; an empty result, from an
        // unknown or non-numeric FROM_ID, keeps the extra.
        String friendName=getFriendName();
        if(friendName!=null&&!friendName.equals("")){
            name=friendName;
        }
        // callType must be present: equals is called on it directly here and again in hangUpCall,
        // startCallActivity and checkPermissionsAndStart.
        if (callType.equals("2")) {
            tvInvitation.setText(R.string.voicecallrequest);
        }
        // The round avatar is only requested when HEAD_URL is present.
        if (headurl != null)
            Glide.with(this).load(headurl).apply(new RequestOptions().centerCrop()).into(imgFriendIcon);
        tvName.setText(name);

        // The darkening overlay stays hidden until the blurred avatar has actually loaded into the
        // background, so a failed or missing image leaves a plain background with no overlay; both
        // listener methods return false so Glide still sets the image or error itself.
        iv_zhezhao.setVisibility(View.GONE);
        Glide.with(this).load(headurl).apply(new RequestOptions().transform(new BlurTransformation(80, 2))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                iv_zhezhao.setVisibility(View.VISIBLE);

                return false;
            }
        }).into(iv_background);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs: the new intent is not stored with setIntent and no extra is read, so the
        // caller shown does not change.
        Logger.d(ImSocketMessageHandler.TAG + "语音onNewIntent");
        super.onNewIntent(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A new looping ringtone is created whenever no player exists or the current one is not
        // playing, as on first display.
        if (ringtonePlayer == null || (ringtonePlayer!=null && !ringtonePlayer.isPlaying())) {
            ringtonePlayer = MediaPlayer.create(this, R.raw.phonering);
            ringtonePlayer.setLooping(true);
            ringtonePlayer.start();
        }
    }

    /**
     * 该方法运行在主线程中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMessage(ImMessage messageInput) {
        // Receives every ImMessage posted on the default EventBus while registered, not only call
        // signals; types other than 44 and 42 pass through with no effect beyond the log line.
        ImMessage message = messageInput;
        Logger.d("接收界面接收到的消息===" + messageInput.toString());
        // 44: 视频通话信令, 42: 语音通话信令
        if (message != null && (message.getMessageType() == 44)) {
            // getFromid is numeric, so it is turned into a string to compare with the FROM_ID
            // extra. Content "0" from the same peer means the caller cancelled.
            if (message.getContent().equals("0") && (message.getFromid() + "").equals(destid)) {
                // Example: with FROM_ID "1001", a type-44 message from id 1001 with content "0"
                // closes the screen, while the same content from id 1002 is ignored.
                callCancelled = true;
                ChatHelper.showToast(AScallActivity.this, "对方取消了视频通话请求");
                App.inCall=false;
                App.inForeground =false;
                Logger.d("接收界面: AscallActivity::MESSAGE_TYPR_CALL_VIDEO_FROM:finish");
                this.finish();
            }
        } else if (message.getMessageType() == 42) {
            if (message.getContent().equals("0") && (message.getFromid() + "").equals(destid)) {
                callCancelled = true;
                ChatHelper.showToast(AScallActivity.this, "对方取消了语音通话请求");
                App.inCall=false;
                App.inForeground =false;
                Logger.d("接收界面 : AscallActivity::MESSAGE_TYPR_CALL_VOICE_FROM:finish");
                this.finish();
            }
        }

        // Any call signal with content "1" gets a "3" reply with style 45 and type 102. It goes to
        // that message's sender.
        if ((message.getMessageType() == 44) || (message.getMessageType() == 42)) {
            Logger.d("接收界面 :发送内容3");
            if (message.getContent().equals("1")) {
                // Unlike the cancel check, this reply does not compare the sender with destid, so
                // a content-"1" signal from any peer is answered.
                sendCallSignal("3", 45, 102, message.getFromid());
            }
        }

    }

    /**
     * Hang-up rejects at once; accept goes through the permission check, which may defer the
     * decision to onRequestPermissionsResult.
     */
    @OnClick({R.id.img_cancle, R.id.img_as})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_cancle:
                hangUpCall();
                break;
            case R.id.img_as:
                checkPermissionsAndStart();
                break;
        }
    }

    /*拒绝视频通话或语音请求*/
    private void hangUpCall() {
        callCancelled = true;
        // The socket is rebuilt first if needed, so the reject signal queued below can find a live
        // App.socket during its retries.
        connectSocket();
        if (callType.equals("1")) {
            // Video rejection uses style 45 and type 102, voice rejection style 43 and type 107;
            // any other callType sends nothing but still stops ringing and closes.
            sendCallSignal("0", 45, 102, Long.parseLong(destid));
        } else if (callType.equals("2")) {
            sendCallSignal("0", 43, 107, Long.parseLong(destid));
        }
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
        }
        App.inCall=false;
        App.inForeground =false;
        Logger.d("接收界面 : AscallActivity::cancletheCall:finish");
        this.finish();
    }

    /*接听视频或语音*/
    private void startCallActivity() {
        // Accepting also sets callCancelled and rebuilds the socket if needed, but sends no signal
        // here.
        callCancelled = true;
        connectSocket();
        if (ringtonePlayer != null && ringtonePlayer.isPlaying()) {
            ringtonePlayer.stop();
        }
        // The launching intent is reused, so FROM_ID, HEAD_URL, NAME, TYPE and MESSAGE travel
        // along with the extras added below; name may already be the local friend name chosen in
        // onCreate.
        if (callType.equals("1")) {
            intent.setClass(this, Maincallactivity2.class);
        } else if (callType.equals("2")) {
            intent.setClass(this, Maincallvoiceactivity2.class);
        }
        intent.putExtra("type", "21");
        intent.putExtra("immessage", callMessage);
        intent.putExtra("headurl", headurl);
        intent.putExtra("name", name);
        startActivity(intent);
        Logger.d("接收界面 : AscallActivity::astheCall:finish");
        this.finish();
    }

    @Override
    protected void onPause() {
        // Ringing is not stopped while paused; it continues until hang-up, accept or onDestroy.
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped, released and nulled so its media resources go away with the
        // screen.
        if (ringtonePlayer != null) {
            if (ringtonePlayer.isPlaying()) {
                ringtonePlayer.stop();
            }
            ringtonePlayer.release();
            ringtonePlayer = null;
        }
        EventBus.getDefault().unregister(this);
        App.inCall=false;
        App.inForeground =false;
        super.onDestroy();
    }

    /**
     * Builds a signal from the current user to toDestid whose content is ackState, then saves and
     * emits it asynchronously. The id string has the form 1-to-from-millis, for example
     * 1-1001-2002-1700 when user 2002 sends to 1001 at millisecond 1700; Long.parseLong(currentId)
     * throws if the current user id is not numeric.
     */
    private void sendCallSignal(String ackState, int messageStyle, int messageType, long toDestid) {
        long currentTime = System.currentTimeMillis();
        App.getInstance();
        String currentId = App.getCurrentUserId();
        String random = System.currentTimeMillis() + "";
        ImMessage message = ChatHelper.createMessage(1, 1, 0, messageType,
                "1-" + toDestid + "-" + currentId + "-" + random, Long.parseLong(currentId), 1, toDestid, ackState, messageStyle, currentTime, System.currentTimeMillis(),
                0, "", 0, ChatHelper.getCurrentUser().getHeadUrl());
        saveAndSendMessage(message);
    }

    /**
     * 保存和发送消息
     */
    public void saveAndSendMessage(ImMessage message) {
        // Saving and sending run off the main thread so the database writes and the retry sleeps
        // never block the UI.
        Thread thread = new Thread(new Runnable() {
            // volatile because the socket ack callback sets it on the socket's own thread while
            // the loop here reads it.
            volatile boolean sent = false;
            int retryCount = 0;

            @Override
            public void run() {
                message.save();

                // The message is read back by the id assigned by save, and that stored copy is
                // what gets emitted and later updated.
                sendWithRetry(ImMessage.findById(ImMessage.class, message.getId()));

            }

            //该方法运行在子线程中,最多重试10次
            @TargetApi(19)
            private void sendWithRetry(final ImMessage savedMessage) {
                // Each pass emits again while no ack has arrived, then sleeps 3 seconds, so the
                // signal can be emitted up to 10 times over about 30 seconds; a null App.socket
                // just uses up an attempt.
                while (!sent && retryCount < 10) {
                    socketClient = App.socket;
                    retryCount++;
                    if (socketClient != null) {
                        socketClient.emit("chat", ImMessageUtils.toJson(savedMessage), new Ack() {
                            @Override
                            public void call(Object... args) {
                                // The ack's first argument is read as JSON; when data.info
                                // mentions sendTime it is parsed as an ACKBean to take the
                                // server's send time. Any parsing error, including a missing data
                                // object, is only printed, and the message is still marked sent
                                // with state 1.
                                String s = args[0].toString();
                                try {
                                    JSONObject object = new JSONObject(s);
                                    JSONObject data = object.optJSONObject("data");
                                    String info = data.optString("info");
                                    if (info.contains("sendTime")) {
                                        Gson gson = new Gson();
                                        ACKBean ackBean = gson.fromJson(info, ACKBean.class);
                                        savedMessage.setSendTime(ackBean.getSendTime());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                savedMessage.setSendState(1);
                                message.setSendState(1);
                                // Type 33 messages are marked in memory but not saved again.
                                if (savedMessage.getMessageType() != 33) {
                                    savedMessage.save();
                                }
                                sent = true;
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
        });
        thread.start();
    }


    /**
     * 连接socket
     */
    private void connectSocket() {
        // Only when App.socket is missing or disconnected: it posts "1108" on EventBus, then
        // starts a new socket from the first two "___"-separated parts of the value
        // ChatHelper.imConfig returns; fewer than two parts would throw
        // ArrayIndexOutOfBoundsException.
        socketClient = App.socket;
        if (socketClient == null || !socketClient.connected()) {
            EventBus.getDefault().post("1108");
            String[] str = ChatHelper.imConfig(this, "", "", 2).split("___");
            App.getInstance().initSocket(str[0], str[1]);
        }
    }

    /*确认获取接听所需的权限*/
    @TargetApi(23)
    protected void checkPermissionsAndStart() {
        // Below API 23 permissions are granted at install, so the call starts at once.
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissionsList = new ArrayList<>();
            String[] permissions = {Manifest.permission.RECORD_AUDIO};
            addPermissionIfDenied(permissionsList, permissions[0]);
            // Microphone is always needed; camera only when callType is not "2", so a voice call
            // asks for one permission at most.
            if (!callType.equals("2")) {
                String CAMERA = Manifest.permission.CAMERA;
                addPermissionIfDenied(permissionsList, CAMERA);
            }
            // Request code 127 ties the answer to onRequestPermissionsResult; if nothing is
            // missing the call starts immediately.
            if (permissionsList.size() > 0) {
                Log.i("info", "权限长度==" + permissionsList.size());
                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]), 127);
            } else {
                startCallActivity();
            }
        } else {
            startCallActivity();
        }
    }

    /**
     * Adds the permission to the list when it is not granted; the result is true when it was
     * already granted.
     */
    @TargetApi(23)
    private boolean addPermissionIfDenied(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return false;
        } else {
            return true;
        }
    }

    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permission, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permission, grantResults);
        if (requestCode != 127) {
            return;
        }

        // Every permission starts as granted and only those actually asked are overwritten with
        // the user's answers, so the camera check passes for a voice call that never requested it.
        // Example: a voice call asking only for RECORD_AUDIO that is denied leaves CAMERA granted,
        // fails the audio check and hangs up.
        Map<String, Integer> perms = new HashMap<String, Integer>();
        perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.RECORD_AUDIO, PackageManager.PERMISSION_GRANTED);
        perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        for (int i = 0; i < permission.length; i++) {
            perms.put(permission[i], grantResults[i]);
        }
        // Camera is checked before microphone, so when both are denied only the camera toast is
        // shown before rejecting.
        if (perms.get(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ChatHelper.showToast(this, "视频通话需开启相机权限");
            hangUpCall();
        } else if (perms.get(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ChatHelper.showToast(this, "视频通话需开启麦克风权限");
            hangUpCall();
        } else {
            startCallActivity();
        }
    }
    /**
     * Looks up the caller by FROM_ID; returns "" when the id is missing or not a number, since
     * Long.parseLong throws NumberFormatException for both, or when no friend is stored.
     */
    public String getFriendName() {
        try {
            ImFriendEntivity currentFriend=  ChatHelper.findFriendById(Long.parseLong(destid));
            if(currentFriend==null)
                return "";
            return ChatHelper.getDisplayName(currentFriend);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return "";
    }
}
