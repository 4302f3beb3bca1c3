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

/**
 * Immutable value holder for snapshot metadata: every field is final and set once in a
 * constructor. Equality, hash and text form come from static helpers that use only
 * SnapshotMetadata getters, so any implementation can share them.
 */
public final class SnapshotMetadataEntity extends AbstractSafeParcelable implements SnapshotMetadata {
    public static final Parcelable.Creator<SnapshotMetadataEntity> CREATOR;
    private final float aNA;
    private final Uri aNs;
    private final String aNx;
    private final boolean aNC;
    private final String aHy;
    private final long aNy;
    private final String aNw;
    private final GameEntity aLm;
    private final PlayerEntity aNv;
    private final String aBd;
    private final String aNB;
    private final long aNz;
    private final long aND;
    private final String aNE;
    private final int versionCode;

    /**
     * Called by SnapshotMetadataEntityCreator.readFromParcel with values read from a parcel. The version code comes from the parcel rather
     * than being fixed, and a field the parcel lacked arrives as null, 0, 0.0F or false.
     */
    SnapshotMetadataEntity(int versionCode, GameEntity game, PlayerEntity owner, String snapshotId, Uri coverImageUri, String coverImageUrl, String title, String description, long lastModifiedTimestamp, long playedTime, float coverImageAspectRatio, String uniqueName, boolean changePending, long progressValue, String deviceName) {
        this.versionCode = versionCode;
        this.aLm = game;
        this.aNv = owner;
        this.aNw = snapshotId;
        this.aNs = coverImageUri;
        this.aNx = coverImageUrl;
        this.aNA = coverImageAspectRatio;
        this.aBd = title;
        this.aHy = description;
        this.aNy = lastModifiedTimestamp;
        this.aNz = playedTime;
        this.aNB = uniqueName;
        this.aNC = changePending;
        this.aND = progressValue;
        this.aNE = deviceName;
    }

    /**
     * Builds a copy of another SnapshotMetadata, with the version code always 6. Game and owner
     * are rebuilt as new GameEntity and PlayerEntity objects; the other values are kept as the
     * getters return them.
     */
    public SnapshotMetadataEntity(SnapshotMetadata snapshotMetadata) {
        this.versionCode = 6;
        this.aLm = new GameEntity(snapshotMetadata.KM());
        this.aNv = new PlayerEntity(snapshotMetadata.Mg());
        this.aNw = snapshotMetadata.Mh();
        this.aNs = snapshotMetadata.Mi();
        this.aNx = snapshotMetadata.getCoverImageUrl();
        this.aNA = snapshotMetadata.Mj();
        this.aBd = snapshotMetadata.getTitle();
        this.aHy = snapshotMetadata.getDescription();
        this.aNy = snapshotMetadata.Ml();
        this.aNz = snapshotMetadata.Mm();
        this.aNB = snapshotMetadata.Mk();
        this.aNC = snapshotMetadata.Mn();
        this.aND = snapshotMetadata.Mo();
        this.aNE = snapshotMetadata.getDeviceName();
    }

    /**
     * Hashes the same 13 values that a(SnapshotMetadata, Object) compares. The cover image URL is
     * in neither, so two objects that differ only there are equal and hash alike. Add or drop a
     * field in both places together.
     */
    static int a(SnapshotMetadata metadata)
    {
        Object[] values = new Object[13];
        values[0] = metadata.KM();
        values[1] = metadata.Mg();
        values[2] = metadata.Mh();
        values[3] = metadata.Mi();
        values[4] = Float.valueOf(metadata.Mj());
        values[5] = metadata.getTitle();
        values[6] = metadata.getDescription();
        values[7] = Long.valueOf(metadata.Ml());
        values[8] = Long.valueOf(metadata.Mm());
        values[9] = metadata.Mk();
        values[10] = Boolean.valueOf(metadata.Mn());
        values[11] = Long.valueOf(metadata.Mo());
        values[12] = metadata.getDeviceName();
        return Objects.hashCode(values);
    }

    /**
     * Any SnapshotMetadata can be equal to this object, not just this class, because only
     * interface getters are compared. Null and non-SnapshotMetadata arguments give false, since
     * instanceof fails on null.
     */
    static boolean a(SnapshotMetadata metadata, Object object) {
        boolean result;
        if (!(object instanceof SnapshotMetadata))
            result = false;
        else if (metadata == object)
            result = true;
        else {
            SnapshotMetadata other = (SnapshotMetadata) object;
            // Fields are checked in the same order as the hash array. Primitives are boxed so they
            // pass through the same ah.equal call as the object values.
            if (!Objects.equal(other.KM(), metadata.KM()) || !Objects.equal(other.Mg(), metadata.Mg()) || !Objects.equal(other.Mh(), metadata.Mh()) || !Objects.equal(other.Mi(), metadata.Mi()) || !Objects.equal(Float.valueOf(other.Mj()), Float.valueOf(metadata.Mj())) || !Objects.equal(other.getTitle(), metadata.getTitle()) || !Objects.equal(other.getDescription(), metadata.getDescription()) || !Objects.equal(Long.valueOf(other.Ml()), Long.valueOf(metadata.Ml())) || !Objects.equal(Long.valueOf(other.Mm()), Long.valueOf(metadata.Mm())) || !Objects.equal(other.Mk(), metadata.Mk()) || !Objects.equal(Boolean.valueOf(other.Mn()), Boolean.valueOf(metadata.Mn())) || !Objects.equal(Long.valueOf(other.Mo()), Long.valueOf(metadata.Mo())) || !Objects.equal(other.getDeviceName(), metadata.getDeviceName()))
                result = false;
            else
                result = true;
        }
        return result;
    }

    /**
     * Text form for debugging. Its field list is separate from the equality list, so changing it
     * does not affect equals or hashCode.
     */
    static String b(SnapshotMetadata metadata)
    {
        return Objects.toStringHelper(metadata).add("Game", metadata.KM()).add("Owner", metadata.Mg()).add("SnapshotId", metadata.Mh()).add("CoverImageUri", metadata.Mi()).add("CoverImageUrl", metadata.getCoverImageUrl()).add("CoverImageAspectRatio", Float.valueOf(metadata.Mj())).add("Description", metadata.getDescription()).add("LastModifiedTimestamp", Long.valueOf(metadata.Ml())).add("PlayedTime", Long.valueOf(metadata.Mm())).add("UniqueName", metadata.Mk()).add("ChangePending", Boolean.valueOf(metadata.Mn())).add("ProgressValue", Long.valueOf(metadata.Mo())).add("DeviceName", metadata.getDeviceName()).toString();
    }
    
    /**
     * All fields are final, so this instance serves as its own frozen form and no copy is made.
     */
    public SnapshotMetadata Ms() {
        return this;
    }
    
    @Override
    public boolean equals(Object object)
    {
        return a(this, object);
    }
    
    @Override
    public Game KM()
    {
        return this.aLm;
    }
    
    @Override
    public float Mj()
    {
        return this.aNA;
    }
    
    @Override
    public Uri Mi()
    {
        return this.aNs;
    }
    
    @Override
    public String getCoverImageUrl()
    {
        return this.aNx;
    }
    
    @Override
    public String getDescription()
    {
        return this.aHy;
    }
    
    @Override
    public Object freeze()
    {
        return Ms();
    }

    @Override
    public String getDeviceName()
    {
        return this.aNE;
    }
    
    @Override
    public long Ml()
    {
        return this.aNy;
    }
    
    @Override
    public Player Mg()
    {
        return this.aNv;
    }
    
    @Override
    public long Mm()
    {
        return this.aNz;
    }
    
    @Override
    public long Mo()
    {
        return this.aND;
    }
    
    @Override
    public String Mh()
    {
        return this.aNw;
    }
    
    @Override
    public String getTitle()
    {
        return this.aBd;
    }
    
    @Override
    public String Mk()
    {
        return this.aNB;
    }
    
    /**
     * The version code is 6 when built from another SnapshotMetadata; otherwise it is the value
     * the parcel held, or 0 if the parcel had none.
     */
    public int getVersionCode()
    {
        return this.versionCode;
    }
    
    @Override
    public int hashCode()
    {
        return a(this);
    }
    
    @Override
    public boolean Mn()
    {
        return this.aNC;
    }
    
    @Override
    public String toString()
    {
        return b(this);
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
        CREATOR = new SnapshotMetadataEntityCreator();
    }
}
