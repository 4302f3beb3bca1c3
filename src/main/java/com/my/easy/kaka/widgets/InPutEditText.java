/*
 * Text field that shows a clear icon at its right edge only while it has focus and holds text, and
 * empties itself when that icon is tapped. init takes the right compound drawable, or a default
 * image, hides it, and registers the view as its own focus and text listener. onFocusChange and
 * onTextChanged then switch the icon through setClearIconVisible, and they share the focused flag
 * so that typing changes the icon only while focused. onTouchEvent hit-tests the icon area when
 * the finger lifts, and a static helper builds a horizontal shake animation.
 */
package com.my.easy.kaka.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.my.easy.kaka.R;

/**
 * Description:    带清除功能
 */
public class InPutEditText extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;//clear按钮
    /**
     * Holds the last focus state reported to onFocusChange; onTextChanged reads it so text changes
     * affect the icon only while the field is focused.
     */
    private boolean focused;//是否拥有焦点

    public InPutEditText(Context context) {
        this(context,null);

    }

    public InPutEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public InPutEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化clearIcon，如果在布局文件中设置drawableRight属性则取其图片，否则取默认图片。
     *
     */
    private void init() {
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 2 is
        // the right drawable set in the layout.
        clearIcon = getCompoundDrawables()[2];//drawableRight
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.img_new_delete);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so they must be set here
        // or the icon would have no size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    /**
     * 当clear图片可见时，点击触发清除动作
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int eventX = (int) event.getX();
                // A tap counts horizontally when it lies between the start of the right drawable
                // area and the inner edge of the plain right padding; e.g. width 300, total right
                // padding 60, right padding 10 means x must fall between 240 and 290.
                boolean isInnerWidth =
                        (eventX > (getWidth() - getTotalPaddingRight())) && (eventX < (getWidth() - getPaddingRight()));

                int height = clearIcon.getBounds().height();
                int eventY = (int) event.getY();
                // The icon is taken as vertically centred: with view height 100 and icon height
                // 40, y is 30 and the tap must lie strictly between 30 and 70.
                int y = (getHeight() - height) / 2;
                boolean isInnerHeight = (eventY > y) && (eventY < (y + height));
                if (isInnerHeight && isInnerWidth) {
                    // Clearing the text fires onTextChanged, which hides the icon again.
                    this.setText("");
                }
            }
        }
        // The event is still passed on so normal cursor and focus handling run.
        return super.onTouchEvent(event);
    }

    /**
     * 设置清除图标显示与隐藏
     *
     * @param visible 是否可见
     */
    private void setClearIconVisible(boolean visible) {
        // Passing null removes the right drawable, while the other three are read back and kept.
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.focused = hasFocus;
        //如果拥有焦点而且有文字才显示图标
        if (hasFocus) {
            // On gaining focus the icon appears only if there is already text.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 文字改变时显示与隐藏清除图标
     *
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation(){
        // The animation is attached with setAnimation rather than started with startAnimation.
        this.setAnimation(createShakeAnimation(5));
    }


    /**
     * 晃动动画
     *
     * @param counts  1秒钟晃动多少下
     */
    public static Animation createShakeAnimation(int counts){
        // CycleInterpolator maps progress to a sine, so the view swings between 10 pixels right
        // and 10 pixels left, counts times within the 1000 ms duration; e.g. 5 gives five swings
        // in one second.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


}
