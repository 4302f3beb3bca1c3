package com.my.easy.kaka.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the camera writes the picture taken for a web page's file chooser.
 */
public class PathUtils {
    public static String getCameraImagePath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return new File(dir, "camera_" + System.currentTimeMillis() + ".jpg").getPath();
    }

    /** The path the camera wrote the picture to: the one asked for. */
    public static String resolveCapturedImagePath(String path, Context context) {
        return path;
    }
}
