// Stand-in for Play Services' bitmap blur helper: blur(...) scales a
// bitmap down by scale and box-blurs it with the given radius, for the expanded controller's blurred background.
package com.google.android.gms.cast.framework.media.widget;

import android.content.Context;
import android.graphics.Bitmap;

public final class BitmapBlur {
    private BitmapBlur() {
    }

    public static Bitmap blur(Context context, Bitmap source, float scale, float radius) {
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createScaledBitmap(source, width, height, true);
        int r = Math.max(1, Math.round(radius));
        int[] in = new int[width * height];
        int[] out = new int[width * height];
        small.getPixels(in, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, red = 0, green = 0, blue = 0, count = 0;
                for (int dy = Math.max(0, y - r); dy <= Math.min(height - 1, y + r); dy++) {
                    for (int dx = Math.max(0, x - r); dx <= Math.min(width - 1, x + r); dx++) {
                        int c = in[dy * width + dx];
                        a += c >>> 24;
                        red += (c >> 16) & 0xFF;
                        green += (c >> 8) & 0xFF;
                        blue += c & 0xFF;
                        count++;
                    }
                }
                out[y * width + x] = (a / count) << 24 | (red / count) << 16 | (green / count) << 8 | blue / count;
            }
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }
}
