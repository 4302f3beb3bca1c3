/*
 * Plays a video in one of two modes. If the intent has a non-empty "vediourl", it plays that path
 * for viewing only, with no buttons. Otherwise it plays "video_uri", a recorded clip, with
 * re-record and confirm buttons. Playback loops by reopening the video on completion.
 * `resumeOnForeground` links `onPause` and `onResume` so that only a video that was playing
 * restarts. Confirming posts a `VedioEntity` with the path, duration and screenshot on EventBus
 * and closes the activity. Re-recording launches the recorder with a new configuration and closes
 * this activity.
 */
package com.my.easy.kaka.uis.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.VedioEntity;
import com.yuyh.library.utils.ScreenUtils;

import mabeijianxi.camera.util.DeviceUtils;
import mabeijianxi.camera.util.StringUtils;
import mabeijianxi.camera.model.AutoVBRMode;
import mabeijianxi.camera.model.MediaRecorderConfig;
import mabeijianxi.camera.views.SurfaceVideoView;

import org.greenrobot.eventbus.EventBus;

public class VideoPlayerActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener, View.OnClickListener, SurfaceVideoView.OnPlayStateListener {

    private String videoUri;

    private SurfaceVideoView videoView;

    /**
     * Set in `onPause` only when the video was playing, and cleared in `onResume` once playback
     * has been restarted.
     */
    private boolean resumeOnForeground;

    private View playStatusView;
    private View loadingView;

    private ImageButton cancelButton, sureButton;

    private ImageView playStatusImage;

    private String screenshotPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        videoUri = intent.getStringExtra("video_uri");
        screenshotPath = intent.getStringExtra("video_screenshot");
        String vediourl = intent.getStringExtra("vediourl");

        // When both extras are empty, the activity finishes before any layout is set and
        // `videoView` stays null, which the null checks in the lifecycle methods allow for.
        if (StringUtils.isEmpty(videoUri) && StringUtils.isEmpty(vediourl)) {
            this.finish();
            return;
        }
        setContentView(R.layout.activity_video_player);
        videoView = (SurfaceVideoView) findViewById(R.id.videoview);


        getScreenWidth(this);
        // The player takes half the screen height, for example 960 px on a 1920 px tall screen.
        videoView.getLayoutParams().height = ScreenUtils.getScreenHeight(this) * 1 / 2;
        videoView.requestLayout();

        playStatusView = findViewById(R.id.play_status);
        loadingView = findViewById(R.id.loading);
        cancelButton = (ImageButton) findViewById(R.id.cancle_bt);
        sureButton = (ImageButton) findViewById(R.id.sure_bt);
        // This is the same view as `playStatusView`, looked up again and cast to `ImageView`.
        playStatusImage = (ImageView) findViewById(R.id.play_status);

        cancelButton.setOnClickListener(this);
        sureButton.setOnClickListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnPlayStateListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnClickListener(this);
        videoView.setOnInfoListener(this);
        videoView.setOnCompletionListener(this);
        findViewById(R.id.root).setOnClickListener(this);


        // A non-empty "vediourl" wins over "video_uri". Hiding and disabling both buttons means
        // the clip can only be watched.
        if (vediourl!=null&&!"".equals(vediourl)){
            videoView.setVideoPath(vediourl);

            sureButton.setVisibility(View.GONE);

            cancelButton.setEnabled(false);
            sureButton.setEnabled(false);

            cancelButton.setVisibility(View.GONE);

        }else{
            videoView.setVideoPath(videoUri);

            sureButton.setVisibility(View.VISIBLE);

            cancelButton.setEnabled(true);
            sureButton.setEnabled(true);

            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取屏幕宽度
     *
     * @return 屏幕宽度
     */
    public int getScreenWidth(Activity activity) {
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        return mDisplayMetrics.widthPixels;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null && resumeOnForeground) {
            resumeOnForeground = false;
            if (videoView.isRelease()) {
                videoView.reOpen();
            } else {
                videoView.start();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            resumeOnForeground = true;
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        videoView.setVolume(SurfaceVideoView.getSystemVolumn(this));
        videoView.start();
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (!isFinishing())
            videoView.reOpen();
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        //播放出错finish activity
        finish();
        return false;
    }

    @Override
    @TargetApi(16)
    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        // Playback pauses while buffering and resumes when buffering ends. When the first frame
        // renders, the placeholder background is cleared, using `setBackground` from API 16 and
        // `setBackgroundDrawable` below that.
        switch (what) {
            case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                if (!isFinishing())
                    videoView.pause();
                break;
            case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                if (!isFinishing())
                    videoView.start();
                break;
            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                if (DeviceUtils.hasJellyBean()) {
                    videoView.setBackground(null);
                } else {
                    videoView.setBackgroundDrawable(null);
                }
                break;
        }
        return false;
    }

    @Override
    public void onStateChanged(boolean isPlaying) {
        //播放状态改变
        playStatusView.setVisibility(isPlaying ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys are passed to the video view and also to the default handling through
        // `super`.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                videoView.dispatchKeyEvent(this, event);
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            // Recorder settings: 600x480 small video, at most 8000 ms long and at least 10*150 =
            // 1500 ms, with up to 70 fps. This activity's class name is passed as the screen the
            // recorder should open with the result.
            case R.id.cancle_bt:

                //重新录制
                MediaRecorderConfig config = new MediaRecorderConfig.Buider()
                        .setMediaBitrateConfig(new AutoVBRMode())
                        .setCompressConfig(new AutoVBRMode())
                        .smallVideoHeight(480)
                        .smallVideoWidth(600).recordTimeMax(8000)
                        .maxFrameRate(70).captureThumbnailsTime(1)
                        .recordTimeMin(10 * 150)
                        .build();
                mabeijianxi.camera.MediaRecorderActivity.goSmallVideoRecorder(VideoPlayerActivity.this, VideoPlayerActivity.class.getName(), config);


                finish();

                break;
            case R.id.sure_bt:


                //播放时长

                int i = videoView.getDuration();

                Log.i("info", "视频的path==" + videoUri+"  缩略图=="+screenshotPath);

                VedioEntity vedioEntity = new VedioEntity();
                vedioEntity.setVedioPath(videoUri);
                vedioEntity.setVedioSize(i);
                vedioEntity.setVedioBitmappath(screenshotPath);

                // Subscribers receive the entity before this activity finishes.
                EventBus.getDefault().post(vedioEntity);

                finish();

                break;
            // A tap on the background or on the video toggles between play and pause.
            case R.id.root:
            case R.id.videoview:
                if (videoView.isPlaying())
                    videoView.pause();
                else
                    videoView.start();
                break;
        }
    }


}
