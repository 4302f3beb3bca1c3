/*
 * Draws a six-box payment-password field over an AppCompatEditText. onTextChanged stores the
 * current text and length, requests a redraw and notifies the listener when the length reaches
 * six. onDraw paints the background white, draws six equal bordered boxes and fills the first
 * mInputLength boxes with the digit or a filled circle, depending on the masked attribute. Input
 * is restricted to numeric password entry.
 */
package com.my.wallet.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputType;
import android.util.AttributeSet;

import com.my.easy.kaka.R;

/**
 * 支付密码输入框
 */
public class PwdEditTex extends AppCompatEditText {
    private final int padding = 0;
    /**
     * Radius in pixels of the dot drawn for each masked digit.
     */
    private final int circleRadius = 14;

    private Paint borderPaint;
    private Paint textPaint;
    private Paint circlePaint;

    private int mWidth, mHeight;
    private Rect mRect;

    private int mInputLength;
    private String mText;

    private boolean masked = false;

    private OnInputFinishListener inputFinishListener;

    /**
     * 密码最长为6
     */
    private final int maxLength = 6;
    private int inputStyle;

    public PwdEditTex(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PwdEditText);
        // Reads entries 1 and 0 of the PwdEditText styleable array by index.
        masked = typedArray.getBoolean(1, false);
        inputStyle = typedArray.getInteger(0, 0);

        circlePaint = new Paint();
        circlePaint.setColor(context.getResources().getColor(R.color.colorT12));
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setAntiAlias(true);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(context.getResources().getColor(R.color.colorT12));
        textPaint.setTextSize(60);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(context.getResources().getColor(R.color.colorT9));
        borderPaint.setAntiAlias(true);

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The white rectangle below is drawn over whatever super.onDraw painted.
        super.onDraw(canvas);

        mWidth = getWidth();
        mHeight = getHeight();
        Paint mWhitePaint = new Paint();
        mWhitePaint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, mWidth, mHeight, mWhitePaint);
        int border = mWidth - padding;
        // Box width: a 600-pixel view gives 100-pixel boxes starting at x = 0, 100 … 500; any
        // remainder of the integer division stays blank at the right.
        int larger = border / maxLength;
        for (int i = 0; i < maxLength; i++) {
            int left = (padding + larger) * i;
            // Boxes are inset 2 pixels from the top and bottom edges.
            mRect = new Rect(left, 2, left + larger, mHeight - 2);
            canvas.drawRect(mRect, borderPaint);
        }

        for (int i = 0; i < mInputLength; i++) {
            // Centre of box i; with 100-pixel boxes, i = 2 gives x = 250. With Paint's default
            // left alignment the digit starts at this x, and its baseline sits at mid-height.
            int coordinateX = (padding + larger) * i + larger / 2;
            int coordinateY = mHeight / 2;
            if (!masked) {
                canvas.drawText(String.valueOf(mText.charAt(i)), coordinateX, coordinateY, textPaint);
            } else {
                canvas.drawCircle(coordinateX, coordinateY, circleRadius, circlePaint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        mInputLength = text.toString().length();
        mText = text.toString();
        postInvalidate();
        // Fires each time the length becomes exactly 6, so deleting a digit and typing another
        // reports again.
        if (mInputLength == 6 && inputFinishListener != null) {
            inputFinishListener.onInputFinished(text.toString());
        }
    }

    public void clearInput() {
        // setText runs onTextChanged, which resets mInputLength to 0 and clears mText.
        this.setText("");
        postInvalidate();
    }

    public void setOnInputFinishListener(OnInputFinishListener inputFinishListener) {
        this.inputFinishListener = inputFinishListener;
    }

    public interface OnInputFinishListener {
        void onInputFinished(String password);
    }
}
