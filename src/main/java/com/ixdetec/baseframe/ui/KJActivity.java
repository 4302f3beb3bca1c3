package com.ixdetec.baseframe.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base screen of the sticker SDK: onCreate builds the screen through three hooks, in this order: setRootView() sets the root
 * view, initData() prepares the data, initWidget() sets up the widgets.
 */
public abstract class KJActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRootView();
        initData();
        initWidget();
    }

    /** Sets the screen's root view. */
    public abstract void setRootView();

    /** Prepares the screen's data. */
    public void initData() {
    }

    /** Sets up the screen's widgets. */
    public void initWidget() {
    }
}
