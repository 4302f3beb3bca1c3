package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.RawBucket;
import com.google.android.gms.fitness.data.RawDataSet;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Result of a data read: status, data sets and buckets, plus the source and type lists they are
 * built from. Equality and hash use only status, data sets and buckets; flags, sources and types
 * are ignored.
 */
public class DataReadResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<DataReadResult> CREATOR = new DataReadResultCreator();
  private final List<DataSource> aIY;
  private final List<DataSet> aEp;
  private final List<DataType> aIZ;
  private int aIX;
  private final List<Bucket> aIW;
  private final Status status;
  private final int versionCode;
  
  DataReadResult(int versionCode, List<RawDataSet> rawDataSets, Status status, List<RawBucket> rawBuckets, int flags, List<DataSource> dataSources, List<DataType> dataTypes)
  {
    this.versionCode = versionCode;
    this.status = status;
    this.aIX = flags;
    this.aIY = dataSources;
    this.aIZ = dataTypes;
    // Each raw set becomes a DataSet built against the given source list. A null raw list throws
    // here.
    this.aEp = new ArrayList<>(rawDataSets.size());
    Iterator<RawDataSet> rawDataSetIterator = rawDataSets.iterator();
    while (rawDataSetIterator.hasNext()) {
      this.aEp.add(new DataSet(rawDataSetIterator.next(), dataSources));
    }
    this.aIW = new ArrayList<>(rawBuckets.size());
    Iterator<RawBucket> rawBucketIterator = rawBuckets.iterator();
    while (rawBucketIterator.hasNext()) {
      this.aIW.add(new Bucket(rawBucketIterator.next(), dataSources));
    }
  }
  
  private boolean a(DataReadResult other)
  {
    return (this.status.equals(other.status)) && (Objects.equal(this.aEp, other.aEp)) && (Objects.equal(this.aIW, other.aIW));
  }
  
  List<DataSource> GX()
  {
    return this.aIY;
  }
  
  public int IA()
  {
    return this.aIX;
  }
  
  List<RawBucket> IB()
  {
    // Converts buckets back to raw form using the stored source and type lists, so those lists
    // must stay as they were at construction.
    List<RawBucket> rawBuckets = new ArrayList<>(this.aIW.size());
    Iterator<Bucket> bucketIterator = this.aIW.iterator();
    while (bucketIterator.hasNext()) {
      rawBuckets.add(new RawBucket(bucketIterator.next(), this.aIY, this.aIZ));
    }
    return rawBuckets;
  }
  
  List<RawDataSet> IC()
  {
    // Same reverse conversion for data sets; the output keeps the order of the stored list.
    List<RawDataSet> rawDataSets = new ArrayList<>(this.aEp.size());
    Iterator<DataSet> dataSetIterator = this.aEp.iterator();
    while (dataSetIterator.hasNext()) {
      rawDataSets.add(new RawDataSet(dataSetIterator.next(), this.aIY, this.aIZ));
    }
    return rawDataSets;
  }
  
  List<DataType> ID()
  {
    return this.aIZ;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof DataReadResult)) && (a((DataReadResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    return Objects.hashCode(new Object[] { this.status, this.aEp, this.aIW });
  }
  
  @Override
  public String toString()
  {
    Objects.ToStringHelper helper = Objects.toStringHelper(this).add("status", this.status);
    // Lists with more than five entries are shown only by their size
    Object dataSets;
    // Six data sets print as "6 data sets"; five or fewer are listed in full.
    if (this.aEp.size() > 5) {
      dataSets = this.aEp.size() + " data sets";
    } else {
      dataSets = this.aEp;
    }
    helper = helper.add("dataSets", dataSets);
    Object buckets;
    if (this.aIW.size() > 5) {
      buckets = this.aIW.size() + " buckets";
    } else {
      buckets = this.aIW;
    }
    return helper.add("buckets", buckets).toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    DataReadResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
