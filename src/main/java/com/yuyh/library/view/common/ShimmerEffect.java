/*
 * Makes a text view shimmer by setting a three-stop gradient (primary, reflection, primary) as the
 * shader on the view's paint while shimmering, shifted sideways by twice gradientX. Colour and
 * size changes rebuild the gradient, while gradientX and shimmering changes only invalidate. The
 * owning view has to call onDraw before drawing its text, so the paint carries the right shader,
 * and onSizeChanged after a resize.
 */
package com.yuyh.library.view.common;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

/**
 * The shimmer of a text view: a band of the reflection colour, at gradientX, painted over the
 * primary colour through the view's text paint.
 */
public class ShimmerEffect<V extends View> {

    public interface AnimationSetupCallback {
        void onSetupAnimation(View target);
    }

    private final V view;
    private final Paint paint;
    private final Matrix matrix = new Matrix();
    private LinearGradient gradient;
    private float gradientX;
    private boolean shimmering;
    private int primaryColor;
    private int reflectionColor = 0xFFFFFFFF;
    private AnimationSetupCallback callback;

    public ShimmerEffect(V view, Paint paint, AttributeSet attributeSet) {
        this.view = view;
        this.paint = paint;
    }

    public void setup(View target) {
        // setup only forwards to the callback; with none set, no animation is prepared.
        if (callback != null) {
            callback.onSetupAnimation(target);
        }
    }

    public float getGradientX() {
        return gradientX;
    }

    public void setGradientX(float gradientX) {
        this.gradientX = gradientX;
        view.invalidate();
    }

    public boolean isShimmering() {
        return shimmering;
    }

    public void setShimmering(boolean shimmering) {
        this.shimmering = shimmering;
        view.invalidate();
    }

    public void setAnimationSetupCallback(AnimationSetupCallback callback) {
        this.callback = callback;
    }

    public int getPrimaryColor() {
        return primaryColor;
    }

    public void setPrimaryColor(int primaryColor) {
        this.primaryColor = primaryColor;
        resetGradient();
    }

    public int getReflectionColor() {
        return reflectionColor;
    }

    public void setReflectionColor(int reflectionColor) {
        this.reflectionColor = reflectionColor;
        resetGradient();
    }

    public void onSizeChanged() {
        resetGradient();
    }

    public void onDraw() {
        if (shimmering && gradient != null) {
            paint.setShader(gradient);
            // With width 200 the gradient spans -200..0, so gradientX 50 moves it to -100..100
            // with the reflection peak at 0, and gradientX 100 puts the peak at 100, the middle;
            // CLAMP paints primaryColor outside the span.
            matrix.setTranslate(2 * gradientX, 0);
            gradient.setLocalMatrix(matrix);
        } else {
            paint.setShader(null);
        }
    }

    private void resetGradient() {
        float width = view.getWidth();
        // Before layout the width is 0, so no gradient is built and onDraw clears the shader until
        // onSizeChanged runs with a real width.
        if (width <= 0) {
            return;
        }
        gradient = new LinearGradient(-width, 0, 0, 0,
                new int[]{primaryColor, reflectionColor, primaryColor}, new float[]{0, 0.5f, 1}, Shader.TileMode.CLAMP);
        view.invalidate();
    }
}
