/*
 * Scroller that rewrites requested durations before scrolling: a requested 300 or 400, and any
 * call to the four-argument form, use mDuration instead. A request of 200 is doubled, so 200 runs
 * as 400, and every other duration is passed through unchanged.
 */
package com.my.easy.kaka.uis.adapters;

import android.content.Context;
import android.widget.Scroller;

public class DurationScroller extends Scroller {

    private int mDuration = 0;//time用你想要的
    public DurationScroller(Context context) {
        super(context);
    }
    @Override
    public void startScroll(int startX, int startY,
                            int dx, int dy, int duration) {

        if(duration == 300 || duration == 400) {
            super.startScroll(startX, startY, dx, dy, mDuration);
        } else if(duration == 200) {
            super.startScroll(startX, startY, dx, dy, duration*2);
        } else {
            super.startScroll(startX, startY, dx, dy, duration);
        }

    }
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

}
