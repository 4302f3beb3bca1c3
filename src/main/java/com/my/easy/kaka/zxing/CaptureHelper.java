/*
 * Scans codes with the camera preview or from a picture file, using one ZXing reader whose allowed
 * formats are fixed in the constructor from scanMode. onResume opens the camera, starts the
 * preview and arms scanning. Each preview frame is decoded until one gives a code, and that result
 * is posted to the main thread. Frames are then ignored until restartScan re-arms the gate.
 * decodeImagePath goes through the same decode helper and reports on the caller's thread, adding
 * the picture's JPEG bytes. onPause must be called to stop the preview and release the camera.
 */
package com.my.easy.kaka.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * Scans codes for a screen: camera frames from the preview, or a picture file, decoded with ZXing. Scan mode 512 reads
 * QR codes, 256 barcodes, 768 both.
 */
public class CaptureHelper implements Camera.PreviewCallback {
    private final Activity activity;
    private final SurfaceView preview;
    private final ScanResultCallback callback;
    /**
     * Shared by frame and file decoding; its hints are set once here, and decode resets its state
     * after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private final Handler main = new Handler(Looper.getMainLooper());
    private Camera camera;
    /**
     * Gate for onPreviewFrame. It is set only after the preview starts and by restartScan, and
     * cleared after a hit and on pause, so each scan reports one code.
     */
    private boolean scanning;
    /**
     * Torch state as this class last set it; the camera's flash mode is not read back.
     */
    private boolean light;

    public CaptureHelper(Activity activity, SurfaceView preview, View container, View cropView, ImageView scanLine,
                         int scanMode, ScanResultCallback callback) {
        this.activity = activity;
        this.preview = preview;
        this.callback = callback;
        List<BarcodeFormat> formats = new ArrayList<>();
        // 256 and 512 only exclude a group, so 512 and 768 get QR. Any other value, for example 0,
        // gets both groups.
        if (scanMode != 256) {
            formats.add(BarcodeFormat.QR_CODE);
        }
        // Same rule for the barcode group: 256 and 768 get it, and 512 leaves it out.
        if (scanMode != 512) {
            formats.addAll(EnumSet.of(BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E,
                    BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.ITF));
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        reader.setHints(hints);
    }

    public void onResume() {
        try {
            // Camera.open() without an id opens the first back-facing camera and returns null when
            // there is none. It throws a RuntimeException when the camera cannot be opened; both
            // cases end in the error below.
            camera = Camera.open();
        } catch (RuntimeException e) {
            camera = null;
        }
        if (camera == null) {
            // the screen hides the preview for an error whose message starts with its "camera" text
            callback.onScanError(new RuntimeException(activity.getString(com.my.easy.kaka.R.string.camera)));
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
            camera.setPreviewCallback(this);
            camera.startPreview();
            // Armed only after startPreview succeeds, so a failed setup never decodes frames.
            scanning = true;
        } catch (Exception e) {
            callback.onScanError(e);
        }
    }

    public void onPause() {
        scanning = false;
        if (camera != null) {
            // The callback is detached before release, so no frame is delivered for a released
            // camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** One code a scan: after a result the screen calls restartScan to read another. */
    public boolean isContinuousScan() {
        return false;
    }

    public void restartScan() {
        scanning = true;
    }

    public void toggleLight() {
        if (camera == null) {
            return;
        }
        light = !light;
        Camera.Parameters p = camera.getParameters();
        p.setFlashMode(light ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(p);
    }

    /** Decodes the code in a picture file and reports it (or the error) to the callback. */
    public void decodeImagePath(String path) {
        // A null path skips BitmapFactory and gives the same error as an unreadable file.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            callback.onScanError(new IllegalArgumentException("no picture at " + path));
            return;
        }
        try {
            Result result = decode(new ZxingFileUtils.RgbLuminanceSource(bitmap));
            // The bundle holds the whole picture as JPEG bytes, not just the code's area.
            callback.onScanResult(result, bundleOf(bitmap));
        } catch (Exception e) {
            callback.onScanError(e);
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning) {
            return;
        }
        // The frame is decoded whole: the crop starts at 0,0 with the full preview width and
        // height, and rows are not reversed.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            final Result result = decode(new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0,
                    size.width, size.height, false));
            // Cleared before posting, so frames that arrive while the result waits on the main
            // thread are skipped.
            scanning = false;
            main.post(() -> callback.onScanResult(result, new Bundle()));
        } catch (Exception e) {
            // no code in this frame: go on with the next one
        }
    }

    /**
     * decodeWithState uses the hints stored on the reader instead of setting them again. The
     * finally block resets the reader whether a code was found or not.
     */
    private Result decode(LuminanceSource source) throws Exception {
        try {
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } finally {
            reader.reset();
        }
    }

    private static Bundle bundleOf(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 of 100 trades size for detail in the bytes handed to the callback.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        Bundle bundle = new Bundle();
        bundle.putByteArray("barcode_bitmap", out.toByteArray());
        return bundle;
    }
}
