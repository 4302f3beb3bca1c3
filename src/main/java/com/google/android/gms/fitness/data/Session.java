/*
 * Holds a recorded session as immutable values that can be parcelled through SessionCreator: start
 * and end times, name, identifier, description, activity code, owning application and an activity
 * duration. Equality, hashing and toString each cover a different subset of these fields.
 * activityDuration and versionCode take part in none of the three.
 */
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * A session represents a start and end time, a name, a description, and an activity.
 */

public class Session extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Session> CREATOR = new SessionCreator();
    /** Version code **/
    private final int versionCode;
    /** Start time **/
    private final long startTime;
    /** End time */
    private final long endTime;
    /** The name of the session **/
    private final String mName;
    /** The session identifier **/
    private final String identifier;
    /** The description of the session **/
    private final String description;
    /** The activity type **/
    private final int activity;
    /** The application **/
    private final Application application;
    /** The activity duration **/
    private final Long activityDuration;

    /**
     * Stores every argument as given with no checks. The constructor is package-private, so new
     * instances come only from code in this package, such as SessionCreator.
     */
    Session(int versionCode, long startTime, long endTime, String name, String identifier, String description,
            int activity, Application application, Long activityDuration) {
        this.versionCode = versionCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.mName = name;
        this.identifier = identifier;
        this.description = description;
        this.activity = activity;
        this.application = application;
        this.activityDuration = activityDuration;
    }

    /**
     * Compares times, name, identifier, description, application and activity. Because
     * activityDuration is left out, two sessions that differ only in duration are equal.
     */
    private boolean matches(Session session) {
        if (this.startTime == session.startTime && this.endTime == session.endTime
                && Objects.equal(this.mName, session.mName) && Objects.equal(this.identifier, session.identifier)
                && Objects.equal(this.description, session.description)
                && Objects.equal(this.application, session.application)
                && this.activity == session.activity) {
            return true;
        }
        return false;
    }

    public int getActivity() {
        return this.activity;
    }

    public Application getApplication() {
        return this.application;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public Long getActivityDuration() {
        return this.activityDuration;
    }

    public boolean equals(Object that) {
        return that == this || ((that instanceof Session) && matches((Session) that));
    }

    public String getDescription() {
        return this.description;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getName() {
        return this.mName;
    }

    int getVersionCode() {
        return this.versionCode;
    }

    public int hashCode() {
        // Hashes start, end and identifier, each of which matches also compares, so equal sessions
        // hash alike; sessions with the same window and identifier but different names collide.
        return Objects.hashCode(Long.valueOf(this.startTime), Long.valueOf(this.endTime), this.identifier);
    }

    public String toString() {
        // Prints every compared field; the activity shows as its raw code.
        return Objects.toStringHelper(this)
                .add("startTime", Long.valueOf(this.startTime))
                .add("endTime", Long.valueOf(this.endTime))
                .add("name", this.mName)
                .add("identifier", this.identifier)
                .add("description", this.description)
                .add("activity", Integer.valueOf(this.activity))
                .add("application", this.application)
                .toString();
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void writeToParcel(Parcel dest, int flags) {
        SessionCreator.writeToParcel(this, dest, flags);
    }
}
