/*
 * A hold-to-talk voice recording button. Pressing it starts a MediaRecorder writing to filePath
 * and opens a dialog. An AmplitudeThread polls loudness every 200 ms and posts a level to the
 * main-thread handler, which swaps the dialog icon. Dragging far enough above the button switches
 * the dialog to a cancel state. Releasing reports the file and its length in seconds, discards a
 * too-short take, or ends without reporting after a cancel; holding past the limit stops and
 * reports during a move.
 */
package com.my.easy.kaka.uis.widgets.emoji;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.yuyh.library.utils.ScreenUtils;
import com.yuyh.library.utils.log.Logger;
import com.yuyh.library.utils.toast.ToastUtils;

import java.io.File;

public class RecordButton extends AppCompatButton {

    /**
     * Volume level icons, indexed 0 to 3 by the messages AmplitudeThread posts.
     */
    private static int[] recordingIcons = {R.mipmap.icon_recording_1, R.mipmap.icon_recording_2, R.mipmap.icon_recording_3, R.mipmap.icon_recording_4};

    private Handler handler;

    private ImageView volumeIcon;
    private TextView titleText;

    private MediaRecorder mediaRecorder;
    private AmplitudeThread amplitudeThread;
    private Dialog dialog;

    private float touchY;
    /**
     * Computed once when the button is constructed, so every recording by this instance writes to
     * this same file in the app's files directory.
     */
    private String filePath = getContext().getFilesDir() + "/voice_" + System.currentTimeMillis() + ".mp3";
    /**
     * Limits in milliseconds: a release before one second is discarded, and a move after sixty
     * seconds stops the recording.
     */
    private int minDuration = 1000;
    private int maxDuration = 60000;
    /**
     * How far above the button's top edge the finger must go to enter the cancel state: 100 dp
     * converted to pixels.
     */
    private int cancelDistance = ScreenUtils.dpToPx(100f);

    private boolean recordValid = false;//定义录音标记，值为ture时表示正常录音，值为false时表示取消录音
    private boolean recordStopped = false;
    private boolean cancelled = false;


    private long startTime = 0;
    private long endTime = 0;
    private float duration = 0;

    private OnFinishedRecordListener recordListener;

    /**
     * 录音完毕的回调接口，参数返回地址
     */
    public interface OnFinishedRecordListener {
        /**
         * recordTime is in whole seconds, and is 60 when the time limit stopped the recording.
         */
        public abstract void onFinishedRecord(String audioPath, int recordTime);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener recordListener) {
        this.recordListener = recordListener;
    }

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("HandlerLeak")
    private void init() {
        // What -100 stops the recording and closes the dialog on the main thread, -1 is ignored,
        // and any other value indexes recordingIcons.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == -100) {
                    stopAndDismiss();
                } else if (msg.what != -1) {
                    volumeIcon.setImageResource(recordingIcons[msg.what]);
                }
            }
        };
        setAllCaps(false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float mY = event.getY();
        touchY = mY;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                recordStopped = false;
                startRecording();
                startTime = System.currentTimeMillis();
                showRecordDialog();
                break;

            case MotionEvent.ACTION_MOVE: {
                if (recordStopped) return true;
                // getY is relative to the view, so it turns negative once the finger is above the
                // button. Setting recordValid before updateCancelState(false) lets that method
                // detect the return from the cancel zone.
                if (event.getY() < -cancelDistance) {
                    updateCancelState(true);
                } else {
                    recordValid = true;
                    updateCancelState(false);
                }
                // Duration is checked only while the finger moves. Past 60000 ms the recording
                // stops, 60 seconds is reported, and recordStopped keeps later moves and the
                // release from handling it again.
                endTime = System.currentTimeMillis();
                duration = endTime - startTime;
                if (duration > maxDuration) {
                    stopAndDismiss();
                    ToastUtils.show(getContext().getString(R.string.record_time_too_long));
                    if (recordListener != null) {
                        recordListener.onFinishedRecord(filePath, 60);
                    }
                    setBackgroundResource(R.drawable.shape_edit);
                    setText(getContext().getString(R.string.hold_to_talk));
                    recordStopped = true;
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                cancelled = false;
                setBackgroundResource(R.drawable.shape_edit);
                setText(getContext().getString(R.string.hold_to_talk));
                // Within the limit, finishRecording decides. It reports only while recordValid is
                // still set, so a release in the cancel zone ends without a callback.
                if (System.currentTimeMillis() - startTime > maxDuration) {
                    if (recordStopped) {
                        // The time limit already stopped and reported this recording.
                    } else if (recordValid) {
                        finishRecording();
                    } else if (0 < cancelDistance) {
                        cancelRecording();
                    }
                } else {
                    //正常停止
                    Logger.error("结束录音:");
                    finishRecording();
                }
                break;
        }
        return true;
    }

    private void stopAndDismiss() {
        stopRecording();
        dialog.dismiss();
    }

    /**
     * Acts only while the dialog is showing. The normal prompt and animation come back only when
     * both flags show a return from the zone, so ordinary moves do not reset the icon each time.
     */
    private void updateCancelState(boolean needCancel) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                if (needCancel) {
                    recordValid = false;
                    cancelled = true;
                    volumeIcon.setImageResource(R.mipmap.icon_cancel);
                    titleText.setText(getContext().getString(R.string.want_to_cancle));
                    titleText.setBackgroundResource(R.drawable.voice_cancal_bg);
                } else {
                    if (recordValid && cancelled) {
                        cancelled = false;
                        titleText.setText(getContext().getString(R.string.shouzhishanghua));
                        titleText.setBackgroundResource(R.color.transparent);
                        volumeIcon.setImageResource(R.drawable.voice_animation);
                    }
                }
            }
        }
    }

    /**
     * Any dismissal stops the recording. After stopAndDismiss, the recorder and thread are already
     * null, so this second stop has nothing left to do.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            stopRecording();
        }
    };

    /**
     * Builds a new dialog for each press and rebinds volumeIcon and titleText to its views, which
     * the handler and updateCancelState then update.
     */
    private void showRecordDialog() {
        dialog = new Dialog(getContext(), R.style.recordbutton_alert_dialog);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_recordbutton_dialog, null, false);
        volumeIcon = (ImageView) view.findViewById(R.id.zeffect_recordbutton_dialog_imageview);
        titleText = (TextView) view.findViewById(R.id.zeffect_recordbutton_dialog_title_tv);
        dialog.setContentView(view);
        titleText.setText(getContext().getString(R.string.shouzhishanghua));
        setText(getContext().getString(R.string.release));
        setBackgroundResource(R.drawable.button_recording);
        dialog.setOnDismissListener(dismissListener);
        dialog.show();
    }

    private void finishRecording() {
        long intervalTime = System.currentTimeMillis() - startTime;
        // A take shorter than minDuration is stopped through the -100 handler message, and its
        // file is deleted with no callback.
        if (intervalTime < minDuration) {
            Logger.error("录音时间太短");
            handler.sendEmptyMessage(-100);
            ToastUtils.show(getContext().getString(R.string.tooshort));
            File file = new File(filePath);
            file.delete();
            return;
        }
        stopAndDismiss();

        // recordValid is cleared before the callback so the take is reported once. The division is
        // on longs: 2700 ms gives 2700 / 1000 = 2, so 2 seconds is reported.
        if (recordValid) {
            if (recordListener != null) {
                recordValid = false;
                int time = Math.round(intervalTime / 1000);
                recordListener.onFinishedRecord(filePath, time);
            }
        }
        Logger.error("录音完成的路径:" + filePath);
    }

    public void cancelRecording() {
        stopRecording();
        dialog.dismiss();
        File file = new File(filePath);
        file.delete();
    }

    /**
     * A recorder left from an earlier press is reset and reused. The source, output format and
     * encoder are set in the order MediaRecorder requires. recordValid turns true only after start
     * succeeds; on failure the recorder is released and no amplitude thread starts.
     */
    private void startRecording() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
        } else {
            mediaRecorder = new MediaRecorder();
        }
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        File file = new File(filePath);
        Logger.error("创建文件的路径:" + filePath);
        Logger.error("文件创建成功:" + file.exists());
        try {
            mediaRecorder.setOutputFile(filePath);
            mediaRecorder.prepare();
            mediaRecorder.start();
            recordValid = true;
        } catch (Exception e) {
            Logger.error("preparestart异常,重新开始录音:" + e.toString());
            e.printStackTrace();
            mediaRecorder.release();
            mediaRecorder = null;
            return;
        }
        amplitudeThread = new AmplitudeThread();
        amplitudeThread.start();
    }

    /**
     * The amplitude thread is told to exit first so it stops polling. MediaRecorder.stop throws a
     * RuntimeException when no audio was captured, as after a very short press. In that case the
     * recorder is released, the take is marked invalid and its file is deleted.
     */
    private void stopRecording() {
        if (amplitudeThread != null) {
            amplitudeThread.exit();
            amplitudeThread = null;
        }
        if (mediaRecorder != null) {
            try {
                mediaRecorder.stop();
                mediaRecorder.reset();
                mediaRecorder.release();
                mediaRecorder = null;
            } catch (RuntimeException e) {
                e.printStackTrace();
                mediaRecorder.release();
                mediaRecorder = null;
                recordValid = false;
                new File(filePath).delete();
            } finally {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }
    }

    private class AmplitudeThread extends Thread {

        /**
         * Volatile so that exit() called on the main thread is seen by this loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            Logger.error("检测到的分贝001:");
            while (running) {
                // Copied because the main thread nulls the field on stop; a RuntimeException from
                // a released recorder also ends the loop.
                MediaRecorder recorder = mediaRecorder;
                if (recorder == null || !running) {
                    break;
                }
                int amplitude;
                try {
                    // getMaxAmplitude returns the peak since the previous call, so each reading
                    // covers roughly the last 200 ms.
                    amplitude = recorder.getMaxAmplitude() / 600;
                } catch (RuntimeException e) {
                    break;
                }
                Logger.error("检测到的分贝002:" + amplitude);
                // A zero reading or the cancel state posts nothing, which keeps the cancel icon in
                // place.
                if (amplitude != 0 && !cancelled) {
                    // Example: a peak of 9000 gives 9000 / 600 = 15, and 15 / 5 = 3, which posts
                    // icon index 1. Levels 0 and 1 map to 0, 2 and 3 to 1, 4 and 5 to 2, and
                    // higher levels to 3.
                    int sign = amplitude / 5;
                    if (sign == 0) {
                        handler.sendEmptyMessage(0);
                    } else if (sign == 1) {
                        handler.sendEmptyMessage(0);
                    } else if (sign == 2) {
                        handler.sendEmptyMessage(1);
                    } else if (sign == 3) {
                        handler.sendEmptyMessage(1);
                    } else if (sign == 4) {
                        handler.sendEmptyMessage(2);
                    } else if (sign == 5) {
                        handler.sendEmptyMessage(2);
                    } else if (sign == 6) {
                        handler.sendEmptyMessage(3);
                    } else {
                        handler.sendEmptyMessage(3);
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
