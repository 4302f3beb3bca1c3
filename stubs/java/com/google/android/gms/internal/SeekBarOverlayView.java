// Stand-in for Play Services' seek bar overlay view: marks the ad breaks on the
// expanded controller's seek bar; setMaxProgress sets the seek bar's maximum, setAdBreaks the ad breaks (and a highlighted one).
package com.google.android.gms.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.cast.AdBreakInfo;

import java.util.List;

public class SeekBarOverlayView extends View {
    private final Paint paint = new Paint();
    private int max = 1;
    private List<AdBreakInfo> adBreaks;

    public SeekBarOverlayView(Context context) {
        super(context);
        paint.setColor(Color.YELLOW);
    }

    public void setMaxProgress(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setAdBreaks(List<AdBreakInfo> adBreaks, int highlighted) {
        this.adBreaks = adBreaks;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adBreaks == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (AdBreakInfo adBreak : adBreaks) {
            float x = getPaddingLeft() + width * Math.min(1f, adBreak.getPlaybackPositionInMs() / (float) max);
            canvas.drawRect(x - 2, 0, x + 2, getHeight(), paint);
        }
    }
}
