// Stand-in for glide-transformations (jp.wasabeef.glide.transformations), whose served version needs AndroidX: only the
// transformations this app uses, on Glide 4's BitmapTransformation.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/** Scales down by sampling, then box-blurs with the given radius (in the scaled picture). */
public class BlurTransformation extends BitmapTransformationBase {
    private final int radius;
    private final int sampling;

    public BlurTransformation(int radius, int sampling) {
        this.radius = radius;
        this.sampling = Math.max(1, sampling);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = Math.max(1, toTransform.getWidth() / sampling);
        int height = Math.max(1, toTransform.getHeight() / sampling);
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(1f / sampling, 1f / sampling);
        canvas.drawBitmap(toTransform, 0, 0, new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] px = new int[width * height];
        bitmap.getPixels(px, 0, width, 0, 0, width, height);
        int r = Math.max(1, Math.min(radius, 25));
        // A horizontal and then a vertical box-blur pass replace the library's blur (RenderScript,
        // with a stack blur as fallback), so the output looks different, and the radius is clamped
        // to the range 1 to 25 here.
        boxBlur(px, width, height, r, true);
        boxBlur(px, width, height, r, false);
        bitmap.setPixels(px, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void boxBlur(int[] px, int w, int h, int r, boolean horizontal) {
        int[] out = new int[px.length];
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, rr = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(len - 1, i + r); k++) {
                    int c = px[horizontal ? line * w + k : k * w + line];
                    a += c >>> 24;
                    rr += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                out[horizontal ? line * w + i : i * w + line] = (a / n) << 24 | (rr / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        System.arraycopy(out, 0, px, 0, px.length);
    }

    @Override
    String key() {
        return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
    }
}
