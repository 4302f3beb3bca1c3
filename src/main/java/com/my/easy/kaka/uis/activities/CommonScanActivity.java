/*
 * Camera screen that reads QR codes or barcodes through CaptureHelper, or from a picked gallery
 * image, and returns the decoded text to the calling screen. onCreate reads the "ScanMode" extra,
 * chooses the title and hint texts, finds the preview views and builds CaptureHelper with this
 * activity as its callback. CaptureHelper's onResume and onPause follow the activity's own
 * lifecycle. Results from the camera or a gallery image arrive in onScanResult, which sets the
 * result and finishes. Errors arrive in onScanError.
 */
package com.my.easy.kaka.uis.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.Result;
import com.my.easy.kaka.R;
import com.my.easy.kaka.utils.StatusBarUtils;
import com.my.easy.kaka.zxing.CaptureHelper;
import com.my.easy.kaka.zxing.ScanResultCallback;
import com.my.easy.kaka.zxing.utils.UriUtils;
import com.orhanobut.logger.Logger;
import com.yuyh.library.utils.LocaleUtils;

public final class CommonScanActivity extends Activity implements View.OnClickListener, ScanResultCallback {

    static final String TAG = "CommonScanActivity";

    SurfaceView capturePreview = null;
    View captureContainer = null;
    View captureCropView = null;
    ImageView captureScanLine = null;

    TextView backButton;
    TextView galleryButton;
    TextView lightButton;

    @BindView(R.id.service_register_rescan)
    Button rescan;
    @BindView(R.id.tv_scan_result)
    TextView tv_scan_result;

    @BindView(R.id.authorize_return)
    ImageView authorize_return;
    @BindView(R.id.scan_image)
    ImageView scan_image;

    /**
     * The same code starts the gallery picker and identifies its answer in onActivityResult.
     */
    final int pickRequestCode = 1111;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.scan_hint)
    TextView scan_hint;

    CaptureHelper captureHelper;
    /**
     * Chooses the title and hint texts and is passed to CaptureHelper. A value other than 512, 256
     * or 768 leaves the layout's own texts.
     */
    private int scanMode;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The base context is replaced by the one LocaleUtils.setLocal returns before the activity
        // loads any resources.
        super.attachBaseContext(LocaleUtils.setLocal(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);
        StatusBarUtils.setStatusBar(this, 0, null);
        // Binding must come before initViews, which uses title, scan_hint, rescan and
        // authorize_return.
        ButterKnife.bind(this);
        // When the caller gives no mode, 768 is used, so both code types are accepted.
        scanMode = getIntent().getIntExtra("ScanMode", 768);
        initViews();
    }

    void initViews() {
        // scan modes: 512 QR code, 256 barcode, 768 both
        if (scanMode == 512) {
            title.setText(R.string.scan_qrcode_title);
            scan_hint.setText(R.string.scan_qrcode_hint);
        } else if (scanMode == 256) {
            title.setText(R.string.scan_barcode_title);
            scan_hint.setText(R.string.scan_barcode_hint);
        } else if (scanMode == 768) {
            title.setText(R.string.scan_qrcode_title);
            scan_hint.setText(R.string.scan_allcode_hint);
        }
        // These preview views are looked up by hand rather than bound. They must be found before
        // CaptureHelper is built below.
        capturePreview = (SurfaceView) findViewById(R.id.capture_preview);
        captureContainer = findViewById(R.id.capture_container);
        captureCropView = findViewById(R.id.capture_crop_view);
        captureScanLine = (ImageView) findViewById(R.id.capture_scan_line);

        galleryButton = (TextView) findViewById(R.id.qrcode_g_gallery);
        galleryButton.setOnClickListener(this);
        backButton = (TextView) findViewById(R.id.qrcode_ic_back);
        backButton.setOnClickListener(this);
        lightButton = (TextView) findViewById(R.id.iv_light);
        lightButton.setOnClickListener(this);
        rescan.setOnClickListener(this);
        authorize_return.setOnClickListener(this);
        // Passing this activity as the ScanResultCallback routes decoded results and errors back
        // to onScanResult and onScanError.
        captureHelper = new CaptureHelper(this, capturePreview, captureContainer, captureCropView,
                captureScanLine, scanMode, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (captureHelper != null) {
            captureHelper.onResume();
        }
        // The rescan button is hidden on every resume, and onRescanClicked acts only while it is
        // visible.
        rescan.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (captureHelper != null) {
            captureHelper.onPause();
        }
    }


    @Override
    public void onScanResult(Result result, Bundle bundle) {
        // A snapshot is shown only for single-shot scans. The "barcode_bitmap" bytes are decoded
        // and copied into a mutable ARGB_8888 bitmap. If there are no bytes, bmp stays null and
        // the image view is cleared.
        if (!captureHelper.isContinuousScan()) {
            scan_image.setVisibility(View.VISIBLE);
            byte[] bitmap = bundle.getByteArray("barcode_bitmap");

            Bitmap bmp = null;
            if (bitmap != null) {
                bmp = BitmapFactory.decodeByteArray(bitmap,
                        0, bitmap.length, null);
                bmp = bmp.copy(Bitmap.Config.ARGB_8888,
                        true);
            }
            scan_image.setImageBitmap(bmp);
        }

        Logger.d("扫描结果：：");
        // The same decoded text goes under both "destid" and "money". The result code is 256, not
        // RESULT_OK, so the caller must test for 256.
        Intent intent = new Intent();
        intent.putExtra("destid", result.getText());
        intent.putExtra("money", result.getText());
        setResult(256, intent);
        finish();
    }

    void onRescanClicked() {
        // Clicks made while the button is hidden are ignored. Otherwise the button and snapshot
        // are hidden and CaptureHelper scans again.
        if (rescan.getVisibility() == View.VISIBLE) {
            rescan.setVisibility(View.INVISIBLE);
            scan_image.setVisibility(View.GONE);
            captureHelper.restartScan();
        }
    }

    @Override
    public void onScanError(Exception e) {
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        // The null check guards startsWith. The preview is hidden only when the message begins
        // with the localized camera string.
        if (e.getMessage() != null && e.getMessage().startsWith(getString(R.string.camera))) {
            capturePreview.setVisibility(View.INVISIBLE);
        }
    }


    public void pickImage(int RequestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, RequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or an answer to another request code, is ignored.
        if (resultCode == RESULT_OK && requestCode == pickRequestCode) {
            // The picked URI is queried for its file path. If that column is null,
            // UriUtils.getPath resolves the path instead, and decodeImagePath reports back through
            // the same scan callbacks.
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{MediaStore.Images.Media.DATA}, null,
                    null, null);

            if (cursor != null && cursor.moveToFirst()) {
                String pathResult = null;
                pathResult = cursor.getString(cursor.
                        getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                if (pathResult == null) {
                    pathResult = UriUtils.getPath(getApplicationContext(), data.getData());
                }
                captureHelper.decodeImagePath(pathResult);
            }
            // The cursor is closed whether or not a row was read.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_light:
                captureHelper.toggleLight();
                break;
            case R.id.service_register_rescan:
                onRescanClicked();
                break;
            case R.id.qrcode_g_gallery:
                pickImage(pickRequestCode);
                break;
            // Both back controls finish without calling setResult, so the caller receives
            // RESULT_CANCELED.
            case R.id.authorize_return:
                finish();
                break;
            case R.id.qrcode_ic_back:
                finish();
                break;
            default:
                break;
        }
    }
}
