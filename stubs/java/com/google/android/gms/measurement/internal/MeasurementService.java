// Stand-in for Play Services' internal measurement (analytics) service, held by com.google.firebase.analytics.FirebaseAnalytics.
// An analytics service is not rebuilt: this plain class only lets the wrapper be built.
package com.google.android.gms.measurement.internal;

public class MeasurementService {
}
