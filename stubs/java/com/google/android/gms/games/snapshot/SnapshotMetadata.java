// Stand-in for Play Services' games SnapshotMetadata (play-services-games, not served): the members
// SnapshotMetadataEntity gives.
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.Player;

/**
 * Extends raw Freezable, where the library's interface extends Freezable<SnapshotMetadata>.
 */
public interface SnapshotMetadata extends Parcelable, Freezable {
    Game getGame();

    float getCoverImageAspectRatio();

    Uri getCoverImageUri();

    String getCoverImageUrl();

    String getDescription();

    String getDeviceName();

    long getLastModifiedTimestamp();

    Player getOwner();

    long getPlayedTime();

    long getProgressValue();

    String getSnapshotId();

    String getTitle();

    String getUniqueName();

    boolean hasChangePending();
}
