// Stand-in for Play Services' games Player (play-services-games, not served): a player of a game.
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;

public interface Player extends Parcelable, Freezable<Player> {
    String getPlayerId();

    String getDisplayName();

    Uri getIconImageUri();

    String getIconImageUrl();

    Uri getHiResImageUri();

    String getHiResImageUrl();
}
