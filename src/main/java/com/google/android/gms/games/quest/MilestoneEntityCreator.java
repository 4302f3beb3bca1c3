/*
 * Converts MilestoneEntity to and from the SafeParcel format. writeToParcel puts each getter's
 * value under a fixed field number inside one object header. readFromParcel walks those headers
 * until the object's end and dispatches on the number, so fields may come in any order.
 * createFromParcel and newArray are the Parcelable.Creator entry points and delegate to
 * readFromParcel and createArray.
 */
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Parcel creator for MilestoneEntity; the write side and readFromParcel must use the same field numbers.
 */
public class MilestoneEntityCreator implements Parcelable.Creator {

    /**
     * Field numbers 1 to 6 and 1000 here must match the cases in readFromParcel; renumbering only
     * one side would drop or misplace the value on read.
     */
    static void writeToParcel(MilestoneEntity milestone, Parcel dest, int flags) {
        final int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, milestone.getMilestoneId(), false);
        SafeParcelWriter.writeLong(dest, 2, milestone.getCurrentProgress());
        SafeParcelWriter.writeLong(dest, 3, milestone.getTargetProgress());
        SafeParcelWriter.writeByteArray(dest, 4, milestone.getCompletionRewardData(), false);
        SafeParcelWriter.writeInt(dest, 5, milestone.getState());
        SafeParcelWriter.writeString(dest, 6, milestone.getEventId(), false);
        SafeParcelWriter.writeInt(dest, 1000, milestone.getVersionCode());
        // Closes the header opened at start so a reader can find where this object ends.
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    public MilestoneEntity readFromParcel(Parcel parcel) {
        // These defaults stand for fields missing from the parcel: a parcel holding only field 1
        // yields progress 0, state 0, version 0, and a null reward and event id.
        long currentProgress = 0L;
        long targetProgress = 0L;
        String milestoneId = null;
        byte[] completionRewardData = null;
        String eventId = null;
        int state = 0;
        int versionCode = 0;
        final int end = SafeParcelReader.validateObjectHeader(parcel);
        while (parcel.dataPosition() < end) {
            final int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    milestoneId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    currentProgress = SafeParcelReader.readLong(parcel, header);
                    break;
                case 3:
                    targetProgress = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    completionRewardData = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    state = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    eventId = SafeParcelReader.createString(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Unknown numbers are stepped over rather than rejected, so parcels with extra
                    // fields still read.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Reading must stop exactly at end; landing past it means a field's declared size ran over
        // the object, which throws below.
        if (parcel.dataPosition() == end) {
            return new MilestoneEntity(
                    versionCode,
                    milestoneId,
                    currentProgress,
                    targetProgress,
                    completionRewardData,
                    state,
                    eventId);
        }

        throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }

    public MilestoneEntity[] createArray(int size) {
        return new MilestoneEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
