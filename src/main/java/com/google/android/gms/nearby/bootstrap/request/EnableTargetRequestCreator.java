/*
 * Converts an EnableTargetRequest to and from the safe-parcel format: two strings, three binders,
 * two bytes and a version, each tagged by id. readFromParcel fills a local for each id as it
 * arrives, in whatever order the parcel holds them. Once the recorded end is reached exactly, it
 * hands those locals to the constructor. The Parcelable.Creator methods forward to the typed
 * readFromParcel and createArray.
 */
package com.google.android.gms.nearby.bootstrap.request;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public class EnableTargetRequestCreator implements Parcelable.Creator {
    /**
     * Writes seven fields plus the version at id 1000. Each id must keep the same meaning in readFromParcel,
     * so a new field needs a new id.
     */
    static void writeToParcel(EnableTargetRequest enableTargetRequest, Parcel parcel, int flags) {
        // start marks where finishObjectHeader writes the total size once every field is in.
        // Without that closing call, validateObjectHeader on the reading side would not get a
        // valid length.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, enableTargetRequest.getName(), false);
        SafeParcelWriter.writeString(parcel, 2, enableTargetRequest.getDescription(), false);
        // Ids 3, 4 and 5 all carry binders. If the writer and reader disagree on which id is
        // which, the binders reach the wrong constructor parameters and nothing fails.
        SafeParcelWriter.writeIBinder(parcel, 3, enableTargetRequest.akF(), false);
        SafeParcelWriter.writeIBinder(parcel, 4, enableTargetRequest.akG(), false);
        SafeParcelWriter.writeIBinder(parcel, 5, enableTargetRequest.HN(), false);
        // Fields 6 and 7 carry bytes, which readFromParcel stores as firstByte and secondByte.
        SafeParcelWriter.writeByte(parcel, 6, enableTargetRequest.akA());
        SafeParcelWriter.writeByte(parcel, 7, enableTargetRequest.akE());
        SafeParcelWriter.writeInt(parcel, 1000, enableTargetRequest.versionCode);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public EnableTargetRequest readFromParcel(Parcel parcel) {
        IBinder thirdBinder = null;
        // end bounds the loop below, and any field id this reader does not handle is stepped over
        // rather than stopping the read.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        // Absent fields keep these defaults: both bytes 0, both strings and all three binders
        // null, and the version 0.
        byte secondByte = (byte) 0;
        byte firstByte = (byte) 0;
        IBinder secondBinder = null;
        IBinder firstBinder = null;
        String name = null;
        String description = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Unknown field ids are skipped
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    description = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    firstBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 4:
                    secondBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    thirdBinder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    firstByte = SafeParcelReader.readByte(parcel, header);
                    break;
                case 7:
                    secondByte = SafeParcelReader.readByte(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // The loop ends once the position reaches or passes end, and only an exact match counts as
        // a complete read.
        if (parcel.dataPosition() == end) {
            // The constructor takes the bytes before the binders, unlike the id order. For
            // example, field 6 becomes the fourth argument and field 3 the sixth.
            return new EnableTargetRequest(versionCode, name, description, firstByte, secondByte, firstBinder, secondBinder, thirdBinder);
        }
        // Reached only when the last field read moved the position past the declared end of the
        // object.
        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    /**
     * Returns an array of the given size whose slots are all null.
     */
    public EnableTargetRequest[] createArray(int size) {
        return new EnableTargetRequest[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return readFromParcel(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
