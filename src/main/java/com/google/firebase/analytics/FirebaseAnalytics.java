package com.google.firebase.analytics;

import com.google.android.gms.measurement.internal.MeasurementService;

public final class FirebaseAnalytics {
    private final MeasurementService measurement;

    /**
     * The measurement is passed to checkNotNull before it is stored; it never changes afterwards.
     */
    public FirebaseAnalytics(MeasurementService measurement) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(measurement);
        this.measurement = measurement;
    }

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }
}
