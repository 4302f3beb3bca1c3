/*
 * Turns a picked picture's URI into a file path: file URIs give their path directly, and other
 * URIs are looked up in the MediaStore DATA column.
 */
package com.my.easy.kaka.zxing.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file path of a picked picture's URI.
 */
public class UriUtils {
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // An empty cursor or a null query result gives null rather than throwing.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally so the cursor is freed even when reading the row throws.
            cursor.close();
        }
    }
}
