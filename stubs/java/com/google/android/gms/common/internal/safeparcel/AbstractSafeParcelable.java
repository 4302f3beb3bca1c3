// Stand-in for Play Services' AbstractSafeParcelable (play-services-basement), which no registry serves for the
// support-library era: the base of the library's parcelable requests and results. Subclasses write themselves.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public abstract class AbstractSafeParcelable implements Parcelable {
    @Override
    public final int describeContents() {
        return 0;
    }
}
