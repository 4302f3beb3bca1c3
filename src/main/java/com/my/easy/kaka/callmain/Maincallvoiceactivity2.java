/*
 * Runs the voice-call screen on top of VoiceService, which owns the call: onCreate starts the
 * service with the intent extras or, if it already runs, attaches as its CallListener, resuming
 * the timer when the service reports a connected call. Peer replies arrive as ImMessage events on
 * the main thread, and hang-ups leave as ChatSender replies and EventVoiceService events. The home
 * key or minimize button hands extras and start time to FloatVoiceService and closes the screen.
 * Listeners are registered in onResume and removed in onDestroy; the proximity sensor swaps
 * earpiece and speaker.
 */
package com.my.easy.kaka.callmain;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.EventVoiceService;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.service.FloatVoiceService;
import com.my.easy.kaka.service.VoiceService;
import com.my.easy.kaka.utils.AudioRouteManager;
import com.my.easy.kaka.utils.ChatSender;
import com.my.easy.kaka.utils.ServiceUtils;
import com.my.easy.kaka.utils.ChatHelper;
import com.my.easy.kaka.utils.LoginUtils;
import com.orhanobut.logger.Logger;
import com.yuyh.library.utils.TimeUtils;
import com.yuyh.library.view.image.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Maincallvoiceactivity2 extends AppCompatActivity implements VoiceService.CallListener{
    @BindView(R.id.bt_cancle)
    ImageView btCancle;
    @BindView(R.id.tv_cancle)
    TextView tvCancle;
    @BindView(R.id.tv_wait)
    TextView tv_wait;
    @BindView(R.id.img_friend_icon)
    CircleImageView imgFriendIcon;
    @BindView(R.id.tv_friendname)
    TextView tvFriendname;
    @BindView(R.id.tv_timer)
    TextView tvTimer;
    @BindView(R.id.tb_layout)
    TextView tbButton;
    @BindView(R.id.iv_small)
    ImageView iv_small;
    @BindView(R.id.ll_mt)
    LinearLayout ll_mt;
    @BindView(R.id.iv_background)
    ImageView iv_background;
    @BindView(R.id.iv_zhezhao)
    ImageView iv_zhezhao;
    /**
     * Intent extras, reused as the bundle for VoiceService and, with callTime added, for
     * FloatVoiceService; onCreate adds headurl, type and name to it when no connected service
     * exists.
     */
    private Bundle callExtras;
    /**
     * Call start in epoch milliseconds, taken from the callTime extra or from onCallConnected, and
     * passed on as callTime when minimizing.
     */
    public long startTime;
    private long lastStartTime;
    private HomeKeyReceiver homeKeyReceiver = null;
    private SensorManager sensorManager = null;
    private Sensor proximitySensor = null;
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;
    private AudioRouteManager audioRouter;

    /**
     * True once the in-call layout is shown; it makes the cancel button ask for confirmation
     * instead of hanging up at once.
     */
    private boolean connected = false;
    private String headurl, name;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Lets the call screen appear over the lock screen, wake the display and keep it on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED|WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        setContentView(R.layout.callvoice_layout);
        // Computed before anything below can start the service, so it is true only when an earlier
        // call is already connected, as when this screen is reopened during a call.
        boolean voiceServiceExist = ServiceUtils.isServiceRunning(this, VoiceService.class.getName())
                && VoiceService.callConnected;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        callExtras = getIntent().getExtras();
        // Starting the service only when it is not running keeps a single service per call; an
        // existing one just gets this activity as listener.
        if (!ServiceUtils.isServiceRunning(this, VoiceService.class.getName())) {
            startVoiceService(callExtras);
        } else {
            VoiceService.setCallListener(this);
        }
        headurl = getIntent().getStringExtra("headurl");
        type = getIntent().getStringExtra("type");
        name=getIntent().getStringExtra("name");
        iv_zhezhao.setVisibility(View.GONE);
        // The blurred avatar fills the background; the overlay stays hidden until the image is
        // ready, and both callbacks return false so Glide still applies the result itself.
        Glide.with(this).load(headurl).apply(new RequestOptions().transform(new jp.wasabeef.glide.transformations.BlurTransformation(80, 2))).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, Target<Drawable> target, boolean b) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                iv_zhezhao.setVisibility(View.VISIBLE);
                return false;
            }
        }).into(iv_background);
        // No connected call yet: the display extras are copied into callExtras so they travel with
        // it to FloatVoiceService on minimize.
        if (!voiceServiceExist) {
            callExtras.putString("headurl", headurl);
            callExtras.putString("type", type);
            callExtras.putString("name", name);
            // A null type leaves the inflated layout untouched; "21" shows the in-call controls
            // with 00:00 and sets connected, "0" shows only the waiting text and hides the speaker
            // control.
            if (type!=null) {
                if (type.equals("21")) {//转小窗的，仍然连接中
                    connected = true;
                    tvTimer.setVisibility(View.VISIBLE);
                    tv_wait.setText("正在通话中...");
                    ll_mt.setVisibility(View.VISIBLE);
                    tvTimer.setText("00:00");
                    tvCancle.setVisibility(View.VISIBLE);
                    btCancle.setVisibility(View.VISIBLE);
                } else if (type.equals("0")) {
                    tv_wait.setVisibility(View.VISIBLE);
                    ll_mt.setVisibility(View.GONE);
                }
            }
        }else{
            type=callExtras.getString("type");
            name=callExtras.getString("name");
            startTime = callExtras.getLong("callTime");
            String time = TimeUtils.formatMinuteSecond(System.currentTimeMillis() - startTime);
            tvTimer.setText(time);
            VoiceService.setCallListener(this);
            connected=true;
        tvTimer.setVisibility(View.VISIBLE);
        btCancle.setVisibility(View.VISIBLE);
        tvCancle.setVisibility(View.VISIBLE);
            tv_wait.setText("正在通话中...");
        ll_mt.setVisibility(View.VISIBLE);
        }
        Glide.with(this).load(headurl).apply(new RequestOptions().centerCrop()).into(imgFriendIcon);
        tvFriendname.setText(name);
        // Runs after the views are bound because it sets the speaker button's selected state.
        initCallResources();
    }
    @SuppressLint("InvalidWakeLockTag")
    private void initCallResources() {
        audioRouter = AudioRouteManager.getInstance();
        audioRouter.init(App.getInstance().getApplicationContext());
        int audioRoute = audioRouter.getAudioRoute();
        switch (audioRoute) {
            case 0:
                tbButton.setSelected(true);
                break;
            case 2:
                tbButton.setSelected(false);
                break;
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "hahaha");
    }

    /**
     * Adds the screen size as x and y to the caller's bundle, which is callExtras, so the change
     * stays in it for later use.
     */
    private void startVoiceService(Bundle callBundle) {
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
		
        Intent voiceIntent = new Intent(this, VoiceService.class);
        callBundle.putInt("x", point.x);
        callBundle.putInt("y", point.y);
        voiceIntent.putExtras(callBundle);
        startService(voiceIntent);
        // startService returns before the service's start callbacks run on the main thread, so
        // setting the listener right after still precedes them.
        VoiceService.setCallListener(this);
    }

    @Override
    public void onCallEnded() {
        tv_wait.setText("无人接听");
        ChatSender.getInstance().sendCallReply(this, "0", App.getCurrentUserId(),Long.parseLong(App.sessionSign),headurl);
            finish();
    }

    @Override
    public void onCallConnected(long callStartTime) {
        startTime = callStartTime;
        lastStartTime = startTime;
        if (lastStartTime == 0) {
            lastStartTime = System.currentTimeMillis();
            startTime = lastStartTime;
            tvTimer.setText("00:00");
        } else {
            String time = TimeUtils.formatMinuteSecond(System.currentTimeMillis() - lastStartTime);
            tvTimer.setText(time);
        }
    }

    /**
     * Passes every extra plus startTime as callTime, the same key onCreate reads when the screen
     * reopens on a connected call; each caller finishes this activity right after.
     */
    private void minimizeToFloat() {
        Intent voiceIntent = new Intent(this, FloatVoiceService.class);
        voiceIntent.putExtras(callExtras);
        voiceIntent.putExtra("callTime", startTime);
        startService(voiceIntent);
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is broadcast for several reasons, so only the "homekey" reason
     * extra minimizes the call and closes this screen.
     */
    public class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (TextUtils.equals(reason, "homekey")) {
                    //按下了Home键
                    minimizeToFloat();
                    finish();
                }
            }
        }
    }

    /**
     * Called on every onResume; the null check keeps one home-key receiver registration across
     * repeated resumes.
     */
    private void registerListeners() {
        try {
            if (homeKeyReceiver == null) {
                homeKeyReceiver = new HomeKeyReceiver();
                IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
                registerReceiver(homeKeyReceiver, homeFilter);
            }
            sensorManager.registerListener(proximityListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onDestroy; each step is guarded, and exceptions, such as one from releasing a
     * wake lock that is not held, are caught and printed.
     */
    private void unregisterListeners() {
        try {
            if (homeKeyReceiver != null) unregisterReceiver(homeKeyReceiver);
            if (sensorManager != null)
                sensorManager.unregisterListener(proximityListener, proximitySensor);
            if (powerManager!= null) {
                wakeLock.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            registerListeners();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d("语音界面异常日志：" + e.toString());
        }
    }

    @Override
    public void onDestroy() {
        // Detaching as listener stops VoiceService callbacks from reaching this destroyed screen;
        // the EventBus registration from onCreate is removed as well.
        super.onDestroy();
        VoiceService.setCallListener(null);
        unregisterListeners();
        EventBus.getDefault().unregister(this);
        if (audioRouter!=null) {
            audioRouter = null;
        }
    }

    // 语音通信消息传递
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCallMessage(ImMessage imessage) {
        // Only types 43 and 45 are handled; content "0", "2" and "3" show a toast and close the
        // screen, "1" re-attaches as listener and shows the in-call layout, and any other content
        // is ignored.
        if (imessage == null)
            return;
        if (imessage.getMessageType() == 43
                | imessage.getMessageType() == 45) {
            Log.i("info", "imessage==aaaaa=000==" + imessage.toString());
            switch (imessage.getContent()) {
                case "0":
                    ChatHelper.showToast(this, "对方拒绝了您的语音通话请求");
                    finish();
                    break;
                case "1":
                    VoiceService.setCallListener(this);
                    ChatHelper.showToast(this, "接受了您的语音通话请求");
                    tvTimer.setVisibility(View.VISIBLE);
                    btCancle.setVisibility(View.VISIBLE);
                    tvCancle.setVisibility(View.VISIBLE);
                    imgFriendIcon.setVisibility(View.VISIBLE);
                    tvFriendname.setVisibility(View.VISIBLE);
                    tvFriendname.setText(name);
                    Glide.with(Maincallvoiceactivity2.this).load(headurl).apply(new RequestOptions().centerCrop()).into(imgFriendIcon);
                    tv_wait.setText("正在通话中...");
                    ll_mt.setVisibility(View.VISIBLE);
                    break;
                case "2":
                    ChatHelper.showToast(this, "对方中断了您的语音通话");
                    finish();
                    break;
                case "3":
                    Log.e("", "");
                    ChatHelper.showToast(this, getString(R.string.yourfriendisbusy));
                    finish();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is consumed; returning true stops the default finish so the
        // hang-up path decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (App.inForeground) {
                showHangupDialog();
            } else {
                ChatSender.getInstance().sendCallReply(Maincallvoiceactivity2.this, "0", App.getCurrentUserId(),Long.parseLong(App.sessionSign),headurl);
                EventVoiceService eventVoiceService = new EventVoiceService("挂断电话");
                EventBus.getDefault().post(eventVoiceService);
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Confirming posts a hang-up event with its own text and sends no ChatSender reply; cancelling
     * only dismisses.
     */
    private void showHangupDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("退出提示");
        builder.setMessage("您将退出当前语音通话！");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventVoiceService eventVoiceService = new EventVoiceService("挂断电话_2");
                EventBus.getDefault().post(eventVoiceService);
                ChatHelper.showToast(Maincallvoiceactivity2.this, "语音通话已断开");
                finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Button colours are set after show() because getButton returns null before the dialog is
        // shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.blue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.blue));
    }

    @OnClick({R.id.bt_cancle, R.id.iv_small,R.id.ll_mt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_small:
                if(!LoginUtils.isLoggedIn()) {
                    LoginUtils.toLogin(Maincallvoiceactivity2.this);
                }else{
                    minimizeToFloat();
                    finish();
                }
                break;
            case R.id.bt_cancle:
                if (App.inForeground|connected){
                    showHangupDialog();
                }else{
                    tv_wait.setVisibility(View.GONE);
                    ChatSender.getInstance().sendCallReply(Maincallvoiceactivity2.this, "0", App.getCurrentUserId(),Long.parseLong(App.sessionSign),headurl);
                    EventVoiceService eventVoiceService = new EventVoiceService("挂断电话");
                    EventBus.getDefault().post(eventVoiceService);
                    finish();
                }
                break;
            case R.id.ll_mt:
                toggleAudioRoute();
                break;
        }
    }

    /**
     * Route 0 switches to earpiece and clears the button, route 2 switches to speaker and selects
     * it; other routes change nothing.
     */
    private void toggleAudioRoute() {
        // audioRouter is null after onDestroy, so resources are rebuilt before use.
        if (audioRouter == null)
            initCallResources();
        int audioRoute = audioRouter.getAudioRoute();
        switch (audioRoute) {
            case 0:
                tbButton.setSelected(false);
                audioRouter.setEarpieceMode();
                break;

            case 2:
                tbButton.setSelected(true);
                audioRouter.setSpeakerMode();
                break;
        }
    }

    /**
     * Edge flag for the proximity listener, so the wake lock is acquired once on approach and
     * released once on leaving, keeping the calls paired.
     */
    private boolean nearEar = false;

    // 语音界面的距离感应器
    private final SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                float distance = event.values[0];
                Logger.d("语音界面距离感应器:距离===" + distance);
                // Readings under 5 count as near: 0 switches to earpiece, 5 or more switches back
                // to speaker.
                if (distance < 5) {
                    if (!nearEar) {
                        nearEar = true;
                        wakeLock.acquire();  //启动电源管理
                        tbButton.setSelected(false);  //设置成听筒
                        audioRouter.setEarpieceMode();
                    }
                } else {
                    if (nearEar) {
                        nearEar = false;
                        wakeLock.release();  //关闭电源管理
                        tbButton.setSelected(true);  //设置成扬声器
                        audioRouter.setSpeakerMode();
                    }
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}
    };

}
