/*
 * Runs the video call screen: it reads call details from the launching intent, starts VideoService
 * when it is not already running and registers itself as that service's CallListener, then shows
 * either a waiting screen or in-call controls depending on the call type and whether it came back
 * from the floating window. Two GLSurfaceViews each carry one webrtc render target, and the remote
 * and local video tracks are attached to them and swapped between them, with isMainLocal recording
 * which target holds which. Call progress arrives through CallListener callbacks, ImMessage and
 * EventVideoService events on EventBus, and a system broadcast when the home key closes system
 * dialogs. Leaving the screen either hands the call to FloatVideoService or ends it, and onDestroy
 * detaches the listener, render targets, EventBus and the receiver.
 */
package com.my.easy.kaka.callmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.EventVideoService;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.service.FloatVideoService;
import com.my.easy.kaka.service.VideoService;
import com.my.easy.kaka.utils.AudioRouteManager;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ChatSender;
import com.my.easy.kaka.utils.LoginUtils;
import com.my.easy.kaka.utils.ServiceUtils;
import com.yuyh.library.utils.ImageLoaderUtils;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.TimeUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.MediaStream;
import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;

/**
 * 视频主界面
 */
public class Maincallactivity2 extends AppCompatActivity implements VideoService.CallListener {

    /**
     * Call type from the intent; onCreate treats "21" as an already connected call and "0" as a
     * waiting call, and it calls type.equals("0") whenever type is not "21", so any other type
     * must be non-null.
     */
    private String type;
    /**
     * Portrait URL shown on the waiting screen and also passed to sendCallInvite whenever the call
     * is cancelled or times out.
     */
    private String headurl;
    /**
     * Percent of the GL view given to both render targets in every create and update call, so 100
     * makes each target fill its whole surface.
     */
    private int videoSize = 100;
    /**
     * Created and registered in onCreate; it stays null if creation throws, which
     * unregisterCloseDialogReceiver checks before unregistering.
     */
    private SystemDialogReceiver closeDialogReceiver = null;
    private AudioRouteManager rtcManager;
    /**
     * The remote stream arrives through onStreamReady or, on a return from the floating window,
     * from VideoService's static field; the local stream is always read from
     * VideoService.localStream.
     */
    private MediaStream remoteStream;
    private MediaStream localStream;

    /**
     * Created once in initSurfaceView; switchCamera wraps them in new VideoRenderer objects but
     * never recreates the targets themselves.
     */
    private VideoRenderer.Callbacks mainRenderTarget;
    private VideoRenderer.Callbacks subRenderTarget;
    private VideoRenderer mainRenderer;
    private VideoRenderer subRenderer;

    /**
     * When true, the remote track renders into mainRenderTarget and the local track into
     * subRenderTarget; switchCamera flips it before reattaching, and onStreamReady and
     * onRemoveStreamEvent read it to find the remote's target.
     */
    private boolean isMainLocal = true;
    private GLSurfaceView myVideoView;
    public static int callPortPrimary = 23311;
    public static int callPortSecondary = 23310;
    /**
     * Set once the call is connected, by type "21", by a return from the floating window, or by an
     * ImMessage with content "1"; it decides whether taps toggle controls, whether swaps run, and
     * whether home or back minimises or asks instead of cancelling.
     */
    private boolean callAnswered;

    @BindView(R.id.bt_guaduan)
    ImageView btGuaduan;

    @BindView(R.id.tb_switch)
    ImageView tbSwitch;

    @BindView(R.id.img_tab_bigandsmall)
    ImageView imgTabBigandsmall;

    @BindView(R.id.friend_video)
    GLSurfaceView friendVideo;
    @BindView(R.id.tv_guaduan)
    TextView tvGuaduan;

    @BindView(R.id.bt_cancle)
    ImageView btCancle;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_timer)
    TextView tv_timer;
    @BindView(R.id.iv_heard)
    ImageView iv_heard;

    @BindView(R.id.rl_heard)
    RelativeLayout rl_heard;
    @BindView(R.id.open_float_button)
    ImageView openFloatButton;
    @BindView(R.id.float_pri_view)
    LinearLayout floatPriView;
    @BindView(R.id.parent_view)
    RelativeLayout parentView;

    /**
     * Kept for the life of the screen; startVideoService adds the window size to this same Bundle,
     * and minimizeToFloatWindow hands it on to FloatVideoService.
     */
    private Bundle extras;
    /**
     * Read from extras; together with fromFloatVideo it decides in onCreate whether to reshow the
     * connected layout.
     */
    private boolean fromFriendDetail;

    /**
     * Must run after myVideoView is looked up in onCreate. Each VideoRendererGui.create call
     * follows its own setView, so mainRenderTarget is created while myVideoView is the set view
     * and subRenderTarget while friendVideo is; the last create argument is the mirror flag.
     */
    public void initSurfaceView() throws Exception {
        // Preserving the EGL context lets the GL state survive the onPause and onResume calls
        // forwarded from the activity.
        myVideoView.setPreserveEGLContextOnPause(true);
        myVideoView.setKeepScreenOn(true);
        myVideoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.orhanobut.logger.Logger.d("视频界面走了initSufaceView()：OnClick：" + callAnswered);
                // Taps only matter once the call is connected; the hang-up button's visibility
                // stands for all four controls, so they always show and hide together.
                if (callAnswered) {
                    if (btGuaduan.getVisibility() == View.VISIBLE) {//已经显示
                        btGuaduan.setVisibility(View.GONE);
                        tvGuaduan.setVisibility(View.GONE);
                        tbSwitch.setVisibility(View.GONE);
                        imgTabBigandsmall.setVisibility(View.GONE);
                    } else {
                        btGuaduan.setVisibility(View.VISIBLE);
                        tvGuaduan.setVisibility(View.VISIBLE);
                        tbSwitch.setVisibility(View.VISIBLE);
                        imgTabBigandsmall.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        VideoRendererGui.setView(myVideoView, new Runnable() {
            @Override
            public void run() {
                Log.i("视频界面", "run: myVideoView");
            }
        });
        mainRenderTarget = VideoRendererGui.create(0, 0, videoSize, videoSize,
                RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        // Places friendVideo's surface on top of the window, so it is drawn over myVideoView where
        // the two overlap.
        friendVideo.setZOrderOnTop(true);
        VideoRendererGui.setView(friendVideo, new Runnable() {
            @Override
            public void run() {
                Log.i("视频界面", "run: friendVideo");
            }
        });
        subRenderTarget = VideoRendererGui.create(0, 0, videoSize, videoSize,
                RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before setContentView, otherwise it throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏


        // These flags let an incoming call light the screen and appear over the lock screen, and
        // keep the display on during the call.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON  // 屏幕常亮
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD // 解锁
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED // 锁屏状态下显示
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); // 点亮屏幕

        setContentView(R.layout.callmain_layout);
        ButterKnife.bind(this);

        // Matched by the unregister in onDestroy; without it the ImMessage and EventVideoService
        // subscribers would never be called.
        EventBus.getDefault().register(this);

        registerCloseDialogReceiver();

        // extras is used without a null check, so the launching intent must carry extras;
        // getBoolean returns false for any missing key.
        extras = getIntent().getExtras();

        boolean fromFloatVideo = extras.getBoolean("fromFloatVideo");
        headurl = getIntent().getStringExtra("headurl");
        String name = getIntent().getStringExtra("name");
        type = getIntent().getStringExtra("type");
        // myVideoView is looked up by hand rather than bound, and must be set before
        // initSurfaceView below uses it.
        myVideoView = (GLSurfaceView) this.findViewById(R.id.myVideo);
        fromFriendDetail = extras.getBoolean("fromFriendDetail");

        openFloatButton.setVisibility(View.GONE);
        friendVideo.setVisibility(View.GONE);
        // Avoids starting a second call when the service is already running; in that case the
        // listener is only set if fromFloatVideo leads to initFromFloatVideo.
        if (!ServiceUtils.isServiceRunning(Maincallactivity2.this, VideoService.class.getName())) {
            startVideoService(extras);
        }
        com.orhanobut.logger.Logger.d("视频界面 " + " fromFloatVideo ::" + fromFloatVideo + "VideoService是否在运行：" + ServiceUtils.isServiceRunning(Maincallactivity2.this, VideoService.class.getName()) + "type：" + type);

        // Type "21" opens straight into the connected layout; the controls appear, hide after 3000
        // ms, and a tap on myVideoView brings them back.
        if (!TextUtils.isEmpty(type) && type.equals("21")) {
            rl_heard.setVisibility(View.GONE);
            callAnswered = true;
            openFloatButton.setVisibility(View.VISIBLE);
            friendVideo.setVisibility(View.VISIBLE);
            btCancle.setVisibility(View.GONE);
            tvCancle.setVisibility(View.GONE);
            btGuaduan.setVisibility(View.VISIBLE);
            tvGuaduan.setVisibility(View.VISIBLE);
            tbSwitch.setVisibility(View.VISIBLE);
            imgTabBigandsmall.setVisibility(View.VISIBLE);
            btGuaduan.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btGuaduan.setVisibility(View.GONE);
                    tvGuaduan.setVisibility(View.GONE);
                    tbSwitch.setVisibility(View.GONE);
                    imgTabBigandsmall.setVisibility(View.GONE);
                }
            }, 3000);
        } else if (type.equals("0")) {
            openFloatButton.setVisibility(View.GONE);
            friendVideo.setVisibility(View.GONE);
            rl_heard.setVisibility(View.VISIBLE);
            ImageLoaderUtils.loadPortrait(Maincallactivity2.this, headurl, iv_heard);
            tv_name.setText(name);
        }


        // 从悬浮窗返回时直接显示通话中的界面
        if (fromFloatVideo && fromFriendDetail || fromFloatVideo && type.equals("0")) {
            callAnswered = true;
            rl_heard.setVisibility(View.GONE);
            openFloatButton.setVisibility(View.VISIBLE);
            friendVideo.setVisibility(View.VISIBLE);
            btCancle.setVisibility(View.GONE);
            tvCancle.setVisibility(View.GONE);
            btGuaduan.setVisibility(View.VISIBLE);
            tvGuaduan.setVisibility(View.VISIBLE);
            tbSwitch.setVisibility(View.VISIBLE);
            imgTabBigandsmall.setVisibility(View.VISIBLE);
            btGuaduan.postDelayed(new Runnable() {
                @Override
                public void run() {
                    btGuaduan.setVisibility(View.GONE);
                    tvGuaduan.setVisibility(View.GONE);
                    tbSwitch.setVisibility(View.GONE);
                    imgTabBigandsmall.setVisibility(View.GONE);
                }
            }, 3000);


        }


        // Errors from surface setup are only printed, so the screen still opens.
        try {
            initSurfaceView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //从悬浮窗界面发起
        if (fromFloatVideo) {
            initFromFloatVideo();
        }


        // Audio is routed to the speaker using the application context; any failure is printed and
        // the screen carries on.
        try {
            rtcManager = AudioRouteManager.getInstance();
            rtcManager.init(App.getInstance().getApplicationContext());
            // 开启扬声器
            rtcManager.setSpeakerMode();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 从悬浮窗界面发起  的视频界面初始化
     */
    private void initFromFloatVideo() {
        com.orhanobut.logger.Logger.d("视频界面走了fromFloatViewInit::iscallvideoing" + App.inCall);
        // Re-registers this screen as the service's listener and takes the streams VideoService
        // already holds. switchCamera then needs both static streams non-null with at least one
        // video track; it flips isMainLocal from true to false, so the remote track lands in
        // subRenderTarget and the local one in mainRenderTarget.
        VideoService.setListener(this);
        remoteStream = VideoService.remoteStream;
        localStream = VideoService.localStream;
        switchCamera();
    }


    private void startVideoService(Bundle bundle) {
        // The display size in pixels is stored as "x" and "y" in the same Bundle that becomes the
        // service's extras, so the service gets the call details plus the screen size.
        Point size = new Point();
        Maincallactivity2.this.getWindowManager().getDefaultDisplay().getSize(size);

        Intent serviceIntent = new Intent(Maincallactivity2.this, VideoService.class);
        bundle.putInt("x", size.x);
        bundle.putInt("y", size.y);
        serviceIntent.putExtras(bundle);

        startService(serviceIntent);

        // Set right after startService so onStreamReady, onCallTimeout and onCallDuration are
        // delivered to this screen.
        VideoService.setListener(this);
    }


    /**
     * 注册广播
     */
    private void registerCloseDialogReceiver() {
        try {
            closeDialogReceiver = new SystemDialogReceiver();
            // Only ACTION_CLOSE_SYSTEM_DIALOGS is filtered, yet onReceive still checks the action
            // before reading the reason extra.
            IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            registerReceiver(closeDialogReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 广播接收器
     */
    public class SystemDialogReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.i("视频界面", "intentAction =" + action);
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                Log.i("视频界面", "reason =" + reason);
                // Only the reason "homekey" is acted on; every other reason is just logged.
                if (TextUtils.equals("homekey", reason)) {
                    //在视频通话界面，按一下home键的时候，自动进入悬浮窗
                    //未接通时挂断视频

                    if (callAnswered) {
                        minimizeToFloatWindow();
                        finish();
                    } else {
                        ChatSender chatSender = ChatSender.getInstance();
                        chatSender.sendCallInvite(Maincallactivity2.this, "0", App.getCurrentUserId(), Long.parseLong(App.sessionSign), headurl);
                        EventBus.getDefault().post(new EventVideoService("挂断视频"));
                        finish();
                    }
                }

            }

        }
    }

    /**
     * Wrapped in try/catch because unregisterReceiver throws IllegalArgumentException for a
     * receiver that is not registered.
     */
    private void unregisterCloseDialogReceiver() {
        try {
            if (closeDialogReceiver != null) {
                unregisterReceiver(closeDialogReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * One handler for all bound controls; R.id.layout_line and R.id.iv_small are bound here though
     * no fields hold them.
     */
    @OnClick({R.id.bt_cancle, R.id.tb_switch, R.id.bt_guaduan, R.id.tv_guaduan, R.id.img_tab_bigandsmall, R.id.layout_line, R.id.iv_small})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Cancelling before an answer sends a "0" invite with the current user id and the
            // parsed session sign, posts an EventVideoService, then closes.
            case R.id.bt_cancle:
                ChatSender chatSender = ChatSender.getInstance();
                chatSender.sendCallInvite(this, "0", App.getCurrentUserId(), Long.parseLong(App.sessionSign), headurl);
                EventBus.getDefault().post(new EventVideoService("挂断视频"));
                finish();
                break;

            // Hanging up asks for confirmation first; only the dialog's OK button ends the call.
            case R.id.bt_guaduan:
            case R.id.tv_guaduan:
                showExitDialog();
                break;

            // There is no break, so this falls through to layout_line and both swap the two
            // videos, but only once connected and with both streams set, which keeps
            // switchCamera's videoTracks.get(0) calls off null streams.
            case R.id.img_tab_bigandsmall:  //切换显示

            case R.id.layout_line:
                if (callAnswered && remoteStream != null && localStream != null) {
                    switchCamera();
                }
                break;


            case R.id.iv_small:

                // 不能显示悬浮窗时先去申请
                if (!LoginUtils.canShowFloatWindow()) {
                    LoginUtils.requestFloatWindowPermission(Maincallactivity2.this);
                    return;
                }

                minimizeToFloatWindow();
                finish();

                break;

            case R.id.tb_switch:
                CallSetup.startCapture();
                break;

        }
    }

    /**
     * Starts FloatVideoService with this screen's extras so the floating window gets the same call
     * details; both callers finish the activity right after.
     */
    private void minimizeToFloatWindow() {
        Intent serviceIntent = new Intent(this, FloatVideoService.class);
        serviceIntent.putExtras(extras);
        startService(serviceIntent);
        ChatHelper.showToast(App.getInstance(), "视频已经最小化");
    }


    /**
     * 切换大显示  和小显示
     * 把本地画面和远端画面切换 换一个位置
     */
    private void switchCamera() {
        // Each renderer is removed from both tracks first, clearing any earlier attachment
        // whichever track held it; the same targets are then wrapped in new VideoRenderer objects.
        remoteStream.videoTracks.get(0).removeRenderer(mainRenderer);
        remoteStream.videoTracks.get(0).removeRenderer(subRenderer);
        localStream.videoTracks.get(0).removeRenderer(subRenderer);
        localStream.videoTracks.get(0).removeRenderer(mainRenderer);

        mainRenderer = new VideoRenderer(mainRenderTarget);
        subRenderer = new VideoRenderer(subRenderTarget);
        com.orhanobut.logger.Logger.d("视频界面::swichCamera 之前::: " + isMainLocal);
        // Flips the flag; starting from true, the first call makes it false, so the remote track
        // goes to subRenderTarget unmirrored and the local track to mainRenderTarget mirrored, and
        // a second call restores the reverse.
        if (isMainLocal) {
            isMainLocal = false;
        } else {
            isMainLocal = true;
        }
        //远端
        if (isMainLocal) {
            remoteStream.videoTracks.get(0).addRenderer(mainRenderer);
            VideoRendererGui.update(mainRenderTarget, 0, 0, videoSize, videoSize,
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        } else {
            remoteStream.videoTracks.get(0).addRenderer(subRenderer);
            VideoRendererGui.update(subRenderTarget, 0, 0, videoSize, videoSize,
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        }

        //本地
        if (isMainLocal) {
            localStream.videoTracks.get(0).addRenderer(subRenderer);
            VideoRendererGui.update(subRenderTarget, 0, 0, videoSize, videoSize,
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
            // The target holding the remote track stays not mirrored after this branch.
            VideoRendererGui.update(mainRenderTarget, 0, 0, videoSize, videoSize,
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        } else {
            localStream.videoTracks.get(0).addRenderer(mainRenderer);
            VideoRendererGui.update(mainRenderTarget, 0, 0, videoSize, videoSize,
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
            VideoRendererGui.update(subRenderTarget, 0, 0, videoSize, videoSize,
                    RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        }
    }


    /**
     * Called through VideoService.CallListener with the remote stream; only the remote track is
     * attached, unmirrored, to the target isMainLocal selects, while the local stream is just
     * stored for later swaps.
     */
    @Override
    public void onStreamReady(MediaStream remoteStream) {
        this.remoteStream = remoteStream;
        // the swap (switchCamera) moves this screen's local stream too; it was read only on the way back from the window
        localStream = VideoService.localStream;
        if (isMainLocal) {
            mainRenderer = new VideoRenderer(mainRenderTarget);
            this.remoteStream.videoTracks.get(0).addRenderer(mainRenderer);
            VideoRendererGui.update(mainRenderTarget, 0, 0, videoSize, videoSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        } else {
            this.remoteStream.videoTracks.get(0).addRenderer(new VideoRenderer(subRenderTarget));
            VideoRendererGui.update(subRenderTarget, 0, 0, videoSize, videoSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        }
    }


    /**
     * On timeout the peer is sent a "0" invite and the screen closes; unlike the cancel paths, no
     * EventVideoService is posted here.
     */
    @Override
    public void onCallTimeout() {
        ChatSender chatSender = ChatSender.getInstance();
        chatSender.sendCallInvite(this, "0", App.getCurrentUserId(), Long.parseLong(App.sessionSign), headurl);
        finish();
    }

    @Override
    public void onCallDuration(long timestamp) {
        // A zero timestamp shows 00:00; otherwise the elapsed time is now minus timestamp, e.g. a
        // timestamp taken 65,000 ms ago passes 65000 to TimeUtils.formatMinuteSecond.
        if (timestamp == 0) {
            long time = System.currentTimeMillis();
            tv_timer.setText("00:00");
        } else {
            String date = TimeUtils.formatMinuteSecond(System.currentTimeMillis() - timestamp);
            tv_timer.setText(date);
        }
    }

    //远端画面被移除时刷新显示

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveStreamEvent(EventVideoService event) {
        // Only onRemoveRemoteStream is handled: it updates the target that held the remote track
        // under isMainLocal and sets its mirror flag to true. Other EventVideoService events,
        // including the hang-up events this screen posts, do nothing here.
        if ("onRemoveRemoteStream".equals(event.getEvent())) {
            if (isMainLocal) {
                VideoRendererGui.update(mainRenderTarget, 0, 0, videoSize, videoSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
            } else {
                VideoRendererGui.update(subRenderTarget, 0, 0, videoSize, videoSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // GLSurfaceView requires onPause and onResume to be forwarded from the activity so its
        // render thread pauses and resumes with it.
        myVideoView.onPause();
        friendVideo.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Posts a plain String event, which reaches only subscribers that take a String.
            EventBus.getDefault().post("dismissprogress");
            myVideoView.onResume();
            friendVideo.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        // Cleared first so VideoService callbacks arriving during teardown do not reach this
        // screen's views or targets.
        VideoService.setListener((VideoService.CallListener) null);//先置空监听
        try {
            // Surfaces are released before the targets are removed and VideoRendererGui is
            // disposed; an IllegalStateException from a release skips the render cleanup but not
            // the unregistrations below.
            if (myVideoView != null) myVideoView.getHolder().getSurface().release();
            if (friendVideo != null) friendVideo.getHolder().getSurface().release();

            try {
                // The targets are removed before dispose. EventBus and the receiver are released
                // after this block, so an exception here does not skip those unregistrations.
                VideoRendererGui.remove(mainRenderTarget);
                VideoRendererGui.remove(subRenderTarget);
                VideoRendererGui.dispose();
            } catch (Exception e) {

                Log.i("视频界面", "onDestroy: e:", e);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
        unregisterCloseDialogReceiver();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMessage(ImMessage imessage) {
        // The non-short-circuit | gives the same result as || here, since both sides are plain
        // comparisons. Content "1" switches to the connected layout, while "0", "2" and "3" each
        // show a toast and close the screen; any other content does nothing.
        if (imessage != null && (imessage.getMessageType() == 45 | imessage.getMessageType() == 43)) {//视频请求和挂断
            Log.i("info", "imessage==aaaaa===" + imessage.toString());
            switch (imessage.getContent()) {
                case "1"://接受视频请求

                    // Marking the call answered enables taps, swaps and the home-key minimise
                    // path; the controls then show, hide after 3000 ms, and the portrait block is
                    // hidden.
                    callAnswered = true;
                    ChatHelper.showToast(Maincallactivity2.this, getString(R.string.acceptyourvideorequst));
                    imgTabBigandsmall.setVisibility(View.VISIBLE);

                    try {
                        btCancle.setVisibility(View.GONE);
                        tvCancle.setVisibility(View.GONE);
                        btGuaduan.setVisibility(View.VISIBLE);
                        tvGuaduan.setVisibility(View.VISIBLE);
                        tbSwitch.setVisibility(View.VISIBLE);
                        imgTabBigandsmall.setVisibility(View.VISIBLE);
                        btGuaduan.postDelayed(new Runnable() {   //延迟3秒钟 隐藏 挂断按钮
                            @Override
                            public void run() {
                                btGuaduan.setVisibility(View.GONE);
                                tvGuaduan.setVisibility(View.GONE);
                                tbSwitch.setVisibility(View.GONE);
                                imgTabBigandsmall.setVisibility(View.GONE);
                            }
                        }, 3000);
                        rl_heard.setVisibility(View.GONE);
                    } catch (Exception e) {
                        Log.i("视频界面", "getCallMessage: e:", e);
                    }

                    break;
                case "0"://拒绝视频请求

                    ChatHelper.showToast(Maincallactivity2.this, getString(R.string.refouseyourvideorequst));
                    finish();

                    break;
                case "2"://挂断视频
                    ChatHelper.showToast(Maincallactivity2.this, getString(R.string.cutyourvideochat));
                    finish();
                    break;
                case "3"://对方正忙，无法视频请求
                    ChatHelper.showToast(Maincallactivity2.this, "对方忙，暂时无法接听");
                    finish();
                    break;

            }


        } else if (imessage != null && (imessage.getMessageType() == 44 | imessage.getMessageType() == 42)) {//语音请求和挂断
            if (imessage.getContent().equals("1")) {//接受语音请求

            }

        }
    }


    /**
     * 退出提示
     */
    private void showExitDialog() {

        // The negative listener is empty, so that button only dismisses; the positive one posts a
        // hang-up EventVideoService with its own event string and closes, sending no call invite,
        // unlike the unanswered paths.
        AlertDialog.Builder b = new AlertDialog.Builder(this);
        b.setTitle("退出提示");
        b.setMessage("您将退出当前视频通话！");
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        b.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventBus.getDefault().post(new EventVideoService("挂断视频_2"));
                finish();
            }
        });
        AlertDialog dialog = b.create();
        dialog.show();
        // getButton returns null until the dialog is shown, so the colours are set after show().
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.blue));
    }


    /**
     * 监听返回按钮
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first KEYCODE_BACK event counts, so holding the key does not repeat it. A
        // connected call asks for confirmation, an unanswered one is cancelled like bt_cancle, and
        // returning true keeps the default back handling from closing the screen on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (callAnswered) {
                showExitDialog();
            } else {
                ChatSender chatSender = ChatSender.getInstance();
                chatSender.sendCallInvite(this, "0", App.getCurrentUserId(), Long.parseLong(App.sessionSign), headurl);
                EventBus.getDefault().post(new EventVideoService("挂断视频"));
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    ///////////////////////////////////////////////////////////////////////////
    // 悬浮窗相关逻辑实现
    ///////////////////////////////////////////////////////////////////////////

    View.OnTouchListener floatTouchListener = new View.OnTouchListener() {

        // Raw screen coordinates of the last handled event, kept between calls; each event moves
        // the view by the distance from that point.
        int downRawX;
        int downRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            int action = event.getAction();
            int deltaX;
            int deltaY;

            // The screen size in pixels bounds the clamping below.
            DisplayMetrics dm = getResources().getDisplayMetrics();
            int maxWidth = dm.widthPixels;
            int maxHeight = dm.heightPixels;

            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    // 按下时也按零位移校正一次位置
                case MotionEvent.ACTION_MOVE:

                    // downRawX and downRawY are reset to the current point after each step, so
                    // each delta is the move since the previous event; e.g. going from raw x 300
                    // to 312 shifts every edge 12 px right.
                    deltaX = (int) event.getRawX() - downRawX;
                    deltaY = (int) event.getRawY() - downRawY;

                    // Edges are clamped in the order left, top, right, bottom: a left edge below 0
                    // snaps to 15, a top below 0 to the status-bar height, and a right or bottom
                    // edge past the screen to 15 px inside it, keeping the size. E.g. width 200 on
                    // a 1080 px screen with r = 1100 gives r = 1065 and l = 865.
                    int l = v.getLeft() + deltaX;
                    int b = v.getBottom() + deltaY;

                    int r = v.getRight() + deltaX;
                    int t = v.getTop() + deltaY;

                    // 下面判断移动是否超出屏幕
                    if (l < 0) {
                        l = 15;
                        r = l + v.getWidth();
                    }
                    if (t < 0) {
                        t = ScreenUtils.getStatusBarHeight(Maincallactivity2.this);
                        b = t + v.getHeight();
                    }
                    if (r > maxWidth) {
                        r = maxWidth - 15;
                        l = r - v.getWidth();
                    }
                    if (b > maxHeight) {
                        b = maxHeight - 15;
                        t = b - v.getHeight();
                    }
                    // layout moves the view directly, so a later layout pass of its parent can put
                    // it back according to its layout params.
                    v.layout(l, t, r, b);

                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    v.postInvalidate();
                    break;
            }
            // Returning true consumes every event, so the view's own touch and click handling
            // never sees them.
            return true;
        }
    };
}
