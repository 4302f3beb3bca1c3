/*
 * Immutable parcelable value for one real-time message, made of a sender participant id, a payload
 * byte array and an int reliability flag. The constructor rejects a null id or payload and copies
 * the payload. The parcel constructor reads the three fields in the same order that writeToParcel
 * writes them.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;

public final class RealTimeMessage
  implements Parcelable
{
  public static final Parcelable.Creator<RealTimeMessage> CREATOR = new Parcelable.Creator()
  {
    public Object createFromParcel(Parcel parcel)
    {
      return readRealTimeMessage(parcel);
    }
    
    // The parcel constructor is private, so this creator is the only way to rebuild a message from
    // a parcel.
    public RealTimeMessage readRealTimeMessage(Parcel parcel)
    {
      return new RealTimeMessage(parcel);
    }
    
    public RealTimeMessage[] newRealTimeMessageArray(int size)
    {
      return new RealTimeMessage[size];
    }
    
    public Object[] newArray(int size)
    {
      return newRealTimeMessageArray(size);
    }
  };
  private final byte[] messageData;
  private final String senderParticipantId;
  private final int isReliable;
  
  private RealTimeMessage(Parcel parcel)
  {
    // The read order (string, byte array, int) must match writeToParcel, or the fields are read
    // from the wrong positions.
    this(parcel.readString(), parcel.createByteArray(), parcel.readInt());
  }
  
  public RealTimeMessage(String senderParticipantId, byte[] messageData, int isReliable)
  {
    this.senderParticipantId = Preconditions.checkNotNull(senderParticipantId);
    // The payload is cloned, so later changes to the caller's array do not reach the stored
    // message.
    this.messageData = Preconditions.checkNotNull(messageData).clone();
    this.isReliable = isReliable;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeString(this.senderParticipantId);
    parcel.writeByteArray(this.messageData);
    parcel.writeInt(this.isReliable);
  }
}
