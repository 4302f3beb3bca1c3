// Stand-in for Play Services' DataBufferRef (play-services-basement): one row of a
// DataHolder, read by column name.
package com.google.android.gms.common.data;

public abstract class DataBufferRef {
    protected final DataHolder mDataHolder;
    protected final int mDataRow;

    protected DataBufferRef(DataHolder holder, int row) {
        this.mDataHolder = holder;
        this.mDataRow = row;
    }

    protected String getString(String column) {
        return mDataHolder.getString(column, mDataRow);
    }
}
