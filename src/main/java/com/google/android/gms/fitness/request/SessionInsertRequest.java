/*
 * Packages a session with the data sets and aggregate data points to insert under it, plus a
 * status callback, as a Parcelable. The constructor wraps both lists in read-only views and the
 * callback binder in a StatusCallback. The getters return those same views and the callback's
 * binder. Equality, hashing and toString use only the session and the two lists, so two requests
 * with different callbacks but the same content are equal.
 */
package com.google.android.gms.fitness.request;

import com.google.android.gms.common.internal.Objects;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.internal.StatusCallback;

import java.util.Collections;
import java.util.List;

public class SessionInsertRequest extends AbstractSafeParcelable {

    public static final Parcelable.Creator<SessionInsertRequest> CREATOR = new SessionInsertRequestCreator();
    private final List<DataSet> dataSets;
    private final List<DataPoint> aggregateDataPoints;
    private final Session session;
    private final int versionCode;
    private final StatusCallback callback;

    SessionInsertRequest(int versionCode, Session session, List<DataSet> dataSets, List<DataPoint> aggregateDataPoints, IBinder callbackBinder) {
        this.versionCode = versionCode;
        this.session = session;
        // Both lists are stored as read-only views, so callers of getDataSets() and getAggregateDataPoints() cannot change
        // them. Changes made later to the lists passed in still show through. A null list makes
        // unmodifiableList throw NullPointerException.
        this.dataSets = Collections.unmodifiableList(dataSets);
        this.aggregateDataPoints = Collections.unmodifiableList(aggregateDataPoints);
        this.callback = StatusCallback.Stub.asInterface(callbackBinder);
    }

    private boolean fieldsEqual(SessionInsertRequest request) {
        // Both lists are compared with List.equals through Objects.equal, so the same elements in
        // a different order make the requests unequal. The read-only views pass equals through to
        // the lists they wrap, so wrapping does not change this result.
        return Objects.equal(this.session, request.session) && Objects.equal(this.dataSets, request.dataSets) && Objects.equal(this.aggregateDataPoints, request.aggregateDataPoints);
    }

    public Session getSession() {
        return this.session;
    }

    public List<DataSet> getDataSets() {
        return this.dataSets;
    }

    public IBinder getBinder() {
        return this.callback == null ? null : this.callback.asBinder();
    }

    public List<DataPoint> getAggregateDataPoints() {
        return this.aggregateDataPoints;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = true;
        if (object == this) {
            return result;
        }
        if (object instanceof SessionInsertRequest) {
            object = (SessionInsertRequest)object;
            result = this.fieldsEqual((SessionInsertRequest)object);
            return result;
        }
        result = false;
        return result;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that fieldsEqual compares, so equal requests always get the
        // same hash.
        return Objects.hashCode(this.session, this.dataSets, this.aggregateDataPoints);
    }

    @Override
    public String toString() {
        // Each list prints in full through its own toString, so requests with many data sets or
        // points give long strings.
        return Objects.toStringHelper(this).add("session", this.session).add("dataSets", this.dataSets).add("aggregateDataPoints", this.aggregateDataPoints).toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        SessionInsertRequestCreator.writeToParcel(this, parcel, flags);
    }
}
