/*
 * Shows a full-screen intro and leaves for the login screen either when its video finishes or when
 * the jump text is tapped. Both paths go through jumpToLogin, which records the first-run flag,
 * starts LoginActivity and finishes this activity, so the back button does not return here.
 */
package com.my.easy.kaka.uis.activities;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import com.my.easy.kaka.R;
import com.my.login.controller.LoginActivity;
import com.yuyh.library.utils.prefs.SharedPrefs;

public class HelloMobileYXActivity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
    private static final String TAG = "HelloMobileYXActivity";

    VideoView videoView;
    TextView jumpView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the content view is inflated, so the video screen appears without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_hello_mobile_yx);
        initViews();
    }

    private void initViews() {
        videoView = (VideoView) findViewById(R.id.hello_video_view);
        jumpView = (TextView) findViewById(R.id.jump);

        videoView.setOnCompletionListener(this);
        jumpView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jump) {
            jumpToLogin();
        }
    }

    private void jumpToLogin() {
        // Stores the string "1" under key is_first in the is_first preferences file, which marks
        // the intro as seen.
        new SharedPrefs(this, "is_first").put("is_first", "1");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        jumpToLogin();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The audio service is taken from the application context instead of this activity
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // Only the audio service is redirected, so the AudioManager holds the application
                // context. Every other lookup falls through to the activity's own context, so
                // window and inflater services stay tied to this activity.
                if (Context.AUDIO_SERVICE.equals(name))
                    return getApplicationContext().getSystemService(name);
                return super.getSystemService(name);
            }
        });
    }
}
