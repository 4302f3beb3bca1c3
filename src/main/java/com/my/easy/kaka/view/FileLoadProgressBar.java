/*
 * Draws a grey full ring and, over it, a green arc whose sweep follows the clamped progress.
 * setProgress stores the value and calls invalidate, which schedules onDraw to repaint both arcs.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring over a file message that fills with the upload/download percentage (0-100). */
public class FileLoadProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public FileLoadProgressBar(Context context) {
        this(context, null);
    }

    public FileLoadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A stroke of 4dp, scaled by density: 4 pixels at density 1, 12 at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void setProgress(float progress) {
        // Clamps to 0..100: 130 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = paint.getStrokeWidth();
        // Insets the oval by the stroke width so the stroke, centred on the oval's edge, stays
        // inside the view.
        oval.set(w, w, getWidth() - w, getHeight() - w);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.rgb(0x2e, 0x7d, 0x32));
        // Starts at -90 degrees, the top, and sweeps clockwise: progress 25 gives 90 degrees, a
        // quarter ring.
        canvas.drawArc(oval, -90, 360 * progress / 100, false, paint);
    }
}
