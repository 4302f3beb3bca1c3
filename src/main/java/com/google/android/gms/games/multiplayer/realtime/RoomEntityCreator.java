package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.a;
import com.google.android.gms.common.internal.safeparcel.zza;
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
  static void writeRoomEntityToParcel(RoomEntity paramRoomEntity, Parcel paramParcel, int paramInt)
  {
    int i = a.aR(paramParcel);
    a.a(paramParcel, 1, paramRoomEntity.getRoomId(), false);
    a.a(paramParcel, 2, paramRoomEntity.getCreatorId(), false);
    a.a(paramParcel, 3, paramRoomEntity.getCreationTimestamp());
    a.c(paramParcel, 4, paramRoomEntity.getStatus());
    a.a(paramParcel, 5, paramRoomEntity.getDescription(), false);
    a.c(paramParcel, 6, paramRoomEntity.getVariant());
    a.a(paramParcel, 7, paramRoomEntity.getAutoMatchCriteria(), false);
    a.c(paramParcel, 1000, paramRoomEntity.getVersionCode());
    a.c(paramParcel, 8, paramRoomEntity.Ld(), false);
    a.c(paramParcel, 9, paramRoomEntity.getAutoMatchWaitEstimateSeconds());
    a.J(paramParcel, i);
  }
  
  public Object createFromParcel(Parcel paramParcel)
  {
    return readRoomEntity(paramParcel);
  }
  
  /**
   * A field missing from the parcel keeps its default: null for objects, 0 for numbers. A missing
   * wait estimate therefore reads as 0, not the -1 used by the flat layout.
   */
  public RoomEntity readRoomEntity(Parcel paramParcel)
  {
    int end = zza.aQ(paramParcel);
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
      int header = zza.aP(paramParcel);
      switch (zza.eq(header))
      {
      case 1: 
        roomId = zza.q(paramParcel, header);
        break;
      case 2: 
        creatorId = zza.q(paramParcel, header);
        break;
      case 3: 
        creationTimestamp = zza.i(paramParcel, header);
        break;
      case 4: 
        status = zza.g(paramParcel, header);
        break;
      case 5: 
        description = zza.q(paramParcel, header);
        break;
      case 6: 
        variant = zza.g(paramParcel, header);
        break;
      case 7: 
        autoMatchCriteria = zza.s(paramParcel, header);
        break;
      case 1000: 
        versionCode = zza.g(paramParcel, header);
        break;
      case 8: 
        participants = zza.c(paramParcel, header, ParticipantEntity.CREATOR);
        break;
      case 9: 
        autoMatchWaitEstimateSeconds = zza.g(paramParcel, header);
        break;
      default: 
        zza.b(paramParcel, header);
      }
    }
    // The fields must end exactly at the recorded end. Reading past it means the data did not fit
    // its declared size, and that is thrown as an error.
    if (paramParcel.dataPosition() != end) {
      throw new zza.zza_2("Overread allowed size end=" + end, paramParcel);
    }
    return new RoomEntity(versionCode, roomId, creatorId, creationTimestamp, status, description, variant, autoMatchCriteria, participants, autoMatchWaitEstimateSeconds);
  }
  
  public RoomEntity[] newRoomEntityArray(int paramInt)
  {
    return new RoomEntity[paramInt];
  }
  
  public Object[] newArray(int paramInt)
  {
    return newRoomEntityArray(paramInt);
  }
}
