/*
 * Wraps a list of requests with a version and sends it across a Parcel by delegating writeToParcel
 * to a static method of GameRequestClusterCreator.
 */
package com.google.android.gms.games.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.games.request.GameRequestEntity;

import java.util.ArrayList;

/**
 * Game requests grouped into one cluster.
 */
public class GameRequestCluster extends AbstractSafeParcelable {
    public static final Parcelable.Creator<GameRequestCluster> CREATOR = new GameRequestClusterCreator();
    private final int versionCode;
    private final ArrayList list;

    GameRequestCluster(int versionCode, ArrayList list) {
        this.versionCode = versionCode;
        this.list = list;
    }

    public int getVersionCode() {
        return versionCode;
    }

    /**
     * Returns the stored list itself, not a copy, so any change the caller makes shows in this
     * cluster.
     */
    public ArrayList getRequests() {
        return list;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        GameRequestClusterCreator.writeToParcel(this, parcel, flags);
    }
}
