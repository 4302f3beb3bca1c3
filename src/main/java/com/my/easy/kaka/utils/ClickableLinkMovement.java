/*
 * A TextView movement method that maps a touch to a character offset and looks for a ClickableSpan
 * there. On press it shades that span gray and selects it. On release it fires the span's click,
 * and it drops the shading if the finger moves or leaves the link. The pressedSpan field carries
 * the shading from the down event to the event that removes it. A touch is consumed only when a
 * link lies under it, so every other touch falls through.
 */
package com.my.easy.kaka.utils;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableLinkMovement extends LinkMovementMethod {

    /**
     * Created on the first getInstance call and then shared by every caller, so all TextViews
     * using it also share one pressedSpan.
     */
    private static LinkMovementMethod cachedInstance;
    private BackgroundColorSpan pressedSpan;
    public static MovementMethod getInstance() {
        if (cachedInstance==null){
            cachedInstance = new ClickableLinkMovement();
        }
        return cachedInstance;
    }
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN||action==MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Turns view coordinates into layout coordinates: padding is subtracted and scroll
            // added. For example, a touch at x=50 with 10px left padding and no scroll lands on
            // layout x=40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns the spans that cover that offset; when several overlap,
            // only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                ClickableSpan clickableSpan = link[0];
                if (action == MotionEvent.ACTION_UP) {
                    clickableSpan.onClick(widget);
                    // Clears the gray shading and selection set on ACTION_DOWN once the click has
                    // fired.
                    buffer.removeSpan(pressedSpan);
                    Selection.removeSelection(buffer);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // A new background span is made on each press and stored, so the later move or
                    // up event can remove that exact span.
                    pressedSpan = new BackgroundColorSpan(Color.GRAY);
                    buffer.setSpan(pressedSpan, buffer.getSpanStart(clickableSpan), buffer.getSpanEnd(clickableSpan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(clickableSpan),
                            buffer.getSpanEnd(clickableSpan));
                }else if (action == MotionEvent.ACTION_MOVE) {
                    // Any move while over a link cancels the shading, but a later ACTION_UP over
                    // the link still fires the click.
                    buffer.removeSpan(pressedSpan);
                    Selection.removeSelection(buffer);
                }
                return true;
            } else {
                // The touch is off any link, so any shading left from an earlier press is removed
                // and the event is not consumed.
                buffer.removeSpan(pressedSpan);
                Selection.removeSelection(buffer);
            }
        }

        // Other actions, such as ACTION_CANCEL, are not handled here and are reported as
        // unconsumed.
        return false;
    }



}
