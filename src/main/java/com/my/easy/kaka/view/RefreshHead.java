/*
 * Pull-to-refresh header whose single inflated child has a layout height that acts as the visible
 * height. The owning list feeds drag deltas to updateHeaderOnMove, calls onTouchRelease on
 * finger-up, and calls setRefreshComplete or setRefreshFail when loading ends. Passing a threshold
 * of 1/14 of the screen height switches between the pull and ready states. Releasing while ready
 * starts refreshing: the image spins, the header animates to 1/9 of the screen and the listener's
 * onRefresh runs. A successful finish records the time that the next pull shows as relative text.
 */
package com.my.easy.kaka.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.my.easy.kaka.R;

import java.util.Date;

/**
 * Introduction： 下拉刷新
 */
public class RefreshHead extends LinearLayout {

    /**
     * Values of refreshState; setState acts on refreshing, finish and fail, while pull and ready
     * are set directly by the move and release handlers.
     */
    private static final int STATE_READY_TO_REFRESH = 1;
    private static final int STATE_PULL_BEGIN = 0;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_FINISH = 3;
    private static final int STATE_FAIL = 4;

    /**
     * Its layout height is the visible height; it starts at 0, so the header is hidden.
     */
    private View headerView;

    private TextView tipText, lastRefreshText;
    /**
     * Set only when a refresh finishes successfully; while it is null, the last-refresh line is
     * hidden.
     */
    private Date lastRefreshDate;

    private int refreshState = STATE_PULL_BEGIN;
    /**
     * e.g. a 1920 px tall screen gives 137 px.
     */
    private int refreshThreshold;
    private ImageView refreshImage;
    private ProgressBar progressBar;

    private RefreshListener pullListener;
    private boolean hasLastRefreshTime;
    /**
     * Public so owners can reach the spin animation; setState ends it on finish or failure.
     */
    public ValueAnimator rotateAnimator;

    public RefreshHead(Context context) {
        this(context, null);
    }

    public RefreshHead(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHead(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        refreshThreshold = getScreenHeight() / 14;
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_head_view, null);
        tipText = (TextView) headerView.findViewById(R.id.textTip);
        lastRefreshText = (TextView) headerView.findViewById(R.id.textLastRefreshTime);
        refreshImage = (ImageView) headerView.findViewById(R.id.imageRefreshing);

        progressBar = (ProgressBar) headerView.findViewById(R.id.progressbar);

        // Added with height 0 and gravity BOTTOM, so as the height grows the content stays against
        // the bottom edge next to the list.
        addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);
    }

    public void setRefreshingResource(int resId) {
        refreshImage.setImageResource(resId);
    }

    public void setRefreshArrowResource(int resId) {
    }

    /**
     * The state is decided from the height before it is applied; e.g. threshold 137, visible 120
     * and delta 20 give 140, which switches to ready. setVisibleHeight clamps negative results to
     * 0.
     */
    public void updateHeaderOnMove(int delta) {
        int newHeight = getVisibleHeight() + delta;

        // State changes only on crossing the threshold, so the text updates once per crossing
        // rather than on every move.
        if (newHeight >= refreshThreshold && refreshState != STATE_READY_TO_REFRESH) {
            refreshState = STATE_READY_TO_REFRESH;

            tipText.setText("");
        }
        if (newHeight < refreshThreshold && refreshState != STATE_PULL_BEGIN) {
            refreshState = STATE_PULL_BEGIN;
            tipText.setText("");

            if (lastRefreshDate == null) {
                lastRefreshText.setVisibility(View.GONE);
            } else if (hasLastRefreshTime) {
                lastRefreshText.setVisibility(View.VISIBLE);
                lastRefreshText.setText(formatRelativeTime(lastRefreshDate));
            }

        }
        setVisibleHeight(getVisibleHeight() + delta);
    }

    public void onTouchRelease() {
        if (getVisibleHeight() <= 0) {
            return;
        }
        // Below the threshold the header just collapses; marking it finished means a later
        // setRefreshComplete returns early in setState.
        if (refreshState == STATE_PULL_BEGIN) {
            animateHeight(0);
            refreshState = STATE_FINISH;
        } else if (refreshState == STATE_READY_TO_REFRESH) {
            // Height is above 0 here, so setState's guard passes and the refresh starts.
            setState(STATE_REFRESHING);
        }
    }

    /**
     * Starts a refresh from code without setState's guards, so it works even while the header is
     * collapsed.
     */
    public void setRefreshing() {

        refreshState = STATE_REFRESHING;
        lastRefreshText.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        startRotateAnimation();
        tipText.setText("正在加载..");
        animateHeight(getScreenHeight() / 9);
        if (pullListener != null) {
            pullListener.onRefresh();
        }
    }

    /**
     * 开始旋转动画
     */
    public void startRotateAnimation() {
        progressBar.setVisibility(VISIBLE);
        refreshImage.setVisibility(VISIBLE);
        // Spins from the current angle to 359° further, 1000 ms per turn, linear and repeating
        // without end until setState calls end().
        rotateAnimator = ValueAnimator.ofFloat(refreshImage.getRotation(), refreshImage.getRotation() + 359);
        rotateAnimator.setDuration(1000).start();
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                refreshImage.setRotation((Float) animation.getAnimatedValue());
            }
        });
        rotateAnimator.start();
    }

    public void setState(int state) {

        // Calls with a collapsed header or the same state are ignored, so completing or failing
        // after the header has collapsed changes nothing.
        if (getVisibleHeight() <= 0 || refreshState == state) {
            return;
        }
        switch (state) {
            case STATE_REFRESHING:// 显示加载动画
                lastRefreshText.setVisibility(View.GONE);
                progressBar.setVisibility(VISIBLE);
                startRotateAnimation();
                tipText.setText("");
                animateHeight(getScreenHeight() / 9);
                if (pullListener != null) {
                    pullListener.onRefresh();
                }
                break;
            case STATE_FINISH:// 显示加载完成
                // Finish and fail animate only when leaving the refreshing state, but the new
                // state is stored below in every case.
                if (refreshState == STATE_REFRESHING) {
                    progressBar.setVisibility(GONE);
                    tipText.setText("加载成功");
                    lastRefreshDate = new Date();
                    rotateAnimator.end();
                    animateHeight(0);
                }
                break;
            case STATE_FAIL:// 显示加载失败
                if (refreshState == STATE_REFRESHING) {
                    refreshImage.setVisibility(View.GONE);
                    progressBar.setVisibility(GONE);
                    tipText.setText("加载失败");
                    rotateAnimator.end();
                    animateHeight(0);
                }
                break;
        }
        refreshState = state;
    }

    public int getRefreshState() {
        return refreshState;
    }

    public void setRefreshComplete() {
        setState(STATE_FINISH);
    }

    public void setRefreshFail() {
        setState(STATE_FAIL);
    }

    public int getVisibleHeight() {
        return ((LinearLayout.LayoutParams) headerView.getLayoutParams()).height;
    }

    public void setVisibleHeight(int height) {
        // Negative heights are clamped to 0 so the header can never be pushed below collapsed.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        lp.height = height;
        headerView.setLayoutParams(lp);
    }

    public void setPullToRefreshListener(RefreshListener listener) {
        pullListener = listener;
    }

    /**
     * Animates from the current height to the target over 300 ms, setting the child's height on
     * each frame.
     */
    private void animateHeight(int targetHeight) {

        ValueAnimator animation = ValueAnimator.ofInt(getVisibleHeight(), targetHeight);
        animation.setDuration(300).start();
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setVisibleHeight((int) animation.getAnimatedValue());
            }
        });
        animation.start();
    }

    private int getScreenHeight() {
        return ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    /**
     * 格式化刷新时间显示
     */
    public static String formatRelativeTime(Date time) {

        // 计算时间差
        int delta = (int) ((System.currentTimeMillis() - time.getTime()) / 1000);
        // delta is whole seconds ago, e.g. 45 gives "45秒前", 3700 gives 1 hour, 200000 gives 2
        // days; months count as 30 days and years as 360. A future time gives a negative delta,
        // which falls through to the year branch.
        if (delta == 0) {
            return "刚刚";
        } else if (delta > 0 && delta < 60) {
            return (delta) + "秒前";
        } else if (delta >= 60 && delta < 60 * 60) {// 60分钟换算
            return Math.max(delta / 60, 1) + "分钟前";
        } else if (delta >= 60 * 60 && delta < 24 * 60 * 60) {// 1小时换算
            return (delta / 60 / 60) + "小时前";
        } else if (delta >= 24 * 60 * 60 && delta < 30 * 24 * 60 * 60) {// 1天换算
            return (delta / 24 / 60 / 60) + "天前";
        } else if (delta >= 30 * 24 * 60 * 60 && delta < 12 * 30 * 24 * 60 * 60) {// 1个月换算
            return (delta / 30 / 24 / 60 / 60) + "月前";
        } else {// 1年换算
            return (delta / 12 / 30 / 24 / 60 / 60) + "年前";
        }

    }

}
