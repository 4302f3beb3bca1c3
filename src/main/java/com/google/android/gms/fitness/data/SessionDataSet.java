/*
 * Pairs one session with one data set so the two travel together in a parcel written by
 * SessionDataSetCreator. Both members are stored as given and take part in equality and hashing;
 * versionCode does not.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A wrapper containing a {@link Session} and its related {@link DataSet}.
 */
public class SessionDataSet extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SessionDataSet> CREATOR = new SessionDataSetCreator();
    /** Version code **/
    final int versionCode;
    /** The session **/
    private final Session session;
    /** The corresponding dataSet for the session **/
    private final DataSet dataSet;

    SessionDataSet(int versionCode, Session session, DataSet dataSet) {
        this.versionCode = versionCode;
        this.session = session;
        this.dataSet = dataSet;
    }

    /**
     * Equal only when both the sessions and the data sets are equal, so two pairs for the same
     * session can still differ on their data sets.
     */
    private boolean matches(SessionDataSet sessionDataSet) {
        return Objects.equal(this.session, sessionDataSet.session) && Objects.equal(this.dataSet, sessionDataSet.dataSet);
    }

    public Session getSession() {
        return this.session;
    }

    public DataSet getDataSet() {
        return this.dataSet;
    }

    public boolean equals(Object that) {
        return that == this || ((that instanceof SessionDataSet) && matches((SessionDataSet) that));
    }

    public int hashCode() {
        // Hashes the same two members that matches compares, keeping hashing consistent with
        // equality.
        return Objects.hashCode(this.session, this.dataSet);
    }

    public String toString() {
        return Objects.toStringHelper(this).add("session", this.session).add("dataSet", this.dataSet).toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        SessionDataSetCreator.writeToParcel(this, dest, flags);
    }
}
