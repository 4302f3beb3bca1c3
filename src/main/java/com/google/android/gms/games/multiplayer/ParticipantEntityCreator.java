/*
 * Converts ParticipantEntity to and from a Parcel in the safe-parcel format. writeToParcel reads
 * the entity through its getters and writes each value under a fixed id inside an object header.
 * readFromParcel walks the headers up to the end offset, fills local values by id and skips
 * unknown ids. It then checks that it stopped exactly at the end and passes the local values to
 * the constructor. Nested Uri, PlayerEntity and ParticipantResult values go through those classes'
 * own CREATORs, so their inner formats are set by those classes.
 */
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.PlayerEntity;

/**
 * Creator for ParticipantEntity's id-tagged layout, using ids 1 to 12 plus 1000 for the version.
 */
public class ParticipantEntityCreator implements Parcelable.Creator {
    /**
     * Needs no setup, because the creator keeps no state between calls.
     */
    public ParticipantEntityCreator() {
    }

    /**
     * Writes through the getters, so with a player set, fields 2, 3, 4, 11 and 12 hold the
     * player's name and images. The reader stores these as the participant's own values. The
     * player itself also travels as field 8.
     */
    static void writeToParcel(ParticipantEntity entity, Parcel parcel, int flags) {
        // start lets finishObjectHeader go back and record the object's size, which the reader's
        // validateObjectHeader turns into the end offset.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, entity.getParticipantId(), false);
        SafeParcelWriter.writeString(parcel, 2, entity.getDisplayName(), false);
        // Null Uris write no field because the last argument is false. The reader then leaves the
        // matching local null.
        SafeParcelWriter.writeParcelable(parcel, 3, entity.getIconImageUri(), flags, false);
        SafeParcelWriter.writeParcelable(parcel, 4, entity.getHiResImageUri(), flags, false);
        // Status, connectedToRoom and capabilities are always written, even when 0 or false, so
        // they do not depend on the reader's defaults.
        SafeParcelWriter.writeInt(parcel, 5, entity.getStatus());
        SafeParcelWriter.writeString(parcel, 6, entity.getClientAddress(), false);
        SafeParcelWriter.writeBoolean(parcel, 7, entity.isConnectedToRoom());
        // The version sits between ids 7 and 8. Reading is by id, so moving it changes nothing for
        // the reader.
        SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
        SafeParcelWriter.writeParcelable(parcel, 8, entity.getPlayer(), flags, false);
        SafeParcelWriter.writeInt(parcel, 9, entity.getCapabilities());
        SafeParcelWriter.writeParcelable(parcel, 10, entity.getResult(), flags, false);
        SafeParcelWriter.writeString(parcel, 11, entity.getIconImageUrl(), false);
        SafeParcelWriter.writeString(parcel, 12, entity.getHiResImageUrl(), false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    /**
     * Fields missing from the parcel keep the defaults below. In particular, capabilities falls to
     * 0 here, unlike the flat reader, which fills in 7.
     */
    public ParticipantEntity readFromParcel(Parcel parcel) {
        // end is the offset just past this object, and the loop below must finish exactly there.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String participantId = null;
        String displayName = null;
        Uri iconImageUri = null;
        Uri hiResImageUri = null;
        String clientAddress = null;
        PlayerEntity player = null;
        ParticipantResult result = null;
        String iconImageUrl = null;
        String hiResImageUrl = null;
        int status = 0;
        boolean connectedToRoom = false;
        int capabilities = 0;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                default:
                    // An unknown id is skipped by the size in its header, so the next header is
                    // read from the right place.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    participantId = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    iconImageUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 4:
                    hiResImageUri = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 5:
                    status = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    clientAddress = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    connectedToRoom = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    // Read with PlayerEntity.CREATOR, which must match what writeParcelable put
                    // under id 8.
                    player = SafeParcelReader.createParcelable(parcel, header, PlayerEntity.CREATOR);
                    break;
                case 9:
                    capabilities = SafeParcelReader.readInt(parcel, header);
                    break;
                case 10:
                    // A missing result stays null, because the writer omits a null
                    // ParticipantResult.
                    result = SafeParcelReader.createParcelable(parcel, header, ParticipantResult.CREATOR);
                    break;
                case 11:
                    iconImageUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    hiResImageUrl = SafeParcelReader.createString(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }

        // The loop stops at or past end. Ending past it means a field overran the object's bounds,
        // so the parcel is rejected.
        if(parcel.dataPosition() != end) {
            // Nothing is returned in this case. The exception carries the parcel and the expected
            // end.
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            // Arguments follow the constructor's order: versionCode first, then the values for ids
            // 1 through 12 in id order.
            return new ParticipantEntity(versionCode, participantId, displayName, iconImageUri, hiResImageUri, status, clientAddress, connectedToRoom, player, capabilities, result, iconImageUrl, hiResImageUrl);
        }
    }

    public ParticipantEntity[] createArray(int size) {
        // Used when a Parcel reads an array of participants. Every slot starts null.
        return new ParticipantEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
