// Stand-in for Play Services' games AppContentAnnotationRef (play-services-games, not served): an app content annotation read
// from its row of the holders' annotation table.
package com.google.android.gms.games.appcontent;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public final class AppContentAnnotationRef extends MultiDataBufferRef implements AppContentAnnotation {
    private static final int TABLE = 2;

    public AppContentAnnotationRef(ArrayList<DataHolder> holders, int row) {
        super(holders, TABLE, row);
    }
}
