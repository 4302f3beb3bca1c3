/*
 * Keeps an end-side clear icon in step with the text. A TextWatcher calls showDelete after each
 * edit, and showDelete shows the icon only while length() is above zero; onTouchEvent empties the
 * field when a finger lifts over the right padding area.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A text box with a clear icon at its end while it holds text; tapping the icon empties it.
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable delete;

    public EditTextWithDel(Context context) {
        this(context, null);
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        delete = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showDelete();
            }
        });
        // Sets the icon once for any text the XML attributes gave, since the watcher only fires on
        // later edits.
        showDelete();
    }

    private void showDelete() {
        Drawable[] d = getCompoundDrawables();
        // Keeps the other three compound drawables and swaps only the right one; the
        // intrinsic-bounds setter sizes the icon itself.
        setCompoundDrawablesWithIntrinsicBounds(d[0], d[1], length() > 0 ? delete : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The total right padding includes the icon's width, so an X beyond getWidth() minus it is
        // a tap on the icon. The event still goes to super afterwards, so normal cursor handling
        // is kept.
        if (event.getAction() == MotionEvent.ACTION_UP && length() > 0
                && event.getX() > getWidth() - getTotalPaddingRight()) {
            setText("");
        }
        return super.onTouchEvent(event);
    }
}
