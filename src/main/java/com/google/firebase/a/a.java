package com.google.firebase.a;

import com.google.android.gms.measurement.internal.ai;

public final class a {
    private final ai bYa;

    /**
     * The measurement is passed to checkNotNull before it is stored; bYa never changes afterwards.
     */
    public a(ai measurement) {
        com.google.android.gms.common.internal.Preconditions.checkNotNull(measurement);
        this.bYa = measurement;
    }

    public static class c {
    }

    public static class b {
    }

    public static class a_2 {
    }
}
