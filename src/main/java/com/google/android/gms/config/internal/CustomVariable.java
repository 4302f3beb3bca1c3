/*
 * Holds a name, a value and a version code as an immutable object that can be written to a Parcel.
 * Writing delegates to CustomVariableCreator, which also rebuilds instances through CREATOR.
 */
package com.google.android.gms.config.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class CustomVariable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<CustomVariable> CREATOR = new CustomVariableCreator();
    private final int versionCode;
    private final String mName;
    private final String mValue;

    /**
     * Package-private, so code outside this package gets instances through CREATOR and not by
     * calling this constructor.
     */
    CustomVariable(int versionCode, String name, String value) {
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
        CustomVariableCreator.writeVariable(this, out, flags);
    }
}
