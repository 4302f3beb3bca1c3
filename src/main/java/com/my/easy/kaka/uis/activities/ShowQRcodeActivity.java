/*
 * Reads the URL from the "self_code_url" extra and draws it as a fixed 600x600-pixel QR code
 * without a logo. Any exception while encoding is shown as a toast and leaves the image empty.
 */
package com.my.easy.kaka.uis.activities;

import android.os.Bundle;
import android.widget.ImageView;

import com.my.easy.kaka.R;
import com.my.easy.kaka.zxing.utils.QrCodeUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

/**
 * Shows the payment code URL passed as "self_code_url" as a QR code, for the payer to scan.
 */
public class ShowQRcodeActivity extends BaseSwipeBackActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_qrcode;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String url = getIntent().getStringExtra("self_code_url");
        ImageView qrCode = (ImageView) findViewById(R.id.iv_qrcode);
        try {
            // The size is in raw pixels whatever the screen density, unlike CreateCodeActivity,
            // which uses half the screen width.
            qrCode.setImageBitmap(QrCodeUtils.createQrCode(url, 600, 600, null));
        } catch (Exception e) {
            ToastUtils.show(e.getMessage());
        }
    }
}
