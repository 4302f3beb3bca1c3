/*
 * Records one participant's result and placing as an immutable safe-parcelable value, written and
 * read through ParticipantResultCreator, which CREATOR is bound to.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Outcome of one participant, parceled through ParticipantResultCreator with field ids 1 to 3 plus 1000 for the version.
 */
public final class ParticipantResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParticipantResult> CREATOR;
    private final String participantId;
    private final int placing;
    private final int result;
    private final int versionCode;

    /**
     * Rejects a null participant id and any result that MatchResult.isValid refuses, so every
     * instance holds a checked result; placing is stored without checks.
     */
    public ParticipantResult(int versionCode, String participantId, int result, int placing) {
        this.versionCode = versionCode;
        this.participantId = com.google.android.gms.common.internal.Preconditions.checkNotNull(participantId);
        com.google.android.gms.common.internal.Preconditions.checkState(com.google.android.gms.games.internal.constants.MatchResult.isValid(result));
        this.result = result;
        this.placing = placing;
    }

    /**
     * Defaults the version code to 1.
     */
    public ParticipantResult(String participantId, int result, int placing) {
        this(1, participantId, result, placing);
    }

    public String getParticipantId() {
        return this.participantId;
    }

    public int getPlacing() {
        return this.placing;
    }

    public int getResult() {
        return this.result;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // All encoding is delegated to ParticipantResultCreator, whose reader must decode the same
        // ids.
        ParticipantResultCreator.writeToParcel(this, parcel, flags);
    }

    static {
        CREATOR = new ParticipantResultCreator();
    }
}
