// Stand-in for Play Services' DataHolder (play-services-basement), which no registry serves for the support-library
// era: a status code, the column names and the rows (one ContentValues each), carried over a Parcel.
package com.google.android.gms.common.data;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

public final class DataHolder implements Parcelable, Closeable {
    public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
        @Override
        public DataHolder createFromParcel(Parcel in) {
            int statusCode = in.readInt();
            String[] columns = in.createStringArray();
            return new DataHolder(columns, in.createTypedArrayList(ContentValues.CREATOR), statusCode);
        }

        @Override
        public DataHolder[] newArray(int size) {
            return new DataHolder[size];
        }
    };
    private final String[] columns;
    private final List<ContentValues> rows;
    private final int statusCode;
    private boolean closed;

    public DataHolder(String[] columns, List<ContentValues> rows, int statusCode) {
        this.columns = columns;
        this.rows = rows;
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCount() {
        return closed ? 0 : rows.size();
    }

    public String getString(String column, int row) {
        return rows.get(row).getAsString(column);
    }

    /** The window that holds the row: one window holds them all here. */
    public int getWindowIndex(int row) {
        return 0;
    }

    public String getString(String column, int row, int window) {
        return getString(column, row);
    }

    public boolean isClosed() {
        return closed;
    }

    @Override
    public void close() {
        closed = true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(statusCode);
        out.writeStringArray(columns);
        out.writeTypedList(rows);
    }
}
