/*
 * An ImageSpan that centres its drawable vertically on the text line instead of sitting it on the
 * baseline. getSize reports line metrics balanced around the drawable, and draw places the
 * drawable midway between the line's top and bottom.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalCenterImageSpan extends ImageSpan {

    public VerticalCenterImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int halfDrHeight = (rect.bottom - rect.top) / 2;
            int quarterFontHeight = fontHeight / 4;
            // Example: a drawable 40 px high and a font 48 px high give ascent -32 and descent 8,
            // which together span the drawable's 40 px.
            int belowBaseline = halfDrHeight - quarterFontHeight;

            fm.ascent = -(halfDrHeight + quarterFontHeight);
            fm.top = fm.ascent;
            fm.bottom = belowBaseline;
            fm.descent = belowBaseline;
        }
        // The width is the right edge of the bounds, which equals the drawable width when the
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        // Example: line top 0, bottom 60 and drawable bottom 40 give a 10 px offset.
        int transY = (bottom - top - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
