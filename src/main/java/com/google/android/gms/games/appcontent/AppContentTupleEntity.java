/*
 * Holds one name/value pair with a version and serializes it by handing itself to the static
 * writer in AppContentTupleEntityCreator, whose reader rebuilds it through the package-private
 * constructor.
 */
package com.google.android.gms.games.appcontent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A name/value pair of app content.
 */
public class AppContentTupleEntity extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AppContentTupleEntity> CREATOR = new AppContentTupleEntityCreator();
    private final int versionCode;
    private final String name;
    private final String value;

    /**
     * Either string may be null when the parcel lacked its id, and nothing here checks for that.
     */
    AppContentTupleEntity(int versionCode, String name, String value) {
        this.versionCode = versionCode;
        this.name = name;
        this.value = value;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AppContentTupleEntityCreator.writeToParcel(this, parcel, flags);
    }
}
