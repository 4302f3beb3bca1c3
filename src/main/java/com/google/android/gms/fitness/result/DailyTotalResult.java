/*
 * Carries a Status and one DataSet, which may be null as getDataSet is marked, and implements
 * Result. Writing to a Parcel goes through DailyTotalResultCreator, and CREATOR rebuilds
 * instances. Equality and hashing use the status and the data set only.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSet;

public class DailyTotalResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<DailyTotalResult> CREATOR = new DailyTotalResultCreator();
  private final DataSet dataSet;
  private final Status status;
  private final int versionCode;
  
  DailyTotalResult(int versionCode, Status status, DataSet dataSet)
  {
    this.versionCode = versionCode;
    this.status = status;
    this.dataSet = dataSet;
  }
  
  private boolean fieldsEqual(DailyTotalResult other)
  {
    // Objects.equal accepts a null data set on either side, two nulls counting as equal. The
    // status must be non-null because its own equals is called.
    return (this.status.equals(other.status)) && (Objects.equal(this.dataSet, other.dataSet));
  }
  
  @Nullable
  public DataSet getDataSet()
  {
    return this.dataSet;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof DailyTotalResult)) && (fieldsEqual((DailyTotalResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    return Objects.hashCode(new Object[] { this.status, this.dataSet });
  }
  
  @Override
  public String toString()
  {
    // The data set is printed under the label dataPoint, so log output shows that key rather than
    // dataSet.
    return Objects.toStringHelper(this).add("status", this.status).add("dataPoint", this.dataSet).toString();
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    DailyTotalResultCreator.writeToParcel(this, parcel, flags);
  }
}
