package com.ixdetec.baseframe.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base screen of the sticker SDK: onCreate builds the screen through three hooks, in this order: i() sets the root
 * view, c() prepares the data, d() sets up the widgets.
 */
public abstract class KJActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        i();
        c();
        d();
    }

    /** Sets the screen's root view. */
    public abstract void i();

    /** Prepares the screen's data. */
    public void c() {
    }

    /** Sets up the screen's widgets. */
    public void d() {
    }
}
