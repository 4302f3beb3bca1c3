/*
 * Sweeps a shine across the text by giving its paint a LinearGradient and moving the gradient's
 * local matrix every FRAME_MS while running. start posts the first frame and each run posts the
 * next. stop cancels pending frames and removes the shader. onSizeChanged rebuilds the gradient
 * for the new width.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A "loading" text with a light band sweeping across it between start() and stop().
 */
public class GraidentTextView extends AppCompatTextView implements Runnable {
    private static final int FRAME_MS = 50;
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private float offset;
    private boolean running;

    public GraidentTextView(Context context) {
        this(context, null);
    }

    public GraidentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int color = getCurrentTextColor();
        // The gradient spans -w to 0, wholly left of the text, so with CLAMP the text keeps its
        // own colour until the matrix shifts the white middle across it.
        gradient = new LinearGradient(-w, 0, 0, 0, new int[]{color, Color.WHITE, color}, null, Shader.TileMode.CLAMP);
        // A resize during an animation puts the new gradient on the paint; when stopped, the paint
        // stays without a shader.
        getPaint().setShader(running ? gradient : null);
    }

    public void start() {
        running = true;
        getPaint().setShader(gradient);
        // Removing first keeps a repeated start() from running two frame chains at once.
        removeCallbacks(this);
        post(this);
    }

    public void stop() {
        running = false;
        removeCallbacks(this);
        getPaint().setShader(null);
        invalidate();
    }

    @Override
    public void run() {
        if (!running || gradient == null) {
            return;
        }
        // Steps a tenth of the width per frame and wraps past twice the width: with width 100 the
        // offset goes 10, 20 … 200, then 210 mod 201 gives 9.
        offset = (offset + getWidth() / 10f) % (2 * getWidth() + 1);
        matrix.setTranslate(offset, 0);
        gradient.setLocalMatrix(matrix);
        invalidate();
        postDelayed(this, FRAME_MS);
    }
}
