// Stand-in for Play Services' games AppContentTupleRef (play-services-games, not served): a name/value pair read
// from its row of the tuple table (columns tuple_name, tuple_value).
package com.google.android.gms.games.appcontent;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.data.DataBufferRef;

public final class AppContentTupleRef extends DataBufferRef implements AppContentTuple {
    public AppContentTupleRef(DataHolder holder, int row) {
        super(holder, row);
    }

    @Override
    public String getName() {
        return getString("tuple_name");
    }

    @Override
    public String getValue() {
        return getString("tuple_value");
    }
}
