/*
 * Hold-to-record voice button: a press restyles the button, a long click prepares the shared
 * AudioRecorder, and the recorder's onPrepared callback goes through uiHandler, which opens the
 * dialog and starts a timer thread only if the finger is still down. The timer adds 0.1 s every
 * 100 ms, pushes volume updates and forces a stop at 300 s. Releasing the finger calls
 * stopRecording, which discards takes under 0.6 s, keeps or cancels the rest by button state, and
 * hands the path and length to the RecordFinishListener. isRecording and recordSeconds are shared
 * by the main and timer threads, and reset() returns the flags to idle after each path.
 */
package com.my.easy.kaka.uis.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.my.easy.kaka.R;
import com.my.easy.kaka.utils.AudioRecorder;
import com.my.easy.kaka.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 录音Button
 */

public class AudioRecordButton extends AppCompatButton implements AudioRecorder.RecordListener {


    /**
     * Set by the long click once the recorder has been asked to prepare, and cleared by reset();
     * ACTION_UP stops recording only when it is true, otherwise it just resets.
     */
    private boolean recordStarted;

    /**
     * Receives integer codes posted on EventBus and runs on the main thread. Only RECORD_ERROR is
     * acted on; this class calls it directly and posts the code when a finished recording has no
     * file. The toast is shown, the
     * dialog closed, the recorder cancelled and the button returned to normal.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getError(int CodeError) {
        // Any other code is ignored, so unrelated integers posted on the bus leave the button
        // untouched.
        if (CodeError == RECORD_ERROR) {
            Toast.makeText(getContext().getApplicationContext(), "录音权限被屏蔽或者录音设备损坏！\n请在设置中检查是否开启权限！",
                    Toast.LENGTH_SHORT).show();
            // Dismiss, cancel and reset together bring the dialog, the recorder and the button
            // back to idle so the next press starts fresh.
            dialogManager.dismissDialog();
            audioManager.cancel();
            reset();
        }
    }

    /**
     * 录音完成的回调
     */
    public interface RecordFinishListener {
        /**
         * Called from the long click just before the recorder is prepared.
         */
        void onStart();

        /**
         * estimatedTime is in seconds: rounded to one decimal on a normal release, or the capped
         * 300 when the timer ends the take; savePath is the recorder's file path, checked to exist
         * before this is called.
         */
        void onRecordFinished(float estimatedTime, String savePath);
    }

    /**
     * Button states; changeState restyles the button only when the value actually changes.
     */
    private static final int STATE_NORMAL    = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_CANCEL = 3;

    /**
     * What codes for uiHandler, the one route by which the recorder callback and the timer thread
     * reach the views.
     */
    private static final int MSG_AUDIO_PREPARED    = 272;
    private static final int MSG_VOICE_CHANGED     = 273;
    private static final int MSG_RECORDER_FINISHED = 274;
    private static final int MSG_STOP_RECORDER     = 275;
    /**
     * 录音文件不存在时通过EventBus发出的错误码
     */
    private static final int RECORD_ERROR = -4;
    /**
     * 当前状态
     */
    private int state = STATE_NORMAL;
    /**
     * 录音动画的Dialog
     */
    private RecordDialog dialogManager;

    /**
     * 是否处于录音状态
     */
    private volatile boolean isRecording = false;
    /**
     * 记录已录制的秒数
     */
    private volatile float   recordSeconds    = 0.0f;

    /**
     * 录音文件的保存目录
     */
    private String              saveDir      = FileUtils.defaultDir;
    /**
     * Receives onStart at the long click and the finished file from stopRecording or the timer's
     * stop path; with no listener the take is still released but nothing is reported.
     */
    private RecordFinishListener finishListener;
    /**
     * Runs on its own thread started by MSG_AUDIO_PREPARED and loops while isRecording is true, so
     * clearing that flag on the main thread ends it within about 100 ms.
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            while (isRecording) {
                try {
                    Thread.sleep(100);
                    // Time is counted by ticks rather than read from a clock: ten ticks make one
                    // second, so 300 seconds is reached after 3000 ticks.
                    recordSeconds += 0.1f;
                    uiHandler.sendEmptyMessage(MSG_VOICE_CHANGED);
                    // The value is clamped to 300 so the reported length never exceeds it, and the
                    // stop message is sent before the flag is cleared so the handler still
                    // finishes the take.
                    if (recordSeconds >= 300) {
                        recordSeconds = 300;
                        uiHandler.sendEmptyMessage(MSG_STOP_RECORDER);
                        isRecording = false;
                        break;
                    }
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the view; dialog and recorder calls from the callback and the timer thread go
     * through it.
     */
    private Handler uiHandler     = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_AUDIO_PREPARED:
                    // If the finger was lifted before the recorder finished preparing, the
                    // prepared message is dropped and no dialog or timer starts.
                    if (isTouchDown) {
                        recordSeconds = 0;
                        dialogManager.startDialog();
                        isRecording = true;
                        new Thread(timerTask).start();
                    }
                    break;
                case MSG_VOICE_CHANGED:
                    // Volume is read from the recorder with argument 3 and passed to the dialog on
                    // every 100 ms tick.
                    dialogManager.setVolume(audioManager.getVolume(3));
                    break;
                // Sent with a 1300 ms delay after a success or too-short message so the dialog
                // stays up long enough to be read.
                case MSG_RECORDER_FINISHED:
                    isRecording = false;
                    dialogManager.dismissDialog();
                    break;
                // Reached only from the timer at the 300 second cap: the take is kept whatever the
                // button state, and the listener gets the unrounded 300.
                case MSG_STOP_RECORDER:
                    audioManager.release();
                    dialogManager.showSuccess();
                    //延时关闭录音对话框
                    uiHandler.sendEmptyMessageDelayed(MSG_RECORDER_FINISHED, 1300);
                    if (finishListener != null) {
                        // A missing file is treated as a permission or device problem, handled at
                        // once by getError and also posted on EventBus.
                        if (FileUtils.isFileExist(new File(audioManager.getFilePath()))) {
                            finishListener.onRecordFinished(recordSeconds, audioManager.getFilePath());
                        }
                        else {
                            getError(RECORD_ERROR);
                            EventBus.getDefault().post(RECORD_ERROR);
                        }
                    }
                    isRecording = false;
                    // Resetting here clears recordStarted, so the later ACTION_UP only resets
                    // again instead of stopping a second time.
                    reset();
                    break;
            }
        }
    };

    /**
     * Set by ACTION_DOWN and cleared by ACTION_UP and ACTION_CANCEL; read when the prepared
     * message arrives to decide whether to begin.
     */
    private boolean isTouchDown = false;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    //开始录音的按钮，该按钮的事件监听中设置录音初始化时的存储路径
    public AudioRecordButton(final Context context, AttributeSet attrs) {
        // Creates the dialog and binds the shared recorder to the default directory with this
        // button as its prepare listener; a failure to create the directory is only logged.
        super(context, attrs);
        dialogManager = new RecordDialog(context);
        try {
            FileUtils.createDirs(FileUtils.defaultDir);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        audioManager = AudioRecorder.getInstance(FileUtils.defaultDir);
        audioManager.setListener(this);

        // Recording begins on a long click, not on the first touch; the directory from setSaveDir
        // is created and applied each time, so a change takes effect on the next take.
        setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    FileUtils.createDirs(saveDir);
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
                audioManager.setDir(saveDir);
                finishListener.onStart();
                recordStarted = true;
                audioManager.prepareAudio();
                return false;
            }
        });
    }

    /**
     * 设置录制后文件的保存目录
     */
    public void setSaveDir(String dir) {
        // Read only at the next long click; a take already in progress keeps its directory.
        saveDir = dir;
    }

    /**
     * 注册回调函数
     */
    public void setAudioFinishRecorderListener(
            RecordFinishListener finishListener) {
        this.finishListener = finishListener;
    }


    @Override
    public void onPrepared() {
        // Posting to uiHandler keeps the dialog and timer start on the handler's thread whatever
        // thread the recorder calls from.
        uiHandler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }


    public AudioRecorder audioManager;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // A press only marks the touch and restyles the button; the dialog shows later,
                // because changeState calls showRecording only while isRecording is true.
                isTouchDown = true;
                changeState(STATE_RECORDING);
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging switches between recording and want-cancel only once recording is live;
                // earlier moves are ignored.
                if (isRecording) {
                    if (isTouchOutside(x, y)) {// 在Button外面
                        changeState(STATE_WANT_CANCEL);
                    }
                    else {
                        changeState(STATE_RECORDING);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                isTouchDown = false;
                // A short tap, or a release before the long click fired, has nothing to stop, so
                // it just restores the idle look.
                if (!recordStarted) {
                    reset();
                    return super.onTouchEvent(event);
                }
                Log.i("info", "onTouchEvent: 开始录制==");
                stopRecording();
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouchDown = false;
                // A system cancel discards the take without reporting it to the listener.
                if (recordStarted) {
                    audioManager.cancel();
                    dialogManager.dismissDialog();
                }
                reset();
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * 结束录音
     */
    public void stopRecording() {
        // A release before the timer started, or before 0.6 s were counted, is discarded; for
        // example 5 ticks give about 0.5 s and the take is cancelled with the too-short message.
        if (!isRecording || recordSeconds < 0.6f) {
            dialogManager.showTooShort();
            audioManager.cancel();
            uiHandler.sendEmptyMessageDelayed(
                    MSG_RECORDER_FINISHED, 1300);
        }
        else if (state == STATE_RECORDING) {
            // Released inside the button: the recorder is released and the take kept.
            dialogManager.dismissDialog();
            audioManager.release();
            if (finishListener != null) {
                // Summed float ticks drift slightly, so the length is rounded half-up to one
                // decimal; a sum just under or over 2.3 is reported as 2.3.
                float estimatedTime = new
                        BigDecimal(recordSeconds).setScale(1,
                        BigDecimal.ROUND_HALF_UP).floatValue();
                if (FileUtils.isFileExist(new File(audioManager.getFilePath()))) {
                    finishListener.onRecordFinished(estimatedTime, audioManager.getFilePath());
                }
                else {
                    getError(RECORD_ERROR);
                    EventBus.getDefault().post(RECORD_ERROR);
                }
            }
        }
        else if (state == STATE_WANT_CANCEL) {
            // Released outside the button area: the take is cancelled without notifying the
            // listener.
            audioManager.cancel();
            dialogManager.dismissDialog();
        }
        Log.i("info", "stopThisVioce: ===");
        isRecording = false;
        reset();
    }

    /**
     * 重置录音状态
     */
    private void reset() {
        // Leaves the recorder and dialog untouched; callers cancel or release those first.
        isRecording = false;
        changeState(STATE_NORMAL);
        this.recordStarted = false;
        recordSeconds = 0;
    }

    private boolean isTouchOutside(int x, int y) {
        // Horizontally the exact bounds apply, while vertically the finger may stray 50 px beyond
        // the edges; with height 100, y of -40 or 140 still counts as inside and -60 as outside.
        if (x < 0 || x > getWidth()) {
            return true;
        }
        return y < -50 || y > getHeight() + 50;
    }

    private void changeState(int state) {
        if (this.state != state) {
            this.state = state;
            switch (this.state) {
                case STATE_NORMAL:
                    setBackgroundResource(R.drawable.button_recordnormal);
                    setText(R.string.normal);
                    break;
                case STATE_RECORDING:
                    setBackgroundResource(R.drawable.button_recording);
                    setText(R.string.recording);
                    if (isRecording) {
                        dialogManager.showRecording();
                    }
                    break;
                case STATE_WANT_CANCEL:
                    setBackgroundResource(R.drawable.button_recording);
                    setText(R.string.want_to_cancle);
                    dialogManager.showCancel();
                    break;
            }
        }
    }

    @Override
    public boolean onPreDraw() {
        return super.onPreDraw();
    }
}
