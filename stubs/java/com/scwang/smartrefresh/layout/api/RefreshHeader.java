// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry serves for the support library:
// only the members this app calls, written from its callers.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    View getView();
}
