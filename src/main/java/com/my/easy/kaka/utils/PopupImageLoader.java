/*
 * Adapts Glide to the XPopup image loader interface. loadImage draws the source into a view with a
 * default portrait placeholder, and getImageFile downloads the source through Glide and returns
 * the file it produces.
 */
package com.my.easy.kaka.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lxj.xpopup.interfaces.XPopupImageLoader;
import com.my.easy.kaka.R;

import java.io.File;

public class PopupImageLoader implements XPopupImageLoader {

    @Override
    public void loadImage(int position, @NonNull Object uri, @NonNull ImageView imageView) {
        Glide.with(imageView)
                .load(uri).apply(new RequestOptions().placeholder(R.mipmap.default_portrait_single)
        .override(Integer.MIN_VALUE)).into(imageView);
    }

    @Override
    public File getImageFile(@NonNull Context context, @NonNull Object uri) {
        File file = null;
        try {
            // submit().get() blocks the calling thread until the download ends; on any failure the
            // trace is printed and null is returned.
            file = Glide.with(context).downloadOnly().load(uri).submit().get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
