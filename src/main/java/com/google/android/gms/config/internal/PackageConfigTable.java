/*
 * Wraps a Bundle of configuration values, with a version code, as a SafeParcelable value. Writing
 * is delegated to PackageConfigTableCreator.writeTable, and reading goes through CREATOR.
 */
package com.google.android.gms.config.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class PackageConfigTable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<PackageConfigTable> CREATOR = new PackageConfigTableCreator();
    private final int versionCode;
    private final Bundle configBundle;

    PackageConfigTable(int versionCode, Bundle configBundle) {
        this.versionCode = versionCode;
        this.configBundle = configBundle;
    }

    /**
     * Returns the held Bundle itself, so changes made through it alter this table's contents.
     */
    public Bundle getConfigBundle() {
        return this.configBundle;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        PackageConfigTableCreator.writeTable(this, out, flags);
    }
}
