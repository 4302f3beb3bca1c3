/*
 * Serializes CustomVariable as a tagged field list. writeVariable puts version, name and value
 * under ids 1, 2 and 3 inside an object header. readVariable reads field headers until the
 * recorded end and assigns each by its id, so field order does not matter and unrecognised ids are
 * skipped. The Parcelable.Creator overrides forward to readVariable and newVariableArray.
 */
package com.google.android.gms.config.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class CustomVariableCreator implements Parcelable.Creator {
    static void writeVariable(CustomVariable obj, Parcel dest, int flags) {
        // The start position returned here is required by finishObjectHeader after the last field.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, obj.getVersionCode());
        SafeParcelWriter.writeString(dest, 2, obj.getName(), false);
        SafeParcelWriter.writeString(dest, 3, obj.getValue(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    public CustomVariable readVariable(Parcel in) {
        // Any field missing from the parcel stays at these defaults: version 0, and name and value
        // null.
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
        // Ending exactly at end confirms the object was consumed; overrunning with end=300 throws
        // "Overread allowed size end=300".
        if (in.dataPosition() == end) {
            return new CustomVariable(version, name, value);
        }
        throw new SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), in);
    }

    public CustomVariable[] newVariableArray(int size) {
        return new CustomVariable[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readVariable(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newVariableArray(size);
    }
}
