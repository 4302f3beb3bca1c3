/*
 * Runs one side of a one-to-one video call. It signals call state to the other party as chat
 * messages over the app's socket, and it sets up a WebRTC peer connection with local and remote
 * video rendering. onCreate reads the intent extra type: "0" starts a 30-second ring timeout for
 * an outgoing call, while "21" treats the call as already answered and sends content "1" back;
 * initWebrtc then builds the peer connection held in App and starts the local camera stream, which
 * is handled in onStream. Incoming ImMessage events drive the rest: acceptance triggers
 * createOffer, and rejection, busy or hang-up finish the activity. sendCallMessage and saveAndSend
 * persist each signal and emit it on a background thread with retries, and onDestroy releases the
 * surfaces, renderers, connection and factory that initWebrtc created.
 */
package com.my.easy.kaka.callmain;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.service.FloatVideoService;
import com.my.easy.kaka.utils.AudioRouteManager;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.ImMessageUtils;
import com.my.otc.bean.ACKBean;
import com.yuyh.library.view.image.CircleImageView;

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
import org.webrtc.RendererCommon;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoRendererGui;
import org.webrtc.VideoSource;

public class Maincallactivity extends AppCompatActivity implements MediaStreamListener
{
    /**
     * Result codes handed to setResult; resultHangUp is set when the caller cancels, when the back
     * key ends a ringing call, or when the ring timeout fires.
     */
    public static int resultRejected = 23310;
    public static int resultHangUp = 23311;
    private static final String TAG = "Maincallactivity";
    /**
     * Shared with saveAndSend's worker thread; ensureSocketConnected and every retry pass refresh
     * it from App.socket before use.
     */
    private static io.socket.client.Socket socket;
    /**
     * Video parameters from CallSetup.buildVideoParams, built in initWebrtc and passed on to
     * createLocalStream.
     */
    public CallConfig peerParams;
    @BindView(R.id.friend_video)
    GLSurfaceView friendVideo;
    @BindView(R.id.img_icon)
    CircleImageView imgIcon;
    /**
     * Cancel control shown while an outgoing call is still ringing; it is replaced by the hang-up
     * controls once the call connects.
     */
    @BindView(R.id.bt_cancle)
    ImageView btCancle;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    /**
     * Hang-up control; it is shown with its label, the camera switch and the size toggle once
     * connected, and the four are hidden together after 3000 ms or toggled by tapping the local
     * video view.
     */
    @BindView(R.id.bt_guaduan)
    ImageView btGuaduan;
    @BindView(R.id.tv_guaduan)
    TextView tvGuaduan;
    @BindView(R.id.parent_view)
    RelativeLayout parentView;
    @BindView(R.id.img_tab_bigandsmall)
    ImageView imgTabBigandsmall;
    @BindView(R.id.tb_switch)
    ImageView tbSwitch;
    @BindView(R.id.tv_witing)
    TextView tvWiting;
    /**
     * Intent extras kept so the iv_small click can forward them, with the screen size added, to
     * FloatVideoService.
     */
    private Bundle extras;
    private MediaConstraints peerConstraints;
    private GLSurfaceView myVideoView;
    /**
     * Renderer regions created in initWebrtc, the first after myVideoView is set and the second
     * after friendVideo is set; switchVideoViews swaps which stream draws into which.
     */
    private VideoRenderer.Callbacks localRenderGui;
    private VideoRenderer.Callbacks remoteRenderGui;
    /**
     * Both regions are created and updated with localSize, so each is placed at 0,0 with 100 by
     * 100 in VideoRendererGui's percentage coordinates and fills its view.
     */
    private int localSize = 100;
    private int remoteSize = 300;
    private AudioRouteManager audioController;

    /**
     * Renderers currently attached to video tracks; switchVideoViews removes both from both
     * streams before it makes new ones.
     */
    private VideoRenderer localRenderer;
    private VideoRenderer remoteRenderer;
    private VideoSource videoSource;

    private MediaStream localStream;
    private MediaStream remoteStream;

    /**
     * Runs on the Timer's own thread, so it only posts timeoutWhat to timeoutHandler and leaves
     * the UI work to the main thread.
     */
    TimerTask ringTask = new TimerTask()
    {
        @Override
        public void run()
        {
            Message message = new Message();
            message.what = timeoutWhat;
            timeoutHandler.sendMessage(message);
        }
    };
    /**
     * Started only for an outgoing call (type "0"); cancelled on accept, reject, busy, cancel,
     * back key or timeout.
     */
    Timer ringTimer = new Timer();
    private static int timeoutWhat = 999;
    /**
     * Starts at -1 so the first firing, 10 ms after scheduling, only counts. Example: at 10 ms
     * ringCount goes from -1 to 0; at about 30 010 ms it is 0, so the toast shows, the timer stops
     * and the activity finishes with resultHangUp.
     */
    private int ringCount = -1;
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views and call finish.
     */
    private Handler timeoutHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == timeoutWhat)
            {
                if (ringCount != -1)
                {
                    ChatHelper.showToast(Maincallactivity.this, "对方未接听，请稍后再试");
                    ringTimer.cancel();
                    setResult(resultHangUp);
                    finish();
                }
                ringCount++;
            }
        }
    };
    /**
     * Intent extra: "21" means this side has answered and the call counts as connected; "0" means
     * an outgoing call that is still ringing.
     */
    private String type;
    /**
     * Gates the video-tap toggle and the view swap, and decides whether back asks for confirmation
     * or hangs up directly.
     */
    private boolean isCallConnected;
    private String headurl;
    /**
     * True while the local stream draws into localRenderGui; switchVideoViews flips it and
     * onStream reads it.
     */
    private boolean isLocalFullscreen = true;
    private LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Log.e("QQQQQQQQQ","WWWWWWWWW    234");
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Show over the lock screen, turn the screen on and keep it on
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        setContentView(R.layout.callmain_layout);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy's finally block, so getCallMessage
        // receives signals for the activity's whole life.
        EventBus.getDefault().register(this);
        // Marks a call in progress app-wide; onPause clears it and onResume sets it again.
        App.inCall = true;
        extras = getIntent().getExtras();
        headurl = getIntent().getStringExtra("headurl");
        type = getIntent().getStringExtra("type");
        // An answered call starts with the in-call controls visible and hides them after 3000 ms;
        // an outgoing call instead keeps the cancel controls and shows the callee's avatar.
        if (type != null && type.equals("21"))
        {
            isCallConnected = true;
            btCancle.setVisibility(View.GONE);
            tvCancle.setVisibility(View.GONE);
            btGuaduan.setVisibility(View.VISIBLE);
            tvGuaduan.setVisibility(View.VISIBLE);
            tbSwitch.setVisibility(View.VISIBLE);
            imgTabBigandsmall.setVisibility(View.VISIBLE);
            btGuaduan.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    btGuaduan.setVisibility(View.GONE);
                    tvGuaduan.setVisibility(View.GONE);
                    tbSwitch.setVisibility(View.GONE);
                    imgTabBigandsmall.setVisibility(View.GONE);
                }
            }, 3000);
        }
        else if (type.equals("0"))
        {
            /**
             * 开始通话倒计时
             */
            ringTimer.schedule(ringTask, 10, 30000);
            // Loads the picture at headurl, center-cropped, into the round avatar view.
            Glide.with(this).load(headurl).apply(new RequestOptions().centerCrop()).into(imgIcon);
        }
        // WebRTC setup failures are only logged; the activity stays open either way.
        try
        {
            initWebrtc();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Sent after initWebrtc has created App.peerConnection: content "1" with message type 45
        // and chat type 102 goes to the id parsed from App.sessionSign.
        if (type != null && type.equals("21"))
        {
            /**
             * 接听之后立马发送1
             * 建立连接
             */
            sendCallMessage("1", 45, 102, Long.parseLong(App.sessionSign));
        }


        try
        {
            // Switches call audio to the speaker; any failure is only logged.
            audioController = AudioRouteManager.getInstance();
            audioController.init(App.getInstance().getApplicationContext());
            audioController.setSpeakerMode();

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Set by onPause when it stops videoSource and cleared by onResume after restarting it.
     */
    private boolean cameraStoppedOnPause = false;
    /**
     * Order matters here: the Android globals are initialized before the factory is made, the
     * factory before the connection, and each GL view is set before the renderer region that
     * follows it is created. App.peerConnection gets a PeerConnectionObserver bound to this
     * activity. The local stream is requested last, with this activity passed in, and a failure
     * there is logged without undoing the earlier steps.
     */
    public void initWebrtc() throws Exception
    {
        // A false result is only logged; setup continues either way.
        boolean initSuccess = PeerConnectionFactory.initializeAndroidGlobals(this, true, true, true);
        if (initSuccess)
        {
            Log.i(TAG, "initWebrtc: webrtc初始化成功");
        } else
        {
            Log.i(TAG, "initWebrtc: webrtc初始化失败");
        }
        Log.e("QQQQQQQQQ","WWWWWWWWW    171");
        iceServers = CallSetup.createIceServers();
        peerConstraints = CallSetup.createOfferConstraints();

        peerParams = CallSetup.buildVideoParams(getWindow());
        Log.i(TAG, "initWebrtc: pcparams=" + peerParams);
        App.peerConnectionFactory = new PeerConnectionFactory();
        // The connection is kept in App rather than in this activity. onDestroy disposes it and
        // clears the reference.
        App.peerConnection = App.peerConnectionFactory.createPeerConnection(iceServers, peerConstraints, new PeerConnectionObserver(this));
        Log.i(TAG, "initWebrtc: 创建pc连接");
        myVideoView = (GLSurfaceView) findViewById(R.id.myVideo);
        // Keeps the GL context across onPause and onResume, so the renderer setup survives a
        // pause.
        myVideoView.setPreserveEGLContextOnPause(true);
        myVideoView.setKeepScreenOn(true);
        // Tapping the local video shows or hides the four in-call controls together, and only once
        // the call is connected.
        myVideoView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (isCallConnected)
                {
                    if (btGuaduan.getVisibility() == View.VISIBLE)
                    {

                        btGuaduan.setVisibility(View.GONE);
                        tvGuaduan.setVisibility(View.GONE);
                        tbSwitch.setVisibility(View.GONE);
                        imgTabBigandsmall.setVisibility(View.GONE);
                    }
                    else
                    {
                        btGuaduan.setVisibility(View.VISIBLE);
                        tvGuaduan.setVisibility(View.VISIBLE);
                        tbSwitch.setVisibility(View.VISIBLE);
                        imgTabBigandsmall.setVisibility(View.VISIBLE);
                    }
                }

            }
        });

        VideoRendererGui.setView(myVideoView, new Runnable()
        {
            @Override
            public void run()
            {
                Log.i(TAG, "run: myVideoView");
            }
        });
        localRenderGui = VideoRendererGui.create(0, 0, localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        // Places the friend view's surface on top of the window, above myVideoView's surface.
        friendVideo.setZOrderOnTop(true);
        VideoRendererGui.setView(friendVideo, new Runnable()
        {
            @Override
            public void run()
            {
                Log.i(TAG, "run: friendVideo");
            }
        });
        remoteRenderGui = VideoRendererGui.create(0, 0, localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        try {
            // Camera start failures are logged and do not abort initWebrtc.
            CallSetup.createLocalStream(this, peerParams, videoSource, CallSetup.frontCameraId);
            Log.i(TAG, "initWebrtc: 启动摄像头");
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "initWebrtc: e:", e);
        }

    }


    /**
     * 显示本地画面
     * @param stream 本地stream
     */
    @Override
    public void onStream(MediaStream stream) {
        Log.i(TAG, "onLocalStream: ==" + stream + localRenderer);
        Log.e("QQQQQQQQQ","WWWWWWWWW    318");
        // Kept for switchVideoViews. Only the first video track is used; it draws into
        // localRenderGui when isLocalFullscreen is true and into remoteRenderGui otherwise, so a
        // stream that arrives after a swap lands in the matching region.
        localStream = stream;  // local stream

        // local full screen
        if (isLocalFullscreen) {
            // Stored in localRenderer so switchVideoViews can detach it later.
            localRenderer = new VideoRenderer(localRenderGui);
            localStream.videoTracks.get(0).addRenderer(localRenderer);
            VideoRendererGui.update(localRenderGui, 0, 0,
                    localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);

        } else {
            localStream.videoTracks.get(0).addRenderer(new VideoRenderer(remoteRenderGui));
            VideoRendererGui.update(remoteRenderGui, 0, 0,
                    localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        }

    }

    /**
     * One handler for all call controls; ButterKnife routes clicks here by view id.
     */
    @OnClick({R.id.bt_cancle, R.id.bt_guaduan, R.id.tv_guaduan, R.id.tb_switch, R.id.layout_line, R.id.img_tab_bigandsmall, R.id.iv_small})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            // Cancel before the call connects: it sets resultHangUp, stops the ring timer and
            // drops any queued timeout message so handleMessage cannot run afterwards, then
            // finishes. No signal is sent to the other party on this path.
            case R.id.bt_cancle:
                try
                {
                    Log.e("QQQQQQQQQ","WWWWWWWWW    389");
                    // 拨出界面取消通话
                    setResult(resultHangUp);
                    if (ringTimer != null)
                    {
                        ringTimer.cancel();
                    }
                }
                catch (IllegalStateException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    timeoutHandler.removeCallbacksAndMessages(null);  //取消该消息
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
                Log.e("QQQQQQQQQ","WWWWWWWWW    427");
                this.finish();
                break;
            // Hang-up after connecting asks for confirmation; the dialog sends the end signal.
            case R.id.bt_guaduan:
            case R.id.tv_guaduan:
                showExitDialog();
                break;
            // Swaps which stream fills which view, and only once the call is connected.
            case R.id.img_tab_bigandsmall:
            case R.id.layout_line:
                if (isCallConnected)
                {
                    switchVideoViews();
                }
                break;
            // Moves the call to the floating window: the screen size in pixels goes into the saved
            // extras as x and y, FloatVideoService is started with them, and this activity
            // finishes.
            case R.id.iv_small:

                Point size = new Point();
                getWindowManager().getDefaultDisplay().getSize(size);
                Intent intent1 = new Intent(this, FloatVideoService.class);

                extras.putInt("x", size.x);
                extras.putInt("y", size.y);
                intent1.putExtras(extras);
                startService(intent1);
                Maincallactivity.this.finish();
                break;
            // The camera switch is delegated to CallSetup.startCapture.
            case R.id.tb_switch:
                CallSetup.startCapture();
                break;

        }

    }

    /**
     * 切换大小屏幕
     */
    private void switchVideoViews()
    {
        // Does nothing until a remote stream exists.
        if (remoteStream == null)
        {
            return;
        }

        // Each renderer is detached from both streams first, because either one may be on either
        // stream depending on the previous swap state; new VideoRenderer objects are then made for
        // the two regions.
        localStream.videoTracks.get(0).removeRenderer(localRenderer);
        localStream.videoTracks.get(0).removeRenderer(remoteRenderer);
        remoteStream.videoTracks.get(0).removeRenderer(remoteRenderer);
        remoteStream.videoTracks.get(0).removeRenderer(localRenderer);
        localRenderer = new VideoRenderer(localRenderGui);
        remoteRenderer = new VideoRenderer(remoteRenderGui);
        // Flips the swap state. Example: starting from true, the local track goes to
        // remoteRenderGui and the remote track to localRenderGui; a second call restores the first
        // layout.
        if (isLocalFullscreen)
        {
            isLocalFullscreen = false;
        }
        else
        {
            isLocalFullscreen = true;
        }
        if (isLocalFullscreen)
        {
            localStream.videoTracks.get(0).addRenderer(localRenderer);
            VideoRendererGui.update(localRenderGui, 0, 0, localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);
        }
        else
        {
            localStream.videoTracks.get(0).addRenderer(remoteRenderer);
            VideoRendererGui.update(remoteRenderGui, 0, 0, localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, false);

        }
        // The final updates pass true for mirror on both regions.
        if (isLocalFullscreen)
        {
            remoteStream.videoTracks.get(0).addRenderer(remoteRenderer);
            VideoRendererGui.update(remoteRenderGui, 0, 0, localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
            VideoRendererGui.update(localRenderGui, 0, 0, localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
        }
        else
        {
            remoteStream.videoTracks.get(0).addRenderer(localRenderer);
            VideoRendererGui.update(localRenderGui, 0, 0, localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);
            VideoRendererGui.update(remoteRenderGui, 0, 0, localSize, localSize, RendererCommon.ScalingType.SCALE_ASPECT_FILL, true);

        }
    }

    /**
     * The peer connection and the camera capturer outlive a pause; onDestroy releases them.
     * cameraStoppedOnPause records that the video source was stopped here, so onResume restarts
     * only what this method stopped.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        Log.e("QQQQQQQQQ","WWWWWWWWW    553");
        App.inCall = false;
        App.inForeground = false;
        try
        {
            // Pauses GL rendering of the local view; onResume resumes it.
            myVideoView.onPause();
            if (videoSource != null)
            {
                videoSource.dispose();
                videoSource.stop();
                this.cameraStoppedOnPause = true;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume()
    {

        super.onResume();
        Log.e("QQQQQQQQQ","WWWWWWWWW    576");
        try
        {
            // Posts the "dismissprogress" string event for any subscriber, then marks the call
            // active again after onPause cleared the flag.
            EventBus.getDefault().post("dismissprogress");
            App.inCall = true;
            onResumeStub();
            myVideoView.onResume();
            // Restarts only a source that onPause stopped.
            if (videoSource != null && this.cameraStoppedOnPause)
            {
                videoSource.restart();
                this.cameraStoppedOnPause = false;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Surfaces are released first, then the two renderers, the renderer GUI, and last the factory.
     * An exception at any step in the inner block skips every later step in that block; the
     * EventBus unregister still runs.
     */
    @Override
    public void onDestroy()
    {
        try
        {
            Log.e("QQQQQQQQQ","WWWWWWWWW    593");
            // The app-wide flags are cleared before teardown starts.
            App.inCall = false;
            App.inForeground = false;
            if (myVideoView != null)
            {
                myVideoView.getHolder().getSurface().release();
            }
            if (friendVideo != null)
            {
                friendVideo.getHolder().getSurface().release();
            }
            try
            {
                if (peerConstraints != null)
                {
                    peerConstraints = null;
                }
                if (iceServers != null)
                {
                    iceServers.remove();
                }
                VideoRendererGui.remove(localRenderGui);
                VideoRendererGui.remove(remoteRenderGui);
                VideoRendererGui.dispose();
                if(App.peerConnection != null)
                {
                    App.peerConnection.dispose();
                    App.peerConnection = null;
                }
                CallSetup.disposeCapturer();
                App.peerConnectionFactory.dispose();
            }
            catch (Exception e)
            {
                Log.i(TAG, "onDestroy: e:", e);
            }
            finally
            {
                EventBus.getDefault().unregister(this);
            }
            onDestroyStub();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
        super.onDestroy();
    }


    @Override
    public void onStop()
    {
        super.onStop();
        Log.e("QQQQQQQQQ","WWWWWWWWW    644");

    }

    /**
     * Runs on the main thread for every posted ImMessage. Messages of type 45 or 43 carry this
     * call's state in their content. Type 44 or 42 with content "1" is answered with busy signal
     * "3" sent to its sender.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMessage(ImMessage imessage)
    {
        if (imessage != null && (imessage.getMessageType() == 45
                | 43 == imessage.getMessageType()))
        {
            Log.i("info", "imessage==aaaaa===" + imessage.toString());
            switch (imessage.getContent())
            {
                // Content codes: "0" rejected, "1" accepted, "2" ended by the other side, "3"
                // busy; any other content is ignored.
                case "0":
                    //对方拒绝接听
                    ringTimer.cancel();
                    ChatHelper.showToast(Maincallactivity.this, getString(R.string.refouseyourvideorequst));
                    finish();
                    break;
                // Acceptance stops the ring timer, starts the offer through CallSetup with
                // App.peerObserver and the constraints from initWebrtc, then switches to the
                // in-call controls, which hide again after 3000 ms.
                case "1":
                    ringTimer.cancel();
                    isCallConnected = true;

                    ChatHelper.showToast(Maincallactivity.this, getString(R.string.acceptyourvideorequst));
                    imgTabBigandsmall.setVisibility(View.VISIBLE);

                    /**
                     * 开始发送Offer
                     */
                    try
                    {
                        CallSetup.createOffer(App.peerObserver, peerConstraints);

                        btCancle.setVisibility(View.GONE);
                        tvCancle.setVisibility(View.GONE);
                        btGuaduan.setVisibility(View.VISIBLE);
                        tvGuaduan.setVisibility(View.VISIBLE);
                        tbSwitch.setVisibility(View.VISIBLE);
                        imgTabBigandsmall.setVisibility(View.VISIBLE);
                        btGuaduan.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                btGuaduan.setVisibility(View.GONE);
                                tvGuaduan.setVisibility(View.GONE);
                                tbSwitch.setVisibility(View.GONE);
                                imgTabBigandsmall.setVisibility(View.GONE);
                            }
                        }, 3000);
                    }
                    catch (Exception e)
                    {
                        Log.i(TAG, "getCallMessage: e:", e);
                    }
                    break;
                // The other side ended the call; the activity finishes without sending anything
                // back.
                case "2":
                    //结束通话
                    ChatHelper.showToast(Maincallactivity.this, getString(R.string.cutyourvideochat));
                    finish();
                    break;
                case "3":
                    //正忙,无法接听
                    ringTimer.cancel();
                    ChatHelper.showToast(Maincallactivity.this, "对方忙，暂时无法接听");
                    finish();
                    break;
            }
        }
        else if (imessage != null && (imessage.getMessageType() == 44 | imessage.getMessageType() == 42) && imessage.getContent().equals("1"))
        {
            // 回复正忙信息
            sendCallMessage("3", 45, 102, imessage.getFromid());//对方忙
        }

    }

    /**
     * Builds an ImMessage from the current user to destID and hands it to saveAndSend. Its key is
     * "1-" + destID + "-" + userId + "-" + millis; for example, destID 42, user 7 and time 1000
     * give "1-42-7-1000". Every caller passes message type 45 and chat type 102. A userId that is
     * not a number throws NumberFormatException.
     */
    private void sendCallMessage(String content, int messageType, int ChatType, long destID)
    {

        ensureSocketConnected();

        long newTime = System.currentTimeMillis();
        App r = App.getInstance();
        String userId = r.getCurrentUserId();
        ImMessage sendmessage = ChatHelper.createMessage(1,
                1, 0, ChatType, "1-" + destID + "-" + userId + "-"
                        + System.currentTimeMillis(), Long.parseLong(userId),
                1, destID, content,
                messageType, newTime, System.currentTimeMillis(),
                0, "", 0, ChatHelper.getCurrentUser().getHeadUrl());
        // Busy replies are saved here as well as again inside saveAndSend.
        if(content.equals("3"))
        {
            sendmessage.save();
        }
        Log.i("info", "===" + sendmessage);
        saveAndSend(sendmessage);
    }

    /**
     * Reuses App.socket when it is connected; otherwise it posts the "1108" event and asks App to
     * open a socket from the two parts of the configured string split on "___". saveAndSend
     * re-reads App.socket on every try, so a socket that appears later is still picked up.
     */
    private void ensureSocketConnected()
    {
        socket = App.socket;
        if (socket == null || !socket.connected())
        {
            EventBus.getDefault().post("1108");
            String[] urls = ChatHelper.imConfig(this, "", "", 2).split("___");
            App.getInstance().initSocket(urls[0], urls[1]);
        }
    }

    /**
     * On a new thread, persists the message, reloads it by id and emits its JSON on the "chat"
     * event until an acknowledgement arrives. Every loop pass counts as a try, even without a
     * socket, and waits 3000 ms, so it stops after 10 tries, about 30 seconds. A pass emits again
     * if no acknowledgement has arrived yet.
     */
    public void saveAndSend(final ImMessage message)
    {
        new Thread(new Runnable()
        {
            // Written by the ack callback, which may run on another thread, and read by the loop.
            volatile boolean sent = false;
            int retryCount = 0;

            @Override
            public void run()
            {
                message.save();
                final ImMessage saveMessage = ImMessage.findById(ImMessage.class, message.getId());
                while (!sent && retryCount < 10)
                {
                    socket = App.socket;
                    retryCount++;
                    if (socket != null)
                    {
                        socket.emit("chat", ImMessageUtils.toJson(saveMessage), new io.socket.client.Ack()
                        {
                            @Override
                            public void call(Object... args)
                            {
                                // When the ack's data.info contains "sendTime", it is parsed as
                                // ACKBean and its send time copied to the stored message; parse
                                // failures are logged and the message still counts as sent.
                                String result = args[0].toString();

                                try
                                {
                                    JSONObject json = new JSONObject(result);
                                    json = json.optJSONObject("data");
                                    String dataObj = json.optString("info");
                                    if (dataObj.contains("sendTime"))
                                    {
                                        Gson gson = new Gson();
                                        ACKBean ackBean = gson.fromJson(dataObj, ACKBean.class);
                                        saveMessage.setSendTime(ackBean.getSendTime());
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                saveMessage.setSendState(1);
                                message.setSendState(1);
                                // The stored copy is deleted unless it has type 33, so call
                                // signals, all of type 45, are removed once acknowledged.
                                if(saveMessage.getMessageType() != 33)
                                {
                                    saveMessage.delete();
                                }
                                sent = true;

                            }
                        });

                    }
                    try
                    {
                        Thread.sleep(3000);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    /**
     * Empty hook called from onResume.
     */
    private void onResumeStub()
    {

    }

    /**
     * Empty hook called from onDestroy.
     */
    private void onDestroyStub()
    {

    }


    /**
     * Cancel does nothing; confirm sends end signal "2" to App.sessionSign, shows a toast, drops
     * pending timeout messages and finishes. The buttons are recolored after show() because
     * AlertDialog creates them only when it is shown.
     */
    private void showExitDialog()
    {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("退出提示");
        dialog.setMessage("您将退出当前视频通话！");
        dialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
        dialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        sendCallMessage("2", 45, 102, Long.parseLong(App.sessionSign));
                        ChatHelper.showToast(Maincallactivity.this, "视频通话已断开");
                        timeoutHandler.removeCallbacksAndMessages(null);  //取消该消息

                        finish();
                    }
                });

        AlertDialog alertDialog = dialog.create();

        alertDialog.show();

        Button btn_neg = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button btn_pos = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        btn_neg.setTextColor(getResources().getColor(R.color.blue));
        btn_pos.setTextColor(getResources().getColor(R.color.blue));

    }


    /**
     * Sends the same end signal as the dialog's confirm but leaves the activity open; errors, such
     * as an App.sessionSign that is not a number, are logged.
     */
    public void hangUpOnHomeKey()
    {
        try
        {
            sendCallMessage("2", 45, 102, Long.parseLong(App.sessionSign));
            ChatHelper.showToast(Maincallactivity.this, "视频通话已断开");
            timeoutHandler.removeCallbacksAndMessages(null);  //取消该消息
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reacts to ACTION_CLOSE_SYSTEM_DIALOGS only when its "reason" extra equals "homekey", and
     * then calls hangUpOnHomeKey on the activity it holds.
     */
    public class HomeKeyReceiver extends BroadcastReceiver
    {
        Maincallactivity activity;

        @Override
        public void onReceive(Context context, Intent intent)
        {
            String action = intent.getAction();
            Log.i(TAG, "intentAction =" + action);
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS))
            {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                Log.i(TAG, "reason =" + reason);
                if (TextUtils.equals(SYSTEM_HOME_KEY, reason))
                {
                    activity.hangUpOnHomeKey();
                }

            }

        }
    }


    private HomeKeyReceiver homeKeyReceiver = null;


    /**
     * A back press without repeat is consumed: a connected call asks for confirmation, and a
     * ringing one is cancelled locally with resultHangUp. Home sends the end signal and is
     * consumed; if that throws, the key falls through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            if (isCallConnected)
            {
                showExitDialog();
            }
            else
            {
                ringTimer.cancel();
                timeoutHandler.removeCallbacksAndMessages(null);
                setResult(resultHangUp);
                finish();
            }
            return true;
        }
        else if (keyCode == KeyEvent.KEYCODE_HOME)
        {
            try
            {
                sendCallMessage("2", 45, 102, Long.parseLong(App.sessionSign));
                ChatHelper.showToast(this, "视频通话已断开");
                timeoutHandler.removeCallbacksAndMessages(null);  //取消该消息
                return true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Extra name and value that ACTION_CLOSE_SYSTEM_DIALOGS carries when the home key closes the
     * system dialogs.
     */
    private static final String SYSTEM_REASON = "reason";
    private static final String SYSTEM_HOME_KEY = "homekey";


    /**
     * 近距离感应器
     */
    private final SensorEventListener proximityListener = new SensorEventListener()
    {
        @Override
        public void onSensorChanged(SensorEvent event)
        {
            // Logs only the first value, the measured distance, of proximity sensor events; other
            // sensor types are ignored.
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY)
            {
                float[] its = event.values;
                Log.e("距离感应器", "距离===" + its[0]);
            }

        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy)
        {
        }
    };

}
