package com.ixdetec.bqmmsdk.sdk;

import android.view.View;

import com.ixdetec.baseframe.utils.DensityUtils;
import com.ixdetec.bqmmsdk.widget.BQMMEditView;

/**
 * Closes the shortcut popup when a layout change leaves the edit view too near the bottom of the
 * screen. The gap is the screen height minus the view's on-screen top and its measured height, for
 * example 1920 − 1800 − 90 = 30. Any gap under 40 dismisses the popup, and nothing happens while
 * BQMM has no edit view.
 */
class EditViewLayoutListener implements View.OnLayoutChangeListener {
  final BQMM bqmm;
  final BQMMEditView editView;

  EditViewLayoutListener(BQMM bqmm, BQMMEditView editView) {
    this.bqmm = bqmm;
    this.editView = editView;
  }

  @Override
  public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    if (bqmm.getEditView() != null) {
      int[] outLocation = new int[2];
      editView.getLocationOnScreen(outLocation);
      final int y = outLocation[1];
      int screenHeight = DensityUtils.getScreenH();
      if (screenHeight - y - editView.getMeasuredHeight() < 40) {
        BQMM.getInstance().dismissShortcutPopupWindow();
      }
    }
  }
}
