/*
 * Carries a Status and a list of DataSourceStatsResult entries, stored as passed, and implements
 * Result. DataStatsResultCreator handles parceling. No equals or hashCode is defined, so instances
 * compare by identity.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.List;
import java.util.Locale;

public class DataStatsResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<DataStatsResult> CREATOR = new DataStatsResultCreator();
  private final List<DataSourceStatsResult> sourceStats;
  private final Status status;
  private final int versionCode;
  
  DataStatsResult(int versionCode, Status status, List<DataSourceStatsResult> sourceStats)
  {
    this.versionCode = versionCode;
    this.status = status;
    // Stored without a copy or wrapper, so getSourceStats hands out the caller's own list.
    // toString needs this list to be non-null.
    this.sourceStats = sourceStats;
  }
  
  List<DataSourceStatsResult> getSourceStats()
  {
    return this.sourceStats;
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public String toString()
  {
    Object[] args = new Object[2];
    args[0] = this.status;
    args[1] = Integer.valueOf(this.sourceStats.size());
    // Formatted with the default locale, so the count may use that locale's digits. Two sources
    // print as "DataStatsResult{<status> 2 sources}".
    return String.format(Locale.getDefault(), "DataStatsResult{%s %d sources}", args);
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    DataStatsResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
