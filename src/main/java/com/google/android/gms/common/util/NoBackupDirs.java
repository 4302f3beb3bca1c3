/*
 * Finds the per-app directory whose files are kept out of backups. On Lollipop and later the
 * platform supplies it; on older releases a no_backup folder under the app's data directory is
 * created on demand.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;

public class NoBackupDirs {
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static File getNoBackupFilesDir(Context context) {
        if (AndroidVersion.isAtLeastLollipop()) {
            return context.getNoBackupFilesDir();
        }
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return ensureDirectory(new File(applicationInfo.dataDir, "no_backup"));
    }

    /**
     * Returns the directory, creating it if absent. It returns null only when mkdirs fails and the
     * directory still does not exist, because it may have appeared in the meantime. Being
     * synchronized, concurrent callers cannot overlap in creating it.
     */
    private static synchronized File ensureDirectory(File packageDir) {
        if (!packageDir.exists() && !packageDir.mkdirs()) {
            if (!packageDir.exists()) {
                String valueOf = String.valueOf(packageDir.getPath());
                Log.w("SupportV4Utils", valueOf.length() != 0 ? "Unable to create no-backup dir ".concat(valueOf) : new String("Unable to create no-backup dir "));
                packageDir = null;
            }
        }
        return packageDir;
    }
}
