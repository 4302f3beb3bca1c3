package com.my.easy.kaka.uis.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/** The picture of an image message, shown inside its chat bubble. */
public class BubbleImageView extends AppCompatImageView {
    public BubbleImageView(Context context) {
        super(context);
    }

    public BubbleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
