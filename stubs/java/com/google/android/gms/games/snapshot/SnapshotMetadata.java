// Stand-in for Play Services' games SnapshotMetadata (play-services-games, not served): the members
// SnapshotMetadataEntity gives.
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Player;

public interface SnapshotMetadata extends Parcelable, Freezable {
    Game KM();

    float Mj();

    Uri Mi();

    String getCoverImageUrl();

    String getDescription();

    String getDeviceName();

    long Ml();

    Player Mg();

    long Mm();

    long Mo();

    String Mh();

    String getTitle();

    String Mk();

    boolean Mn();
}
