/*
 * Local file helpers: a fixed voice-recording folder under external storage, existence checks that
 * accept null, folder creation, and the file path behind a uri.
 */
package com.my.easy.kaka.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/** Files of the chat: the folder voice recordings go to, existence checks and the path behind a content uri. */
public class FileUtils {
    /**
     * Computed once when the class loads; it ends with "/" so that a file name can be appended.
     */
    public static String defaultDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/kaka/voice/";

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }

    public static boolean isFileExists(File file) {
        return isFileExist(file);
    }

    public static void createDirs(String dir) throws IOException {
        File file = new File(dir);
        // An existing folder is accepted; only a failed mkdirs raises the exception.
        if (!file.exists() && !file.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            // Other uris are asked for the DATA column; a failing query returns null, while a null
            // cursor or an empty result falls through to uri.getPath().
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            return null;
        } finally {
            // Runs after the early returns too, so the cursor is closed on every path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return uri.getPath();
    }
}
