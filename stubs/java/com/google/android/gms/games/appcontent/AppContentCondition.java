// Stand-in for Play Services' games AppContentCondition (play-services-games, not served): one Condition of app content.
package com.google.android.gms.games.appcontent;

public interface AppContentCondition {
}
