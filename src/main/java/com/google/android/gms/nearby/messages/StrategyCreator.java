/*
 * Serializes a Strategy into a SafeParcel-framed Parcel and rebuilds one from it. readFromParcel
 * reads each field id into a local, skips unknown ids and checks that reading ended exactly at the
 * object's end. It then passes all eight values to the Strategy constructor, which normalizes them
 * the same way as for Builder input. createFromParcel and newArray are the raw Parcelable.Creator
 * entry points and delegate to readFromParcel and createArray.
 */
package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class StrategyCreator implements Parcelable.Creator {
    /**
     * Writes both the legacy fields 1 and 4 and the derived fields 5 to 7. On reading, the
     * constructor applies the legacy mapping again, so it reaches the same discoveryMode, discoveryMedium and ttlSeconds.
     */
    static void writeToParcel(Strategy strategy, Parcel parcel, int flags) {
        // The start position must be handed to finishObjectHeader after the last field, so that
        // the header gets its length.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, strategy.legacyDiscoveryMode);
        SafeParcelWriter.writeInt(parcel, 2, strategy.ttlSeconds);
        SafeParcelWriter.writeInt(parcel, 3, strategy.distanceType);
        SafeParcelWriter.writeBoolean(parcel, 4, strategy.legacyBleOnly);
        // getDiscoveryMedium returns the already normalized discoveryMedium, so re-reading keeps it as it was.
        SafeParcelWriter.writeInt(parcel, 5, strategy.getDiscoveryMedium());
        SafeParcelWriter.writeInt(parcel, 6, strategy.getDiscoveryMode());
        // Field 7 carries backgroundScanMode, so the value survives a round trip even though
        // equals ignores it.
        SafeParcelWriter.writeInt(parcel, 7, strategy.getBackgroundScanMode());
        SafeParcelWriter.writeInt(parcel, 1000, strategy.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public Strategy readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Missing fields default to 0 or false. That sends the constructor down its non-legacy
        // branches, and a missing medium 0 is stored as -1.
        int versionCode = 0;
        int legacyDiscoveryMode = 0;
        int ttlSeconds = 0;
        int distanceType = 0;
        boolean legacyBleOnly = false;
        int discoveryMedium = 0;
        int discoveryMode = 0;
        int backgroundScanMode = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    legacyDiscoveryMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    ttlSeconds = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    distanceType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    legacyBleOnly = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 5:
                    discoveryMedium = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    discoveryMode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 7:
                    backgroundScanMode = SafeParcelReader.readInt(parcel, header);
                    break;
                // Field 1000 carries the version code.
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Any position other than end means a field read overran the object, so the parse fails
        // instead of building a Strategy.
        if (parcel.dataPosition() == end) {
            return new Strategy(versionCode, legacyDiscoveryMode, ttlSeconds, distanceType, legacyBleOnly, discoveryMedium, discoveryMode, backgroundScanMode);
        }
        // Capacity 37 is the 26-character prefix plus up to 11 characters for the int.
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
    }

    public Strategy[] createArray(int size) {
        return new Strategy[size];
    }
}
