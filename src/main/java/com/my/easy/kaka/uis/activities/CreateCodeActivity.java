/*
 * Turns the text typed into etCodeKey into two images: a square QR code half the screen width on
 * each side, and a CODE_128 barcode about the screen width wide and a third as tall as the QR
 * code. clickListener reads and trims the text and decides from the tapped button whether the QR
 * code gets the app logo. It then builds both images: QrCodeUtils draws the QR code and
 * createBarCode paints the barcode pixel by pixel.
 */
package com.my.easy.kaka.uis.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.my.easy.kaka.R;
import com.my.easy.kaka.zxing.utils.QrCodeUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * Draws the typed text as a QR code (plain, or with the app logo in its middle) and as a barcode.
 */
public class CreateCodeActivity extends BaseSwipeBackActivity {

    @BindView(R.id.et_code_key)
    EditText etCodeKey;
    @BindView(R.id.btn_create_code)
    Button btnCreateCode;
    @BindView(R.id.iv_2_code)
    ImageView iv2Code;
    @BindView(R.id.iv_bar_code)
    ImageView ivBarCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_code;
    }

    /**
     * Handles taps from both create buttons. Only the view with id btn_create_code_and_img adds
     * the logo; any other view gets a plain QR code.
     */
    public void clickListener(View view) {
        String key = etCodeKey.getText().toString().trim();
        // Empty or whitespace-only text shows the field's hint as a toast (or an empty toast if
        // there is no hint) and draws nothing.
        if (TextUtils.isEmpty(key)) {
            showToast(etCodeKey.getHint() == null ? "" : etCodeKey.getHint().toString());
            return;
        }
        // Example: a 1080-pixel-wide screen gives a 540x540 QR code and a 1080x180 barcode.
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        Bitmap logo = view.getId() == R.id.btn_create_code_and_img
                ? BitmapFactory.decodeResource(getResources(), R.mipmap.applogo) : null;
        try {
            iv2Code.setImageBitmap(QrCodeUtils.createQrCode(key, size, size, logo));
            ivBarCode.setImageBitmap(createBarCode(key, size * 2, size / 3));
        } catch (WriterException | IllegalArgumentException e) {
            showToast(e.getMessage());
        }
    }

    /**
     * Each matrix module becomes one opaque black or white pixel. The pixels are stored row by row
     * at index y*width+x, which matches setPixels with a stride of width.
     */
    private static Bitmap createBarCode(String content, int width, int height) throws WriterException {
        BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.CODE_128, width, height);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
