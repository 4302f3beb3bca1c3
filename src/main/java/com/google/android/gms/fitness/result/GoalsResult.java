package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Goal;

import java.util.List;

/**
 * Result holding a status and a goals list kept as passed, neither copied nor wrapped, so callers
 * of getGoals get that same list. No equals, so comparison is by identity.
 */
public class GoalsResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<GoalsResult> CREATOR = new GoalsResultCreator();
  private final List<Goal> goals;
  private final Status status;
  private final int versionCode;
  
  GoalsResult(int versionCode, Status status, List<Goal> goals)
  {
    this.versionCode = versionCode;
    this.status = status;
    this.goals = goals;
  }
  
  public List<Goal> getGoals()
  {
    return this.goals;
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    GoalsResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
