/*
 * Carries a Status and a read-only list of DataSource entries and implements Result.
 * DataSourcesResultCreator writes it to a Parcel and CREATOR rebuilds it. Equality and hashing use
 * the status and the list, not the version code.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataSource;

import java.util.Collections;
import java.util.List;

public class DataSourcesResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<DataSourcesResult> CREATOR = new DataSourcesResultCreator();
  private final List<DataSource> dataSources;
  private final Status status;
  private final int versionCode;
  
  DataSourcesResult(int versionCode, List<DataSource> dataSources, Status status)
  {
    this.versionCode = versionCode;
    // The wrapper makes the list returned by getDataSources reject add, remove and set. A null
    // argument makes unmodifiableList throw NullPointerException.
    this.dataSources = Collections.unmodifiableList(dataSources);
    this.status = status;
  }
  
  private boolean fieldsEqual(DataSourcesResult other)
  {
    // Objects.equal on two wrapped lists ends up in List.equals, which compares elements in order,
    // so the same sources in a different order are not equal.
    return (this.status.equals(other.status)) && (Objects.equal(this.dataSources, other.dataSources));
  }
  
  public List<DataSource> getDataSources()
  {
    return this.dataSources;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof DataSourcesResult)) && (fieldsEqual((DataSourcesResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    return Objects.hashCode(new Object[] { this.status, this.dataSources });
  }
  
  @Override
  public String toString()
  {
    return Objects.toStringHelper(this).add("status", this.status).add("dataSources", this.dataSources).toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    DataSourcesResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
