/*
 * Calls onViewClick only if at least 2000 ms have passed since the last accepted click.
 * lastClickTime is static, so one click blocks every instance for that time.
 */
package com.my.easy.kaka.utils;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= 2000) {
            lastClickTime = now;
            onViewClick(v);
        }
    }

    public abstract void onViewClick(View v);
}
