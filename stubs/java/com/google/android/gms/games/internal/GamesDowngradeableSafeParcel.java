// Stand-in for Play Services' GamesDowngradeableSafeParcel (play-services-games, not served): the base of games
// entities that an older client reads in a flat layout. shouldDowngrade() tells writeToParcel to write that layout;
// canUnparcelSafely(version) and canUnparcelSafely(class) tell a Creator that the safe-parcel layout may be read. In
// this process no older client reads them.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class GamesDowngradeableSafeParcel extends AbstractSafeParcelable {
    private boolean downgraded;

    /** The client version the parcel is read for, null when it is this process. */
    protected static Integer getUnparcelClientVersion() {
        return null;
    }

    protected static boolean canUnparcelSafely(Integer clientVersion) {
        return clientVersion == null;
    }

    protected static boolean canUnparcelSafely(String className) {
        return false;
    }

    public void setShouldDowngrade(boolean downgraded) {
        this.downgraded = downgraded;
    }

    protected boolean shouldDowngrade() {
        return downgraded;
    }
}
