/*
 * Wraps one DataHolder and a list of DataHolders, and implements Result and Closeable. Its status
 * is not stored but derived from the single holder. close releases the single holder and then
 * every holder in the list. Parceling goes through ReadRawResultCreator.
 */
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.io.Closeable;
import java.util.Collections;
import java.util.List;

public class ReadRawResult
  extends AbstractSafeParcelable
  implements Result, Closeable
{
  public static final Parcelable.Creator<ReadRawResult> CREATOR = new ReadRawResultCreator();
  private final DataHolder dataHolder;
  private final List<DataHolder> dataHolders;
  private final int versionCode;
  
  ReadRawResult(int versionCode, DataHolder dataHolder, List<DataHolder> dataHolders)
  {
    this.versionCode = versionCode;
    this.dataHolder = dataHolder;
    // Without a list, the single holder stands in as the only entry
    if (dataHolders == null) {
      this.dataHolders = Collections.singletonList(dataHolder);
    } else {
      this.dataHolders = dataHolders;
    }
  }
  
  DataHolder getDataHolder()
  {
    return this.dataHolder;
  }
  
  public List<DataHolder> getDataHolders()
  {
    return this.dataHolders;
  }
  
  @Override
  public void close()
  {
    // The single holder may be null, so it is checked before closing.
    if (this.dataHolder != null) {
      this.dataHolder.close();
    }
    for (DataHolder holder : this.dataHolders) {
      holder.close();
    }
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    ReadRawResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    // A new Status is built on every call from the holder's status code, so repeated calls return
    // distinct objects. This needs a non-null single holder.
    return new Status(this.dataHolder.getStatusCode());
  }
}
