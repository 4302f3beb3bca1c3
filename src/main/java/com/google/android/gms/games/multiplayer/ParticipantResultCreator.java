/*
 * Converts ParticipantResult objects to and from SafeParcel-format Parcels. writeToParcel opens an
 * object header, writes the numbered fields, and closes the header with the offset it got at the
 * start. readFromParcel validates that header, reads fields by number until the recorded end, and
 * builds a new ParticipantResult. createFromParcel and newArray are the Parcelable.Creator entry
 * points and delegate to readFromParcel and createArray.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Creator for ParticipantResult: id 1 is the participant id, 2 the result, 3 the placing, 1000 the
 * version.
 */
public class ParticipantResultCreator implements Parcelable.Creator {
    public ParticipantResultCreator() {
    }

    static void writeToParcel(ParticipantResult result, Parcel parcel, int flags) {
        // finishObjectHeader uses this start position to record the object's size, so every field
        // write must sit between these two calls.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, result.getParticipantId(), false);
        SafeParcelWriter.writeInt(parcel, 2, result.getResult());
        SafeParcelWriter.writeInt(parcel, 3, result.getPlacing());
        SafeParcelWriter.writeInt(parcel, 1000, result.getVersionCode());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    /**
     * Absent values default to 0 or null and still pass through the validating constructor. A
     * parcel missing field 2 is therefore checked as result 0.
     */
    public ParticipantResult readFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String participantId = null;
        int result = 0;
        int placing = 0;

        // Fields may arrive in any order, because each case is chosen by the field number in its
        // header and not by position.
        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                default:
                    // Skipping unknown numbers lets a parcel that carries extra fields still be
                    // read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    participantId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    result = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    placing = SafeParcelReader.readInt(parcel, header);
                    break;
                case 1000:
                    // No break is needed here because this is the last case in the switch.
                    versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }

        // Reading past end throws, as in the other creators.
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new ParticipantResult(versionCode, participantId, result, placing);
        }
    }

    public ParticipantResult[] createArray(int size) {
        // Slots start as null.
        return new ParticipantResult[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
