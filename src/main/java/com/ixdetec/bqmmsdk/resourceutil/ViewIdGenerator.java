/*
 * Hands out ids for views created in code. On API 17 and above it defers to View.generateViewId,
 * and below that it counts up an AtomicInteger starting at 1.
 */
package com.ixdetec.bqmmsdk.resourceutil;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdGenerator {
    private static final AtomicInteger nextId = new AtomicInteger(1);

    public static int generateId() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // If another thread changed nextId between get and compareAndSet, the set fails and
            // the loop retries, so two callers do not get the same value.
            for (; ; ) {
                final int result = nextId.get();
                int newValue = result + 1;
                // Ids stay within 1 to 0x00FFFFFF. When nextId holds 0x00FFFFFF, that value is
                // returned and nextId becomes 1.
                if (newValue > 0x00FFFFFF) newValue = 1; // Roll over to 1, not 0.
                if (nextId.compareAndSet(result, newValue)) {
                    return result;
                }
            }
        } else {
            return View.generateViewId();
        }
    }
}
