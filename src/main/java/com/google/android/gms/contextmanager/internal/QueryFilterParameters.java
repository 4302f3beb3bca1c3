/*
 * Holds query options as a parcelable value: a result limit, a sort order and an optional array of
 * int type filters. Its equality compares the type filters as a multiset, ignoring order, and its
 * hash sums the types so it matches that. Parceling is delegated to QueryFilterParametersCreator.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class QueryFilterParameters extends AbstractSafeParcelable {

    public final int limit;

    public final int sortOrder;

    public final int[] typeFilters;

    /**
     * Takes sortOrder before limit, the reverse of the field declarations, so callers must watch
     * the order.
     */
    QueryFilterParameters(int versionCode, int sortOrder, int limit, int[] typeFilter) {
        this.versionCode = versionCode;
        this.sortOrder = sortOrder;
        this.limit = limit;
        this.typeFilters = typeFilter;
    }

    /**
     * Check if a type filter has been set.
     *
     * @return true if type filter is set, false if not
     */
    public boolean hasTypeFilters() {
        // A null array means no type filter; an empty array still counts as set.
        return this.typeFilters != null;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof QueryFilterParameters)) {
            return false;
        }
        QueryFilterParameters that = (QueryFilterParameters) other;
        if (that.limit != this.limit) {
            return false;
        }
        if (that.sortOrder != this.sortOrder) {
            return false;
        }
        // Unlike the other filters here, versionCode takes part in equality.
        if (that.versionCode != this.versionCode) {
            return false;
        }
        // A null filter never equals a non-null one, even an empty one.
        if (this.hasTypeFilters() != that.hasTypeFilters()) {
            return false;
        }
        if (this.hasTypeFilters()) {
            // Equal lengths plus equal counts for every value of the other array make the two
            // arrays the same multiset.
            if (this.typeFilters.length != that.typeFilters.length) {
                return false;
            }
            // Order-independent comparison: every type of the other filter must occur here the
            // same number of times
            for (int e : that.typeFilters) {
                // The count is this array's occurrences of e minus the other's; {1,2,2} vs {2,1,2}
                // gives 2-2=0 for e=2, while {1,1,2} vs {1,2,2} gives 2-1=1 for e=1 and returns
                // false.
                int count = 0;
                for (int f : this.typeFilters) {
                    if (e == f) {
                        count++;
                    }
                }
                for (int f : that.typeFilters) {
                    if (e == f) {
                        count--;
                    }
                }
                if (count != 0) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Summing type*13 does not depend on order, so arrays that equals treats as equal hash
        // alike; {1,2} and {2,1} both give 39.
        int typeHash = 0;
        if (typeFilters != null) {
            for (int type : typeFilters) {
                typeHash += type * 13;
            }
        }
        return Objects.hashCode(typeHash, sortOrder, limit, versionCode);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        QueryFilterParametersCreator.writeToParcel(this, parcel, flags);
    }

    public static final Parcelable.Creator<QueryFilterParameters> CREATOR =
            new QueryFilterParametersCreator();

    public final int versionCode;

}
