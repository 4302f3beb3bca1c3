package com.google.android.gms.games.quest;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.games.Game;
import com.google.android.gms.games.GameEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Value holder for one quest. The parcel layout is kept in QuestEntityCreator, and equality, hashing and text are
 * shared static helpers below.
 */
public final class QuestEntity extends AbstractSafeParcelable implements Quest {
    /**
     * Android looks up this public static field by name to rebuild the object from a parcel.
     */
    public static final Parcelable.Creator<QuestEntity> CREATOR = new QuestEntityCreator();
    /**
     * Version code, carried in parcel field 1000.
     */
    private final int versionCode;
    private final GameEntity aLm;
    private final String aNb;
    private final long aNc;
    private final Uri aNd;
    private final String aNe;
    private final String aHy;
    private final long aNf;
    private final long aKA;
    private final Uri mIconUri;
    private final String aNg;
    private final String mName;
    private final long aNh;
    private final long aNi;
    private final int mState;
    private final int anj;
    /**
     * Holds only MilestoneEntity so QuestEntityCreator can write it as a typed parcelable list.
     */
    private final ArrayList<MilestoneEntity> aNj;

    /**
     * Used by QuestEntityCreator when reading a parcel. Values are stored as given, the list is kept without a
     * copy, and fields absent from the parcel arrive as 0 or null.
     */
    QuestEntity(int versionCode, GameEntity game, String questId, long acceptedTimestamp,
            Uri bannerImageUri, String bannerImageUrl, String description,
            long endTimestamp, long lastUpdatedTimestamp, Uri mIconUri, String iconImageUrl,
            String mName, long notifyTimestamp, long startTimestamp, int mState, int type,
            ArrayList<MilestoneEntity> milestones) {
        this.versionCode = versionCode;
        this.aLm = game;
        this.aNb = questId;
        this.aNc = acceptedTimestamp;
        this.aNd = bannerImageUri;
        this.aNe = bannerImageUrl;
        this.aHy = description;
        this.aNf = endTimestamp;
        this.aKA = lastUpdatedTimestamp;
        this.mIconUri = mIconUri;
        this.aNg = iconImageUrl;
        this.mName = mName;
        this.aNh = notifyTimestamp;
        this.aNi = startTimestamp;
        this.mState = mState;
        this.anj = type;
        this.aNj = milestones;
    }

    public QuestEntity(Quest quest) {
        // Copies built from another Quest always carry version 2.
        versionCode = 2;
        // Copied into a GameEntity so field 1 can be written and read with GameEntity.CREATOR.
        aLm = new GameEntity(quest.getGame());
        aNb = quest.getQuestId();
        aNc = quest.getAcceptedTimestamp();
        aHy = quest.getDescription();
        aNd = quest.getBannerImageUri();
        aNe = quest.getBannerImageUrl();
        aNf = quest.getEndTimestamp();
        mIconUri = quest.getIconImageUri();
        aNg = quest.getIconImageUrl();
        aKA = quest.getLastUpdatedTimestamp();
        mName = quest.getName();
        aNh = quest.getNotifyTimestamp();
        aNi = quest.getStartTimestamp();
        mState = quest.getState();
        anj = quest.getType();
        // The source list must not be null; an empty one gives an empty milestone list.
        List<Milestone> freezables = quest.getMilestones();
        int size = freezables.size();
        aNj = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            // Each frozen milestone must be a MilestoneEntity, or the cast throws
            // ClassCastException.
            aNj.add((MilestoneEntity) freezables.get(i).freeze());
        }
    }

    /**
     * Hashes exactly the values compared in a(Quest, Object). Banner and icon URLs and type are
     * left out of both, so change both lists together to keep equal quests hashing alike.
     */
    static int a(Quest quest) {
        return Objects.hashCode(
                quest.getGame(),
                quest.getQuestId(),
                quest.getAcceptedTimestamp(),
                quest.getBannerImageUri(),
                quest.getDescription(),
                quest.getEndTimestamp(),
                quest.getIconImageUri(),
                quest.getLastUpdatedTimestamp(),
                quest.getMilestones(),
                quest.getName(),
                quest.getNotifyTimestamp(),
                quest.getStartTimestamp(),
                quest.getState());
    }

    static boolean a(Quest quest, Object o) {
        // The type check comes first, so null returns false. Any Quest implementation with the
        // same values compares equal.
        if (!(o instanceof Quest)) {
            return false;
        }
        if (quest == o) {
            return true;
        }
        Quest rhs = (Quest) o;
        return Objects.equal(rhs.getGame(), quest.getGame()) &&
                Objects.equal(rhs.getQuestId(), quest.getQuestId()) &&
                Objects.equal(rhs.getAcceptedTimestamp(), quest.getAcceptedTimestamp()) &&
                Objects.equal(rhs.getBannerImageUri(), quest.getBannerImageUri()) &&
                Objects.equal(rhs.getDescription(), quest.getDescription()) &&
                Objects.equal(rhs.getEndTimestamp(), quest.getEndTimestamp()) &&
                Objects.equal(rhs.getIconImageUri(), quest.getIconImageUri()) &&
                Objects.equal(rhs.getLastUpdatedTimestamp(), quest.getLastUpdatedTimestamp()) &&
                Objects.equal(rhs.getMilestones(), quest.getMilestones()) &&
                Objects.equal(rhs.getName(), quest.getName()) &&
                Objects.equal(rhs.getNotifyTimestamp(), quest.getNotifyTimestamp()) &&
                Objects.equal(rhs.getStartTimestamp(), quest.getStartTimestamp()) &&
                Objects.equal(rhs.getState(), quest.getState());
    }

    /**
     * Unlike equality, this text includes the banner and icon URLs; type is omitted.
     */
    static String b(Quest quest) {
        return Objects.toStringHelper(quest)
                .add("Game", quest.getGame())
                .add("QuestId", quest.getQuestId())
                .add("AcceptedTimestamp", quest.getAcceptedTimestamp())
                .add("BannerImageUri", quest.getBannerImageUri())
                .add("BannerImageUrl", quest.getBannerImageUrl())
                .add("Description", quest.getDescription())
                .add("EndTimestamp", quest.getEndTimestamp())
                .add("IconImageUri", quest.getIconImageUri())
                .add("IconImageUrl", quest.getIconImageUrl())
                .add("LastUpdatedTimestamp", quest.getLastUpdatedTimestamp())
                .add("Milestones", quest.getMilestones())
                .add("Name", quest.getName())
                .add("NotifyTimestamp", quest.getNotifyTimestamp())
                .add("StartTimestamp", quest.getStartTimestamp())
                .add("State", quest.getState())
                .toString();
    }

    @Override
    public Uri getIconImageUri() {
        return mIconUri;
    }

    @Override
    public long getLastUpdatedTimestamp() {
        return aKA;
    }

    @Override
    public Game getGame() {
        return aLm;
    }

    @Override
    public String getQuestId() {
        return aNb;
    }

    @Override
    public Uri getBannerImageUri() {
        return aNd;
    }

    @Override
    public List<Milestone> getMilestones() {
        // A fresh shallow copy per call, so callers cannot change the stored list, though the
        // milestone objects are shared.
        return new ArrayList<>(aNj);
    }

    @Override
    public long getAcceptedTimestamp() {
        return aNc;
    }

    @Override
    public long getEndTimestamp() {
        return aNf;
    }

    @Override
    public long getNotifyTimestamp() {
        return aNh;
    }

    @Override
    public long getStartTimestamp() {
        return aNi;
    }

    public Quest Ma() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        return a(this, o);
    }

    /**
     * Returns this object itself, not a copy.
     */
    @Override
    public Object freeze() {
        return Ma();
    }

    @Override
    public String getBannerImageUrl() {
        return aNe;
    }

    @Override
    public String getDescription() {
        return aHy;
    }

    @Override
    public String getIconImageUrl() {
        return aNg;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public int getType() {
        return anj;
    }

    public int getVersionCode() {
        return versionCode;
    }

    @Override
    public int hashCode() {
        return a(this);
    }

    @Override
    public String toString() {
        return b(this);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field numbers and order are defined in QuestEntityCreator.writeToParcel.
        QuestEntityCreator.writeToParcel(this, out, flags);
    }
}
