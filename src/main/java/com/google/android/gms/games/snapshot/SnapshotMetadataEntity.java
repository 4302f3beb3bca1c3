/*
 * Holds a fixed set of snapshot metadata values and carries them across process boundaries as a
 * safe parcel. Objects come either from SnapshotMetadataEntityCreator.readFromParcel through the
 * package constructor, or from copying any SnapshotMetadata through the public constructor.
 * Equality, hashing and the string form go through static helpers that take a SnapshotMetadata, so
 * other implementations in the package can reuse them and compare equal to this class. All fields
 * are final, which is why freeze hands back the object itself.
 */
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameEntity;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

public final class SnapshotMetadataEntity extends AbstractSafeParcelable implements SnapshotMetadata {
    /**
     * Assigned in the static block at the end of the class.
     */
    public static final Parcelable.Creator<SnapshotMetadataEntity> CREATOR;
    private final float coverImageAspectRatio;
    private final Uri coverImageUri;
    private final String coverImageUrl;
    private final boolean changePending;
    private final String description;
    private final long lastModifiedTimestamp;
    private final String snapshotId;
    private final GameEntity game;
    private final PlayerEntity owner;
    private final String title;
    private final String uniqueName;
    private final long playedTime;
    private final long progressValue;
    private final String deviceName;
    /**
     * Written under id 1000. The copying constructor sets it to 6, while objects built from a
     * parcel keep whatever value the parcel held.
     */
    private final int versionCode;

    /**
     * Called by SnapshotMetadataEntityCreator.readFromParcel with values read from a parcel. The version code comes from the parcel rather
     * than being fixed, and a field the parcel lacked arrives as null, 0, 0.0F or false.
     */
    SnapshotMetadataEntity(int versionCode, GameEntity game, PlayerEntity owner, String snapshotId, Uri coverImageUri, String coverImageUrl, String title, String description, long lastModifiedTimestamp, long playedTime, float coverImageAspectRatio, String uniqueName, boolean changePending, long progressValue, String deviceName) {
        this.versionCode = versionCode;
        this.game = game;
        this.owner = owner;
        this.snapshotId = snapshotId;
        this.coverImageUri = coverImageUri;
        this.coverImageUrl = coverImageUrl;
        this.coverImageAspectRatio = coverImageAspectRatio;
        this.title = title;
        this.description = description;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.playedTime = playedTime;
        this.uniqueName = uniqueName;
        this.changePending = changePending;
        this.progressValue = progressValue;
        this.deviceName = deviceName;
    }

    /**
     * Copies every value from another SnapshotMetadata. The game and owner are wrapped in new
     * GameEntity and PlayerEntity objects, so the fields hold entity types that the creator can
     * write as parcelables.
     */
    public SnapshotMetadataEntity(SnapshotMetadata snapshotMetadata) {
        // A copy gets version code 6 whatever version its source carried.
        this.versionCode = 6;
        this.game = new GameEntity(snapshotMetadata.getGame());
        this.owner = new PlayerEntity(snapshotMetadata.getOwner());
        this.snapshotId = snapshotMetadata.getSnapshotId();
        this.coverImageUri = snapshotMetadata.getCoverImageUri();
        this.coverImageUrl = snapshotMetadata.getCoverImageUrl();
        this.coverImageAspectRatio = snapshotMetadata.getCoverImageAspectRatio();
        this.title = snapshotMetadata.getTitle();
        this.description = snapshotMetadata.getDescription();
        this.lastModifiedTimestamp = snapshotMetadata.getLastModifiedTimestamp();
        this.playedTime = snapshotMetadata.getPlayedTime();
        this.uniqueName = snapshotMetadata.getUniqueName();
        this.changePending = snapshotMetadata.hasChangePending();
        this.progressValue = snapshotMetadata.getProgressValue();
        this.deviceName = snapshotMetadata.getDeviceName();
    }

    /**
     * Hashes the same 13 values that metadataEqual compares. The cover image URL is
     * in neither, so two objects that differ only there are equal and hash alike. Add or drop a
     * field in both places together.
     */
    static int computeHashCode(SnapshotMetadata metadata)
    {
        Object[] values = new Object[13];
        values[0] = metadata.getGame();
        values[1] = metadata.getOwner();
        values[2] = metadata.getSnapshotId();
        values[3] = metadata.getCoverImageUri();
        values[4] = Float.valueOf(metadata.getCoverImageAspectRatio());
        values[5] = metadata.getTitle();
        values[6] = metadata.getDescription();
        values[7] = Long.valueOf(metadata.getLastModifiedTimestamp());
        values[8] = Long.valueOf(metadata.getPlayedTime());
        values[9] = metadata.getUniqueName();
        values[10] = Boolean.valueOf(metadata.hasChangePending());
        values[11] = Long.valueOf(metadata.getProgressValue());
        values[12] = metadata.getDeviceName();
        // Objects.hashCode combines the elements in array order, so reordering the array changes
        // the hash values. Boxing through Float.valueOf means 0.0F and -0.0F hash differently,
        // which matches Float.equals in metadataEqual.
        return Objects.hashCode(values);
    }

    static boolean metadataEqual(SnapshotMetadata metadata, Object object) {
        boolean result;
        // The instanceof test comes first, so null and objects that are not metadata give false
        // before any getter is called.
        if (!(object instanceof SnapshotMetadata))
            result = false;
        else if (metadata == object)
            result = true;
        else {
            // The comparison goes through the interface getters, so this entity can equal a
            // different SnapshotMetadata class that holds the same values.
            SnapshotMetadata other = (SnapshotMetadata) object;
            // Fields are checked in the same order as the hash array. Primitives are boxed so they
            // pass through the same Objects.equal call as the object values.
            if (!Objects.equal(other.getGame(), metadata.getGame()) || !Objects.equal(other.getOwner(), metadata.getOwner()) || !Objects.equal(other.getSnapshotId(), metadata.getSnapshotId()) || !Objects.equal(other.getCoverImageUri(), metadata.getCoverImageUri()) || !Objects.equal(Float.valueOf(other.getCoverImageAspectRatio()), Float.valueOf(metadata.getCoverImageAspectRatio())) || !Objects.equal(other.getTitle(), metadata.getTitle()) || !Objects.equal(other.getDescription(), metadata.getDescription()) || !Objects.equal(Long.valueOf(other.getLastModifiedTimestamp()), Long.valueOf(metadata.getLastModifiedTimestamp())) || !Objects.equal(Long.valueOf(other.getPlayedTime()), Long.valueOf(metadata.getPlayedTime())) || !Objects.equal(other.getUniqueName(), metadata.getUniqueName()) || !Objects.equal(Boolean.valueOf(other.hasChangePending()), Boolean.valueOf(metadata.hasChangePending())) || !Objects.equal(Long.valueOf(other.getProgressValue()), Long.valueOf(metadata.getProgressValue())) || !Objects.equal(other.getDeviceName(), metadata.getDeviceName()))
                result = false;
            else
                result = true;
        }
        return result;
    }

    /**
     * Builds the toString text from the getters. Unlike equality and hashing, it includes the
     * cover image URL.
     */
    static String describeMetadata(SnapshotMetadata metadata)
    {
        return Objects.toStringHelper(metadata).add("Game", metadata.getGame()).add("Owner", metadata.getOwner()).add("SnapshotId", metadata.getSnapshotId()).add("CoverImageUri", metadata.getCoverImageUri()).add("CoverImageUrl", metadata.getCoverImageUrl()).add("CoverImageAspectRatio", Float.valueOf(metadata.getCoverImageAspectRatio())).add("Description", metadata.getDescription()).add("LastModifiedTimestamp", Long.valueOf(metadata.getLastModifiedTimestamp())).add("PlayedTime", Long.valueOf(metadata.getPlayedTime())).add("UniqueName", metadata.getUniqueName()).add("ChangePending", Boolean.valueOf(metadata.hasChangePending())).add("ProgressValue", Long.valueOf(metadata.getProgressValue())).add("DeviceName", metadata.getDeviceName()).toString();
    }
    
    /**
     * Returns this rather than a copy, because every field is final and is set only in the
     * constructors.
     */
    public SnapshotMetadata frozen() {
        return this;
    }
    
    @Override
    public boolean equals(Object object)
    {
        // hashCode mirrors this through computeHashCode, so objects that are equal here also get
        // equal hashes.
        return metadataEqual(this, object);
    }
    
    @Override
    public Game getGame()
    {
        // The stored GameEntity is returned through the Game interface, and the owner below is
        // returned in the same way.
        return this.game;
    }
    
    @Override
    public float getCoverImageAspectRatio()
    {
        return this.coverImageAspectRatio;
    }
    
    @Override
    public Uri getCoverImageUri()
    {
        return this.coverImageUri;
    }
    
    @Override
    public String getCoverImageUrl()
    {
        return this.coverImageUrl;
    }
    
    @Override
    public String getDescription()
    {
        return this.description;
    }
    
    @Override
    public Object freeze()
    {
        return frozen();
    }

    @Override
    public String getDeviceName()
    {
        return this.deviceName;
    }
    
    @Override
    public long getLastModifiedTimestamp()
    {
        return this.lastModifiedTimestamp;
    }
    
    @Override
    public Player getOwner()
    {
        return this.owner;
    }
    
    @Override
    public long getPlayedTime()
    {
        return this.playedTime;
    }
    
    @Override
    public long getProgressValue()
    {
        return this.progressValue;
    }
    
    @Override
    public String getSnapshotId()
    {
        return this.snapshotId;
    }
    
    @Override
    public String getTitle()
    {
        return this.title;
    }
    
    @Override
    public String getUniqueName()
    {
        return this.uniqueName;
    }
    
    /**
     * Not part of SnapshotMetadata. SnapshotMetadataEntityCreator.writeToParcel reads it to fill
     * id 1000.
     */
    public int getVersionCode()
    {
        return this.versionCode;
    }
    
    @Override
    public int hashCode()
    {
        // Uses the same 13 values as equals.
        return computeHashCode(this);
    }
    
    @Override
    public boolean hasChangePending()
    {
        return this.changePending;
    }
    
    @Override
    public String toString()
    {
        // The output includes the cover image URL, which equals and hashCode ignore.
        return describeMetadata(this);
    }
    
    /**
     * Field ids are assigned in SnapshotMetadataEntityCreator.writeToParcel and read back in its readFromParcel, so both must change together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        SnapshotMetadataEntityCreator.writeToParcel(this, parcel, flags);
    }

    /**
     * CREATOR is the SnapshotMetadataEntityCreator reader, paired with its writeToParcel, which writeToParcel uses.
     */
    static
    {
        // Runs once when the class is loaded, so every reader of SnapshotMetadataEntity.CREATOR
        // shares one instance of a creator class that has no fields.
        CREATOR = new SnapshotMetadataEntityCreator();
    }
}
