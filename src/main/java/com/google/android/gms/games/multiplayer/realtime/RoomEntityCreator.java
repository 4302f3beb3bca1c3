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
  /**
   * Each field is tagged with an id: 1 to 9 for data and 1000 for the version. The reader
   * dispatches on these ids, so the ids matter, not the write order. Changing an id breaks reading
   * of existing parcels.
   */
  static void writeToParcel(RoomEntity paramRoomEntity, Parcel paramParcel, int paramInt)
  {
    int i = SafeParcelWriter.beginObjectHeader(paramParcel);
    SafeParcelWriter.writeString(paramParcel, 1, paramRoomEntity.getRoomId(), false);
    SafeParcelWriter.writeString(paramParcel, 2, paramRoomEntity.getCreatorId(), false);
    SafeParcelWriter.writeLong(paramParcel, 3, paramRoomEntity.getCreationTimestamp());
    SafeParcelWriter.writeInt(paramParcel, 4, paramRoomEntity.getStatus());
    SafeParcelWriter.writeString(paramParcel, 5, paramRoomEntity.getDescription(), false);
    SafeParcelWriter.writeInt(paramParcel, 6, paramRoomEntity.getVariant());
    SafeParcelWriter.writeBundle(paramParcel, 7, paramRoomEntity.getAutoMatchCriteria(), false);
    SafeParcelWriter.writeInt(paramParcel, 1000, paramRoomEntity.getVersionCode());
    SafeParcelWriter.writeTypedList(paramParcel, 8, paramRoomEntity.getParticipants(), false);
    SafeParcelWriter.writeInt(paramParcel, 9, paramRoomEntity.getAutoMatchWaitEstimateSeconds());
    SafeParcelWriter.finishObjectHeader(paramParcel, i);
  }
  
  public Object createFromParcel(Parcel paramParcel)
  {
    return readFromParcel(paramParcel);
  }
  
  /**
   * A field missing from the parcel keeps its default: null for objects, 0 for numbers. A missing
   * wait estimate therefore reads as 0, not the -1 used by the flat layout.
   */
  public RoomEntity readFromParcel(Parcel paramParcel)
  {
    int end = SafeParcelReader.validateObjectHeader(paramParcel);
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
    while (paramParcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(paramParcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      case 1: 
        roomId = SafeParcelReader.createString(paramParcel, header);
        break;
      case 2: 
        creatorId = SafeParcelReader.createString(paramParcel, header);
        break;
      case 3: 
        creationTimestamp = SafeParcelReader.readLong(paramParcel, header);
        break;
      case 4: 
        status = SafeParcelReader.readInt(paramParcel, header);
        break;
      case 5: 
        description = SafeParcelReader.createString(paramParcel, header);
        break;
      case 6: 
        variant = SafeParcelReader.readInt(paramParcel, header);
        break;
      case 7: 
        autoMatchCriteria = SafeParcelReader.createBundle(paramParcel, header);
        break;
      case 1000: 
        versionCode = SafeParcelReader.readInt(paramParcel, header);
        break;
      case 8: 
        participants = SafeParcelReader.createTypedList(paramParcel, header, ParticipantEntity.CREATOR);
        break;
      case 9: 
        autoMatchWaitEstimateSeconds = SafeParcelReader.readInt(paramParcel, header);
        break;
      default: 
        SafeParcelReader.skipUnknownField(paramParcel, header);
      }
    }
    // The fields must end exactly at the recorded end. Reading past it means the data did not fit
    // its declared size, and that is thrown as an error.
    if (paramParcel.dataPosition() != end) {
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, paramParcel);
    }
    return new RoomEntity(versionCode, roomId, creatorId, creationTimestamp, status, description, variant, autoMatchCriteria, participants, autoMatchWaitEstimateSeconds);
  }
  
  public RoomEntity[] createArray(int paramInt)
  {
    return new RoomEntity[paramInt];
  }
  
  public Object[] newArray(int paramInt)
  {
    return createArray(paramInt);
  }
}
