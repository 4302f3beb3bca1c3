/*
 * Declares an empty interface with one empty nested interface.
 */
package com.google.android.gms.cast.framework;

public interface c {

    public static interface a {
    }

}
