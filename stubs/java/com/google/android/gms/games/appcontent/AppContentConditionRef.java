// Stand-in for Play Services' games AppContentConditionRef (play-services-games, not served): an app content condition read
// from its row of the holders' condition table.
package com.google.android.gms.games.appcontent;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public final class AppContentConditionRef extends MultiDataBufferRef implements AppContentCondition {
    private static final int TABLE = 4;

    public AppContentConditionRef(ArrayList<DataHolder> holders, int row) {
        super(holders, TABLE, row);
    }
}
