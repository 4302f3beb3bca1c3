package com.my.easy.kaka.uis.timepickerview;

import android.view.View;

/** Lets the caller wire the buttons of a custom picker layout. */
public interface OnLayoutListener {
    void customLayout(View v);
}
