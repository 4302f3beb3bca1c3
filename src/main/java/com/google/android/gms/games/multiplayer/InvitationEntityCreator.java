/*
 * Serializes and restores an InvitationEntity in an id-tagged parcel layout, where each field is
 * written under a numeric id inside an object header that records the total size. writeToParcel
 * emits the game, invitation id, timestamp, type, inviter, participant list, variant, auto-match
 * slots and version under ids 1 to 8 and 1000. readFromParcel walks the tagged fields up to the
 * header's end and rebuilds the entity through its constructor. createFromParcel and newArray are
 * the Parcelable.Creator entry points and delegate to the typed methods.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.games.GameEntity;

import java.util.ArrayList;

/**
 * Creator for InvitationEntity in the id-tagged layout. The ids written in writeToParcel and the cases in readFromParcel
 * must stay paired.
 */
public class InvitationEntityCreator implements Parcelable.Creator {
    public InvitationEntityCreator() {
    }

    static void writeToParcel(InvitationEntity entity, Parcel parcel, int flags) {
        // start marks the header so finishObjectHeader can patch in the byte length; the reader
        // uses that length to know where this object ends.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeParcelable(parcel, 1, entity.getGame(), flags, false);
        SafeParcelWriter.writeString(parcel, 2, entity.getInvitationId(), false);
        SafeParcelWriter.writeLong(parcel, 3, entity.getCreationTimestamp());
        SafeParcelWriter.writeInt(parcel, 4, entity.getInvitationType());
        SafeParcelWriter.writeParcelable(parcel, 5, entity.getInviter(), flags, false);
        SafeParcelWriter.writeTypedList(parcel, 6, entity.getParticipants(), false);
        SafeParcelWriter.writeInt(parcel, 7, entity.getVariant());
        // Fields are identified by id, not by write order, so writing 1000 before 8 reads back the
        // same.
        SafeParcelWriter.writeInt(parcel, 1000, entity.getVersionCode());
        SafeParcelWriter.writeInt(parcel, 8, entity.getAvailableAutoMatchSlots());
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return this.readFromParcel(parcel);
    }

    public InvitationEntity readFromParcel(Parcel parcel) {
        // end is the parcel position just past this object, taken from the size recorded in the
        // header.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults, so a writer that never emits id 8
        // yields zero available auto-match slots and a missing list stays null.
        int versionCode = 0;
        GameEntity game = null;
        String invitationId = null;
        ParticipantEntity inviter = null;
        ArrayList participants = null;
        long creationTimestamp = 0L;
        int invitationType = 0;
        int variant = 0;
        int availableAutoMatchSlots = 0;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                default:
                    // Skipping an unknown id by its recorded size lets a writer add fields without
                    // breaking this reader.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 1:
                    game = SafeParcelReader.createParcelable(parcel, header, GameEntity.CREATOR);
                    break;
                case 2:
                    invitationId = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    creationTimestamp = SafeParcelReader.readLong(parcel, header);
                    break;
                case 4:
                    invitationType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 5:
                    inviter = SafeParcelReader.createParcelable(parcel, header, ParticipantEntity.CREATOR);
                    break;
                case 6:
                    participants = SafeParcelReader.createTypedList(parcel, header, ParticipantEntity.CREATOR);
                    break;
                case 7:
                    variant = SafeParcelReader.readInt(parcel, header);
                    break;
                case 8:
                    availableAutoMatchSlots = SafeParcelReader.readInt(parcel, header);
                    break;
                case 1000:
                    versionCode = SafeParcelReader.readInt(parcel, header);
            }
        }

        // A field whose size ran past the header leaves the position beyond end, and that is
        // rejected rather than returning a partly read entity.
        if(parcel.dataPosition() != end) {
            throw new SafeParcelReader.ParseException("Overread allowed size end=" + end, parcel);
        } else {
            return new InvitationEntity(versionCode, game, invitationId, creationTimestamp, invitationType, inviter, participants, variant, availableAutoMatchSlots);
        }
    }

    public InvitationEntity[] createArray(int size) {
        return new InvitationEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
