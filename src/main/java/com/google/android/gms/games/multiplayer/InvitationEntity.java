/*
 * Immutable parcelable invitation that holds its game, inviter and participants as concrete
 * entities. The copy constructor turns any Invitation into one by copying the game, freezing each
 * participant and finding the inviter among them by participant id. Equality, hashing and toString
 * are static helpers over the eight Invitation properties, so they treat any Invitation
 * implementation alike. Parceling has two layouts, chosen by shouldDowngrade: a SafeParcel record
 * or a flat legacy sequence. The nested creator picks the matching reader when unparceling.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.internal.GamesDowngradeableSafeParcel;

import java.util.ArrayList;

public final class InvitationEntity extends GamesDowngradeableSafeParcel implements Invitation {
    /**
     * Unparceling goes through the downgrade-aware creator so that flat legacy parcels can also be
     * read.
     */
    public static final Parcelable.Creator<InvitationEntity> CREATOR = new DowngradeableInvitationEntityCreator();
    private final int versionCode;
    private final GameEntity game;
    private final String invitationId;
    private final long creationTimestamp;
    private final int invitationType;
    private final ParticipantEntity inviter;
    private final ArrayList<ParticipantEntity> participants;
    private final int variant;
    private final int availableAutoMatchSlots;

    /**
     * Used by the creators; the participants list is stored as passed, without copying it.
     */
    InvitationEntity(int version, GameEntity game, String invitationId, long creationTimestamp, int invitationType,
            ParticipantEntity inviter, ArrayList<ParticipantEntity> participants, int variant, 
            int availableAutoMatchSlots) {
        this.versionCode = version;
        this.game = game;
        this.invitationId = invitationId;
        this.creationTimestamp = creationTimestamp;
        this.invitationType = invitationType;
        this.inviter = inviter;
        this.participants = participants;
        this.variant = variant;
        this.availableAutoMatchSlots = availableAutoMatchSlots;
    }

    /**
     * Builds an entity from any Invitation with version 2. The inviter must also appear in the
     * participant list: its id is compared with each participant's, and if none matches,
     * checkNotNull throws; if several match, the last one wins. Each freeze() result is cast to
     * ParticipantEntity, so a freeze returning another type fails with ClassCastException.
     */
    InvitationEntity(Invitation invitation) {
        this.versionCode = 2;
        
        // The game is copied into a new GameEntity rather than kept by reference.
        this.game = new GameEntity(invitation.getGame());
        this.invitationId = invitation.getInvitationId();
        this.creationTimestamp = invitation.getCreationTimestamp();
        this.invitationType = invitation.getInvitationType();
        this.variant = invitation.getVariant();
        this.availableAutoMatchSlots = invitation.getAvailableAutoMatchSlots();
        
        String inviterId = invitation.getInviter().getParticipantId();
        ArrayList<Participant> participants = invitation.getParticipants();
        int size = participants.size();
        this.participants = new ArrayList<>(size);
        
        Participant inviterEntity = null;
        for (int i = 0; i < size; i++) {
            Participant participant = participants.get(i);
            if (participant.getParticipantId().equals(inviterId)) {
                inviterEntity = participant;
            }
            this.participants.add((ParticipantEntity) participant.freeze());
        }
        
        com.google.android.gms.common.internal.Preconditions.checkNotNull(inviterEntity, "Must have a valid inviter!");
        // The check above ensures a match was found, so freeze is called on a non-null
        // participant.
        this.inviter = (ParticipantEntity) inviterEntity.freeze();
    }

    /**
     * Hashes the same eight properties that invitationsEqual compares, so equal invitations hash
     * alike; change both together.
     */
    static int computeHashCode(Invitation invitation) {
        return Objects.hashCode(
            invitation.getGame(),
            invitation.getInvitationId(),
            Long.valueOf(invitation.getCreationTimestamp()),
            Integer.valueOf(invitation.getInvitationType()),
            invitation.getInviter(),
            invitation.getParticipants(),
            Integer.valueOf(invitation.getVariant()),
            Integer.valueOf(invitation.getAvailableAutoMatchSlots())
        );
    }

    /**
     * The instanceof check comes first, so a null object returns false; an identical reference
     * then short-circuits before the property comparison.
     */
    static boolean invitationsEqual(Invitation invitation, Object object) {
        if (!(object instanceof Invitation)) {
            return false;
        }
        if (invitation == object) {
            return true;
        }
        
        Invitation other = (Invitation) object;
        return Objects.equal(other.getGame(), invitation.getGame()) 
            && Objects.equal(other.getInvitationId(), invitation.getInvitationId())
            && Objects.equal(Long.valueOf(other.getCreationTimestamp()), Long.valueOf(invitation.getCreationTimestamp()))
            && Objects.equal(Integer.valueOf(other.getInvitationType()), Integer.valueOf(invitation.getInvitationType()))
            && Objects.equal(other.getInviter(), invitation.getInviter())
            && Objects.equal(other.getParticipants(), invitation.getParticipants())
            && Objects.equal(Integer.valueOf(other.getVariant()), Integer.valueOf(invitation.getVariant()))
            && Objects.equal(Integer.valueOf(other.getAvailableAutoMatchSlots()), Integer.valueOf(invitation.getAvailableAutoMatchSlots()));
    }

    /**
     * Lists the eight properties under fixed labels.
     */
    static String describeInvitation(Invitation invitation) {
        return Objects.toStringHelper(invitation)
                .add("Game", invitation.getGame())
                .add("InvitationId", invitation.getInvitationId())
                .add("CreationTimestamp", Long.valueOf(invitation.getCreationTimestamp()))
                .add("InvitationType", Integer.valueOf(invitation.getInvitationType()))
                .add("Inviter", invitation.getInviter())
                .add("Participants", invitation.getParticipants())
                .add("Variant", Integer.valueOf(invitation.getVariant()))
                .add("AvailableAutoMatchSlots", Integer.valueOf(invitation.getAvailableAutoMatchSlots()))
                .toString();
    }

    @Override // com.google.android.gms.games.multiplayer.Invitation
    public Game getGame() {
        return this.game;
    }

    @Override // com.google.android.gms.games.multiplayer.Invitation
    public String getInvitationId() {
        return this.invitationId;
    }

    @Override // com.google.android.gms.games.multiplayer.Invitation
    public Participant getInviter() {
        return this.inviter;
    }

    @Override // com.google.android.gms.games.multiplayer.Invitation
    public long getCreationTimestamp() {
        return this.creationTimestamp;
    }

    @Override // com.google.android.gms.games.multiplayer.Invitation
    public int getInvitationType() {
        return this.invitationType;
    }

    @Override // com.google.android.gms.games.multiplayer.Invitation
    public int getAvailableAutoMatchSlots() {
        return this.availableAutoMatchSlots;
    }

    /**
     * Returns this instance itself; every field is final, and the participant list is handed out
     * only as copies.
     */
    public Invitation snapshot() {
        return this;
    }

    @Override // com.google.android.gms.games.multiplayer.Participatable
    public ArrayList<Participant> getParticipants() {
        // Returns a fresh list on each call, so callers can modify it without changing which
        // participants this entity holds.
        return new ArrayList<>(this.participants);
    }

    @Override
    public boolean equals(Object obj) {
        return invitationsEqual(this, obj);
    }

    @Override
    public Invitation freeze() {
        return snapshot();
    }

    @Override // com.google.android.gms.games.multiplayer.Invitation
    public int getVariant() {
        return this.variant;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        return computeHashCode(this);
    }

    @Override
    public String toString() {
        return describeInvitation(this);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The else branch writes the flat layout read by DowngradeableInvitationEntityCreator.readFromParcel: game, id,
        // timestamp, type, inviter, count, then participants. It omits the variant and slot count.
        // Both sides must keep the same order.
        if (!shouldDowngrade()) {
            // This path writes the SafeParcel record through InvitationEntityCreator.
            InvitationEntityCreator.writeToParcel(this, dest, flags);
        } else {
            this.game.writeToParcel(dest, flags);
            dest.writeString(this.invitationId);
            dest.writeLong(this.creationTimestamp);
            dest.writeInt(this.invitationType);
            this.inviter.writeToParcel(dest, flags);
            // The count goes before the elements so the legacy reader knows how many participant
            // records follow.
            int size = this.participants.size();
            dest.writeInt(size);
            for (int i = 0; i < size; i++) {
                this.participants.get(i).writeToParcel(dest, flags);
            }
        }
    }
    
    /**
     * Creator that reads either layout. It delegates to the SafeParcel reader when
     * canUnparcelSafely accepts the unparceling client's version or this class's canonical name;
     * otherwise it reads the flat legacy sequence.
     */
    static final class DowngradeableInvitationEntityCreator extends InvitationEntityCreator {
        @Override
        public InvitationEntity readFromParcel(Parcel parcel) {
            if (InvitationEntity.canUnparcelSafely(InvitationEntity.getUnparcelClientVersion()) 
                || InvitationEntity.canUnparcelSafely(InvitationEntity.class.getCanonicalName())) {
                return super.readFromParcel(parcel);
            }
            
            // Legacy layout without variant and auto-match slots.
            GameEntity game = GameEntity.CREATOR.createFromParcel(parcel);
            String invitationId = parcel.readString();
            long creationTimestamp = parcel.readLong();
            int invitationType = parcel.readInt();
            ParticipantEntity inviter = ParticipantEntity.CREATOR.createFromParcel(parcel);
            // This count sizes the list and bounds the loop; a count of 0 yields an empty list.
            int size = parcel.readInt();
            
            ArrayList<ParticipantEntity> participants = 
                new ArrayList<>(size);
                
            for (int i = 0; i < size; i++) {
                participants.add(ParticipantEntity.CREATOR.createFromParcel(parcel));
            }
            
            // Legacy parcels carry no variant or slot data, so these are filled with -1 and 0, and
            // the version is fixed at 2.
            return new InvitationEntity(2, game, invitationId, creationTimestamp, invitationType, inviter, participants, -1, 0);
        }
        
        @Override
        public Object createFromParcel(Parcel parcel) {
            // Routes the untyped entry point through readFromParcel so both paths read the same way.
            return readFromParcel(parcel);
        }
    }
}
