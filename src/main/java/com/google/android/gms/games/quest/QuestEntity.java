/*
 * Holds one quest's game, identifiers, texts, image URIs, timestamps, state, type and milestones
 * in final fields. Instances come either from QuestEntityCreator reading a parcel or from the
 * copying constructor, which snapshots another Quest and freezes each of its milestones. Equality,
 * hashing and text go through static helpers that take any Quest, so the rules are not tied to
 * this class. Writing to a parcel is delegated to QuestEntityCreator, and freezing returns this
 * same object.
 */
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
     * Parcel readers use this creator, which rebuilds instances through the package-private
     * constructor.
     */
    public static final Parcelable.Creator<QuestEntity> CREATOR = new QuestEntityCreator();
    /**
     * Set to 2 by the copying constructor; when read from a parcel it holds whatever field 1000
     * carried, or 0 when that field is absent.
     */
    private final int versionCode;
    private final GameEntity game;
    private final String questId;
    private final long acceptedTimestamp;
    private final Uri bannerImageUri;
    private final String bannerImageUrl;
    private final String description;
    private final long endTimestamp;
    private final long lastUpdatedTimestamp;
    private final Uri mIconUri;
    private final String iconImageUrl;
    private final String mName;
    private final long notifyTimestamp;
    private final long startTimestamp;
    private final int mState;
    private final int type;
    /**
     * Holds only MilestoneEntity so QuestEntityCreator can write it as a typed parcelable list.
     */
    private final ArrayList<MilestoneEntity> milestones;

    /**
     * Used by QuestEntityCreator when reading a parcel. Values are stored as given, the list is kept without a
     * copy, and fields absent from the parcel arrive as 0 or null.
     */
    QuestEntity(int versionCode, GameEntity game, String questId, long acceptedTimestamp,
            Uri bannerImageUri, String bannerImageUrl, String description,
            long endTimestamp, long lastUpdatedTimestamp, Uri iconImageUri, String iconImageUrl,
            String name, long notifyTimestamp, long startTimestamp, int state, int type,
            ArrayList<MilestoneEntity> milestones) {
        this.versionCode = versionCode;
        this.game = game;
        this.questId = questId;
        this.acceptedTimestamp = acceptedTimestamp;
        this.bannerImageUri = bannerImageUri;
        this.bannerImageUrl = bannerImageUrl;
        this.description = description;
        this.endTimestamp = endTimestamp;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
        this.mIconUri = iconImageUri;
        this.iconImageUrl = iconImageUrl;
        this.mName = name;
        this.notifyTimestamp = notifyTimestamp;
        this.startTimestamp = startTimestamp;
        this.mState = state;
        this.type = type;
        this.milestones = milestones;
    }

    /**
     * Snapshots any Quest: scalar and string values are copied, the game is rewrapped as a
     * GameEntity, and each milestone is frozen. A null quest or a null milestone list fails with a
     * NullPointerException.
     */
    public QuestEntity(Quest quest) {
        versionCode = 2;
        // Wrapping keeps the stored game a GameEntity, which QuestEntityCreator writes and reads
        // as a parcelable under field 1.
        game = new GameEntity(quest.getGame());
        questId = quest.getQuestId();
        acceptedTimestamp = quest.getAcceptedTimestamp();
        description = quest.getDescription();
        bannerImageUri = quest.getBannerImageUri();
        bannerImageUrl = quest.getBannerImageUrl();
        endTimestamp = quest.getEndTimestamp();
        mIconUri = quest.getIconImageUri();
        iconImageUrl = quest.getIconImageUrl();
        lastUpdatedTimestamp = quest.getLastUpdatedTimestamp();
        mName = quest.getName();
        notifyTimestamp = quest.getNotifyTimestamp();
        startTimestamp = quest.getStartTimestamp();
        mState = quest.getState();
        type = quest.getType();
        List<Milestone> freezables = quest.getMilestones();
        int size = freezables.size();
        // Presized to the source count; for three milestones the loop runs i = 0, 1, 2 and adds
        // three frozen copies in the same order.
        milestones = new ArrayList<>(size);
        for (int i = 0; i < size; ++i) {
            // The cast needs freeze to return a MilestoneEntity; any other Milestone type throws
            // ClassCastException here.
            milestones.add((MilestoneEntity) freezables.get(i).freeze());
        }
    }

    /**
     * Hashes exactly the values compared in questsEqual. Banner and icon URLs and type are
     * left out of both, so change both lists together to keep equal quests hashing alike.
     */
    static int computeHashCode(Quest quest) {
        // Milestones count element by element through the list's own hash, so two quests with
        // equal milestones in the same order hash alike even though getMilestones returns a new
        // list each time.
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

    /**
     * The instanceof test comes first, so a null argument returns false; identical references then
     * short-circuit to true. The thirteen values are compared in hash order, and any Quest
     * implementation, not only QuestEntity, can compare equal. Milestone lists must match in
     * order, since list equality is positional.
     */
    static boolean questsEqual(Quest quest, Object o) {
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

    static String describeQuest(Quest quest) {
        // Unlike equality and hashing, the text includes both image URLs; the type is still
        // omitted.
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
        return lastUpdatedTimestamp;
    }

    @Override
    public Game getGame() {
        return game;
    }

    @Override
    public String getQuestId() {
        return questId;
    }

    @Override
    public Uri getBannerImageUri() {
        return bannerImageUri;
    }

    @Override
    public List<Milestone> getMilestones() {
        // Returns a fresh copy on every call, so callers cannot change the stored milestones; two
        // calls give distinct but equal lists.
        return new ArrayList<>(milestones);
    }

    @Override
    public long getAcceptedTimestamp() {
        return acceptedTimestamp;
    }

    @Override
    public long getEndTimestamp() {
        return endTimestamp;
    }

    @Override
    public long getNotifyTimestamp() {
        return notifyTimestamp;
    }

    @Override
    public long getStartTimestamp() {
        return startTimestamp;
    }

    /**
     * No copy is needed because every field is final and getMilestones only hands out copies.
     */
    public Quest frozen() {
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Delegates to the shared helper so QuestEntity and other Quest types follow one rule.
        return questsEqual(this, o);
    }

    @Override
    public Object freeze() {
        // Returns this same instance, as frozen does.
        return frozen();
    }

    @Override
    public String getBannerImageUrl() {
        return bannerImageUrl;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public String getIconImageUrl() {
        return iconImageUrl;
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
        return type;
    }

    public int getVersionCode() {
        // Read by QuestEntityCreator, which writes it as field 1000.
        return versionCode;
    }

    @Override
    public int hashCode() {
        // Built from the same values questsEqual compares, so equal quests land in the same hash
        // bucket.
        return computeHashCode(this);
    }

    @Override
    public String toString() {
        // Includes URLs that equals ignores, so two equal quests can print differently.
        return describeQuest(this);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field numbers and order are defined in QuestEntityCreator.writeToParcel.
        QuestEntityCreator.writeToParcel(this, out, flags);
    }
}
