/*
 * Holds a version code and a list of AppIdentifier values for parcelling. The public constructor
 * fixes the version at 1. writeToParcel hands the object to AppMetadataCreator, whose reader calls
 * the package-private constructor with whatever version it read.
 */
package com.google.android.gms.nearby.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;

/**
 * The identifiers of the apps that an endpoint advertises. Written as field 1 (the identifiers)
 * and field 1000 (the version) by AppMetadataCreator.
 */
public final class AppMetadata extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppMetadata> CREATOR = new AppMetadataCreator();
    private final List<AppIdentifier> appIdentifiers;
    private final int versionCode;

    AppMetadata(int versionCode, List<AppIdentifier> appIdentifiers) {
        this.versionCode = versionCode;
        this.appIdentifiers = appIdentifiers;
    }

    public AppMetadata(List<AppIdentifier> appIdentifiers) {
        this(1, appIdentifiers);
    }

    /**
     * Returns the stored list reference, which is null when a parcel lacked field 1.
     */
    public List<AppIdentifier> getAppIdentifiers() {
        return this.appIdentifiers;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        AppMetadataCreator.writeToParcel(this, out, flags);
    }
}
