// Stand-in for Play Services' IOUtils (play-services-basement), which no registry serves for the support-library
// era: called members only.
package com.google.android.gms.common.util;

import java.io.Closeable;
import java.io.IOException;

public final class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
