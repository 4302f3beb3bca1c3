// Stand-in for Play Services' Preconditions (play-services-basement), which no registry serves for the
// support-library era (the first commit calls it by its shortened name common.internal.b): called members only.
package com.google.android.gms.common.internal;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
