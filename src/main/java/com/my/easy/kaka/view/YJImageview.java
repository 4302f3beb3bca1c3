/*
 * ImageView that clips its drawing to a rectangle with corners rounded by a fixed 10 px, using
 * quadratic curves built from the size it saves during onLayout.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class YJImageview extends ImageView {

    float  width;
    float  height;

    public YJImageview(Context context) {
        this(context, null);
    }

    public YJImageview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YJImageview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Clipping to a Path is not hardware-accelerated below API 18, so older devices draw this
        // view in software.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override

    protected void onDraw(Canvas canvas) {
        // When either side is 10 px or less, no clip is applied and the image draws with square
        // corners.
        if(width>10&&height>10) {
            Path path=new Path();

            path.moveTo(10, 0);
            path.lineTo(width - 10, 0);
            // Each corner is a quadratic curve whose control point is the real corner, so the
            // rounding is 10 px in raw pixels, not dp.
            path.quadTo(width, 0, width, 10);
            path.lineTo(width, height - 10);
            path.quadTo(width, height, width - 10, height);
            path.lineTo(10, height);
            path.quadTo(0, height, 0, height - 10);
            path.lineTo(0, 10);
            path.quadTo(0, 0, 10, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }


}
