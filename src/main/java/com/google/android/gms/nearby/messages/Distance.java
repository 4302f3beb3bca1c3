/*
 * Declares a distance in meters that is comparable to other distances, with a shared UNKNOWN built
 * by DistanceImpl.
 */
package com.google.android.gms.nearby.messages;

import com.google.android.gms.nearby.messages.internal.DistanceImpl;

public interface Distance extends Comparable<Distance> {
    /**
     * Shared instance constructed with 1 and Double.NaN.
     */
    public static final Distance UNKNOWN = new DistanceImpl(1, Double.NaN);

    double getMeters();
}
