/*
 * Immutable parcelable holding an application identifier string and a version code. Parcel writing
 * is delegated to AppIdentifierCreator, and CREATOR rebuilds instances from a parcel.
 */
package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class AppIdentifier extends AbstractSafeParcelable {
    /**
     * AppMetadataCreator also uses this CREATOR to rebuild each element of its typed list.
     */
    public static final Parcelable.Creator<AppIdentifier> CREATOR = new AppIdentifierCreator();
    private final String aHx;
    private final int versionCode;

    AppIdentifier(int versionCode, String identifier) {
        this.versionCode = versionCode;
        // checkNotNull throws NullPointerException with this message on null, so a parcel lacking
        // field 1 fails here instead of giving an instance without an identifier.
        this.aHx = com.google.android.gms.common.internal.Preconditions.checkNotNull(identifier, "Missing application identifier value");
    }

    public String getIdentifier() {
        return this.aHx;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        AppIdentifierCreator.writeToParcel(this, out, flags);
    }
}
