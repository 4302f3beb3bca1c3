/*
 * Plain value holder for per-source statistics: a DataSource, a count, an enabled flag and two
 * timestamps, all exposed as public final fields. It does not implement Result and carries no
 * status. Parceling goes through DataSourceStatsResultCreator.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;

public class DataSourceStatsResult
  extends AbstractSafeParcelable
{
  public static final Parcelable.Creator<DataSourceStatsResult> CREATOR = new DataSourceStatsResultCreator();
  public final long count;
  public final DataSource dataSource;
  public final boolean enabled;
  public final long firstTimestamp;
  public final long lastTimestamp;
  /**
   * Package-private, so code in this package can read it directly. It is stored from the
   * constructor unchanged.
   */
  final int versionCode;
  
  DataSourceStatsResult(int versionCode, DataSource dataSource, long count, boolean enabled, long firstTimestamp, long lastTimestamp)
  {
    this.versionCode = versionCode;
    this.dataSource = dataSource;
    this.count = count;
    this.enabled = enabled;
    this.firstTimestamp = firstTimestamp;
    this.lastTimestamp = lastTimestamp;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    DataSourceStatsResultCreator.writeToParcel(this, parcel, flags);
  }
}
