/*
 * Holds a parcelable filter for context data queries: a list of Inclusion entries, a list of
 * context name strings and optional QueryFilterParameters. Each Inclusion pairs an int type and
 * name with an optional TimeFilterImpl and KeyFilterImpl. Writing to a Parcel is handed to
 * ContextDataFilterImplCreator for the outer object and ContextDataFilterImplInclusionCreator for
 * each entry, and those creators also rebuild instances from a Parcel. All fields are final, but
 * the lists they reference are stored as passed and stay mutable.
 */
package com.google.android.gms.contextmanager.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;

public class ContextDataFilterImpl extends AbstractSafeParcelable {

    /**
     * One entry of the filter; its two nested filters may be null, and equality and hashing handle
     * that.
     */
    public static class Inclusion extends AbstractSafeParcelable {

        public static final Parcelable.Creator<Inclusion> CREATOR = new ContextDataFilterImplInclusionCreator();

        public final int name;

        public final int type;

        public final TimeFilterImpl timeFilter;

        public final KeyFilterImpl keyFilter;

        /**
         * Package-private, so instances come from the creator's read path; the argument order is
         * type then name, which differs from the field declaration order.
         */
        Inclusion(int versionCode, int type, int name, TimeFilterImpl timeFilter,
                KeyFilterImpl keyFilter) {
            this.versionCode = versionCode;
            this.type = type;
            this.name = name;
            this.timeFilter = timeFilter;
            this.keyFilter = keyFilter;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }

            if (!(other instanceof Inclusion)) {
                return false;
            }

            Inclusion that = (Inclusion) other;

            // timeFilter and keyFilter are both compared through Objects.equal, so either may be
            // null.
            return this.type == that.type &&
                    this.name == that.name &&
                    Objects.equal(this.timeFilter, that.timeFilter) &&
                    Objects.equal(this.keyFilter, that.keyFilter);
        }

        @Override
        public int hashCode() {
            // Hashes the same four fields that equals compares and leaves versionCode out, so
            // equal entries always hash alike.
            return Objects.hashCode(type, name, timeFilter, keyFilter);
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            ContextDataFilterImplInclusionCreator.writeInclusion(this, parcel, flags);
        }

        public final int versionCode;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ContextDataFilterImpl)) {
            return false;
        }

        ContextDataFilterImpl that = (ContextDataFilterImpl) other;

        // queryParameters is not part of equality
        return Objects.equal(this.inclusions, that.inclusions) &&
                Objects.equal(this.contextNames, that.contextNames);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, keeping hashing consistent with equality.
        return Objects.hashCode(inclusions, contextNames);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("contexts=[");
        // Null and empty inclusion lists both print as "contexts=[]"; otherwise each int name is
        // followed by a comma, so names 3 and 7 give "contexts=[3,7,]".
        if (inclusions != null && inclusions.size() > 0) {
            for (Inclusion inclusion : inclusions) {
                sb.append(inclusion.name).append(",");
            }
        }
        sb.append("]");
        return sb.toString();

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        ContextDataFilterImplCreator.writeContextDataFilterImpl(this, parcel, flags);
    }

    public static final Parcelable.Creator<ContextDataFilterImpl> CREATOR =
            new ContextDataFilterImplCreator();

    public final ArrayList<Inclusion> inclusions;

    public final ArrayList<String> contextNames;

    public final QueryFilterParameters queryParameters;

    /**
     * The lists are kept as the very instances passed in, so later changes to them show through
     * this object.
     */
    public ContextDataFilterImpl(int versionCode, ArrayList<Inclusion> inclusions,
            ArrayList<String> contextNames,
            QueryFilterParameters queryParameters) {
        this.versionCode = versionCode;
        this.inclusions = inclusions;
        this.contextNames = contextNames;
        this.queryParameters = queryParameters;
    }

    public final int versionCode;
}
