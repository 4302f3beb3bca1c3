/*
 * Marker interface that adds nothing to View.OnClickListener, giving click handlers a
 * library-specific type.
 */
package com.yuyh.library.ui.listener;

import android.view.View;

public interface ViewClickListener extends View.OnClickListener{

}
