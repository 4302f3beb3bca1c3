/*
 * Lets the user confirm a recorded clip before sending it. onCreate runs initView, initData and
 * bindListeners in that order, since the later two use the views that initView finds. The clip
 * path and screenshot path come from the launching intent. Tapping the screenshot plays the clip,
 * send posts both paths as a VedioEntity on the default EventBus and closes the screen, and cancel
 * or back opens an exit confirmation.
 */
package com.my.easy.kaka.uis.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.entities.VedioEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Send small video content
 */

public class SendSmallVideoActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tv_cancel, tv_send;

    private EditText contentEdit;

    private ImageView screenshotView;

    /**
     * Both extras are read once in initData and passed on unchanged to the player and to the
     * posted entity.
     */
    private String videoUri;
    private String screenshotPath;

    private AlertDialog exitDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        tv_cancel.setOnClickListener(this);
        tv_send.setOnClickListener(this);
        // The text field also forwards to onClick, which has no case for it, so a tap only does
        // the field's normal editing.
        contentEdit.setOnClickListener(this);
        screenshotView.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        videoUri = intent.getStringExtra("video_uri");
        screenshotPath = intent.getStringExtra("video_screenshot");
        // If the screenshot file cannot be decoded, decodeFile returns null and the preview stays
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(screenshotPath);
        screenshotView.setImageBitmap(bitmap);
        contentEdit.setHint("您视频地址为:" + videoUri);
    }

    private void initView() {
        setContentView(R.layout.activity_send_small_video);
        tv_cancel = findViewById(R.id.tv_cancel);
        tv_send = findViewById(R.id.tv_send);

        contentEdit = findViewById(R.id.et_send_content);
        screenshotView = findViewById(R.id.iv_video_screenshot);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video_screenshot:
                startActivity(new Intent(this, VideoPlayerActivity.class).putExtra("path", videoUri));
                break;
            case R.id.tv_cancel:
                showExitDialog();
                break;
            case R.id.tv_send:
                // The open chat sends the clip and its screenshot, as from the recorder's preview.
                VedioEntity vedioEntity = new VedioEntity();
                vedioEntity.setVedioPath(videoUri);
                vedioEntity.setVedioBitmappath(screenshotPath);
                EventBus.getDefault().post(vedioEntity);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it goes through the same exit confirmation as
        // cancel.
        showExitDialog();
    }

    private void showExitDialog() {
        // The dialog is built once and reused. Because it is not cancelable, neither back nor an
        // outside tap dismisses it. Its negative button finishes the activity, and the positive
        // button only closes the dialog.
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.hint)
                    .setMessage(R.string.record_camera_exit_dialog_message)
                    .setNegativeButton(R.string.record_camera_cancel_dialog_yes, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            SendSmallVideoActivity.this.finish();
                        }
                    }).setPositiveButton(R.string.record_camera_cancel_dialog_no, null)
                    .setCancelable(false).show();
        } else {
            exitDialog.show();
        }
    }
}
