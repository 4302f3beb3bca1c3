// Stand-in for Play Services' Objects helper (play-services-basement), which no registry serves for the
// support-library era (the first commit calls it by its shortened name common.internal.ah): called members only.
package com.google.android.gms.common.internal;

import java.util.Arrays;

public final class Objects {
    public static boolean equal(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int hashCode(Object... objects) {
        return Arrays.hashCode(objects);
    }
}
