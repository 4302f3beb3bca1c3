/*
 * Glide module that replaces the default disk cache with one in the app's internal cache
 * directory, under DISK_CACHE_DIR and capped at DISK_CACHE_SIZE. It registers no components.
 */
package com.my.easy.kaka.utils.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class DiskCacheMoudle implements GlideModule {
    /**
     * 100 * 1024 * 1024 = 104,857,600 bytes, which is 100 MiB.
     */
    public static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;
    public static final String DISK_CACHE_DIR = "glide_cache";

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        /**
         * 保留在磁盘上的图片缓存大小
         */
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context,
                DISK_CACHE_DIR, DISK_CACHE_SIZE));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {

    }
}
