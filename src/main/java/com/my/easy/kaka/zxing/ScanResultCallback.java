package com.my.easy.kaka.zxing;

import android.os.Bundle;

import com.google.zxing.Result;

/**
 * What CaptureHelper reports: a decoded code (with the scanned picture's JPEG bytes under "barcode_bitmap"), or the
 * error that stopped decoding.
 */
public interface ScanResultCallback {
    void onScanResult(Result result, Bundle bundle);

    void onScanError(Exception e);
}
