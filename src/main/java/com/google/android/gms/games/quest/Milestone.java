/*
 * Read-only view of one milestone: its event and milestone ids, current and target progress,
 * completion reward bytes and state, parcelable and freezable.
 */
package com.google.android.gms.games.quest;

import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;

/**
 * Data interface representing a particular milestone.
 */
public interface Milestone extends Parcelable, Freezable<Milestone> {
    String getEventId();

    String getMilestoneId();

    long getCurrentProgress();

    long getTargetProgress();

    byte[] getCompletionRewardData();

    int getState();
}
