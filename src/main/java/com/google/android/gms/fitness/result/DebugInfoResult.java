/*
 * Carries a Status and a Bundle of debug information and implements Result. The bundle can be
 * reached only within the package, through getDebugInfo. DebugInfoResultCreator performs the
 * parceling. No equals or hashCode is defined, so comparison is by identity.
 */
package com.google.android.gms.fitness.result;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class DebugInfoResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<DebugInfoResult> CREATOR = new DebugInfoResultCreator();
  private final Bundle debugInfo;
  private final Status status;
  private final int versionCode;
  
  DebugInfoResult(int versionCode, Status status, Bundle debugInfo)
  {
    this.versionCode = versionCode;
    this.status = status;
    // Stored as given; getDebugInfo returns this same Bundle.
    this.debugInfo = debugInfo;
  }
  
  Bundle getDebugInfo()
  {
    return this.debugInfo;
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    DebugInfoResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
