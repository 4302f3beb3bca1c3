package com.my.easy.kaka.uis.widgets.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/** The send button beside the message box; its look follows its enabled/pressed state. */
public class StateButton extends AppCompatButton {
    public StateButton(Context context) {
        super(context);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
