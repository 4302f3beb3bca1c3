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

/**
 * Raw read result holding data holders. It has no status field and derives one from the single
 * holder.
 */
public class ReadRawResult
  extends AbstractSafeParcelable
  implements Result, Closeable
{
  public static final Parcelable.Creator<ReadRawResult> CREATOR = new ReadRawResultCreator();
  private final DataHolder atI;
  private final List<DataHolder> aJi;
  private final int versionCode;
  
  ReadRawResult(int versionCode, DataHolder dataHolder, List<DataHolder> dataHolders)
  {
    this.versionCode = versionCode;
    this.atI = dataHolder;
    // Without a list, the single holder stands in as the only entry
    if (dataHolders == null) {
      this.aJi = Collections.singletonList(dataHolder);
    } else {
      this.aJi = dataHolders;
    }
  }
  
  DataHolder II()
  {
    return this.atI;
  }
  
  public List<DataHolder> IJ()
  {
    return this.aJi;
  }
  
  /**
   * Closes the single holder when present, then each list entry.
   */
  @Override
  public void close()
  {
    if (this.atI != null) {
      this.atI.close();
    }
    for (DataHolder holder : this.aJi) {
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
    // Builds a new Status on every call, and needs the single holder to be non-null.
    return new Status(this.atI.getStatusCode());
  }
}
