/*
 * Custom toggle switch drawn entirely on a canvas. It has a rounded track, an inner fill that
 * shrinks as the switch turns on, and a round knob that slides between two end points. A click
 * calls toggle, which flips the state and notifies the listener, while setToggleOn and
 * setToggleOff set the state without notifying. Every state change goes through applyState, which
 * either runs a 200 ms Animation or jumps straight to progress 0 or 1. setProgress turns progress
 * into the knob position, fill size and blended border colour, and draw paints from those fields.
 * The geometry is computed in onLayout, so it holds zeros until the view has been laid out.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.my.easy.kaka.R;

public class SwitchViewSuper extends View {

    public SwitchViewSuper(Context context, AttributeSet attrs) {
        super(context, attrs);

        setup(attrs);
    }

    private SwitchViewSuper(Context context) {
        super(context);
    }

    public SwitchViewSuper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setup(attrs);
    }

    private int onColor = Color.parseColor("#3FC1FF");
    private int offBorderColor = Color.parseColor("#dddddd");
    private int offColor = Color.parseColor("#dddddd");
    /**
     * Centres of the track's two rounded ends. The knob's travel range knobMinX..knobMaxX is these
     * centres moved inward by borderWidth.
     */
    private float leftCenterX, rightCenterX;
    private float knobX, knobMinX, knobMaxX;
    private int spotSize;
    private int spotColor = Color.parseColor("#fafafa");

    private float centerY;
    private float radius;
    /**
     * Diameter of the inner fill drawn from the knob to the right end. Zero means the fill is not
     * drawn.
     */
    private float expandWidth;
    /**
     * The current colour of both the track and the knob outline. setProgress blends it between
     * onColor at progress 1 and offBorderColor at progress 0.
     */
    private int borderColor = offBorderColor;
    private boolean toggled = false;
    private Paint paint;
    private int borderWidth = 2;
    private RectF rect = new RectF();
    private OnToggleListener onToggleListener;
    /**
     * Read only by the click handler. The setToggle methods take their own animate choice.
     */
    private boolean animate = true;
    public void setup(AttributeSet attrs) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggle(animate);
            }
        });
        // Values are read by fixed positions in the SwitchButton styleable array, so these numbers
        // must match the order in which its attributes are declared.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        {
            offBorderColor = a.getColor(24, offBorderColor);
            onColor = a.getColor(26, onColor);
            spotColor = a.getColor(45, spotColor);
            offColor = a.getColor(25, offColor);
            borderWidth = a.getDimensionPixelSize(1, borderWidth);
            animate = a.getBoolean(0, animate);
        }
        a.recycle();
        // The field initializer copied the default offBorderColor, so borderColor is set again
        // here after the attribute may have replaced it.
        borderColor = offBorderColor;
    }

    public void toggle(boolean animate) {
        // toggle is the only path that calls the listener. setToggleOn and setToggleOff change the
        // state silently.
        toggled = !toggled;
        applyState(animate);
        if (onToggleListener != null)
            onToggleListener.onToggle(toggled);
    }

    /**
     * Force ON state.
     */
    public void setToggleOn() {
        setToggleOn(true);
    }

    /**
     * Sets the state; the change is animated only when switching on.
     *
     * @param on
     */
    public void setToggleOn(boolean on) {
        toggled = on;
        applyState(on);
    }

    /**
     * Force OFF state.
     */
    public void setToggleOff() {
        // Animates the change and, like setToggleOn, does not notify the listener.
        setToggleOff(true);
    }

    /**
     * Force OFF state.
     *
     * @param animate
     */
    public void setToggleOff(boolean animate) {
        toggled = false;
        applyState(animate);
    }

    private void applyState(boolean animate) {
        if (animate) {
            startToggleAnimation();
        } else {
            // Without animation the knob jumps straight to the end for the new state: 1 when on, 0
            // when off.
            setProgress(toggled ? 1 : 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int width;
        int height;

        Resources r = Resources.getSystem();
        // For wrap_content or no constraint the switch becomes exactly 50 by 30 dp. An EXACTLY
        // size from the parent is kept as given.
        if (widthMode == MeasureSpec.UNSPECIFIED || widthMode == MeasureSpec.AT_MOST) {
            width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                    r.getDisplayMetrics());
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }

        if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                    r.getDisplayMetrics());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        int width = getWidth();
        int height = getHeight();
        // For example, at 150 by 90 px with borderWidth 2: radius is 45, the ends are at 45 and
        // 105, the knob moves between 47 and 103, and spotSize is 90 - 8 = 82.
        radius = Math.min(width, height) * 0.5f;
        centerY = radius;
        leftCenterX = radius;
        rightCenterX = width - radius;
        knobMinX = leftCenterX + borderWidth;
        knobMaxX = rightCenterX - borderWidth;
        spotSize = height - (borderWidth * 4);
        // The knob is placed for the current state, but borderColor is not recalculated. Setting
        // expandWidth to 0 hides the inner fill until setProgress runs again.
        knobX = toggled ? knobMaxX : knobMinX;
        expandWidth = 0;
    }

    private void startToggleAnimation() {
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // toggled is already flipped when the animation starts, so it sets the direction:
                // turning on runs progress 0 to 1, and turning off runs 1 to 0.
                if (toggled) {
                    setProgress(interpolatedTime);
                } else {
                    setProgress(1 - interpolatedTime);
                }
            }
        };
        a.setDuration(200);
        // Cancels any running animation, so a quick second click starts fresh in the new
        // direction.
        clearAnimation();
        this.startAnimation(a);
    }

    private int clamp(int n, int min, int max) {
        return Math.min(Math.max(n, min), max);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // Shapes are drawn in this order, each over the last: the full track, the inner fill, the
        // knob outline, then the knob spot.
        rect.set(0, 0, getWidth(), getHeight());
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        if (expandWidth > 0) {
            float expand = expandWidth * 0.5f;
            // The fill runs from the knob to the right end and is expandWidth tall, painted in
            // offColor.
            rect.set(knobX - expand, centerY - expand, rightCenterX + expand, centerY + expand);
            paint.setColor(offColor);
            canvas.drawRoundRect(rect, expand, expand, paint);
        }

        // The knob outline is a circle the height of the track, widened by about a pixel on each
        // side.
        rect.set(knobX - radius - 1, centerY - radius, knobX + 1.1f + radius, centerY + radius);
        paint.setColor(borderColor);
        canvas.drawRoundRect(rect, radius, radius, paint);

        float spot = spotSize * 0.5f;
        // The spot is spotSize across, so the outline shows as a ring about 2 * borderWidth thick.
        rect.set(knobX - spot, centerY - spot, knobX + spot, centerY + spot);
        paint.setColor(spotColor);
        canvas.drawRoundRect(rect, spot, spot, paint);
    }

    private void setProgress(double progress) {
        // In the example above, progress 0.5 puts the knob at (47 + 103) / 2 = 75.
        knobX = (float) interpolate(progress, 0, 1, knobMinX, knobMaxX);
        double reverse = 1 - progress;
        // The fill goes from spotSize at progress 0 down to 10 at progress 1, not to zero. At 0.5
        // it is 10 + 0.5 * (82 - 10) = 46.
        expandWidth = (float) interpolate(reverse, 0, 1, 10, spotSize);

        int fB = Color.blue(onColor);
        int fR = Color.red(onColor);
        int fG = Color.green(onColor);
        int tB = Color.blue(offBorderColor);
        int tR = Color.red(offBorderColor);
        int tG = Color.green(offBorderColor);
        // Because the blend uses 1 - progress, progress 1 gives the onColor channels. For example,
        // at 0.5 red is 63 + 0.5 * (221 - 63) = 142.
        int aB = (int) interpolate(reverse, 0, 1, fB, tB);
        int aR = (int) interpolate(reverse, 0, 1, fR, tR);
        int aG = (int) interpolate(reverse, 0, 1, fG, tG);
        // Rounding in the casts could in principle push a channel outside 0..255, so each is
        // clamped before Color.rgb.
        aB = clamp(aB, 0, 255);
        aR = clamp(aR, 0, 255);
        aG = clamp(aG, 0, 255);
        borderColor = Color.rgb(aR, aG, aB);
        postInvalidate();
    }

    public static double interpolate(
            double val,
            double fromMin,
            double fromMax,
            double toMin,
            double toMax) {
        // Linear remap: for example, interpolate(0.25, 0, 1, 10, 50) gives 20. If fromMin equals
        // fromMax it divides by zero, but every caller here passes 0 and 1.
        return toMin + ((val - fromMin) / (fromMax - fromMin)) * (toMax - toMin);
    }

    public void setOnToggleChanged(OnToggleListener l) {
        // Only one listener is kept, and each call replaces the previous one.
        onToggleListener = l;
    }

    /**
     * Sets whether a click animates the change.
     *
     * @param animate
     */
    public void setAnimate(boolean animate) {
        this.animate = animate;
    }

    public interface OnToggleListener {
        void onToggle(boolean onOff);
    }
}
