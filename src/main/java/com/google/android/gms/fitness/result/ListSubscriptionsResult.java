/*
 * Carries a Status and a list of Subscription entries and implements Result.
 * ListSubscriptionsResultCreator writes it to a Parcel and CREATOR rebuilds it. Equality and
 * hashing compare the status and the list, leaving the version code out.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Subscription;

import java.util.List;

public class ListSubscriptionsResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<ListSubscriptionsResult> CREATOR = new ListSubscriptionsResultCreator();
  private final List<Subscription> subscriptions;
  private final Status status;
  private final int versionCode;
  
  ListSubscriptionsResult(int versionCode, List<Subscription> subscriptions, Status status)
  {
    this.versionCode = versionCode;
    // Unlike the device and source results, this list is stored without a read-only wrapper. getSubscriptions
    // hands out the same list object, and a null list is accepted.
    this.subscriptions = subscriptions;
    this.status = status;
  }
  
  private boolean fieldsEqual(ListSubscriptionsResult other)
  {
    // Objects.equal lets both lists be null, but a null list and an empty list differ. The lists
    // are compared element by element, in order.
    return (this.status.equals(other.status)) && (Objects.equal(this.subscriptions, other.subscriptions));
  }
  
  public List<Subscription> getSubscriptions()
  {
    return this.subscriptions;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof ListSubscriptionsResult)) && (fieldsEqual((ListSubscriptionsResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    // Because the list is not copied, changing it after this result is stored in a HashSet or used
    // as a map key changes this hash and can strand the entry.
    return Objects.hashCode(new Object[] { this.status, this.subscriptions });
  }
  
  @Override
  public String toString()
  {
    // A null list prints as null rather than as an empty list.
    return Objects.toStringHelper(this).add("status", this.status).add("subscriptions", this.subscriptions).toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    ListSubscriptionsResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
