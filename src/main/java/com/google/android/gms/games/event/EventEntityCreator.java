/*
 * Converts EventEntity to and from the id-tagged safe-parcel layout. writeToParcel begins an
 * object header, writes each getter's value under a fixed id, and then finishes the header.
 * readFromParcel gets the end offset from that header, dispatches each field by id until it
 * reaches the end, skips unknown ids, and builds the entity through its constructor. The two
 * methods share no state, only the id-to-field mapping, which both must keep the same.
 */
package com.google.android.gms.games.event;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.PlayerEntity;

/**
 * Holds no fields, so each call works only on the parcel it is given.
 */
public class EventEntityCreator
  implements Parcelable.Creator
{
  /**
   * Ids 4 and 6 are nested parcelables and get flags passed through. Id 7 is a long and id 9 a
   * boolean. readFromParcel must keep these ids and types.
   */
  static void writeToParcel(EventEntity entity, Parcel parcel, int flags)
  {
    // start marks where the header begins, so finishObjectHeader can record the object's size once
    // every field is written.
    int start = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeString(parcel, 1, entity.getEventId(), false);
    SafeParcelWriter.writeString(parcel, 2, entity.getName(), false);
    SafeParcelWriter.writeString(parcel, 3, entity.getDescription(), false);
    // flags are passed on so the nested Uri writes itself with the caller's parcel flags. With the
    // last argument false, a null Uri writes no field, and the reader then leaves iconImageUri
    // null.
    SafeParcelWriter.writeParcelable(parcel, 4, entity.getIconImageUri(), flags, false);
    SafeParcelWriter.writeString(parcel, 5, entity.getIconImageUrl(), false);
    SafeParcelWriter.writeParcelable(parcel, 6, entity.getPlayer(), flags, false);
    SafeParcelWriter.writeLong(parcel, 7, entity.getValue());
    // The version goes between ids 7 and 8. The reader matches ids, not positions, so this
    // placement has no effect on reading.
    SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
    SafeParcelWriter.writeString(parcel, 8, entity.getFormattedValue(), false);
    SafeParcelWriter.writeBoolean(parcel, 9, entity.isVisible());
    SafeParcelWriter.finishObjectHeader(parcel, start);
  }

  public Object createFromParcel(Parcel parcel)
  {
    return readFromParcel(parcel);
  }

  public EventEntity readFromParcel(Parcel parcel)
  {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    String eventId = null;
    String name = null;
    String description = null;
    Uri iconImageUri = null;
    String iconImageUrl = null;
    PlayerEntity player = null;
    String formattedValue = null;
    // Fields absent from the parcel keep these defaults: value 0, visible false, versionCode 0,
    // and null for the rest.
    long value = 0L;
    int versionCode = 0;
    boolean visible = false;
    // Each pass reads one header. Its id selects the case, and its size lets the read or skip step
    // move exactly past that field.
    while (parcel.dataPosition() < end)
    {
      int header = SafeParcelReader.readHeader(parcel);
      switch (SafeParcelReader.getFieldId(header))
      {
      default:
        // An id with no case here is skipped using the size in its header, so extra fields do not
        // stop the read.
        SafeParcelReader.skipUnknownField(parcel, header);
        break;
      case 1000:
        versionCode = SafeParcelReader.readInt(parcel, header);
        break;
      case 1:
        eventId = SafeParcelReader.createString(parcel, header);
        break;
      case 2:
        name = SafeParcelReader.createString(parcel, header);
        break;
      case 3:
        description = SafeParcelReader.createString(parcel, header);
        break;
      case 4:
        iconImageUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
        break;
      case 5:
        iconImageUrl = SafeParcelReader.createString(parcel, header);
        break;
      case 6:
        // The player read here is passed to the EventEntity constructor, which wraps it in another
        // PlayerEntity.
        player = SafeParcelReader.createParcelable(parcel, header, PlayerEntity.CREATOR);
        break;
      case 7:
        value = SafeParcelReader.readLong(parcel, header);
        break;
      case 8:
        formattedValue = SafeParcelReader.createString(parcel, header);
        break;
      case 9:
        visible = SafeParcelReader.readBoolean(parcel, header);
      }
    }
    // Ending past end throws instead of returning an entity.
    if (parcel.dataPosition() != end)
      throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
    // Arguments follow the constructor's order: versionCode first, then the values for ids 1
    // through 9 in id order.
    return new EventEntity(versionCode, eventId, name, description, iconImageUri, iconImageUrl, player, value, formattedValue, visible);
  }

  public EventEntity[] createArray(int size)
  {
    return new EventEntity[size];
  }

  public Object[] newArray(int size)
  {
    return createArray(size);
  }
}
