// Stand-in for glide-transformations (jp.wasabeef.glide.transformations), whose served version needs AndroidX: only the
// transformations this app uses, on Glide 4's BitmapTransformation.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Keeps the picture only where the mask drawable (a bubble shape) is opaque. */
public class MaskTransformation extends BitmapTransformationBase {
    private final int maskId;

    public MaskTransformation(int maskId) {
        this.maskId = maskId;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setHasAlpha(true);
        Canvas canvas = new Canvas(bitmap);
        Drawable mask = null;
        try {
            mask = com.blankj.utilcode.util.Utils.getApp().getResources().getDrawable(maskId);
        } catch (Exception ignored) {
        }
        // If the mask can't be loaded, this stub returns the picture unmasked, whereas the
        // library's mask lookup throws when the drawable is missing.
        if (mask == null) return toTransform;
        mask.setBounds(0, 0, width, height);
        mask.draw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(toTransform, 0, 0, paint);
        return bitmap;
    }

    @Override
    String key() {
        return "MaskTransformation(maskId=" + maskId + ")";
    }
}
