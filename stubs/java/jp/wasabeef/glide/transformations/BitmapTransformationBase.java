// Stand-in for glide-transformations (jp.wasabeef.glide.transformations), whose served version needs AndroidX: only the
// transformations this app uses, on Glide 4's BitmapTransformation.
package jp.wasabeef.glide.transformations;

import android.support.annotation.NonNull;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

abstract class BitmapTransformationBase extends BitmapTransformation {
    /** What tells two transformations apart in Glide's caches. */
    abstract String key();

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BitmapTransformationBase && ((BitmapTransformationBase) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }
}
