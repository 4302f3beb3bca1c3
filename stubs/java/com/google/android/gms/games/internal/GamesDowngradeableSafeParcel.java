// Stand-in for Play Services' GamesDowngradeableSafeParcel (play-services-games, not served): the base of games
// entities that an older client reads in a flat layout. DC() tells writeToParcel to write that layout; h(version) and
// dk(class) tell a Creator that the safe-parcel layout may be read. In this process no older client reads them.
package com.google.android.gms.games.internal;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public abstract class GamesDowngradeableSafeParcel extends AbstractSafeParcelable {
    private boolean downgraded;

    /** The client version the parcel is read for, null when it is this process. */
    protected static Integer DB() {
        return null;
    }

    protected static boolean h(Integer clientVersion) {
        return clientVersion == null;
    }

    protected static boolean dk(String className) {
        return false;
    }

    public void au(boolean downgraded) {
        this.downgraded = downgraded;
    }

    protected boolean DC() {
        return downgraded;
    }
}
