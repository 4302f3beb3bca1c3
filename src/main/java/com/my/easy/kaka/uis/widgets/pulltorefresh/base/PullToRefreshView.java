/*
 * A plain View that only adds a constructor taking a Context.
 */
package com.my.easy.kaka.uis.widgets.pulltorefresh.base;

import android.content.Context;
import android.view.View;

public class PullToRefreshView extends View {
    public PullToRefreshView(Context context) {
        super(context);
    }
}
