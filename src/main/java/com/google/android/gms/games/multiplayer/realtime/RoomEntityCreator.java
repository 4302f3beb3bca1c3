/*
 * Writes and reads RoomEntity in the safe-parcel layout, where each field is tagged by an id (1 to
 * 9, with 1000 for the version code) and the whole object is bracketed by a header that records
 * its length. The reader loops over tagged fields until it reaches the recorded end. It assigns
 * each field by id, skips unknown ids and then checks that it stopped exactly at the end.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.games.multiplayer.ParticipantEntity;

import java.util.ArrayList;

public class RoomEntityCreator
  implements Parcelable.Creator
{
  static void writeToParcel(RoomEntity entity, Parcel parcel, int flags)
  {
    // The start position is kept so that finishObjectHeader can go back and record the object's
    // total length.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, entity.getRoomId(), false);
    SafeParcelWriter.writeString(parcel, 2, entity.getCreatorId(), false);
    SafeParcelWriter.writeLong(parcel, 3, entity.getCreationTimestamp());
    SafeParcelWriter.writeInt(parcel, 4, entity.getStatus());
    SafeParcelWriter.writeString(parcel, 5, entity.getDescription(), false);
    SafeParcelWriter.writeInt(parcel, 6, entity.getVariant());
    SafeParcelWriter.writeBundle(parcel, 7, entity.getAutoMatchCriteria(), false);
    // The version code is written between fields 7 and 8, but the reader matches fields by id, so
    // their position in the stream does not matter.
    SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
    // getParticipants returns a copy, so the list written here is a snapshot.
    SafeParcelWriter.writeTypedList(parcel, 8, entity.getParticipants(), false);
    SafeParcelWriter.writeInt(parcel, 9, entity.getAutoMatchWaitEstimateSeconds());
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }
  
  public Object createFromParcel(Parcel parcel)
  {
    return readFromParcel(parcel);
  }
  
  public RoomEntity readFromParcel(Parcel parcel)
  {
    // end is the offset just past this object, taken from its header, and it bounds the field
    // loop.
    int end = SafeParcelReader.validateObjectHeader(parcel);
    // Absent fields keep these defaults. For example, a parcel without field 9 gives a wait
    // estimate of 0, while the flat reader gives -1.
    String roomId = null;
    String creatorId = null;
    String description = null;
    Bundle autoMatchCriteria = null;
    ArrayList participants = null;
    long creationTimestamp = 0L;
    int status = 0;
    int variant = 0;
    int versionCode = 0;
    int autoMatchWaitEstimateSeconds = 0;
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      case 1: 
        roomId = SafeParcelReader.createString(parcel, header);
        break;
      case 2: 
        creatorId = SafeParcelReader.createString(parcel, header);
        break;
      case 3: 
        creationTimestamp = SafeParcelReader.readLong(parcel, header);
        break;
      case 4: 
        status = SafeParcelReader.readInt(parcel, header);
        break;
      case 5: 
        description = SafeParcelReader.createString(parcel, header);
        break;
      case 6: 
        variant = SafeParcelReader.readInt(parcel, header);
        break;
      case 7: 
        autoMatchCriteria = SafeParcelReader.createBundle(parcel, header);
        break;
      case 1000: 
        versionCode = SafeParcelReader.readInt(parcel, header);
        break;
      case 8: 
        participants = SafeParcelReader.createTypedList(parcel, header, ParticipantEntity.CREATOR);
        break;
      case 9: 
        autoMatchWaitEstimateSeconds = SafeParcelReader.readInt(parcel, header);
        break;
      default: 
        // Unknown ids are skipped by their recorded size, so fields added by a newer writer do not
        // stop the read.
        SafeParcelReader.skipUnknownField(parcel, header);
      }
    }
    // A field that reads past the recorded end leaves the position beyond end, and this check
    // rejects the parcel.
    if (parcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    }
    return new RoomEntity(versionCode, roomId, creatorId, creationTimestamp, status, description, variant, autoMatchCriteria, participants, autoMatchWaitEstimateSeconds);
  }
  
  public RoomEntity[] createArray(int size)
  {
    return new RoomEntity[size];
  }
  
  /**
   * newArray delegates to createArray, which returns a typed RoomEntity array.
   */
  public Object[] newArray(int size)
  {
    return createArray(size);
  }
}
