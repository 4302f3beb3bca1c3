/*
 * Carries a Status together with a read-only list of BleDevice entries, and implements Result so
 * the status is reachable through getStatus. Parceling is handed off to BleDevicesResultCreator,
 * and the public CREATOR builds instances back from a Parcel. Equality and hashing cover the
 * status and the device list, not the version code.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.BleDevice;

import java.util.Collections;
import java.util.List;

public class BleDevicesResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<BleDevicesResult> CREATOR = new BleDevicesResultCreator();
  private final List<BleDevice> bleDevices;
  private final Status status;
  private final int versionCode;
  
  BleDevicesResult(int versionCode, List<BleDevice> bleDevices, Status status)
  {
    this.versionCode = versionCode;
    // Wrapping gives callers of getBleDevices a view that throws on modification. A null list
    // makes Collections.unmodifiableList throw NullPointerException, so the constructor rejects
    // it.
    this.bleDevices = Collections.unmodifiableList(bleDevices);
    this.status = status;
  }
  
  private boolean fieldsEqual(BleDevicesResult other)
  {
    // status.equals is called directly, so both results need a non-null status here; versionCode
    // takes no part in the comparison.
    return (this.status.equals(other.status)) && (Objects.equal(this.bleDevices, other.bleDevices));
  }
  
  public List<BleDevice> getBleDevices()
  {
    return this.bleDevices;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof BleDevicesResult)) && (fieldsEqual((BleDevicesResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    // Hashes the same two fields that fieldsEqual compares, so equal results get equal hashes;
    // keep the two in step when adding a field.
    return Objects.hashCode(new Object[] { this.status, this.bleDevices });
  }
  
  @Override
  public String toString()
  {
    return Objects.toStringHelper(this).add("status", this.status).add("bleDevices", this.bleDevices).toString();
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    BleDevicesResultCreator.writeToParcel(this, parcel, flags);
  }
}
