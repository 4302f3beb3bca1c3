/*
 * Carries a Status and a read-only list of Session entries and implements Result.
 * SessionStopResultCreator handles parceling and CREATOR rebuilds instances. Equality and hashing
 * use the status and the session list, not the version code.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Session;

import java.util.Collections;
import java.util.List;

public class SessionStopResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<SessionStopResult> CREATOR = new SessionStopResultCreator();
  private final Status status;
  private final List<Session> sessions;
  private final int versionCode;
  
  SessionStopResult(int versionCode, Status status, List<Session> sessions)
  {
    this.versionCode = versionCode;
    this.status = status;
    // Wrapped so getSessions returns a view that rejects modification. A null list makes the
    // constructor throw NullPointerException.
    this.sessions = Collections.unmodifiableList(sessions);
  }
  
  private boolean fieldsEqual(SessionStopResult other)
  {
    // The wrapped lists are compared element by element, in order; the same sessions in a
    // different order make the results unequal.
    return (this.status.equals(other.status)) && (Objects.equal(this.sessions, other.sessions));
  }
  
  public List<Session> getSessions()
  {
    return this.sessions;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof SessionStopResult)) && (fieldsEqual((SessionStopResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    // Uses the same two fields as fieldsEqual, so equal results hash alike.
    return Objects.hashCode(new Object[] { this.status, this.sessions });
  }
  
  @Override
  public String toString()
  {
    return Objects.toStringHelper(this).add("status", this.status).add("sessions", this.sessions).toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    SessionStopResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
