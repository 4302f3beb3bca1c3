/*
 * Shows a floating window for a voice call that displays either a waiting text or the running call
 * duration. onFloatReady keeps the launch extras with the call start time and registers for
 * EventFloatVoice events. If VoiceService is running with the call connected, it starts a
 * one-second timer. Each timer tick posts message 222 to TimeHandler, which writes the elapsed
 * time into tv_time on the handler's thread. Event 5000 restarts the clock and the timer, event
 * 5001 cancels the timer and stops the service, and a click reopens Maincallvoiceactivity2 with
 * the extras.
 */
package com.my.easy.kaka.service;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.callmain.Maincallvoiceactivity2;
import com.my.easy.kaka.entities.EventFloatVoice;
import com.my.easy.kaka.utils.ServiceUtils;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 类的描述：  语音悬浮窗
 */
public class FloatVoiceService extends FloatWindowService {
    private Bundle extras;
    private TextView tv_time;//将通话时长展示在这里
    /**
     * Epoch milliseconds at which the call counts as started; it is 0 when the intent has no
     * callTime extra.
     */
    private long callStartTime;

    private TimeHandler timeHandler;

    /**
     * Runs on the Timer's own thread, so it posts message 222 to timeHandler instead of touching
     * tv_time directly.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = 222;
            timeHandler.sendMessage(msg);
        }
    };
    Timer timer = new Timer();

    @Override
    protected void onFloatReady(Intent intent, View float_layout) {

        // A second start of the running window binds its new view only: the bus registration and
        // the timer of the first start go on.
        boolean started = EventBus.getDefault().isRegistered(this);
        if (!started) {
            EventBus.getDefault().register(this);
        }

        // After this line extras is never null, which onFloatClicked relies on when it puts its
        // flag.
        extras = intent != null && intent.getExtras() != null ? intent.getExtras() : new Bundle();

        timeHandler = new TimeHandler(this);
        callStartTime = intent != null ? intent.getLongExtra("callTime", 0) : 0;
        // Written back so that the activity opened from the window receives the same start time.
        extras.putLong("callTime", callStartTime);
        bindViews(float_layout);

        Logger.debug("语音服务是否在运行:悬浮窗服务"
                + "callTime" + "：：" + callStartTime
                + " ServiceUtils.isServiceRunning(this,VoiceService.class.getName()): "
                + ServiceUtils.isServiceRunning(this, VoiceService.class.getName())
                + "  VoiceService.isAccept: "
                + VoiceService.callConnected);

        if (ServiceUtils.isServiceRunning(this, VoiceService.class.getName()) && VoiceService.callConnected) {

            // A TimerTask can be scheduled only once, so a repeated start leaves the first start's
            // timer running rather than scheduling it again.
            if (!started) {
                timer.schedule(timerTask, 0, 1000);
            }
        } else {
            tv_time.setText("等待接听...");
        }
    }

    private void bindViews(View view) {
        tv_time = (TextView) view.findViewById(R.id.tv_time);

    }


    /**
     * Releasing the touch stops the whole service.
     */
    @Override
    public void onFloatReleased() {
        // 点击松开
        stopSelf();
    }

    @Override
    public void onFloatClicked() {
        // 点击事件
        extras.putBoolean("fromFriendDetail", false);//点击悬浮窗，只是告诉maincallactivity2 是从服务那边进入的

        launchActivity(Maincallvoiceactivity2.class, extras);
    }

    @Override
    public void onFloatDestroyed() {
        EventBus.getDefault().unregister(this);

        // A cancelled Timer cannot take new tasks, so no later event may schedule on it.
        timer.cancel();


    }

    @Override
    public int getLayoutId() {
        return R.layout.float_voice_service_layout;
    }

    @Override
    public void configureLayoutParams(WindowManager.LayoutParams layoutParams) {
        // 可以调整一些参数，比如 WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE 这种
        if (layoutParams != null) {
            // Fixed size of 60 by 80 dp, converted to pixels for the window.
            layoutParams.width = ScreenUtils.dpToPx(60);
            layoutParams.height = ScreenUtils.dpToPx(80);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//UI线程
    public void dealMessage(EventFloatVoice message) {
        switch (message.getEvent()) {
            case 5000: // 接受语音
                Logger.debug("悬浮窗服务，接受语音");
                // The clock restarts at acceptance, so the duration counts from this event rather
                // than from any callTime passed at launch.
                callStartTime = System.currentTimeMillis();
                tv_time.setText("00:00");
                // This schedules the same task that onFloatReady may already have scheduled.
                timer.schedule(timerTask, 0, 1000);
                break;
            case 5001: // 断开
                Logger.debug("悬浮窗服务，收到断开");
                timer.cancel();
                stopSelf();
                break;
        }
    }

    /**
     * An inner class, so it reads callStartTime and tv_time of its service directly; it is bound
     * to the looper of the thread that created it in onFloatReady.
     */
    class TimeHandler extends Handler {
        private WeakReference<FloatVoiceService> serviceRef;

        public TimeHandler(FloatVoiceService instance) {
            serviceRef = new WeakReference<FloatVoiceService>(instance);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 222) {
                long curtime = System.currentTimeMillis();
                // For example, a call that started 65,000 ms before this tick gives dur = 65000,
                // which TimeUtils.formatMinuteSecond turns into the text shown.
                long dur = curtime - callStartTime;
                String time = TimeUtils.formatMinuteSecond(dur);
                tv_time.setText(time);
            }


        }
    }

}
