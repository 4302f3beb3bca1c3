/*
 * Holds one quest milestone as final fields that travel between processes as a SafeParcelable. The
 * constructor is package-private, so only code in this package can build one, and writeToParcel
 * hands the object to MilestoneEntityCreator's static writer, which keeps the field numbers in one
 * place.
 */
package com.google.android.gms.games.quest;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * One milestone of a quest: its id, current progress, target, reward data, state and event id.
 */
public class MilestoneEntity extends AbstractSafeParcelable implements Milestone {
    /**
     * Android reads this static CREATOR field to rebuild the object from a Parcel.
     */
    public static final Parcelable.Creator<MilestoneEntity> CREATOR = new MilestoneEntityCreator();
    private final int versionCode;
    private final String milestoneId;
    private final long currentProgress;
    private final long targetProgress;
    private final byte[] completionRewardData;
    private final int state;
    private final String eventId;

    MilestoneEntity(int versionCode, String milestoneId, long currentProgress, long targetProgress, byte[] completionRewardData, int state, String eventId) {
        this.versionCode = versionCode;
        this.milestoneId = milestoneId;
        this.currentProgress = currentProgress;
        this.targetProgress = targetProgress;
        this.completionRewardData = completionRewardData;
        this.state = state;
        this.eventId = eventId;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getMilestoneId() {
        return milestoneId;
    }

    public long getCurrentProgress() {
        return currentProgress;
    }

    public long getTargetProgress() {
        return targetProgress;
    }

    /**
     * Returns the stored array itself, so a caller's changes to it are seen by this entity.
     */
    public byte[] getCompletionRewardData() {
        return completionRewardData;
    }

    public int getState() {
        return state;
    }

    public String getEventId() {
        return eventId;
    }

    @Override
    public Object freeze() {
        // Returns this same instance rather than a copy.
        return this;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        MilestoneEntityCreator.writeToParcel(this, parcel, flags);
    }
}
