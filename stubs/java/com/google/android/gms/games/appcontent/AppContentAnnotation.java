// Stand-in for Play Services' games AppContentAnnotation (play-services-games, not served): one Annotation of app content.
package com.google.android.gms.games.appcontent;

public interface AppContentAnnotation {
}
