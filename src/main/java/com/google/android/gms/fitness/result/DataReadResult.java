/*
 * Holds the outcome of a data read: a Status, a list of DataSet and a list of Bucket, plus flags
 * and the DataSource and DataType lists used to encode them. The constructor takes RawDataSet and
 * RawBucket entries and turns each into its full form against the data sources. getRawDataSets and
 * getRawBuckets run the other way, using both the sources and the types. Writing to a Parcel goes
 * through DataReadResultCreator. Equality and hashing look at the status, data sets and buckets
 * only.
 */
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

public class DataReadResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<DataReadResult> CREATOR = new DataReadResultCreator();
  private final List<DataSource> dataSources;
  private final List<DataSet> dataSets;
  private final List<DataType> dataTypes;
  private int flags;
  private final List<Bucket> buckets;
  private final Status status;
  private final int versionCode;
  
  /**
   * Both raw lists must be non-null, since their size is read first. Each output list is sized to
   * its raw input and keeps its order, so entry i of dataSets comes from entry i of rawDataSets.
   */
  DataReadResult(int versionCode, List<RawDataSet> rawDataSets, Status status, List<RawBucket> rawBuckets, int flags, List<DataSource> dataSources, List<DataType> dataTypes)
  {
    this.versionCode = versionCode;
    this.status = status;
    this.flags = flags;
    // The sources list is stored as given, not copied. The DataSet and Bucket conversions below
    // receive this same list.
    this.dataSources = dataSources;
    this.dataTypes = dataTypes;
    this.dataSets = new ArrayList<>(rawDataSets.size());
    Iterator<RawDataSet> rawDataSetIterator = rawDataSets.iterator();
    while (rawDataSetIterator.hasNext()) {
      this.dataSets.add(new DataSet(rawDataSetIterator.next(), dataSources));
    }
    this.buckets = new ArrayList<>(rawBuckets.size());
    Iterator<RawBucket> rawBucketIterator = rawBuckets.iterator();
    while (rawBucketIterator.hasNext()) {
      this.buckets.add(new Bucket(rawBucketIterator.next(), dataSources));
    }
  }
  
  private boolean fieldsEqual(DataReadResult other)
  {
    return (this.status.equals(other.status)) && (Objects.equal(this.dataSets, other.dataSets)) && (Objects.equal(this.buckets, other.buckets));
  }
  
  List<DataSource> getDataSources()
  {
    return this.dataSources;
  }
  
  public int getFlags()
  {
    return this.flags;
  }
  
  List<RawBucket> getRawBuckets()
  {
    // Builds a new list on each call, so changes to the returned list do not touch buckets. Every
    // Bucket is re-encoded against the stored sources and types.
    List<RawBucket> rawBuckets = new ArrayList<>(this.buckets.size());
    Iterator<Bucket> bucketIterator = this.buckets.iterator();
    while (bucketIterator.hasNext()) {
      rawBuckets.add(new RawBucket(bucketIterator.next(), this.dataSources, this.dataTypes));
    }
    return rawBuckets;
  }
  
  List<RawDataSet> getRawDataSets()
  {
    // Same pattern as getRawBuckets: a fresh list per call, with one RawDataSet per DataSet, in
    // order.
    List<RawDataSet> rawDataSets = new ArrayList<>(this.dataSets.size());
    Iterator<DataSet> dataSetIterator = this.dataSets.iterator();
    while (dataSetIterator.hasNext()) {
      rawDataSets.add(new RawDataSet(dataSetIterator.next(), this.dataSources, this.dataTypes));
    }
    return rawDataSets;
  }
  
  List<DataType> getDataTypes()
  {
    return this.dataTypes;
  }
  
  @Override
  public boolean equals(Object other)
  {
    return (this == other) || (((other instanceof DataReadResult)) && (fieldsEqual((DataReadResult)other)));
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    // Hashes exactly the fields that fieldsEqual compares; flags, sources and types are outside
    // both.
    return Objects.hashCode(new Object[] { this.status, this.dataSets, this.buckets });
  }
  
  @Override
  public String toString()
  {
    Objects.ToStringHelper helper = Objects.toStringHelper(this).add("status", this.status);
    // Lists with more than five entries are shown only by their size
    Object dataSets;
    // For example, 6 data sets print as "6 data sets", while 5 or fewer print the list itself.
    if (this.dataSets.size() > 5) {
      dataSets = this.dataSets.size() + " data sets";
    } else {
      dataSets = this.dataSets;
    }
    helper = helper.add("dataSets", dataSets);
    Object buckets;
    if (this.buckets.size() > 5) {
      buckets = this.buckets.size() + " buckets";
    } else {
      buckets = this.buckets;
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
