/*
 * Shows the image URL passed in the "img" extra and closes itself after a countdown. onCreate
 * starts a Glide load into the PhotoView. The load callbacks set secondsLeft (30 on success, 1 on
 * failure) and post the first message 100. CountdownHandler then decrements secondsLeft once a
 * second and shows it in tv_time; at zero the activity finishes with result 213. Back asks for
 * confirmation, and confirming ends with the same result code; onDestroy drops any pending
 * countdown messages.
 */
package com.my.easy.kaka.uis.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.flyco.dialog.widget.NormalDialog;
import com.my.easy.kaka.R;
import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.PhotoView;

public class ReadDeleteActivity extends AppCompatActivity {

    @BindView(R.id.img)
    PhotoView iv_content;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.rl_djs)
    RelativeLayout rl_djs;

    /**
     * Seconds remaining, set by the load callbacks and decremented by CountdownHandler on the main
     * thread. It stays 0 when no URL is given, and then no countdown runs.
     */
    private long secondsLeft = 0;
    /**
     * Created in onCreate before the image load starts, so the Glide callbacks, the back-key
     * dialog and onDestroy all find it non-null.
     */
    public CountdownHandler countdownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_delete);
        ButterKnife.bind(this);

        countdownHandler = new CountdownHandler(this);
        com.jaeger.library.StatusBarUtil.setColor(this, getResources().getColor(R.color.dark_title_30), 0);
        // The countdown overlay stays hidden until an image actually loads. On failure it remains
        // hidden, but the one-second countdown still runs.
        rl_djs.setVisibility(View.GONE);
        String imgUrl = getIntent().getStringExtra("img");
        Logger.d("阅后即焚img:::" + imgUrl);
        // With a null or empty URL nothing is loaded and no tick is posted, so the screen stays
        // open until the user leaves with back.
        if ((imgUrl != null) && !mabeijianxi.camera.util.StringUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                    .load(imgUrl)
                    .apply(new RequestOptions().error(R.mipmap.load_error))
                    .into(new com.bumptech.glide.request.target.DrawableImageViewTarget(iv_content) {

                        @Override
                        public void onLoadStarted(Drawable placeholder) {
                            super.onLoadStarted(placeholder);
                            loading.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            loading.setVisibility(View.GONE);
                            ToastUtils.showShort("加载失败！");
                            // One second left means the handler's first tick brings the count to 0
                            // and finishes the activity about a second after the failure toast.
                            secondsLeft = 1;
                            tv_time.setText("" + secondsLeft);
                            countdownHandler.sendEmptyMessageDelayed(100, 1000);
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                            super.onResourceReady(resource, transition);
                            loading.setVisibility(View.GONE);
                            rl_djs.setVisibility(View.VISIBLE);
                            // Example: starting at 30, the ticks show 29, 28, ... 0, so the
                            // activity finishes about 30 seconds after the image appears.
                            secondsLeft = 30;
                            tv_time.setText("" + secondsLeft);
                            countdownHandler.sendEmptyMessageDelayed(100, 1000);
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any queued tick so handleMessage never runs for an activity that is already
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here (returns true); the screen closes only through the dialog's
        // confirm button or the countdown reaching zero.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showMessageDialog("退出后该消息将销毁，您确定退出吗？");
            dialog.setOnBtnClickL(
                    new com.flyco.dialog.listener.OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            // Stops the countdown first so a tick already in the queue cannot call
                            // setResult and finish again after this.
                            countdownHandler.removeCallbacksAndMessages(null);
                            // 213 is the same result code the countdown uses, so the caller sees
                            // the same outcome whether the user quit early or waited it out.
                            setResult(213);
                            finish();
                            dialog.dismiss();
                        }
                    },
                    new com.flyco.dialog.listener.OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }
            );
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 自定义提示对话框
     */
    public NormalDialog dialog;

    /**
     * Replaces the dialog field with a new centered two-button dialog and shows it. The left
     * button is confirm and the right is cancel. onKeyDown attaches the listeners after this call
     * through that field, so the call must come first.
     */
    public void showMessageDialog(String message) {
        dialog = new NormalDialog(this);
        dialog.isTitleShow(true).bgColor(Color.parseColor("#FFFFFF")).cornerRadius(8)
                .title("温馨提示").titleTextColor(Color.parseColor("#333333")).titleLineHeight(0).content(message)
                .contentGravity(Gravity.CENTER).contentTextSize(14).contentTextColor(Color.parseColor("#333333"))
                .dividerColor(Color.parseColor("#F0F0F0")).btnTextSize(14, 14).btnText("确定", "取消")
                .btnTextColor(Color.parseColor("#7fc064"), Color.parseColor("#333333"))
                .btnPressColor(Color.parseColor("#F0F0F0")).widthScale(0.85f).show();
    }

    public class CountdownHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep the activity reachable; once it is
         * cleared, a tick does nothing.
         */
        private WeakReference<ReadDeleteActivity> activityRef;

        public CountdownHandler(ReadDeleteActivity activity) {
            activityRef = new WeakReference<ReadDeleteActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final ReadDeleteActivity activity = activityRef.get();
            if (activity != null) {
                // Only message 100 drives the countdown, and each handled tick posts the next one
                // while the count is still nonzero.
                if (msg.what == 100) {
                    secondsLeft--;
                    tv_time.setText("" + secondsLeft);
                    // The check comes after the decrement, so a start value must be at least 1 to
                    // stop cleanly at zero; both load callbacks set positive values.
                    if (secondsLeft != 0) {
                        countdownHandler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        setResult(213);
                        finish();
                    }
                }
            }
        }
    }

}
