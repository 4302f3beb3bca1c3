// Stand-in for AndroidUtilCode (com.blankj.utilcode), whose served versions need AndroidX: only the members this app
// calls, written from its callers.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {
    private KeyboardUtils() {
    }

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        view.requestFocus();
        InputMethodManager imm = imm(activity);
        if (imm != null) imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = imm(activity);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Calls the listener with the keyboard's height (0 when it is hidden) whenever the window's visible part changes. */
    public static void registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
        final View content = activity.findViewById(android.R.id.content);
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private int last = -1;

            @Override
            public void onGlobalLayout() {
                int height = keyboardHeight(activity);
                if (height != last) {
                    last = height;
                    listener.onSoftInputChanged(height);
                }
            }
        });
    }

    private static int keyboardHeight(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect r = new Rect();
        decor.getWindowVisibleDisplayFrame(r);
        int delta = decor.getBottom() - r.bottom;
        return delta > 0 ? delta : 0;
    }

    /** Keeps the content above the keyboard in full-screen windows, where adjustResize does not act. */
    public static void fixAndroidBug5497(Activity activity) {
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0) return;
        final View content = activity.findViewById(android.R.id.content);
        final Activity a = activity;
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int bottom = keyboardHeight(a);
                if (content.getPaddingBottom() != bottom) content.setPadding(content.getPaddingLeft(), content.getPaddingTop(), content.getPaddingRight(), bottom);
            }
        });
    }

    /** Lets go of the input method's hold on this activity's views (it would keep the activity alive). */
    public static void fixSoftInputLeaks(Context context) {
        InputMethodManager imm = imm(context);
        if (imm == null || !(context instanceof Activity)) return;
        imm.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
    }

    /** Hiding the keyboard on a tap outside an edit field is done by the activity's dispatchTouchEvent; nothing to set up. */
    public static void clickBlankArea2HideSoftInput() {
    }
}
