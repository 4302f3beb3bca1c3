/*
 * Turns touch drags, flings and programmatic scrolls into vertical pixel deltas for a
 * ScrollingListener. Drags are delivered straight from move events. Flings and scroll() run an
 * Android Scroller, and a Handler polls its progress by re-sending itself a message until it
 * finishes. A finished scroll phase triggers onJustify and a justify phase, and a finished justify
 * phase reports onFinished; scrollStarted pairs each onStarted with one onFinished.
 */
package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class WheelScroller {
    private final int scrollMsg = 0;
    private final int justifyMsg = 1;
    private Context context;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
            lastScrollY = 0;
            // The fling starts at 0 with the finger's y velocity negated and an effectively
            // unbounded y range, so it stops only by deceleration.
            scroller.fling(0, lastScrollY, 0, (int) (-v2), 0, 0, -2147483647, Integer.MAX_VALUE);
            scheduleMessage(0);
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float v, float v2) {
            return true;
        }
    };
    private ScrollingListener listener;
    private int lastScrollY;
    private float lastTouchY;
    private boolean scrollStarted;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            // Each pass reports lastScrollY minus the new position, the negative of the Scroller's
            // movement: going from 0 to 30 gives onScroll2(-30).
            scroller.computeScrollOffset();
            int currY = scroller.getCurrY();
            int i = lastScrollY - currY;
            lastScrollY = currY;
            if (i != 0) {
                listener.onScroll2(i);
            }
            // Within one pixel of the target, the animation is ended instead of waiting out its
            // last sub-pixel steps.
            if (Math.abs(currY - scroller.getFinalY()) < 1) {
                scroller.getFinalY();
                scroller.forceFinished(true);
            }
            if (!scroller.isFinished()) {
                handler.sendEmptyMessage(message.what);
            } else if (message.what == scrollMsg) {
                startJustify();
            } else {
                notifyFinished();
            }
        }
    };

    public WheelScroller(Context context, ScrollingListener scrollingListener) {
        gestureDetector = new GestureDetector(context, this.gestureListener);
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
        listener = scrollingListener;
        this.context = context;
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.forceFinished(true);
        scroller = new Scroller(context, interpolator);
    }

    /**
     * Scrolls i pixels over i2 ms, where 0 means 400 ms; because deltas are reported negated, the
     * listener receives a total of -i.
     */
    public void scroll(int i, int i2) {
        scroller.forceFinished(true);
        lastScrollY = 0;
        if (i2 == 0) {
            i2 = 400;
        }
        scroller.startScroll(0, 0, 0, i, i2);
        scheduleMessage(0);
        notifyStarted();
    }

    public void stopScrolling() {
        scroller.forceFinished(true);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != 0) {
            if (action == 2) {
                int y = (int) (motionEvent.getY() - lastTouchY);
                if (y != 0) {
                    notifyStarted();
                    listener.onScroll2(y);
                    lastTouchY = motionEvent.getY();
                }
            }
        } else {
            lastTouchY = motionEvent.getY();
            scroller.forceFinished(true);
            clearMessages();
        }
        // The detector sees every event because it is called first. A release it does not consume
        // starts justification, while a consumed fling justifies when its animation ends.
        if (!(gestureDetector.onTouchEvent(motionEvent) || motionEvent.getAction() != 1)) {
            startJustify();
        }
        return true;
    }

    /**
     * Clearing both message kinds first keeps a single polling loop alive.
     */
    private void scheduleMessage(int i) {
        clearMessages();
        handler.sendEmptyMessage(i);
    }

    private void clearMessages() {
        handler.removeMessages(scrollMsg);
        handler.removeMessages(justifyMsg);
    }

    /**
     * If onJustify starts an animation through scroll(), the scroll message it queued is cleared
     * here. The animation then continues under the justify message, so it ends with notifyFinished
     * instead of another justify.
     */
    private void startJustify() {
        listener.onJustify();
        scheduleMessage(justifyMsg);
    }

    private void notifyStarted() {
        if (!scrollStarted) {
            scrollStarted = true;
            listener.onStarted();
        }
    }

    void notifyFinished() {
        if (scrollStarted) {
            listener.onFinished();
            scrollStarted = false;
        }
    }

    public interface ScrollingListener {
        void onFinished();

        void onJustify();

        void onStarted();

        void onScroll2(int i);
    }
}
