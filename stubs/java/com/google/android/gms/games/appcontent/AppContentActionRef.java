// Stand-in for Play Services' games AppContentActionRef (play-services-games, not served): an app content action read
// from its row of the holders' action table.
package com.google.android.gms.games.appcontent;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public final class AppContentActionRef extends MultiDataBufferRef implements AppContentAction {
    private static final int TABLE = 1;

    public AppContentActionRef(ArrayList<DataHolder> holders, int row) {
        super(holders, TABLE, row);
    }
}
