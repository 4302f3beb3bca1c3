// Stand-in for SpringView (com.liaoinstan.springview), which no registry serves: only the members this app calls,
// written from its callers. It holds one content view; dragging down at its top calls onRefresh, dragging up at its
// bottom calls onLoadmore; the content springs back on onFinishFreshAndLoad().
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {
    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private OnFreshListener listener;
    private boolean enable = true;
    private boolean busy;
    private float downY;
    private final int slop;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        slop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void onFinishFreshAndLoad() {
        busy = false;
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (content != null) content.animate().translationY(0).setDuration(200).start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        if (!enable || busy || content == null || listener == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downY = ev.getY();
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            if (dy > slop && !content.canScrollVertically(-1)) {
                busy = true;
                content.setTranslationY(slop);
                listener.onRefresh();
            } else if (dy < -slop && !content.canScrollVertically(1)) {
                busy = true;
                content.setTranslationY(-slop);
                listener.onLoadmore();
            }
        }
        return false;
    }
}
