/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager; show targets
 * the view itself, hide works through its window.
 */
package com.my.easy.kaka.utils.circleutils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showSoftInput(Context context, View view) {
        // Focus comes first because the input method shows only for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by window token, so any attached view of the same window serves.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
