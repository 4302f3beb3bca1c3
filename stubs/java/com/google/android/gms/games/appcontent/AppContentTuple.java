// Stand-in for Play Services' games AppContentTuple (play-services-games, not served): a name/value pair of app
// content.
package com.google.android.gms.games.appcontent;

public interface AppContentTuple {
    String getName();

    String getValue();
}
