/*
 * Read-only view of one participant in a multiplayer match: its player, result, capabilities, room
 * connection, status, names and images.
 */
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.annotation.KeepName;
import com.google.android.gms.games.Player;

public interface Participant extends Parcelable, com.google.android.gms.common.data.Freezable<Participant> {
    Player getPlayer();
    ParticipantResult getResult();
    int getCapabilities();
    String getClientAddress();
    String getDisplayName();
    /**
     * This and getIconImageUrl are deprecated string forms of the Uri getters that follow each of
     * them.
     */
    @KeepName
    @Deprecated
    String getHiResImageUrl();
    Uri getHiResImageUri();
    @KeepName
    @Deprecated
    String getIconImageUrl();
    Uri getIconImageUri();
    String getNickname();
    String getParticipantId();
    int getStatus();
    boolean isConnectedToRoom();
}
