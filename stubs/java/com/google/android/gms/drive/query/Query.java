// Stand-in for Play Services' Query (play-services-drive): a filter and the page token to go on from.
package com.google.android.gms.drive.query;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.query.internal.FilterHolder;

public class Query implements Parcelable {
    public static final Parcelable.Creator<Query> CREATOR = new Parcelable.Creator<Query>() {
        @Override
        public Query createFromParcel(Parcel in) {
            return new Query(in.<FilterHolder>readParcelable(FilterHolder.class.getClassLoader()), in.readString());
        }

        @Override
        public Query[] newArray(int size) {
            return new Query[size];
        }
    };
    private final FilterHolder filter;
    private final String pageToken;

    public Query(FilterHolder filter, String pageToken) {
        this.filter = filter;
        this.pageToken = pageToken;
    }

    public FilterHolder getFilter() {
        return filter;
    }

    public String getPageToken() {
        return pageToken;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Query)) {
            return false;
        }
        Query o = (Query) other;
        return String.valueOf(filter).equals(String.valueOf(o.filter)) && String.valueOf(pageToken).equals(String.valueOf(o.pageToken));
    }

    @Override
    public int hashCode() {
        return java.util.Arrays.hashCode(new Object[]{filter, pageToken});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes filter then token with no SafeParcelable header or field ids, unlike Play Services'
     * parcel form.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(filter, flags);
        out.writeString(pageToken);
    }
}
