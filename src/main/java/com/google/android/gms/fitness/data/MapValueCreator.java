/*
 * Converts a MapValue to and from a Parcel in the SafeParcel layout. writeToParcel stores the
 * version code, a format int and the raw float as fields 1 to 3 inside one length-prefixed object
 * header. createFromParcel reads fields by id until the header's end and passes them to the
 * constructor in the order versionCode, format, floatValue.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.ReflectedParcelable;

/**
 * MapValue's Creator. Field ids follow the constructor: 1 versionCode, 2 format, 3 floatValue.
 */
public class MapValueCreator implements Parcelable.Creator<MapValue> {
    static void writeToParcel(MapValue value, Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, value.getVersionCode());
        SafeParcelWriter.writeInt(parcel, 2, value.getFormat());
        // The raw float is written, not any value converted according to format. The reader gets
        // back exactly these bits as floatValue.
        SafeParcelWriter.writeFloat(parcel, 3, value.getRawFloatValue());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public MapValue createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        int format = 0;
        // Missing fields fall back to 0. For example, a parcel with only fields 1 and 2 yields
        // floatValue 0.0.
        float floatValue = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    format = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    floatValue = SafeParcelReader.readFloat(parcel, header);
                    break;
                default:
                    // Skipping uses the size in the field header, so an unknown id does not shift
                    // the reads of fields that follow it.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // This rejects a parcel whose field sizes overrun the object rather than returning a
        // partly read value.
        if (parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        }
        return new MapValue(versionCode, format, floatValue);
    }

    @Override
    public MapValue[] newArray(int size) {
        return new MapValue[size];
    }
}
