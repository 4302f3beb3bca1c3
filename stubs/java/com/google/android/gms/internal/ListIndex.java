// Stand-in for Play Services' fitness list-index helper: indexOf(item, list) is the item's
// index in the list, -1 when absent.
package com.google.android.gms.internal;

import java.util.List;

public final class ListIndex {
    private ListIndex() {
    }

    public static <T> int indexOf(T item, List<T> list) {
        return item == null ? -1 : list.indexOf(item);
    }
}
