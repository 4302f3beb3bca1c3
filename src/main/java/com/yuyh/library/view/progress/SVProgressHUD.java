/*
 * Keeps at most one non-cancelable dialog per activity, holding a horizontal bar with max 100 and
 * a status text, built lazily by create and stored in three weak maps keyed by the activity. Show
 * calls reuse it and only set the text and the dim mode, getProgressBar hands out the bar so
 * callers set progress, and dismiss drops all three entries so the next call builds a new dialog.
 */
package com.yuyh.library.view.progress;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * A progress box over an activity: a bar from 0 to 100 and a status line.
 */
public class SVProgressHUD {

    public enum SVProgressHUDMaskType {
        /** the screen behind is not dimmed */
        Clear,
        /** the screen behind is dimmed */
        Black
    }

    /**
     * Weak keys let an activity that is collected take its entries with it; the three maps are
     * filled and emptied together.
     */
    private static final WeakHashMap<Activity, Dialog> DIALOGS = new WeakHashMap<>();
    private static final WeakHashMap<Activity, ProgressBar> BARS = new WeakHashMap<>();
    private static final WeakHashMap<Activity, TextView> TEXTS = new WeakHashMap<>();

    public static ProgressBar getProgressBar(Activity activity) {
        // create runs first so the bar exists even before the dialog is ever shown.
        create(activity);
        return BARS.get(activity);
    }

    public static void showWithMaskType(Activity activity, String status, SVProgressHUDMaskType maskType) {
        Dialog dialog = create(activity);
        if (maskType == SVProgressHUDMaskType.Clear) {
            dialog.getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            dialog.getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // TEXTS.get is non-null here because create has put this activity's text view.
        TEXTS.get(activity).setText(status);
        dialog.show();
    }

    public static void showWithProgress(Activity activity, String status) {
        Dialog dialog = create(activity);
        TEXTS.get(activity).setText(status);
        // Unlike showWithMaskType, this leaves an already shown dialog alone and only changes its
        // text.
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public static void dismiss(Activity activity) {
        Dialog dialog = DIALOGS.remove(activity);
        BARS.remove(activity);
        TEXTS.remove(activity);
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private static Dialog create(Activity activity) {
        Dialog dialog = DIALOGS.get(activity);
        if (dialog == null) {
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundColor(Color.WHITE);
            // 16 dp as truncated pixels: at density 2.625 it is 42 px, making the bar 42 * 12 =
            // 504 px wide.
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            box.setPadding(pad, pad, pad, pad);
            ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            TextView text = new TextView(activity);
            text.setTextColor(Color.BLACK);
            box.addView(bar, new LinearLayout.LayoutParams(pad * 12, LinearLayout.LayoutParams.WRAP_CONTENT));
            box.addView(text);
            dialog = new Dialog(activity);
            dialog.setCancelable(false);
            dialog.setContentView(box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DIALOGS.put(activity, dialog);
            BARS.put(activity, bar);
            TEXTS.put(activity, text);
        }
        return dialog;
    }
}
