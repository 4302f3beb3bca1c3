/*
 * Converts dp to pixels by screen density, rounding to nearest: 3dp at density 1.5 gives 4.5 +
 * 0.5, so 5.
 */
package com.my.easy.kaka.utils.circleutils;

import android.content.Context;

public class DensityUtils2 {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
