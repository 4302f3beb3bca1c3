/*
 * Parcelable relation filter that carries only a version code; writing is handed to
 * RelationFilterImplCreator, whose CREATOR rebuilds it.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class RelationFilterImpl extends AbstractSafeParcelable {

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        RelationFilterImplCreator.writeToParcel(this, parcel, flags);
    }

    public static final Parcelable.Creator<RelationFilterImpl> CREATOR =
            new RelationFilterImplCreator();

    /**
     * Package-private, so callers outside the package cannot create instances directly.
     */
    RelationFilterImpl(int versionCode) {
        this.versionCode = versionCode;
    }

    public final int versionCode;
}
