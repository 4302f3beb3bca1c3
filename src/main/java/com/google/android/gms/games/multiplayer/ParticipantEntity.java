/*
 * Holds an immutable participant record and parcels it in two layouts. The tagged layout goes
 * through ParticipantEntityCreator, while the flat layout writes raw fields in a fixed order and
 * is read back by DowngradeableParticipantEntityCreator, which is installed as CREATOR.
 * writeToParcel picks the layout with shouldDowngrade and the reader picks it with the
 * canUnparcelSafely checks, so both sides must agree for a parcel to read back. The static helpers
 * compute equality, hash and text from Participant getters, so they work for any Participant
 * implementation, and when a player is attached the name and image getters answer with the
 * player's values.
 */
package com.google.android.gms.games.multiplayer;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.games.internal.GamesDowngradeableSafeParcel;

/**
 * Immutable snapshot of a participant. It parcels in one of two layouts: the id-tagged layout
 * written by ParticipantEntityCreator, or a flat positional layout. The nested creator below must pick the same layout
 * the writer used.
 */
public final class ParticipantEntity extends GamesDowngradeableSafeParcel implements Participant {
    public static final Parcelable.Creator<ParticipantEntity> CREATOR;
    private final int capabilities;
    private final String clientAddress;
    private final boolean connectedToRoom;
    private final String displayName;
    private final int status;
    private final String participantId;
    private final ParticipantResult result;
    private final Uri iconImageUri;
    private final String iconImageUrl;
    private final String hiResImageUrl;
    private final Uri hiResImageUri;
    private final PlayerEntity player;
    private final int versionCode;

    /**
     * Copies any Participant into an entity with version 3; the player is wrapped in a new
     * PlayerEntity, and name and image values come through getters, so a source with a player
     * supplies the player's values.
     */
    public ParticipantEntity(Participant participant) {
        this.versionCode = 3;
        this.participantId = participant.getParticipantId();
        this.displayName = participant.getDisplayName();
        this.iconImageUri = participant.getIconImageUri();
        this.hiResImageUri = participant.getHiResImageUri();
        this.status = participant.getStatus();
        this.clientAddress = participant.getClientAddress();
        this.connectedToRoom = participant.isConnectedToRoom();
        Player player = participant.getPlayer();
        this.player = player == null ? null : new PlayerEntity(player);
        this.capabilities = participant.getCapabilities();
        this.result = participant.getResult();
        this.iconImageUrl = participant.getIconImageUrl();
        this.hiResImageUrl = participant.getHiResImageUrl();
    }

    /**
     * Stores the values as given with no checks; both creators call it after reading a parcel.
     */
    ParticipantEntity(int versionCode, String participantId, String displayName, Uri iconImageUri, Uri hiResImageUri, int status, String clientAddress, boolean connectedToRoom, PlayerEntity player, int capabilities, ParticipantResult result, String iconImageUrl, String hiResImageUrl) {
        this.versionCode = versionCode;
        this.participantId = participantId;
        this.displayName = displayName;
        this.iconImageUri = iconImageUri;
        this.hiResImageUri = hiResImageUri;
        this.status = status;
        this.clientAddress = clientAddress;
        this.connectedToRoom = connectedToRoom;
        this.player = player;
        this.capabilities = capabilities;
        this.result = result;
        this.iconImageUrl = iconImageUrl;
        this.hiResImageUrl = hiResImageUrl;
    }

    /**
     * Hashes the same ten values that participantsEqual compares, so equal participants get equal
     * hashes; the two image URL strings are left out of both.
     */
    static int computeHashCode(Participant participant) {
        return Objects.hashCode(participant.getPlayer(), Integer.valueOf(participant.getStatus()), participant.getClientAddress(),
                Boolean.valueOf(participant.isConnectedToRoom()), participant.getDisplayName(), participant.getIconImageUri(), participant.getHiResImageUri(),
                Integer.valueOf(participant.getCapabilities()), participant.getResult(), participant.getParticipantId());
    }

    static boolean participantsEqual(Participant participant, Object other) {
        // The instanceof test runs first, so a null other returns false.
        if(!(other instanceof Participant)) {
            return false;
        }
        if(participant == other) {
            return true;
        }
        Participant that = (Participant) other;
        // Values come through getters, so for an entity with a player the name and images compared
        // are the player's, not the stored fields.
        return Objects.equal(that.getPlayer(), participant.getPlayer())
                && Objects.equal(Integer.valueOf(that.getStatus()), Integer.valueOf(participant.getStatus()))
                && Objects.equal(that.getClientAddress(), participant.getClientAddress())
                && Objects.equal(Boolean.valueOf(that.isConnectedToRoom()), Boolean.valueOf(participant.isConnectedToRoom()))
                && Objects.equal(that.getDisplayName(), participant.getDisplayName())
                && Objects.equal(that.getIconImageUri(), participant.getIconImageUri())
                && Objects.equal(that.getHiResImageUri(), participant.getHiResImageUri())
                && Objects.equal(Integer.valueOf(that.getCapabilities()), Integer.valueOf(participant.getCapabilities()))
                && Objects.equal(that.getResult(), participant.getResult())
                && Objects.equal(that.getParticipantId(), participant.getParticipantId());
    }

    /**
     * Also prints the two URL strings, which equality ignores, so two equal participants can print
     * differently.
     */
    static String describeParticipant(Participant participant) {
        return Objects.toStringHelper(participant)
                .add("ParticipantId", participant.getParticipantId())
                .add("Player", participant.getPlayer())
                .add("Status", participant.getStatus())
                .add("ClientAddress", participant.getClientAddress())
                .add("ConnectedToRoom", participant.isConnectedToRoom())
                .add("DisplayName", participant.getDisplayName())
                .add("IconImage", participant.getIconImageUri())
                .add("IconImageUrl", participant.getIconImageUrl())
                .add("HiResImage", participant.getHiResImageUri())
                .add("HiResImageUrl", participant.getHiResImageUrl())
                .add("Capabilities", participant.getCapabilities())
                .add("Result", participant.getResult())
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        return participantsEqual(this, other);
    }

    /**
     * The entity is immutable, so freezing hands back the same instance rather than a copy.
     */
    public Participant frozen() {
        return this;
    }

    @Override
    public Participant freeze() {
        return frozen();
    }

    @Override
    public int getCapabilities() {
        return this.capabilities;
    }

    // Player data, when present, takes precedence over the participant's own fields.
    @Override
    public String getDisplayName() {
        return this.player == null ? this.displayName : this.player.getDisplayName();
    }

    // The entity holds one name, so the nickname is the name shown.
    @Override
    public String getNickname() {
        return getDisplayName();
    }

    @Override
    public Uri getIconImageUri() {
        return this.player == null ? this.iconImageUri : this.player.getIconImageUri();
    }

    @Override
    public String getHiResImageUrl() {
        return this.player == null ? this.hiResImageUrl : this.player.getHiResImageUrl();
    }

    @Override
    public Uri getHiResImageUri() {
        return this.player == null ? this.hiResImageUri : this.player.getHiResImageUri();
    }

    @Override
    public String getIconImageUrl() {
        return this.player == null ? this.iconImageUrl : this.player.getIconImageUrl();
    }

    @Override
    public String getClientAddress() {
        return this.clientAddress;
    }

    @Override
    public String getParticipantId() {
        return this.participantId;
    }

    @Override
    public Player getPlayer() {
        return this.player;
    }

    @Override
    public ParticipantResult getResult() {
        return this.result;
    }

    @Override
    public int getStatus() {
        return this.status;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        return computeHashCode(this);
    }

    @Override
    public boolean isConnectedToRoom() {
        return this.connectedToRoom;
    }

    @Override
    public String toString() {
        return describeParticipant(this);
    }

    /**
     * Each branch must match the nested creator's reads field for field. The flat branch writes
     * the raw fields. The ParticipantEntityCreator layout writes getter values, which are the player's name and images
     * when a player is set.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // When shouldDowngrade is false the tagged layout is used; the flat layout below carries
        // no capabilities, result or URL strings.
        if(!this.shouldDowngrade()) {
            ParticipantEntityCreator.writeToParcel(this, parcel, flags);
        } else {
            // Flat layout: plain fields followed by an optional player.
            parcel.writeString(this.participantId);
            parcel.writeString(this.displayName);
            // Uris travel as strings with null kept as null, and the reader turns them back with
            // Uri.parse.
            parcel.writeString(this.iconImageUri == null ? null : this.iconImageUri.toString());
            parcel.writeString(this.hiResImageUri == null ? null : this.hiResImageUri.toString());
            parcel.writeInt(this.status);
            parcel.writeString(this.clientAddress);
            // Booleans go out as 1 or 0; the reader treats any value above zero as true.
            parcel.writeInt(this.connectedToRoom ? 1 : 0);
            // The presence flag tells the reader whether player bytes follow, since the flat
            // layout has no ids or sizes to mark them.
            parcel.writeInt(this.player == null ? 0 : 1);
            if(this.player != null) {
                // The player writes its own fields here, and the reader must consume them with
                // PlayerEntity.CREATOR at this same position.
                this.player.writeToParcel(parcel, flags);
            }
        }

    }

    static {
        // Installs the layout-choosing creator, so unparceling through CREATOR handles both
        // layouts.
        CREATOR = new ParticipantEntity.DowngradeableParticipantEntityCreator();
    }

    /**
     * Extends the tagged-layout creator and switches to the flat layout only when the version
     * checks below both fail.
     */
    static final class DowngradeableParticipantEntityCreator extends ParticipantEntityCreator {
        DowngradeableParticipantEntityCreator() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        @Override
        public ParticipantEntity readFromParcel(Parcel parcel) {
            // The flat layout is read only when both the client version and the class name fail
            // canUnparcelSafely; either one passing selects the tagged layout.
            if(!ParticipantEntity.canUnparcelSafely(ParticipantEntity.getUnparcelClientVersion()) && !ParticipantEntity.canUnparcelSafely(ParticipantEntity.class.getCanonicalName())) {
                // Reads the flat layout written by the downgraded writeToParcel path.
                String participantId = parcel.readString();
                // Reads must follow the writer's order exactly, since nothing in the flat layout
                // lets the reader resync after a mismatch.
                String displayName = parcel.readString();
                String iconImage = parcel.readString();
                Uri iconImageUri;
                if(iconImage == null) {
                    iconImageUri = null;
                } else {
                    iconImageUri = Uri.parse(iconImage);
                }

                String hiResImage = parcel.readString();
                Uri hiResImageUri;
                if(hiResImage == null) {
                    hiResImageUri = null;
                } else {
                    hiResImageUri = Uri.parse(hiResImage);
                }

                int status = parcel.readInt();
                String clientAddress = parcel.readString();
                boolean connectedToRoom;
                if(parcel.readInt() > 0) {
                    connectedToRoom = true;
                } else {
                    connectedToRoom = false;
                }

                boolean hasPlayer;
                if(parcel.readInt() > 0) {
                    hasPlayer = true;
                } else {
                    hasPlayer = false;
                }

                PlayerEntity player;
                if(hasPlayer) {
                    player = PlayerEntity.CREATOR.createFromParcel(parcel);
                } else {
                    player = null;
                }

                // The flat layout carries no version, capabilities, result or URLs, so version 3,
                // a fixed capabilities value of 7 and nulls fill them in.
                return new ParticipantEntity(3, participantId, displayName, iconImageUri, hiResImageUri, status, clientAddress, connectedToRoom, player, 7, null, null, null);
            } else {
                // Tagged layout, parsed by ParticipantEntityCreator.readFromParcel.
                return super.readFromParcel(parcel);
            }
        }
    }
}
