/*
 * Glide module whose option and component hooks are both empty, so registering it leaves Glide's
 * builder and registry untouched.
 */
package com.my.easy.kaka.utils.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

public class QiNiuModule implements GlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
    }

}
