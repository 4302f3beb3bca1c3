package com.my.easy.kaka.utils.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;

/**
 * 可设置文字颜色、不带下划线的ClickableSpan
 */

public abstract class ColoredClickableSpan extends ClickableSpan
        implements View.OnClickListener {
    /**
     * 默认文本颜色
     */
    private int defaultColor = R.color.chattxt;

    /**
     * The color is resolved through App.getInstance(), so the application instance must exist
     * before construction.
     */
    public ColoredClickableSpan() {
        textColor = App.getInstance().getApplicationContext().getResources().getColor(defaultColor);
    }

    /**
     * 构造函数
     *
     * @param color 文本颜色
     */
    public ColoredClickableSpan(int color) {
        textColor = color;
    }

    /**
     * 文本颜色
     */
    private int textColor;

    /**
     * This runs after the default ClickableSpan styling and overrides its color and underline.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);

        /**
         * 设置文字颜色
         */
        ds.setColor(textColor);

        /**
         * 去掉下划线
         */
        ds.setUnderlineText(false);
        /**
         * 清除阴影
         */
        ds.clearShadowLayer();
    }

}
