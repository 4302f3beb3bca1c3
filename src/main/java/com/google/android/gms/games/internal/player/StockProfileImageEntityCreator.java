/*
 * Writes a stock profile image as a SafeParcel record with the URL string at id 1, the Uri at id 2
 * and the version code at id 1000. It reads the same record back in any field order, stopping at
 * the end offset from the header.
 */
package com.google.android.gms.games.internal.player;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class StockProfileImageEntityCreator implements Parcelable.Creator<StockProfileImageEntity> {
    static void writeToParcel(StockProfileImageEntity stockProfileImageEntity, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, stockProfileImageEntity.getImageUrl(), false);
        SafeParcelWriter.writeParcelable(parcel, 2, stockProfileImageEntity.getImageUri(), flags, false);
        SafeParcelWriter.writeInt(parcel, 1000, stockProfileImageEntity.getVersionCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Ids 1 and 1000 go through temporaries that are copied back after the switch. Id 2 and
     * unknown ids assign or skip directly and then continue, bypassing that copy-back.
     */
    @Override
    public StockProfileImageEntity createFromParcel(Parcel parcel) {
        String nextImageUrl;
        int nextVersionCode;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Uri imageUri = null;
        String imageUrl = null;
        int versionCode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    nextVersionCode = versionCode;
                    nextImageUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    // imageUri has no temporary, so this path continues past the copy-back, which
                    // would read temporaries this path leaves unset.
                    imageUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    continue;
                case 1000:
                    nextImageUrl = imageUrl;
                    nextVersionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    continue;
            }
            versionCode = nextVersionCode;
            imageUrl = nextImageUrl;
        }
        // An overread past end throws rather than returning a partial entity; any missing field
        // stays null or 0.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new StockProfileImageEntity(versionCode, imageUrl, imageUri);
    }

    @Override
    public StockProfileImageEntity[] newArray(int size) {
        return new StockProfileImageEntity[size];
    }
}
