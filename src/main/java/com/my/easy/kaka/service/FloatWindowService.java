/*
 * Floats one draggable view over other apps through the WindowManager. Each start removes any
 * earlier overlay, inflates the subclass layout at a top-left offset, wires a click and a touch
 * listener on the child with id ll_float, then hands the view to onFloatReady. Dragging moves the
 * window by raw pointer deltas, and after more than 5 pixels of travel it animates the window to
 * the nearer screen side. A tap runs the subclass click and release callbacks and stops the
 * service, whose onDestroy removes the view and calls onFloatDestroyed.
 */
package com.my.easy.kaka.service;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.orhanobut.logger.Logger;
import com.yuyh.library.utils.ScreenUtils;

public abstract class FloatWindowService extends Service {
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams layoutParams;
    private LayoutInflater layoutInflater;
    private View floatView;

    private LinearLayout floatLayout;
    /**
     * Last raw pointer position seen; set on ACTION_DOWN and advanced after every ACTION_MOVE, so
     * each move applies only the distance since the previous event.
     */
    private int downRawX;
    private int downRawY;
    private int moveRawX;
    private int moveRawY;
    private int upRawX;
    private int upRawY;
    private int endX;
    /**
     * Raw position at ACTION_DOWN, left unchanged for the whole gesture so ACTION_UP can measure
     * total travel against the 5-pixel threshold.
     */
    private int mStartX;
    private int mStartY;
    private ValueAnimator mAnimator;
    /**
     * Set on ACTION_UP when the gesture was a drag; onTouch returns it, so a drag consumes the up
     * event and the click listener does not fire.
     */
    private boolean isDragging = false;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated startService calls from stacking a second overlay;
        // floatView and mWindowManager still hold the previous start's objects at this point.
        removeFloatView();
        addFloatView();
        setupListeners();
        // Runs last, so the subclass receives a view that is already attached and has its
        // listeners set.
        onFloatReady(intent, floatView);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        removeFloatView();
        onFloatDestroyed();
    }

    private void addFloatView() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();
        // With LEFT|TOP gravity, x and y are offsets from the top-left corner, so the window
        // starts 25 px right and 210 px down; configureLayoutParams runs afterwards and may
        // override them.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = 25;
        layoutParams.y = 210;

        configureLayoutParams(layoutParams);
        layoutInflater = LayoutInflater.from(this);
        // Inflating with a null parent ignores the root's XML layout params; the window size comes
        // from the WRAP_CONTENT values in createLayoutParams.
        floatView = layoutInflater.inflate(getLayoutId(), null);
        mWindowManager.addView(floatView, layoutParams);
    }

    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = getWindowType();
        /**
         * FLAG_NOT_FOCUSABLE:該Window不需要獲取焦點，也不需要接收各種輸入事件，此標記會同時啟動FLAG_NOT_TOUCH_MODAL，最終事件會直接傳遞給下層具有焦點的Window；
         * FLAG_NOT_TOUCH_MODAL：Window以外的觸摸事件會傳遞給焦點下方的Window；
         */
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    /**
     * Picks the overlay type by API level: TYPE_PHONE below 19 and on 25, TYPE_TOAST from 19
     * through 24, and TYPE_APPLICATION_OVERLAY from 26 on.
     */
    private int getWindowType() {
        if (Build.VERSION.SDK_INT < 19) {
            return WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT <= 24) {
            return WindowManager.LayoutParams.TYPE_TOAST;
        } else if (Build.VERSION.SDK_INT == 25) {
            return WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_TOAST;
    }

    private void setupListeners() {
        // The subclass layout must contain a view with id ll_float; both listeners attach to it
        // rather than to the inflated root.
        floatLayout = floatView.findViewById(R.id.ll_float);
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("悬浮窗：：点击事件");
                onFloatClicked();
                onFloatReleased();
                // Stopping leads to onDestroy, which removes the overlay and calls
                // onFloatDestroyed after the two callbacks above.
                stopSelf();
            }
        });
        floatLayout.setOnTouchListener(new FloatTouchListener());
    }

    private class FloatTouchListener implements View.OnTouchListener{

        @Override
        public boolean onTouch(final View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isDragging = false;
                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveRawX = (int) event.getRawX();
                    moveRawY = (int) event.getRawY();
                    // Shifts the window by the pointer delta since the last event; a move from raw
                    // x 300 to 312 adds 12 to layoutParams.x.
                    layoutParams.x += moveRawX - downRawX;
                    layoutParams.y += moveRawY - downRawY;
                    // Keeps the window's top below the status bar; x and the bottom edge are not
                    // clamped.
                    if (layoutParams.y < ScreenUtils.getStatusBarHeight(App.getInstance())) {
                        layoutParams.y = ScreenUtils.getStatusBarHeight(App.getInstance());
                    }
                    mWindowManager.updateViewLayout(floatView, layoutParams);
                    downRawX = moveRawX;
                    downRawY = moveRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upRawX = (int) event.getRawX();
                    upRawY = (int) event.getRawY();

                    // More than 5 px of travel on either axis counts as a drag; anything smaller
                    // leaves isDragging false and lets the click listener handle the tap.
                    if (Math.abs(mStartX - upRawX) > 5
                            ||
                            Math.abs(mStartY - upRawY) > 5) {
                        isDragging = true;
                        int screenWidth = ScreenUtils.getScreenWidth(App.getInstance());
                        // Snaps to the side of the release point with a 20 px margin: for screen
                        // width 1080 and view width 160, a release at x 700 (over 540) gives endX
                        // 1080 - 160 - 20 = 900, and a release at x 400 gives 20.
                        endX = (upRawX > screenWidth / 2) ? (screenWidth - v.getWidth() - 20) : 20;
                        mAnimator = ObjectAnimator.ofInt(layoutParams.x, endX);
                        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                int x = (int) animation.getAnimatedValue();
                                layoutParams.x = x;
                                mWindowManager.updateViewLayout(floatView, layoutParams);
                            }
                        });
                        AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
                        mAnimator.setInterpolator(accelerateDecelerateInterpolator);
                        mAnimator.setDuration(300).start();
                    }
                    Logger.d("悬浮窗正在移动：："+ isDragging + "::" +"Math.abs(mStartX - mStopX):"+ Math.abs(mStartX - upRawX)
                            +"Math.abs(mStartY - mStopY):" + Math.abs(mStartY - upRawY)
                            );
                    break;
            }
            // ACTION_DOWN always returns false here, so the view's own touch handling sees the
            // press, which the click listener needs.
            return isDragging;
        }
    }


    /**
     * 跳转Activity
     * @param targetActivity 目标Activity
     * @param bundle 附加数据，可为null
     */
    public void launchActivity(Class targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT makes a later call for the same target match
        // this PendingIntent and replace its extras; it is sent at once rather than kept.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        try {
            pendingIntent.send();
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除LayoutView
     */
    private void removeFloatView() {
        if (floatView != null && mWindowManager != null) {
            mWindowManager.removeView(floatView);
        }
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * Called after the default type, flags, size, gravity and position are set and before the view
     * is added, so values set here take effect.
     */
    public abstract void configureLayoutParams(WindowManager.LayoutParams params);

    protected abstract void onFloatReady(Intent intent, View floatView);

    public abstract void onFloatClicked();

    public abstract void onFloatReleased();

    public abstract void onFloatDestroyed();
}
