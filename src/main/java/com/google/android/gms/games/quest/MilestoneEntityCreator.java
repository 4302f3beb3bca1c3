package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcel creator for MilestoneEntity; the write side and readFromParcel must use the same field numbers.
 */
public class MilestoneEntityCreator implements Parcelable.Creator {

    static void writeToParcel(MilestoneEntity milestone, Parcel dest, int i) {
        // The value from this first call is passed to the final call, so every field write must
        // stay between them.
        final int id = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, milestone.getMilestoneId(), false);
        SafeParcelWriter.writeLong(dest, 2, milestone.getCurrentProgress());
        SafeParcelWriter.writeLong(dest, 3, milestone.getTargetProgress());
        SafeParcelWriter.writeByteArray(dest, 4, milestone.getCompletionRewardData(), false);
        SafeParcelWriter.writeInt(dest, 5, milestone.getState());
        SafeParcelWriter.writeString(dest, 6, milestone.getEventId(), false);
        // Field 1000 holds the version code.
        SafeParcelWriter.writeInt(dest, 1000, milestone.getVersionCode());
        SafeParcelWriter.finishObjectHeader(dest, id);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    /**
     * Fields are read by number in any order. Absent ones keep 0 or null, and unknown numbers go
     * to the default case.
     */
    public MilestoneEntity readFromParcel(Parcel dest) {
        long _start = 0L;
        long _max = 0L;
        String _id = null;
        byte[] _data = null;
        String _eventId = null;
        int _state = 0;
        int _version = 0;
        final int end = SafeParcelReader.validateObjectHeader(dest);
        while (dest.dataPosition() < end) {
            final int key = SafeParcelReader.readHeader(dest);
            switch (SafeParcelReader.getFieldId(key)) {
                case 1:
                    _id = SafeParcelReader.createString(dest, key);
                    break;
                case 2:
                    _start = SafeParcelReader.readLong(dest, key);
                    break;
                case 3:
                    _max = SafeParcelReader.readLong(dest, key);
                    break;
                case 4:
                    _data = SafeParcelReader.createByteArray(dest, key);
                    break;
                case 5:
                    _state = SafeParcelReader.readInt(dest, key);
                    break;
                case 6:
                    _eventId = SafeParcelReader.createString(dest, key);
                    break;
                case 1000:
                    _version = SafeParcelReader.readInt(dest, key);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(dest, key);
                    break;
            }
        }
        // The loop ends at or past end; landing exactly on end is the only accepted result.
        if (dest.dataPosition() == end) {
            return new MilestoneEntity(
                    _version,
                    _id,
                    _start,
                    _max,
                    _data,
                    _state,
                    _eventId);
        }

        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, dest);
    }

    public MilestoneEntity[] createArray(int size) {
        // Slots start as null.
        return new MilestoneEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
