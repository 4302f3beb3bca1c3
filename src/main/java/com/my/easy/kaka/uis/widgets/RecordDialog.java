/*
 * Drives the recording dialog through its states: startDialog builds and shows a fresh Dialog,
 * then each show call swaps the icon and the prompt in place, and setVolume swaps only the icon.
 * Every update first checks that the dialog is showing, so calls made before startDialog or after
 * dismissDialog do nothing.
 */
package com.my.easy.kaka.uis.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;

/** The dialog AudioRecordButton shows while a voice message is recorded: volume, cancel, too short. */
public class RecordDialog {
    /**
     * Four volume pictures indexed 0 to 3; the first also stands for recording and the last for
     * success.
     */
    private static final int[] VOLUME_ICONS = {R.mipmap.icon_recording_1, R.mipmap.icon_recording_2, R.mipmap.icon_recording_3, R.mipmap.icon_recording_4};
    private final Context context;
    private Dialog dialog;
    private ImageView icon;
    private TextView title;

    public RecordDialog(Context context) {
        this.context = context;
    }

    public void startDialog() {
        // A new Dialog is built on every call and replaces any earlier reference without
        // dismissing it.
        dialog = new Dialog(context, R.style.recordbutton_alert_dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_recordbutton_dialog, null, false);
        icon = (ImageView) view.findViewById(R.id.zeffect_recordbutton_dialog_imageview);
        title = (TextView) view.findViewById(R.id.zeffect_recordbutton_dialog_title_tv);
        dialog.setContentView(view);
        dialog.show();
        showRecording();
    }

    public void showRecording() {
        show(VOLUME_ICONS[0], R.string.shouzhishanghua);
    }

    public void showCancel() {
        show(R.mipmap.icon_cancel, R.string.want_to_cancle);
    }

    public void showTooShort() {
        show(R.mipmap.icon_cancel, R.string.tooshort);
    }

    public void showSuccess() {
        show(VOLUME_ICONS[VOLUME_ICONS.length - 1], R.string.release);
    }

    /** level 1..3 from AudioRecorder.getVolume(3). */
    public void setVolume(int level) {
        if (dialog != null && dialog.isShowing()) {
            // The level is clamped into 0..3 before indexing: level 2 shows the third picture, 7
            // shows the fourth and -1 the first.
            icon.setImageResource(VOLUME_ICONS[Math.max(0, Math.min(level, VOLUME_ICONS.length - 1))]);
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so later updates are skipped until
        // startDialog runs again.
        dialog = null;
    }

    private void show(int iconRes, int textRes) {
        if (dialog != null && dialog.isShowing()) {
            icon.setImageResource(iconRes);
            title.setText(textRes);
        }
    }
}
