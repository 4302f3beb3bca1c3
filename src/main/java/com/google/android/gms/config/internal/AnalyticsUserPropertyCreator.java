/*
 * Serializes AnalyticsUserProperty as a tagged field list. writeProperty emits version, name and
 * value under field ids 1, 2 and 3 inside an object header. readProperty walks the fields up to
 * the header's end and matches them by those same ids, so their order does not matter and unknown
 * ids are skipped. The Parcelable.Creator methods route to the typed read and array methods.
 */
package com.google.android.gms.config.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class AnalyticsUserPropertyCreator implements Parcelable.Creator {
    static void writeProperty(AnalyticsUserProperty obj, Parcel dest, int flags) {
        // The returned start position must be handed to finishObjectHeader once every field is
        // written.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, obj.getVersionCode());
        SafeParcelWriter.writeString(dest, 2, obj.getName(), false);
        SafeParcelWriter.writeString(dest, 3, obj.getValue(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public AnalyticsUserProperty readProperty(Parcel in) {
        // A field absent from the parcel keeps its default: version 0, and name and value null.
        int version = 0;
        String name = null;
        int end = SafeParcelReader.validateObjectHeader(in);
        String value = null;
        while (in.dataPosition() < end) {
            int fieldId = SafeParcelReader.readHeader(in);
            switch (SafeParcelReader.getFieldId(fieldId)) {
                case 1:
                    version = SafeParcelReader.readInt(in, fieldId);
                    break;
                case 2:
                    name = SafeParcelReader.createString(in, fieldId);
                    break;
                case 3:
                    value = SafeParcelReader.createString(in, fieldId);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(in, fieldId);
                    break;
            }
        }
        // A position past end means a field read ran beyond the object. For example, end=512 gives
        // the message "Overread allowed size end=512".
        if (in.dataPosition() == end) {
            return new AnalyticsUserProperty(version, name, value);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), in);
    }

    public AnalyticsUserProperty[] newPropertyArray(int size) {
        return new AnalyticsUserProperty[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readProperty(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newPropertyArray(size);
    }
}
