/*
 * Input is limited to six numeric password digits by the input type and a length filter. onDraw
 * never calls the default text drawing and instead lays boxes across the full width, so only the
 * typed count decides how many dots appear.
 */
package com.yuyh.library.view.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * A six digit password field drawn as six boxes, a dot in each filled one, spacingWidth px apart
 * (0: one joined row of boxes).
 */
public class PasswordEditText extends AppCompatEditText {

    private static final int LENGTH = 6;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int spacingWidth;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setColor(Color.GRAY);
        boxPaint.setStrokeWidth(2);
        dotPaint.setColor(Color.BLACK);
    }

    public void setSpacingWidth(int spacingWidth) {
        this.spacingWidth = spacingWidth;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Box width is what remains after five gaps, split six ways: width 330 and spacing 6 give
        // (330 - 30) / 6 = 50, so box i starts at i * 56.
        float box = (getWidth() - spacingWidth * (LENGTH - 1)) / (float) LENGTH;
        float height = getHeight();
        int filled = getText() == null ? 0 : getText().length();
        for (int i = 0; i < LENGTH; i++) {
            float left = i * (box + spacingWidth);
            // Insetting by 1 px keeps the 2 px stroke, centred on the edge, inside the view.
            canvas.drawRect(left + 1, 1, left + box - 1, height - 1, boxPaint);
            if (i < filled) {
                // The radius is an eighth of the shorter of box width and height: 50 wide by 60
                // high gives 6.25.
                canvas.drawCircle(left + box / 2, height / 2, Math.min(box, height) / 8, dotPaint);
            }
        }
    }
}
