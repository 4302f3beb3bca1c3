// Stand-in for Play Services' games AppContentAction (play-services-games, not served): one Action of app content.
package com.google.android.gms.games.appcontent;

public interface AppContentAction {
}
