// Stand-in for Play Services' games Quest (play-services-games, not served): the members QuestEntity gives.
package com.google.android.gms.games.quest;

import android.net.Uri;
import android.os.Parcelable;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.games.Game;

import java.util.List;

/**
 * Extends raw Freezable, where the library's Quest extends Freezable<Quest>.
 */
public interface Quest extends Parcelable, Freezable {
    Uri getIconImageUri();

    long getLastUpdatedTimestamp();

    Game getGame();

    String getQuestId();

    Uri getBannerImageUri();

    List<Milestone> getMilestones();

    long getAcceptedTimestamp();

    long getEndTimestamp();

    long getNotifyTimestamp();

    long getStartTimestamp();

    String getBannerImageUrl();

    String getDescription();

    String getIconImageUrl();

    String getName();

    int getState();

    int getType();
}
