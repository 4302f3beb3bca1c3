// Stand-in for glide-transformations (jp.wasabeef.glide.transformations), whose served version needs AndroidX: only the
// transformations this app uses, on Glide 4's BitmapTransformation.
package jp.wasabeef.glide.transformations;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

public class CropCircleTransformation extends BitmapTransformationBase {
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    String key() {
        return "CropCircleTransformation()";
    }
}
