/*
 * Plays one video full screen from the "videoUrl" extra and lets the viewer close the player if
 * the chat message that carried the video is withdrawn. initViews wires up the VideoView, seek
 * bar, time labels and buttons, and a background thread copies the playback position into the seek
 * bar. Seek bar changes update the current-time label through formatTime. onCreate registers with
 * EventBus and prepares a confirm dialog; onImMessageEvent filters incoming messages by desId and
 * msgid, pauses playback and shows that dialog, and confirming it finishes the activity. Positions
 * and durations from VideoView are milliseconds; formatTime takes whole seconds.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.my.easy.kaka.R;
import com.my.easy.kaka.app.App;
import com.my.easy.kaka.entities.ImMessage;
import com.my.easy.kaka.entities.model.WithdrawEntity;
import com.my.easy.kaka.uis.dialogs.CommontCenterDialog;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends Activity implements View.OnClickListener {

    /**
     * Stays empty unless the intent carries a non-empty "videoUrl"; in that case initViews shows
     * an error toast instead of starting playback.
     */
    protected String videoUrl = "";
    /**
     * Both are filled only together with videoUrl. onImMessageEvent parses desId with
     * Long.parseLong and calls msgid.equals, so both expect the launching intent to supply them
     * along with the URL.
     */
    private String desId, msgid;
    private VideoView videoView;
    private SeekBar seekBar;
    private TextView currentTimeText, totalTimeText;
    private RelativeLayout controllerLayout, bottomLayout;
    private Thread playThread;
    private ImageView closeButton, playButton, loadingImage, recordPlayButton;
    private CommontCenterDialog dialog;
    /**
     * The last position, in milliseconds, that the polling thread wrote to the seek bar; it is
     * used to skip writes when playback has not moved.
     */
    private long lastPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qiniu_activity_play);

        // Paired with the unregister in onDestroy; onImMessageEvent receives events only between
        // the two calls.
        EventBus.getDefault().register(this);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.black), 0);

        initViews();
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_bottom);
        // Kept hidden until onPrepared makes it visible, so the controls appear only once the
        // video length is known.
        bottomLayout.setVisibility(View.GONE);

        // Only builds and configures the dialog; it is shown later, from onImMessageEvent.
        showExitDialog();

    }

    private void showExitDialog() {
        // listMode is a static field, so this value is shared by every CommontCenterDialog; it is
        // set here before the dialog is constructed.
        CommontCenterDialog.listMode = 0;
        dialog = new CommontCenterDialog(this, "", getString(R.string.str_msg_nothing));
        dialog.hideCancelAndLine();
        dialog.setConfirmText(getString(R.string.confirm));
        dialog.setCallback(new CommontCenterDialog.DialogCallback() {
            @Override
            public void confirm() {
                // Confirming the withdrawn-message notice closes the player.
                finish();
            }

            @Override
            public void cancel() {

            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Audio service lookups are redirected to the application context, so an AudioManager
        // requested through this activity is tied to the application rather than to the activity.
        // Every other service still comes from the normal base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }

    /**
     * 重新开始
     */
    public void restart(View view) {
        Log.e("xyz_video", "重新开始");
        // Rewinds only when playback has moved past 0, so a call before any progress does nothing.
        if (videoView != null && videoView.getCurrentPosition() > 0) {
            videoView.seekTo(0);
            videoView.start();
        }
    }

    /**
     * 开始播放
     */
    public void start(View view) {
        Log.e("xyz_video", "开始");
        if (videoView != null && !videoView.isPlaying()) {
            videoView.start();
        }
    }

    /**
     * 暂停播放
     */
    public void pause(View view) throws InterruptedException {
        // Does not throw InterruptedException despite the signature; like start above, it acts
        // only when the current playing state calls for it.
        Log.e("xyz_video", "暂停");
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    private void initViews() {
        // All three extras are read only when videoUrl is present and non-empty; otherwise desId
        // and msgid stay null.
        if (getIntent() != null && getIntent().getStringExtra("videoUrl") != null && !getIntent().getStringExtra("videoUrl").equals("")) {
            videoUrl = getIntent().getStringExtra("videoUrl");
            desId = getIntent().getStringExtra("desid");
            msgid = getIntent().getStringExtra("msgid");
        }
        videoView = (VideoView) findViewById(R.id.videoView);
        controllerLayout = (RelativeLayout) findViewById(R.id.controller);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        currentTimeText = (TextView) findViewById(R.id.current);
        totalTimeText = (TextView) findViewById(R.id.total);
        recordPlayButton = (ImageView) findViewById(R.id.record_play);
        // A disabled view receives no clicks, so the replay button does nothing until onCompletion
        // enables it.
        recordPlayButton.setEnabled(false);
        loadingImage = (ImageView) findViewById(R.id.img_loading);
        closeButton = (ImageView) findViewById(R.id.iv_close);
        playButton = (ImageView) findViewById(R.id.iv_button);
        closeButton.setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.ll_zt)).setOnClickListener(this);
        //初始化动画资源
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate_loading);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        //开始动画
        if (operatingAnim != null) {
            loadingImage.startAnimation(operatingAnim);
        }

        recordPlayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView!=null) {
                    videoView.start();
                    recordPlayButton.setVisibility(View.GONE);
                    Glide.with(PlayActivity.this)
                            .load(R.mipmap.video_stop)
                            .into(playButton);

                }
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 设置视频拉伸模式
                mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            }
        });

        Logger.d("视频地址：" + videoUrl);
        if (videoUrl != null && !videoUrl.equals("")) {
            // setVideoURI starts preparation asynchronously; calling start right after only
            // requests playback, which begins once the video is prepared.
            videoView.setVideoURI(Uri.parse(videoUrl));
            //开启视频
            videoView.start();

        } else {
            Toast.makeText(this, "视频地址错误", Toast.LENGTH_SHORT).show();

        }

        //开启后台事务
        Runnable obserbableProgress = new Runnable() {
            @Override
            public void run() {
                try {
                    // Polls until the screen is gone (it ran on for ever after the screen closed).
                    while (!isDestroyed()) {
                        // The position is read only while playing, with a 500 ms sleep before each
                        // read, so the seek bar moves about twice a second.
                        if (videoView != null && seekBar != null && videoView.isPlaying()) {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // A position of 0, or one equal to lastPosition, is skipped; for
                            // example, a read of 12000 ms with lastPosition already 12000 changes
                            // nothing.
                            if (videoView.getCurrentPosition() != 0 && videoView.getCurrentPosition() != lastPosition) {
                                Log.e("xyz_thread", "CurrentPosition  " + videoView.getCurrentPosition());
                                // Setting the progress also fires onProgressChanged below, which
                                // is what updates currentTimeText during playback.
                                seekBar.setProgress(videoView.getCurrentPosition());
                                lastPosition = videoView.getCurrentPosition();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Started before the video is prepared; the loop only reads positions once isPlaying
        // becomes true.
        Thread obsrverableThread = new Thread(obserbableProgress);
        obsrverableThread.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                loadingImage.setVisibility(View.GONE);
                loadingImage.clearAnimation();
                bottomLayout.setVisibility(View.VISIBLE);
                Log.e("xyz_onPrepared", videoView.getWidth() + " " + videoView.getHeight() + "  " + videoView.getRotation());


                // A duration of 0 leaves the seek bar maximum, button image and total label
                // untouched. For example, a duration of 125000 ms gives a maximum of 125000 and a
                // total label of formatTime(125) = "00:02:05".
                if (videoView.getDuration() != 0) {
                    seekBar.setMax(videoView.getDuration());
                    playButton.setImageResource(R.mipmap.video_stop);
                    totalTimeText.setText(formatTime(videoView.getDuration() / 1000));
                }

                new Thread(obserbableProgress).start();


            }
        });


        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {

                //播放完成，恢复播放按钮，显示重播按钮
                recordPlayButton.setEnabled(true);
                // The replay button becomes visible and clickable; its listener calls
                // videoView.start and hides the button again.
                recordPlayButton.setVisibility(View.VISIBLE);
                Glide.with(PlayActivity.this)
                        .load(R.mipmap.video_play)
                        .into(playButton);
                // Pins the seek bar to its maximum, because the polling thread stops updating once
                // isPlaying turns false.
                seekBar.setProgress(videoView.getDuration());
                Log.e("xyz_Completion", videoView.getWidth() + " " + videoView.getHeight() + "  " + videoView.getRotation());

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //当手指离开的时候，才将视频跳转到对应的位置
                if (videoView != null) {
                    // Seeks only when the finger lifts, so dragging updates the time label through
                    // onProgressChanged without seeking at every step.
                    videoView.seekTo(seekBar.getProgress());
                    videoView.start();
                    recordPlayButton.setVisibility(View.GONE);
                    Glide.with(PlayActivity.this)
                            .load(R.mipmap.video_stop)
                            .into(playButton);

                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                //当进度发生变化的时候，将当前的进度显示到播放时间上
                if (currentTimeText != null) {
                    // progress is in milliseconds; for example, 65432 / 1000 = 65 gives
                    // "00:01:05".
                    currentTimeText.setText((formatTime(progress / 1000)));
                }
            }
        });
    }

    /**
     * Builds a clock string that depends on the range. Under 60 s it has two fields, e.g. 7 gives
     * "00:07". From 60 s up it has hours, minutes and seconds, e.g. 125 gives "00:02:05" and 3725
     * gives "01:02:05". From 36000 s the hour field gets no leading zero, e.g. 40000 gives
     * "11:06:40". Negative input falls into the first branch.
     */
    public String formatTime(long seconds) {
        if (seconds < 60) {//秒
            if (seconds < 10)
                return "00:0" + seconds;
            else
                return "00:" + seconds;
        } else if (seconds < 3600) {//分
            // Under 600 s the minute count is a single digit, so a literal "0" pads it; from 600 s
            // the two-digit minutes are used as they are.
            if (seconds < 600) {
                long secont = (seconds % 60);
                if (secont < 10)
                    return "00:0" + seconds / 60 + ":0" + secont;
                else
                    return "00:0" + seconds / 60 + ":" + secont;
            } else {
                long secont = (seconds % 60);
                if (secont < 10)
                    return "00:" + seconds / 60 + ":0" + secont;
                else
                    return "00:" + seconds / 60 + ":" + secont;
            }
        } else if (seconds < 36000) {//小时
            // Applies the same padding test to the minutes within the current hour: seconds % 3600
            // below 600 means fewer than 10 minutes.
            if ((seconds % 3600) < 600) {
                long secont = (seconds % 60);
                if (secont < 10)
                    return "0" + seconds / 3600 + ":0" + seconds % 3600 / 60 + ":0" + secont;
                else
                    return "0" + seconds / 3600 + ":0" + seconds % 3600 / 60 + ":" + secont;
            } else {
                long secont = (seconds % 60);
                if (secont < 10)
                    return "0" + seconds / 3600 + ":" + seconds % 3600 / 60 + ":0" + secont;
                else
                    return "0" + seconds / 3600 + ":" + seconds % 3600 / 60 + ":" + secont;
            }
        } else {//大于10个小时
            if ((seconds % 3600) < 600) {
                long secont = (seconds % 60);
                if (secont < 10)
                    return seconds / 3600 + ":0" + seconds % 3600 / 60 + ":0" + secont;
                else
                    return seconds / 3600 + ":0" + seconds % 3600 / 60 + ":" + secont;
            } else {
                long secont = (seconds % 60);
                if (secont < 10)
                    return seconds / 3600 + ":" + seconds % 3600 / 60 + ":0" + secont;
                else
                    return seconds / 3600 + ":" + seconds % 3600 / 60 + ":" + secont;
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (playThread != null && playThread.isAlive()) {
                playThread.interrupt();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loading animation can still be running if the video never prepared, because only
        // onPrepared clears it.
        if (loadingImage != null) {
            loadingImage.clearAnimation();
        }
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.ll_zt:
                // Toggles playback, swapping the button image and showing or hiding
                // recordPlayButton to match the new state.
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    Glide.with(PlayActivity.this)
                            .load(R.mipmap.video_play)
                            .into(playButton);
                    recordPlayButton.setVisibility(View.VISIBLE);
                } else if (videoView != null && !videoView.isPlaying()) {
                    Glide.with(PlayActivity.this)
                            .load(R.mipmap.video_stop)
                            .into(playButton);
                    recordPlayButton.setVisibility(View.GONE);
                    videoView.start();
                }
                break;
        }
    }

    /**
     * Because it runs on the main thread, the view, Glide and dialog calls inside are made on the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)  //在ui(主)线程执行
    public void onImMessageEvent(ImMessage imMessage) {

        // 只处理发给自己或当前会话的消息
        if (imMessage.getFromType() == 1) {
            String myUserId = App.getCurrentUserId();
            // destid is turned into a string so it can be compared with the string user id from
            // App.
            if (!("" + imMessage.getDestid()).equals(myUserId)) {
                return;
            }
            if (imMessage.getFromid() != Long.parseLong(desId)) {
                return;
            }
        } else if (imMessage.getFromType() == 2 && imMessage.getDestid() != Long.parseLong(desId)) {
            return;
        }

        if (imMessage.getMessageType() == 32) {//撤回
            // The content is parsed as a JSON withdraw record; only its msgid is compared with the
            // one this player was opened for.
            WithdrawEntity entity = new Gson().fromJson(imMessage.getContent(), WithdrawEntity.class);
            if (msgid.equals(entity.getMsgid())) {//如果是此条
                // Shows the dialog built in showExitDialog; the same instance is reused for every
                // matching event.
                new XPopup.Builder(this).asCustom(dialog).show();
                if (videoView != null && videoView.isPlaying()) {
                    videoView.pause();
                    Glide.with(PlayActivity.this)
                            .load(R.mipmap.video_play)
                            .into(playButton);
                    recordPlayButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

}
