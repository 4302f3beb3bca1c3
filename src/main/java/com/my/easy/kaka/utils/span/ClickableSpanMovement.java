/*
 * Movement method for a TextView. On finger down it finds the ClickableSpan under the touch and
 * marks it with a selection and a background highlight. On finger up it fires that span's onClick
 * and clears the marks. The spans found on down are kept in a field and read on up, so the two
 * actions are expected in that order. Touches outside any span give the whole view a pressed
 * background instead, and every event is finally passed to Touch for normal handling.
 */
package com.my.easy.kaka.utils.span;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.method.Touch;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;

/**
 *
 * 这是一个继承BaseMovementMethod的自定义Movement，主要用于在TextView点击的回调中区别哪些span是可以响应点击事件的
 *
 */

public class ClickableSpanMovement extends BaseMovementMethod {
    public final String TAG = ClickableSpanMovement.class.getSimpleName();
    /**
     * 被点击的span
     */
    private ClickableSpan[] clickableSpans;

    /**
     * 是否点在了span以外的区域
     */
    private boolean pressed = true;

    /**
     * 未被选中的span的背景颜色
     */
    private int transparentColor;

    /**
     * 选中的span的背景颜色
     */
    private int highlightColor;

    /**
     * 选中的span的背景颜色+背景色块
     */
    private BackgroundColorSpan highlightSpan;

    /**
     * The default highlight is R.color.black. Colors are read through App.getInstance(), so the
     * application instance must exist before construction.
     */
    public ClickableSpanMovement() {
        transparentColor = App.getInstance().getApplicationContext().getResources().getColor(R.color.transparent);
        highlightColor = App.getInstance().getApplicationContext().getResources().getColor(R.color.black);
    }

    /**
     * 构造函数
     *
     * @param color 选中的span的背景颜色
     */
    public ClickableSpanMovement(int color) {
        // color is a color value, not a resource id, because it goes straight into a
        // BackgroundColorSpan.
        highlightColor = color;
        transparentColor = App.getInstance().getApplicationContext().getResources().getColor(R.color.transparent);
    }

    /**
     * 设置span的状态，被点击的敏感区域的span
     *
     * @param isPressed
     */
    private void setPressed(boolean isPressed) {
        pressed = isPressed;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        /**
         * 按下
         */
        if (action == MotionEvent.ACTION_DOWN) {

            /**
             * 相对于view的x坐标
             */
            int x = (int) event.getX();

            /**
             * 相对于view的y坐标
             */
            int y = (int) event.getY();

            // Removing padding and adding scroll turns view coordinates into layout coordinates;
            // for example, a tap at x=50 with 10 px total left padding and 20 px horizontal scroll
            // lands at layout x=60.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);

            /**
             * 获取被点击的字符的角标
             */
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-width range at off returns the ClickableSpans that cover that character; only
            // the first one is used below.
            clickableSpans = buffer.getSpans(off, off, ClickableSpan.class);

            if (clickableSpans.length > 0) {
                widget.setBackgroundResource(R.color.transparent);

                setPressed(false);

                /**
                 * 设置选择区域
                 */
                Selection.setSelection(buffer, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]));

                // The highlight uses the clicked span's start and end, and it is kept in a field
                // so that up or cancel can remove it.
                highlightSpan = new BackgroundColorSpan(highlightColor);
                buffer.setSpan(highlightSpan, buffer.getSpanStart(clickableSpans[0]), buffer.getSpanEnd(clickableSpans[0]), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // No span was hit, so the pressed look goes on the whole view instead.
                setPressed(true);
                widget.setBackgroundResource(R.drawable.press_selector2);
            }
        } else if (action == MotionEvent.ACTION_UP) { // 手指抬起时，如果按在span上就执行span的点击
            if (clickableSpans.length > 0) {
                clickableSpans[0].onClick(widget);
                if (highlightSpan != null) {
                    /**
                     * 清除文字高亮
                     */
                    buffer.removeSpan(highlightSpan);
                }
            }
            Selection.removeSelection(buffer);

            widget.setBackgroundResource(R.color.transparent);

        } else if (action != MotionEvent.ACTION_MOVE) {// 取消或其他操作
            // Cancel and other non-move actions drop the highlight and the pressed background
            // without firing any click.
            if (highlightSpan != null) {
                buffer.removeSpan(highlightSpan);
            }
            widget.setBackgroundResource(R.color.transparent);

        }
        // Returning Touch's result keeps its normal drag scrolling of the text.
        return Touch.onTouchEvent(widget, buffer, event);
    }

}
