/*
 * Carries a Status, a timestamp and a nullable sync flag, and implements Result.
 * SyncInfoResultCreator writes it to a Parcel and CREATOR rebuilds it. Equality and hashing use
 * the status and the timestamp; toString shows the sync flag, but it takes no part in either.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class SyncInfoResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<SyncInfoResult> CREATOR = new SyncInfoResultCreator();
  private final Status status;
  /**
   * Boxed, so it can be null as well as true or false. isSyncEnabled returns it unchanged.
   */
  private final Boolean syncEnabled;
  private final long timestamp;
  private final int versionCode;
  
  SyncInfoResult(int versionCode, Status status, long timestamp, Boolean syncEnabled)
  {
    this.versionCode = versionCode;
    this.status = status;
    this.timestamp = timestamp;
    this.syncEnabled = syncEnabled;
  }
  
  private boolean fieldsEqual(SyncInfoResult other)
  {
    // The long timestamps are autoboxed to Long for Objects.equal, so they compare by value. Two
    // results with the same status and timestamp are equal even if one has syncEnabled true and
    // the other null.
    return (this.status.equals(other.status)) && (Objects.equal(this.timestamp, other.timestamp));
  }
  
  public long getTimestamp()
  {
    return this.timestamp;
  }
  
  public Boolean isSyncEnabled()
  {
    return this.syncEnabled;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof SyncInfoResult)) && (fieldsEqual((SyncInfoResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    // Boxes the timestamp explicitly and hashes it with the status, matching the two fields that
    // fieldsEqual compares.
    return Objects.hashCode(new Object[] { this.status, Long.valueOf(this.timestamp) });
  }
  
  @Override
  public String toString()
  {
    return Objects.toStringHelper(this).add("status", this.status).add("timestamp", this.timestamp).add("syncEnabled", this.syncEnabled).toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    SyncInfoResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
