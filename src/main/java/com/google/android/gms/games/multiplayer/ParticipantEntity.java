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
    private final int amn;
    private final String aLf;
    private final boolean aMz;
    private final String akr;
    private final int amo;
    private final String aMy;
    private final ParticipantResult aMA;
    private final Uri aJA;
    private final String aJL;
    private final String aJM;
    private final Uri aJB;
    private final PlayerEntity aKx;
    private final int versionCode;

    /**
     * Copies every value through the interface getters and stamps version 3. A null player stays
     * null; otherwise it is wrapped in a new PlayerEntity. Getters prefer player data, so when a
     * player exists, the stored name and images are the player's.
     */
    public ParticipantEntity(Participant participant) {
        this.versionCode = 3;
        this.aMy = participant.Lt();
        this.akr = participant.getDisplayName();
        this.aJA = participant.IV();
        this.aJB = participant.IW();
        this.amo = participant.getStatus();
        this.aLf = participant.KI();
        this.aMz = participant.Ls();
        Player player = participant.JS();
        this.aKx = player == null ? null : new PlayerEntity(player);
        this.amn = participant.getCapabilities();
        this.aMA = participant.Lu();
        this.aJL = participant.getIconImageUrl();
        this.aJM = participant.getHiResImageUrl();
    }

    ParticipantEntity(int versionCode, String participantId, String displayName, Uri iconImageUri, Uri hiResImageUri, int status, String clientAddress, boolean connectedToRoom, PlayerEntity player, int capabilities, ParticipantResult result, String iconImageUrl, String hiResImageUrl) {
        this.versionCode = versionCode;
        this.aMy = participantId;
        this.akr = displayName;
        this.aJA = iconImageUri;
        this.aJB = hiResImageUri;
        this.amo = status;
        this.aLf = clientAddress;
        this.aMz = connectedToRoom;
        this.aKx = player;
        this.amn = capabilities;
        this.aMA = result;
        this.aJL = iconImageUrl;
        this.aJM = hiResImageUrl;
    }

    /**
     * Hashes the same ten values the equality below compares, and must stay in step with it. The
     * icon and hi-res URL strings are left out of both, so two participants that differ only there
     * are equal.
     */
    static int a(Participant participant) {
        return Objects.hashCode(participant.JS(), Integer.valueOf(participant.getStatus()), participant.KI(),
                Boolean.valueOf(participant.Ls()), participant.getDisplayName(), participant.IV(), participant.IW(),
                Integer.valueOf(participant.getCapabilities()), participant.Lu(), participant.Lt());
    }

    /**
     * Accepts any Participant implementation, not only this class. A null other fails the
     * instanceof test and yields false. Values are read through getters, so a player's name and
     * images are what get compared.
     */
    static boolean a(Participant participant, Object other) {
        if(!(other instanceof Participant)) {
            return false;
        }
        if(participant == other) {
            return true;
        }
        Participant that = (Participant) other;
        return Objects.equal(that.JS(), participant.JS())
                && Objects.equal(Integer.valueOf(that.getStatus()), Integer.valueOf(participant.getStatus()))
                && Objects.equal(that.KI(), participant.KI())
                && Objects.equal(Boolean.valueOf(that.Ls()), Boolean.valueOf(participant.Ls()))
                && Objects.equal(that.getDisplayName(), participant.getDisplayName())
                && Objects.equal(that.IV(), participant.IV())
                && Objects.equal(that.IW(), participant.IW())
                && Objects.equal(Integer.valueOf(that.getCapabilities()), Integer.valueOf(participant.getCapabilities()))
                && Objects.equal(that.Lu(), participant.Lu())
                && Objects.equal(that.Lt(), participant.Lt());
    }

    static String b(Participant participant) {
        return Objects.toStringHelper(participant)
                .add("ParticipantId", participant.Lt())
                .add("Player", participant.JS())
                .add("Status", participant.getStatus())
                .add("ClientAddress", participant.KI())
                .add("ConnectedToRoom", participant.Ls())
                .add("DisplayName", participant.getDisplayName())
                .add("IconImage", participant.IV())
                .add("IconImageUrl", participant.getIconImageUrl())
                .add("HiResImage", participant.IW())
                .add("HiResImageUrl", participant.getHiResImageUrl())
                .add("Capabilities", participant.getCapabilities())
                .add("Result", participant.Lu())
                .toString();
    }

    @Override
    public boolean equals(Object other) {
        return a(this, other);
    }

    /**
     * All fields are final, so the instance is already frozen and returns itself.
     */
    public Participant Lv() {
        return this;
    }

    @Override
    public Participant freeze() {
        return Lv();
    }

    @Override
    public int getCapabilities() {
        return this.amn;
    }

    // Player data, when present, takes precedence over the participant's own fields.
    @Override
    public String getDisplayName() {
        return this.aKx == null ? this.akr : this.aKx.getDisplayName();
    }

    @Override
    public Uri IV() {
        return this.aKx == null ? this.aJA : this.aKx.IV();
    }

    @Override
    public String getHiResImageUrl() {
        return this.aKx == null ? this.aJM : this.aKx.getHiResImageUrl();
    }

    @Override
    public Uri IW() {
        return this.aKx == null ? this.aJB : this.aKx.IW();
    }

    @Override
    public String getIconImageUrl() {
        return this.aKx == null ? this.aJL : this.aKx.getIconImageUrl();
    }

    @Override
    public String KI() {
        return this.aLf;
    }

    @Override
    public String Lt() {
        return this.aMy;
    }

    @Override
    public Player JS() {
        return this.aKx;
    }

    @Override
    public ParticipantResult Lu() {
        return this.aMA;
    }

    @Override
    public int getStatus() {
        return this.amo;
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    @Override
    public int hashCode() {
        return a(this);
    }

    @Override
    public boolean Ls() {
        return this.aMz;
    }

    @Override
    public String toString() {
        return b(this);
    }

    /**
     * Each branch must match the nested creator's reads field for field. The flat branch writes
     * the raw fields. The ParticipantEntityCreator layout writes getter values, which are the player's name and images
     * when a player is set.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        if(!this.DC()) {
            ParticipantEntityCreator.writeToParcel(this, parcel, flags);
        } else {
            // Flat layout: plain fields followed by an optional player.
            parcel.writeString(this.aMy);
            parcel.writeString(this.akr);
            String iconImage;
            if(this.aJA == null) {
                iconImage = null;
            } else {
                iconImage = this.aJA.toString();
            }

            parcel.writeString(iconImage);
            String hiResImage;
            if(this.aJB == null) {
                hiResImage = null;
            } else {
                hiResImage = this.aJB.toString();
            }

            parcel.writeString(hiResImage);
            parcel.writeInt(this.amo);
            parcel.writeString(this.aLf);
            // Written as an int; the reader treats any value above zero as true.
            byte connected;
            if(this.aMz) {
                connected = 1;
            } else {
                connected = 0;
            }

            parcel.writeInt(connected);
            // Without this flag before the player, the reader could not tell an absent player from
            // a present one.
            int hasPlayer;
            if(this.aKx == null) {
                hasPlayer = 0;
            } else {
                hasPlayer = 1;
            }

            parcel.writeInt(hasPlayer);
            if(this.aKx != null) {
                this.aKx.writeToParcel(parcel, flags);
            }
        }

    }

    static {
        CREATOR = new ParticipantEntity.DowngradeableParticipantEntityCreator();
    }

    static final class DowngradeableParticipantEntityCreator extends ParticipantEntityCreator {
        DowngradeableParticipantEntityCreator() {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return this.readFromParcel(parcel);
        }

        @Override
        public ParticipantEntity readFromParcel(Parcel parcel) {
            // Reads in exactly the order the flat branch of writeToParcel writes: id, name, two
            // image strings, status, address, connected flag, player flag, then the player.
            if(!ParticipantEntity.h(ParticipantEntity.DB()) && !ParticipantEntity.dk(ParticipantEntity.class.getCanonicalName())) {
                // Reads the flat layout written by the downgraded writeToParcel path.
                String participantId = parcel.readString();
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

                // The flat layout carries no version, capabilities, result or URL strings. They
                // come back as version 3, capabilities 7 and nulls, whatever the sender held.
                return new ParticipantEntity(3, participantId, displayName, iconImageUri, hiResImageUri, status, clientAddress, connectedToRoom, player, 7, null, null, null);
            } else {
                return super.readFromParcel(parcel);
            }
        }
    }
}
