package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.games.internal.GamesDowngradeableSafeParcel;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantEntity;

import java.util.ArrayList;

/**
 * Immutable room snapshot. equals, hashCode and toString go through static helpers over Room
 * getters, so a RoomEntity and another Room with equal getter values compare equal.
 */
public final class RoomEntity
  extends GamesDowngradeableSafeParcel
  implements Room
{
  public static final Parcelable.Creator<RoomEntity> CREATOR = new DowngradeableRoomEntityCreator();
  private final int version;
  private final String roomId;
  private final String creatorId;
  private final long creationTimestamp;
  private final int status;
  private final String description;
  private final int variant;
  private final Bundle autoMatchCriteria;
  private final ArrayList<ParticipantEntity> participants;
  private final int autoMatchWaitEstimateSeconds;
  
  RoomEntity(int versionCode, String roomId, String creatorId, long creationTimestamp, int status, String description, int variant, Bundle autoMatchCriteria, ArrayList<ParticipantEntity> participants, int autoMatchWaitEstimateSeconds)
  {
    this.version = versionCode;
    this.roomId = roomId;
    this.creatorId = creatorId;
    this.creationTimestamp = creationTimestamp;
    this.status = status;
    this.description = description;
    this.variant = variant;
    this.autoMatchCriteria = autoMatchCriteria;
    this.participants = participants;
    this.autoMatchWaitEstimateSeconds = autoMatchWaitEstimateSeconds;
  }
  
  /**
   * The version is fixed at 2 here. Each participant is frozen into its own copy, and the cast
   * needs freeze() to return a ParticipantEntity, otherwise a ClassCastException is thrown.
   */
  public RoomEntity(Room paramRoom)
  {
    this.version = 2;
    this.roomId = paramRoom.getRoomId();
    this.creatorId = paramRoom.getCreatorId();
    this.creationTimestamp = paramRoom.getCreationTimestamp();
    this.status = paramRoom.getStatus();
    this.description = paramRoom.getDescription();
    this.variant = paramRoom.getVariant();
    this.autoMatchCriteria = paramRoom.getAutoMatchCriteria();
    ArrayList localArrayList = paramRoom.getParticipants();
    int i = localArrayList.size();
    this.participants = new ArrayList(i);
    for (int j = 0; j < i; j++) {
      this.participants.add((ParticipantEntity)((Participant)localArrayList.get(j)).freeze());
    }
    this.autoMatchWaitEstimateSeconds = paramRoom.getAutoMatchWaitEstimateSeconds();
  }
  
  /**
   * Hashes exactly the fields roomsEqual compares; the version code is in neither. Keep both lists
   * in step, or equal rooms could hash differently.
   */
  static int computeHashCode(Room paramRoom)
  {
    return Objects.hashCode(new Object[] { paramRoom.getRoomId(), paramRoom.getCreatorId(), Long.valueOf(paramRoom.getCreationTimestamp()), Integer.valueOf(paramRoom.getStatus()), paramRoom.getDescription(), Integer.valueOf(paramRoom.getVariant()), paramRoom.getAutoMatchCriteria(), paramRoom.getParticipants(), Integer.valueOf(paramRoom.getAutoMatchWaitEstimateSeconds()) });
  }
  
  static boolean roomsEqual(Room paramRoom, Object paramObject)
  {
    // This check also makes a null argument return false before any getter is called.
    if (!(paramObject instanceof Room)) {
      return false;
    }
    if (paramRoom == paramObject) {
      return true;
    }
    Room localRoom = (Room)paramObject;
    return (Objects.equal(localRoom.getRoomId(), paramRoom.getRoomId())) && (Objects.equal(localRoom.getCreatorId(), paramRoom.getCreatorId())) && (Objects.equal(Long.valueOf(localRoom.getCreationTimestamp()), Long.valueOf(paramRoom.getCreationTimestamp()))) && (Objects.equal(Integer.valueOf(localRoom.getStatus()), Integer.valueOf(paramRoom.getStatus()))) && (Objects.equal(localRoom.getDescription(), paramRoom.getDescription())) && (Objects.equal(Integer.valueOf(localRoom.getVariant()), Integer.valueOf(paramRoom.getVariant()))) && (Objects.equal(localRoom.getAutoMatchCriteria(), paramRoom.getAutoMatchCriteria())) && (Objects.equal(localRoom.getParticipants(), paramRoom.getParticipants())) && (Objects.equal(Integer.valueOf(localRoom.getAutoMatchWaitEstimateSeconds()), Integer.valueOf(paramRoom.getAutoMatchWaitEstimateSeconds())));
  }
  
  static String buildToString(Room paramRoom)
  {
    return Objects.toStringHelper(paramRoom).add("RoomId", paramRoom.getRoomId()).add("CreatorId", paramRoom.getCreatorId()).add("CreationTimestamp", Long.valueOf(paramRoom.getCreationTimestamp())).add("RoomStatus", Integer.valueOf(paramRoom.getStatus())).add("Description", paramRoom.getDescription()).add("Variant", Integer.valueOf(paramRoom.getVariant())).add("AutoMatchCriteria", paramRoom.getAutoMatchCriteria()).add("Participants", paramRoom.getParticipants()).add("AutoMatchWaitEstimateSeconds", Integer.valueOf(paramRoom.getAutoMatchWaitEstimateSeconds())).toString();
  }
  
  public long getCreationTimestamp()
  {
    return this.creationTimestamp;
  }
  
  public Bundle getAutoMatchCriteria()
  {
    return this.autoMatchCriteria;
  }
  
  public int getAutoMatchWaitEstimateSeconds()
  {
    return this.autoMatchWaitEstimateSeconds;
  }
  
  public Room asRoom()
  {
    return this;
  }
  
  /**
   * A fresh list on every call, so callers cannot add or remove stored participants. The entries
   * themselves are shared.
   */
  public ArrayList<Participant> getParticipants()
  {
    return new ArrayList(this.participants);
  }
  
  public String getRoomId()
  {
    return this.roomId;
  }
  
  public String getCreatorId()
  {
    return this.creatorId;
  }
  
  public boolean equals(Object paramObject)
  {
    return roomsEqual(this, paramObject);
  }
  
  public Room freeze()
  {
    return asRoom();
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public int getStatus()
  {
    return this.status;
  }
  
  public int getVariant()
  {
    return this.variant;
  }
  
  public int getVersionCode()
  {
    return this.version;
  }
  
  public int hashCode()
  {
    return computeHashCode(this);
  }
  
  public String toString()
  {
    return buildToString(this);
  }
  
  /**
   * Two layouts. The flat one carries neither the version code nor the wait estimate, and its
   * field order must match DowngradeableRoomEntityCreator.readFromParcel exactly.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    if (shouldDowngrade())
    {
      // Flat field-by-field layout without safe-parcel headers
      paramParcel.writeString(this.roomId);
      paramParcel.writeString(this.creatorId);
      paramParcel.writeLong(this.creationTimestamp);
      paramParcel.writeInt(this.status);
      paramParcel.writeString(this.description);
      paramParcel.writeInt(this.variant);
      paramParcel.writeBundle(this.autoMatchCriteria);
      // The count goes before the entries so the reader knows how many participants to read.
      int i = this.participants.size();
      paramParcel.writeInt(i);
      for (int j = 0; j < i; j++) {
        ((ParticipantEntity)this.participants.get(j)).writeToParcel(paramParcel, paramInt);
      }
    }
    else
    {
      RoomEntityCreator.writeToParcel(this, paramParcel, paramInt);
    }
  }
  
  static final class DowngradeableRoomEntityCreator
    extends RoomEntityCreator
  {
    public Object createFromParcel(Parcel paramParcel)
    {
      return readFromParcel(paramParcel);
    }
    
    /**
     * When the first condition fails, the parcel is read in the flat layout written by
     * RoomEntity.writeToParcel.
     */
    public RoomEntity readFromParcel(Parcel paramParcel)
    {
      if ((canUnparcelSafely(getUnparcelClientVersion())) || (canUnparcelSafely(RoomEntity.class.getCanonicalName()))) {
        return super.readFromParcel(paramParcel);
      }
      // Flat field-by-field layout; the wait estimate is not part of it
      String roomId = paramParcel.readString();
      String creatorId = paramParcel.readString();
      long creationTimestamp = paramParcel.readLong();
      int status = paramParcel.readInt();
      String description = paramParcel.readString();
      int variant = paramParcel.readInt();
      Bundle autoMatchCriteria = paramParcel.readBundle();
      int participantCount = paramParcel.readInt();
      // A negative count from a malformed parcel makes the ArrayList constructor throw
      // IllegalArgumentException.
      ArrayList participants = new ArrayList(participantCount);
      for (int m = 0; m < participantCount; m++) {
        participants.add(ParticipantEntity.CREATOR.createFromParcel(paramParcel));
      }
      // The flat layout has no version or wait estimate, so these are fixed at 2 and -1.
      return new RoomEntity(2, roomId, creatorId, creationTimestamp, status, description, variant, autoMatchCriteria, participants, -1);
    }
  }
}
