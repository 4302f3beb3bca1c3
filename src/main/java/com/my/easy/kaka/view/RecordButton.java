/*
 * Turns a press-and-hold on the button into a microphone recording saved to a file. Pressing down
 * builds the output path, shows a dialog and starts a MediaRecorder together with a monitor
 * thread. Every 200 ms that thread posts timer, volume and time-limit messages to a Handler on the
 * UI thread. Releasing after sliding the finger up past half the button height cancels and deletes
 * the file. Releasing otherwise finishes: a recording shorter than the minimum is deleted, and a
 * long enough one has its path passed to the listener. Dismissing the dialog by any route also
 * stops the recorder, and the volatile maxTimeReached flag stops a release from finishing a
 * recording a second time after the time limit has already ended it.
 */
package com.my.easy.kaka.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.my.easy.kaka.R;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Introduction： 长按录音按钮
 * 提供设置保存路径、文件名、最大间隔、最小间隔
 */
public class RecordButton extends AppCompatButton {

    private Dialog mDialog;
    private ImageView volumeImage;
    private TextView timeText, titleText;

    // 录音
    private long mStartTime;
    private MediaRecorder recorder;
    private RecordMonitorThread monitorThread;
    /**
     * Message codes handled by RecordHandler; only levelMessage carries a payload, the decibel
     * value boxed in obj.
     */
    private final int levelMessage = 100, timeMessage = 101, maxTimeMessage = 102;
    /**
     * An empty value means beginRecording falls back to the default directory or a generated name.
     */
    private String savePath = "", prefix = "", mFileName = "";

    private Handler handler;
    private int minIntervalTime = 1000;// 1秒
    private int maxIntervalTime = 60 * 1000;// 60秒
    /**
     * Written by the monitor thread and read on the UI thread, hence volatile; onTouchEvent resets
     * it after every release or cancel.
     */
    private volatile boolean maxTimeReached;
    /**
     * Negative vertical distance in pixels; beginRecording replaces it with minus half the
     * measured height, e.g. a 120 px button gives -60.
     */
    private int cancelOffset = -200;
    private OnFinishedRecordListener finishedListener;
    private String filePath, tooShortToastMessage = "";


    /**
     * Y of the ACTION_DOWN point in view coordinates; later moves and the release are measured
     * against it.
     */
    int startY = 0;

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Null or empty paths are ignored, so the earlier value, or the default directory when none
     * was set, stays in use.
     */
    public void setSavePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            savePath = path;
        }
    }

    /**
     * Once set, every recording uses this same name instead of a freshly generated one.
     */
    public void setSaveName(String name) {
        if (!TextUtils.isEmpty(name)) {
            mFileName = name;
        }
    }

    /**
     * Only getDefaultName reads the prefix, so it has no effect once a fixed name is set.
     */
    public void setPrefix(String prefix) {
        if (!TextUtils.isEmpty(prefix)) {
            this.prefix = prefix;
        }
    }

    // 默认的保存路径
    private String getDefaultPath() {
        return getContext().getExternalFilesDir("audio").getAbsolutePath();
    }

    // 默认文件名
    private String getDefaultName() {
        // e.g. prefix "voice" gives "voice_" followed by a random UUID; with no prefix set the
        // name starts with "_". No file extension is added.
        return prefix + "_" + UUID.randomUUID().toString();
    }

    /**
     * 设置录音最大间隔时间，必须大于0，单位：ms,默认 60秒
     */
    public void setMaxIntervalTime(int maxIntervalTime) {
        // Stored as given; the monitor thread compares elapsed milliseconds against it on each 200
        // ms tick.
        this.maxIntervalTime = maxIntervalTime;
    }

    /**
     * 设置录音最小间隔时间，必须大于0，单位：ms，默认1秒
     */
    public void setMinIntervalTime(int minIntervalTime) {
        // Stored as given; finishRecording compares the held time against it.
        this.minIntervalTime = minIntervalTime;
    }

    /**
     * Left empty, the built-in string resource is shown instead.
     */
    public void setTooShortToastMessage(String message) {
        this.tooShortToastMessage = message;
    }

    /**
     * Callbacks run on the UI thread from onTouchEvent, except onRecordFinished, which is also
     * reached from the time-limit message and fires only for recordings at least minIntervalTime
     * long.
     */
    public interface OnFinishedRecordListener {
        void onRecordStart();

        void onRecordMove();

        void onRecordRelease();

        void onWillCancel();

        void onWillSend();

        void onRecordFinished(String amrFilePath);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        finishedListener = listener;
    }

    private void init() {
        // The no-argument Handler binds to the Looper of the thread that constructs the view, so
        // UI updates from the monitor thread are run there.
        handler = new RecordHandler();
    }

    @SuppressWarnings("deprecation")
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (finishedListener != null) {
                    finishedListener.onRecordStart();
                }

                startY = (int) event.getY();

                beginRecording();

                break;
            case MotionEvent.ACTION_UP:
                if (finishedListener != null) {
                    finishedListener.onRecordRelease();
                }

                int offset = (int) event.getY();
                if (startY < 0) {
                    return true;
                }

                // Trace: startY 100, cancelOffset -60. A release at y 30 gives -70, which cancels;
                // a release at y 50 gives -50, which finishes. After the time limit the handler
                // has already finished the recording, so neither branch runs.
                if (!maxTimeReached && offset - startY < cancelOffset) {
                    cancelRecording();
                } else {
                    if (!maxTimeReached) {
                        finishRecording();
                    }
                }

                maxTimeReached = false;

                break;
            // Fired when a parent takes over the gesture; the recording is discarded unless the
            // time limit already finished it.
            case MotionEvent.ACTION_CANCEL:
                if (!maxTimeReached) {
                    cancelRecording();
                }
                maxTimeReached = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (finishedListener != null) {
                    finishedListener.onRecordMove();
                }

                int offset1 = (int) event.getY();
                if (startY < 0) {
                    return true;
                }

                // Uses the same threshold as the release decision, so the title previews the
                // outcome. titleText exists because ACTION_DOWN has already run beginRecording.
                if (offset1 - startY < cancelOffset) {
                    titleText.setText(getContext().getString(R.string.
                            zeffect_recordbutton_releasing_finger_to_cancal_send));
                    if (finishedListener != null) {
                        finishedListener.onWillCancel();
                    }
                } else {
                    titleText.setText(getContext().getString(R.string.
                            zeffect_recordbutton_finger_up_to_cancal_send));
                    if (finishedListener != null) {
                        finishedListener.onWillSend();
                    }
                }

                break;
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private void beginRecording() {

        //取按钮的一半作为滑动取消的距离
        cancelOffset = -getMeasuredHeight() / 2;

        // 保存路径、文件名
        filePath = (TextUtils.isEmpty(savePath) ? getDefaultPath() : savePath) +
                "/" + (TextUtils.isEmpty(mFileName) ? getDefaultName() : mFileName);

        // Taken before the recorder starts; the minimum check, the maximum check and the timer
        // display all measure from it.
        mStartTime = System.currentTimeMillis();

        mDialog = new Dialog(getContext(), R.style.recordbutton_alert_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recordbutton_alert_dialog, null);
        volumeImage = (ImageView) view.findViewById(R.id.zeffect_recordbutton_dialog_imageview);
        timeText = (TextView) view.findViewById(R.id.zeffect_recordbutton_dialog_time_tv);
        titleText = (TextView) view.findViewById(R.id.zeffect_recordbutton_dialog_title_tv);

        mDialog.setContentView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Makes any dismissal, such as the back key, stop the recorder. stopRecording clears its
        // fields, so running it again does nothing.
        mDialog.setOnDismissListener(dismissListener);

        startRecording();

        mDialog.show();
    }

    private void finishRecording() {

        // The dismiss that follows calls stopRecording through the listener again; by then the
        // recorder and thread are null, so that second call has no effect.
        stopRecording();
        mDialog.dismiss();

        // e.g. minimum 1000 ms and a 700 ms hold: a toast is shown, the file is deleted and no
        // listener call is made.
        if (System.currentTimeMillis() - mStartTime < minIntervalTime) {
            if (TextUtils.isEmpty(tooShortToastMessage)) {
                Toast.makeText(getContext(),
                        getContext().getResources().getString(R.string.zeffect_recordbutton_time_too_short),
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                Toast.makeText(getContext(), tooShortToastMessage, Toast.LENGTH_SHORT).show();
            }

            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            return;
        }

        if (finishedListener != null) {
            finishedListener.onRecordFinished(filePath);
        }
    }

    private void cancelRecording() {

        stopRecording();
        mDialog.dismiss();

        // Cancelled recordings are deleted whatever their length.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private void startRecording() {
        if (recorder != null) {
            recorder.reset();
        } else {
            recorder = new MediaRecorder();
        }

        // MediaRecorder requires this order: source, then format, then encoder and output file,
        // then prepare, then start.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(filePath);
        try {
            recorder.prepare();
        } catch (IOException e) {
            // On failure the recorder is released and nulled and no monitor thread starts, so the
            // dialog gets no timer or volume updates.
            e.printStackTrace();
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();

        monitorThread = new RecordMonitorThread();
        monitorThread.start();

    }

    private void stopRecording() {
        if (monitorThread != null) {
            // Only sets a flag; the thread notices it after its current 200 ms sleep and exits
            // without touching the recorder.
            monitorThread.exit();
            monitorThread = null;
        }

        if (recorder != null) {
            try {
                // stop throws a RuntimeException when no usable audio was captured yet, e.g. on a
                // very quick tap; catching it lets the cleanup in finally still run.
                recorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } finally {
                recorder.reset();
                recorder.release();
                recorder = null;
                // recorder is already null here, so the stopRecording call that this dismissal
                // triggers returns at once.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        }
    }

    // 根据分贝设置音量大小
    private void setLevel(int level) {
        if (volumeImage != null) {
            // Maps 0–90 dB onto drawable levels 4000–10000, e.g. 60 dB gives 4000 + 360000/90 =
            // 8000.
            volumeImage.getDrawable().setLevel(4000 + 6000 * level / 90);
        }
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface paramAnonymousDialogInterface) {
            stopRecording();
        }
    };

    // 处理音量、计时和超时消息
    class RecordHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case levelMessage: {
                    setLevel((Integer) msg.obj);
                    break;
                }
                case timeMessage: {

                    long currentTime = System.currentTimeMillis();

                    // Whole seconds since the start, e.g. 75300 ms gives 75, shown as "01:15"; at
                    // 60 minutes or more neither branch matches and the text is left as it was.
                    int dur = (int) (currentTime - mStartTime) / 1000;
                    int second = dur % 60;
                    int minutes = dur / 60;

                    if (minutes < 10) {
                        if (second < 10) {
                            timeText.setText("0" + minutes + ":" + "0" + second);
                        } else {
                            timeText.setText("0" + minutes + ":" + second);
                        }
                    } else if (minutes >= 10 && minutes < 60) {
                        if (second < 10) {
                            timeText.setText(minutes + ":" + "0" + second);
                        } else {
                            timeText.setText(minutes + ":" + second);
                        }
                    }

                    break;
                }
                // Runs finishRecording on the UI thread; maxTimeReached is already true, so the
                // later finger release skips finishing.
                case maxTimeMessage:
                    finishRecording();
                    break;
            }
        }
    }

    // 录音监测线程
    private class RecordMonitorThread extends Thread {
        /**
         * Volatile so that exit() called on the UI thread is seen by this loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // Checked after the sleep because stopRecording may have run during it.
                if (recorder == null || !running) {
                    break;
                }
                if (System.currentTimeMillis() - mStartTime >= maxIntervalTime) {
                    maxTimeReached = true;
                    handler.sendEmptyMessage(maxTimeMessage);
                }

                handler.sendEmptyMessage(timeMessage);

                // Returns the peak since the previous call; a zero is skipped because its
                // logarithm is undefined.
                int max = recorder.getMaxAmplitude();
                if (max != 0) {
                    // 20·log10 of the peak, e.g. 1000 gives 60 dB and the 16-bit maximum 32767
                    // about 90, the top of setLevel's range.
                    int db = (int) (20 * Math.log(max) / Math.log(10));
                    Message msg = new Message();
                    msg.obj = (Integer) db;
                    msg.what = levelMessage;
                    handler.sendMessage(msg);
                }
            }
        }
    }

}
