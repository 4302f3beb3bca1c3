/*
 * Wraps Glide: each method starts a load from context and puts the result into imageView. The
 * portrait methods share the grey placeholder and error drawables from portrait(), and add rounded
 * corners or a circle crop on top.
 */
package com.yuyh.library.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads of pictures and portraits (a url, a file or a resource id) into an ImageView.
 */
public class ImageLoaderUtils {

    private static final int PORTRAIT_RADIUS_DP = 4;

    public static void loadImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).into(imageView);
    }

    public static void loadImageWithPlaceholders(Context context, Object model, ImageView imageView, int placeholder, int error) {
        Glide.with(context).load(model).apply(new RequestOptions().placeholder(placeholder).error(error)).into(imageView);
    }

    /** A portrait: grey until the picture comes, and grey when there is none. */
    public static void loadPortrait(Context context, Object model, ImageView imageView) {
        // Uses light grey for both the placeholder and the error drawable, so a missing or failed
        // picture looks the same as one still loading.
        Glide.with(context).load(model).apply(portrait()).into(imageView);
    }

    public static void loadRoundedPortrait(Context context, Object model, ImageView imageView) {
        // Converts dp to px and truncates to an int: density 2.75 gives 11 px, and density 1.5
        // gives 6 px.
        int radius = (int) (PORTRAIT_RADIUS_DP * context.getResources().getDisplayMetrics().density);
        Glide.with(context).load(model).apply(portrait().transform(new RoundedCorners(radius))).into(imageView);
    }

    public static void loadCircleImage(Context context, Object model, ImageView imageView) {
        Glide.with(context).load(model).apply(portrait().circleCrop()).into(imageView);
    }

    /**
     * Builds a new RequestOptions for each call, so the transform or crop that one method adds is
     * not carried into another.
     */
    private static RequestOptions portrait() {
        return new RequestOptions().placeholder(new ColorDrawable(Color.LTGRAY)).error(new ColorDrawable(Color.LTGRAY));
    }
}
