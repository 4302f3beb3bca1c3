/*
 * Holds one name/value pair and a version code as an immutable object that can be written to a
 * Parcel. Writing delegates to AnalyticsUserPropertyCreator, which also rebuilds instances from a
 * Parcel through CREATOR.
 */
package com.google.android.gms.config.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class AnalyticsUserProperty extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AnalyticsUserProperty> CREATOR = new AnalyticsUserPropertyCreator();
    private final int versionCode;
    private final String mName;
    private final String mValue;

    /**
     * Package-private, so code outside this package obtains instances through CREATOR rather than
     * by construction.
     */
    AnalyticsUserProperty(int versionCode, String name, String value) {
        this.versionCode = versionCode;
        this.mName = name;
        this.mValue = value;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public String getName() {
        return this.mName;
    }

    public String getValue() {
        return this.mValue;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        AnalyticsUserPropertyCreator.writeProperty(this, out, flags);
    }
}
