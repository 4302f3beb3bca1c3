/*
 * Carries a Status and a Uri and implements Result. FileUriResultCreator writes it to a Parcel and
 * CREATOR rebuilds it. Equality and hashing are based on the status and the Uri; both ignore the
 * version code.
 */
package com.google.android.gms.fitness.result;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class FileUriResult
  extends AbstractSafeParcelable
  implements Result
{
  public static final Parcelable.Creator<FileUriResult> CREATOR = new FileUriResultCreator();
  private final Status status;
  private final Uri uri;
  private final int versionCode;
  
  FileUriResult(int versionCode, Uri uri, Status status)
  {
    this.versionCode = versionCode;
    // The Uri may be null; equals, hashCode and toString all accept that.
    this.uri = uri;
    this.status = status;
  }
  
  private boolean fieldsEqual(FileUriResult other)
  {
    // The status must be non-null because its equals is called directly; the Uri goes through
    // Objects.equal.
    return (this.status.equals(other.status)) && (Objects.equal(this.uri, other.uri));
  }
  
  @Override
  public boolean equals(Object other)
  {
    // Identity is checked first. A null or other-typed argument fails instanceof and yields false
    // without reaching fieldsEqual.
    return (this == other) || (((other instanceof FileUriResult)) && (fieldsEqual((FileUriResult)other)));
  }
  
  public Uri getUri()
  {
    return this.uri;
  }
  
  int getVersionCode()
  {
    return this.versionCode;
  }
  
  @Override
  public int hashCode()
  {
    // Mirrors fieldsEqual so that two results equal under equals also share a hash code; keep them
    // aligned when fields change.
    return Objects.hashCode(new Object[] { this.status, this.uri });
  }
  
  @Override
  public String toString()
  {
    return Objects.toStringHelper(this).add("status", this.status).add("uri", this.uri).toString();
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    FileUriResultCreator.writeToParcel(this, parcel, flags);
  }
  
  @Override
  public Status getStatus()
  {
    return this.status;
  }
}
