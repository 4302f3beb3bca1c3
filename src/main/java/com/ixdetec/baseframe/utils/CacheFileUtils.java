package com.ixdetec.baseframe.utils;

import android.content.Context;

import java.io.File;

public class CacheFileUtils {
    /** Deletes a file given by its path under the app's cache folder. */
    public static boolean deleteFile(Context context, String relativePath) {
        return new File(context.getCacheDir(), relativePath).delete();
    }
}
