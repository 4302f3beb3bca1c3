/*
 * Holds five immutable values for parceling: a version code, three strings and a Bundle.
 * writeToParcel delegates to AppContentConditionEntityCreator, which stores the strings and bundle
 * under ids 1 to 4 and the version under 1000. The same creator reads them back under those ids.
 */
package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A condition under which app content shows.
 */
public class AppContentConditionEntity extends AbstractSafeParcelable {
    /**
     * Parcel uses CREATOR to rebuild instances through the same class that writeToParcel delegates
     * to.
     */
    public static final Parcelable.Creator<AppContentConditionEntity> CREATOR = new AppContentConditionEntityCreator();
    private final int versionCode;
    private final String value1;
    private final String value2;
    private final String value3;
    private final Bundle bundle;

    /**
     * Stores each argument as given, including null. readFromParcel passes null, or 0 for the
     * version, for any field missing from the parcel.
     */
    AppContentConditionEntity(int versionCode, String value1, String value2, String value3, Bundle bundle) {
        this.versionCode = versionCode;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.bundle = bundle;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String Kt() {
        return value1;
    }

    public String Ku() {
        return value2;
    }

    public String Kv() {
        return value3;
    }

    public Bundle Kw() {
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Delegating keeps the field ids defined in one place, the creator.
        AppContentConditionEntityCreator.writeToParcel(this, parcel, flags);
    }
}
