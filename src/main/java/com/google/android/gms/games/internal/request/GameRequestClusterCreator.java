/*
 * Writes a request cluster as a SafeParcel record with a typed list of game requests at id 1 and
 * the version code at id 1000. It rebuilds the cluster by reading fields until the end offset from
 * the header.
 */
package com.google.android.gms.games.internal.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.request.GameRequestEntity;

import java.util.ArrayList;

public class GameRequestClusterCreator implements Parcelable.Creator<GameRequestCluster> {
    static void writeToParcel(GameRequestCluster gameRequestCluster, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeTypedList(parcel, 1, gameRequestCluster.getRequests(), false);
        SafeParcelWriter.writeInt(parcel, 1000, gameRequestCluster.getVersionCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * If id 1 never appears, the cluster is built with a null list and version 0; a repeated id
     * replaces the earlier value.
     */
    @Override
    public GameRequestCluster createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ArrayList list = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    // Each list element is rebuilt through GameRequestEntity.CREATOR, matching
                    // writeTypedList on the write side.
                    list = SafeParcelReader.createTypedList(parcel, header, GameRequestEntity.CREATOR);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws when a field read ran past the record end.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new GameRequestCluster(versionCode, list);
    }

    @Override
    public GameRequestCluster[] newArray(int size) {
        return new GameRequestCluster[size];
    }
}
