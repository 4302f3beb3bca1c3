/*
 * Carries a Status and a single DataType and implements Result. DataTypeResultCreator writes it to
 * a Parcel and CREATOR reads it back. Equality and hashing combine the status and the data type;
 * the version code takes no part.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.DataType;

public class DataTypeResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<DataTypeResult> CREATOR = new DataTypeResultCreator();
  private final DataType dataType;
  private final Status status;
  private final int versionCode;
  
  DataTypeResult(int versionCode, Status status, DataType dataType)
  {
    this.versionCode = versionCode;
    this.status = status;
    this.dataType = dataType;
  }
  
  private boolean fieldsEqual(DataTypeResult other)
  {
    // The data type may be null on either side, as Objects.equal handles nulls. The status may not
    // be null, because its equals is invoked on it.
    return (this.status.equals(other.status)) && (Objects.equal(this.dataType, other.dataType));
  }
  
  public DataType getDataType()
  {
    return this.dataType;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof DataTypeResult)) && (fieldsEqual((DataTypeResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    // Built from the same fields as fieldsEqual, so equal results hash alike.
    return Objects.hashCode(new Object[] { this.status, this.dataType });
  }
  
  @Override
  public String toString()
  {
    return Objects.toStringHelper(this).add("status", this.status).add("dataType", this.dataType).toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    DataTypeResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
