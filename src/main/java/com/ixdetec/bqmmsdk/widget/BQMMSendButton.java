package com.ixdetec.bqmmsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

/**
 * The send button: every listener added is told of a click (the SDK's own parser and the host's).
 */
public class BQMMSendButton extends Button {
    private final List<OnClickListener> listeners = new ArrayList<>();

    public BQMMSendButton(Context context) {
        this(context, null);
    }

    public BQMMSendButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (OnClickListener l : new ArrayList<>(listeners)) {
                    l.onClick(v);
                }
            }
        });
    }

    public void addOnClickListener(OnClickListener listener) {
        listeners.add(listener);
    }
}
