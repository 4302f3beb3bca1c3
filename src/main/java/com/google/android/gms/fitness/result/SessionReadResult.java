/*
 * Carries a Status, a list of Session entries and a read-only list of SessionDataSet entries, and
 * implements Result. SessionReadResultCreator writes it to a Parcel and CREATOR rebuilds it.
 * Equality and hashing cover the status and both lists, not the version code.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.data.SessionDataSet;

import java.util.Collections;
import java.util.List;

public class SessionReadResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<SessionReadResult> CREATOR = new SessionReadResultCreator();
  private final List<SessionDataSet> sessionDataSets;
  private final List<Session> sessions;
  private final Status status;
  private final int versionCode;
  
  SessionReadResult(int versionCode, List<Session> sessions, List<SessionDataSet> sessionDataSets, Status status)
  {
    this.versionCode = versionCode;
    // Sessions are stored as passed, without a read-only wrapper, so getSessions hands back the
    // caller's list; only the data-set list below is wrapped.
    this.sessions = sessions;
    // unmodifiableList throws NullPointerException on a null argument, so the data-set list must
    // be present even when empty, while sessions may be null.
    this.sessionDataSets = Collections.unmodifiableList(sessionDataSets);
    this.status = status;
  }
  
  private boolean fieldsEqual(SessionReadResult other)
  {
    // Both lists are compared element by element, in order, through Objects.equal. The status must
    // be non-null.
    return (this.status.equals(other.status)) && (Objects.equal(this.sessions, other.sessions)) && (Objects.equal(this.sessionDataSets, other.sessionDataSets));
  }
  
  public List<Session> getSessions()
  {
    return this.sessions;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof SessionReadResult)) && (fieldsEqual((SessionReadResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    return Objects.hashCode(new Object[] { this.status, this.sessions, this.sessionDataSets });
  }
  
  public List<SessionDataSet> getSessionDataSets()
  {
    return this.sessionDataSets;
  }
  
  @Override
  public String toString()
  {
    return Objects.toStringHelper(this).add("status", this.status).add("sessions", this.sessions).add("sessionDataSets", this.sessionDataSets).toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    SessionReadResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
