/*
 * Read-only view of a multiplayer invitation: its game, id, inviter, creation time, type, variant
 * and open auto-match slots, plus the participants from Participatable.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcelable;

import com.google.android.gms.games.Game;

public interface Invitation extends Parcelable, com.google.android.gms.common.data.Freezable<Invitation>, Participatable {
    int getAvailableAutoMatchSlots();

    long getCreationTimestamp();

    Game getGame();

    int getInvitationType();

    String getInvitationId();

    Participant getInviter();

    int getVariant();
}
