/*
 * Immutable room value that can be written to a parcel in either of two layouts. The public
 * constructor takes a snapshot of any Room and freezes each participant into the snapshot's own
 * list. The static hash, equality and string helpers take a Room and read only its getters, so the
 * same rules work for any implementation. writeToParcel uses shouldDowngrade to pick a flat layout
 * or a safe-parcel layout. The nested creator makes the matching choice when reading, and it fills
 * in fixed values for the fields the flat layout leaves out.
 */
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.games.internal.GamesDowngradeableSafeParcel;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.ParticipantEntity;

import java.util.ArrayList;

public final class RoomEntity
  extends GamesDowngradeableSafeParcel
  implements Room
{
  /**
   * The downgradeable creator is used so that unparcelling can read either layout that
   * writeToParcel may produce.
   */
  public static final Parcelable.Creator<RoomEntity> CREATOR = new DowngradeableRoomEntityCreator();
  /**
   * Set to 2 by the public constructor and by the flat reader. The safe-parcel reader takes it
   * from field 1000 and leaves it 0 if that field is absent.
   */
  private final int version;
  private final String roomId;
  private final String creatorId;
  private final long creationTimestamp;
  private final int status;
  private final String description;
  private final int variant;
  private final Bundle autoMatchCriteria;
  private final ArrayList<ParticipantEntity> participants;
  /**
   * Holds -1 when the room was read from the flat layout, because that layout does not carry this
   * value.
   */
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
   * The criteria Bundle is kept as the source Room returns it and is not copied. Each participant
   * is frozen and cast to ParticipantEntity, so a frozen participant of another type makes the
   * cast throw.
   */
  public RoomEntity(Room room)
  {
    this.version = 2;
    this.roomId = room.getRoomId();
    this.creatorId = room.getCreatorId();
    this.creationTimestamp = room.getCreationTimestamp();
    this.status = room.getStatus();
    this.description = room.getDescription();
    this.variant = room.getVariant();
    this.autoMatchCriteria = room.getAutoMatchCriteria();
    ArrayList roomParticipants = room.getParticipants();
    int i = roomParticipants.size();
    this.participants = new ArrayList(i);
    for (int j = 0; j < i; j++) {
      this.participants.add((ParticipantEntity)((Participant)roomParticipants.get(j)).freeze());
    }
    this.autoMatchWaitEstimateSeconds = room.getAutoMatchWaitEstimateSeconds();
  }
  
  /**
   * Hashes the same nine values that roomsEqual compares, leaving out the version code, so rooms
   * that are equal also hash equally.
   */
  static int computeHashCode(Room room)
  {
    return Objects.hashCode(new Object[] { room.getRoomId(), room.getCreatorId(), Long.valueOf(room.getCreationTimestamp()), Integer.valueOf(room.getStatus()), room.getDescription(), Integer.valueOf(room.getVariant()), room.getAutoMatchCriteria(), room.getParticipants(), Integer.valueOf(room.getAutoMatchWaitEstimateSeconds()) });
  }
  
  static boolean roomsEqual(Room room, Object object)
  {
    // Null and any object that is not a Room return false here, before the identity check.
    if (!(object instanceof Room)) {
      return false;
    }
    if (room == object) {
      return true;
    }
    Room other = (Room)object;
    // Participants are compared as lists, so the same participants in a different order make the
    // rooms unequal.
    return (Objects.equal(other.getRoomId(), room.getRoomId())) && (Objects.equal(other.getCreatorId(), room.getCreatorId())) && (Objects.equal(Long.valueOf(other.getCreationTimestamp()), Long.valueOf(room.getCreationTimestamp()))) && (Objects.equal(Integer.valueOf(other.getStatus()), Integer.valueOf(room.getStatus()))) && (Objects.equal(other.getDescription(), room.getDescription())) && (Objects.equal(Integer.valueOf(other.getVariant()), Integer.valueOf(room.getVariant()))) && (Objects.equal(other.getAutoMatchCriteria(), room.getAutoMatchCriteria())) && (Objects.equal(other.getParticipants(), room.getParticipants())) && (Objects.equal(Integer.valueOf(other.getAutoMatchWaitEstimateSeconds()), Integer.valueOf(room.getAutoMatchWaitEstimateSeconds())));
  }
  
  static String buildToString(Room room)
  {
    return Objects.toStringHelper(room).add("RoomId", room.getRoomId()).add("CreatorId", room.getCreatorId()).add("CreationTimestamp", Long.valueOf(room.getCreationTimestamp())).add("RoomStatus", Integer.valueOf(room.getStatus())).add("Description", room.getDescription()).add("Variant", Integer.valueOf(room.getVariant())).add("AutoMatchCriteria", room.getAutoMatchCriteria()).add("Participants", room.getParticipants()).add("AutoMatchWaitEstimateSeconds", Integer.valueOf(room.getAutoMatchWaitEstimateSeconds())).toString();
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
   * Returns a new list on each call, so changes to the returned list do not change this entity's
   * participants.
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
  
  public boolean equals(Object object)
  {
    return roomsEqual(this, object);
  }
  
  /**
   * All fields are final, so the entity is itself its frozen form and no copy is made.
   */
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
  public void writeToParcel(Parcel parcel, int flags)
  {
    if (shouldDowngrade())
    {
      // Flat field-by-field layout without safe-parcel headers
      parcel.writeString(this.roomId);
      parcel.writeString(this.creatorId);
      parcel.writeLong(this.creationTimestamp);
      parcel.writeInt(this.status);
      parcel.writeString(this.description);
      parcel.writeInt(this.variant);
      parcel.writeBundle(this.autoMatchCriteria);
      // The count is written before the entries so that the reader knows how many participants to
      // read.
      int i = this.participants.size();
      parcel.writeInt(i);
      for (int j = 0; j < i; j++) {
        // Each participant writes its own fields with the same flags, and the reader rebuilds each
        // one through ParticipantEntity.CREATOR.
        this.participants.get(j).writeToParcel(parcel, flags);
      }
    }
    else
    {
      // The safe-parcel layout also carries the version code and the wait estimate.
      RoomEntityCreator.writeToParcel(this, parcel, flags);
    }
  }
  
  static final class DowngradeableRoomEntityCreator
    extends RoomEntityCreator
  {
    public Object createFromParcel(Parcel parcel)
    {
      return readFromParcel(parcel);
    }
    
    public RoomEntity readFromParcel(Parcel parcel)
    {
      // The safe-parcel path is taken if either the client version check or the class-name check
      // passes. Otherwise the flat layout is read.
      if ((canUnparcelSafely(getUnparcelClientVersion())) || (canUnparcelSafely(RoomEntity.class.getCanonicalName()))) {
        return super.readFromParcel(parcel);
      }
      // Flat field-by-field layout; the wait estimate is not part of it
      String roomId = parcel.readString();
      String creatorId = parcel.readString();
      long creationTimestamp = parcel.readLong();
      int status = parcel.readInt();
      String description = parcel.readString();
      int variant = parcel.readInt();
      Bundle autoMatchCriteria = parcel.readBundle();
      int participantCount = parcel.readInt();
      // A negative count makes the ArrayList constructor throw IllegalArgumentException.
      ArrayList participants = new ArrayList(participantCount);
      for (int m = 0; m < participantCount; m++) {
        participants.add(ParticipantEntity.CREATOR.createFromParcel(parcel));
      }
      // The flat layout has no version code or wait estimate, so fixed values of 2 and -1 fill
      // them in.
      return new RoomEntity(2, roomId, creatorId, creationTimestamp, status, description, variant, autoMatchCriteria, participants, -1);
    }
  }
}
