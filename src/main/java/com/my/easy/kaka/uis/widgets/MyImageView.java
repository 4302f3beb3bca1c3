/*
 * An ImageView that, after drawing its image, paints white L-shaped marks 18 dp long and 5 dp
 * thick at each of its four corners.
 */
package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * 在四角绘制白色边角线的ImageView
 */
public class MyImageView extends ImageView {

    private Context context;

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }


    public MyImageView(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Read at draw time so the marks follow the view's current size.
        int laoutWidth = getWidth();
        int laoutHeight = getHeight();
        Paint paint = new Paint();
        paint.setColor(Color.rgb(255,255,255));//设置白色
        paint.setAntiAlias(true);//设置画笔的锯齿效果
        // Strokes are centred on their line, and these lines run along the view's edges, so half
        // of each stroke lies outside the bounds. For example, at density 2 a 10 px stroke has 5
        // px inside.
        paint.setStrokeWidth(toPx(5));  // 线宽
        //画直线
        canvas.drawLine(0, 0, 0, toPx(18), paint);  //左上竖线
        canvas.drawLine(0, 0, toPx(18), 0, paint);  //左上横线
        canvas.drawLine(0, laoutHeight-toPx(18), 0, laoutHeight, paint); //左下竖线
        canvas.drawLine(0, laoutHeight, toPx(18), laoutHeight, paint); //左下横线
        canvas.drawLine(laoutWidth-toPx(18), 0, laoutWidth, 0, paint); //右上横线
        canvas.drawLine(laoutWidth, 0, laoutWidth, toPx(18), paint); //右上竖线
        canvas.drawLine(laoutWidth, laoutHeight-toPx(18), laoutWidth, laoutHeight, paint); //右下竖线
        canvas.drawLine(laoutWidth-toPx(18), laoutHeight, laoutWidth, laoutHeight, paint); //右下横线
    }

    public int dpToPx(float dps) {
        // Converts using the display density and truncates toward zero; for example, 18 dp at
        // density 1.5 gives 27 px.
        return ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dps, context.getResources().getDisplayMetrics()));
    }

    public int toPx(float dps) {
        return dpToPx(dps);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
