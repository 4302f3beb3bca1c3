/*
 * An EditText subclass that adds no behaviour of its own; its three constructors hand context,
 * attributes and default style straight to EditText, for building in code or from layout XML.
 */
package com.my.easy.kaka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text field of the group chat's input bar. */
public class CopyEditText extends EditText {
    public CopyEditText(Context context) {
        super(context);
    }

    public CopyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CopyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
