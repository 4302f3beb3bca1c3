// Stand-in for Play Services' ArrayUtils (play-services-basement; shortened name common.util.b): contains(array,
// value) tells whether the array holds the value.
package com.google.android.gms.common.util;

public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static <T> boolean contains(T[] array, T value) {
        for (T item : array) {
            if (item == null ? value == null : item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
