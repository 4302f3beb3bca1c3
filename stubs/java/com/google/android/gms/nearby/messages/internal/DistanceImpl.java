// Stand-in for Play Services' nearby DistanceImpl (play-services-nearby): an estimated distance in meters with its
// accuracy; distances compare by meters (NaN, unknown, last).
package com.google.android.gms.nearby.messages.internal;

import com.google.android.gms.nearby.messages.Distance;

public class DistanceImpl implements Distance {
    private final int accuracy;
    private final double meters;

    public DistanceImpl(int accuracy, double meters) {
        this.accuracy = accuracy;
        this.meters = meters;
    }

    public int getAccuracy() {
        return accuracy;
    }

    @Override
    public double getMeters() {
        return meters;
    }

    @Override
    public int compareTo(Distance other) {
        return Double.compare(meters, other.getMeters());
    }
}
