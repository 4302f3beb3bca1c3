// Stand-in for Play Services' games Game (play-services-games, not served): a game, by application id and name.
package com.google.android.gms.games;

import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;

public interface Game extends Parcelable, Freezable<Game> {
    String getApplicationId();

    String getDisplayName();
}
