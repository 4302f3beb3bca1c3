// Stand-in for Play Services' fitness list-index helper (shortened name internal.abu): b(item, list) is the item's
// index in the list, -1 when absent.
package com.google.android.gms.internal;

import java.util.List;

public final class abu {
    private abu() {
    }

    public static <T> int b(T item, List<T> list) {
        return item == null ? -1 : list.indexOf(item);
    }
}
