package com.google.android.gms.games.quest;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.zza;
import com.google.android.gms.games.GameEntity;

import java.util.ArrayList;

/**
 * Parcel creator for QuestEntity; the write side and fS must agree on every field number.
 */
public class b implements Parcelable.Creator {

    static void a(QuestEntity quest, Parcel dest, int i) {
        // The value from this first call is passed to the final call, so all field writes must
        // stay between them.
        final int id = com.google.android.gms.common.internal.safeparcel.a.aR(dest);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 1, quest.getGame(), i, false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 2, quest.getQuestId(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 3, quest.getAcceptedTimestamp());
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 4, quest.getBannerImageUri(), i, false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 5, quest.getBannerImageUrl(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 6, quest.getDescription(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 7, quest.getEndTimestamp());
        // Written out of numeric order, which fS accepts because it dispatches on the number, not
        // the position.
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 1000, quest.getVersionCode());
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 8, quest.getLastUpdatedTimestamp());
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 9, quest.getIconImageUri(), i, false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 10, quest.getIconImageUrl(), false);
        // Number 11 is unused on both sides; giving it a meaning needs matching changes in both
        // methods.
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 12, quest.getName(), false);
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 13, quest.getNotifyTimestamp());
        com.google.android.gms.common.internal.safeparcel.a.a(dest, 14, quest.getStartTimestamp());
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 15, quest.getState());
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 16, quest.getType());
        // getMilestones returns a copy, so the copied list is what gets written.
        com.google.android.gms.common.internal.safeparcel.a.c(dest, 17, quest.getMilestones(), false);
        com.google.android.gms.common.internal.safeparcel.a.J(dest, id);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return fS(source);
    }

    /**
     * Fields missing from the parcel keep these defaults, 0 for numbers and null for objects. A
     * parcel without field 17 yields a null milestone list, and one without 1000 yields version 0.
     */
    public QuestEntity fS(Parcel dest) {
        int _version = 0;
        GameEntity _game = null;
        String _idq = null;
        long _aTime = 0;
        Uri _bui = null;
        String _bu = null;
        String _description = null;
        long _endTime = 0;
        Uri _icon = null;
        String _iconUrl = null;
        long _upTime = 0L;
        String _title = null;
        long _notifyTime = 0L;
        long _stTime = 0L;
        int _state = 0;
        int _type = 0;
        ArrayList<MilestoneEntity> _milestones = null;
        final int end = zza.aQ(dest);
        while (dest.dataPosition() < end) {
            final int key = zza.aP(dest);
            switch (zza.eq(key)) {
                case 1:
                    // Field 1 is written from getGame, which in QuestEntity always holds a
                    // GameEntity.
                    _game = zza.a(dest, key, GameEntity.CREATOR);
                    break;
                case 2:
                    _idq = zza.q(dest, key);
                    break;
                case 3:
                    _aTime = zza.i(dest, key);
                    break;
                case 4:
                    _bui = zza.a(dest, key, Uri.CREATOR);
                    break;
                case 5:
                    _bu = zza.q(dest, key);
                    break;
                case 6:
                    _description = zza.q(dest, key);
                    break;
                case 7:
                    _endTime = zza.i(dest, key);
                    break;
                case 8:
                    _upTime = zza.i(dest, key);
                    break;
                case 9:
                    _icon = zza.a(dest, key, Uri.CREATOR);
                    break;
                case 10:
                    _iconUrl = zza.q(dest, key);
                    break;
                case 12:
                    _title = zza.q(dest, key);
                    break;
                case 13:
                    _notifyTime = zza.i(dest, key);
                    break;
                case 14:
                    _stTime = zza.i(dest, key);
                    break;
                case 15:
                    _state = zza.g(dest, key);
                    break;
                case 16:
                    _type = zza.g(dest, key);
                    break;
                case 17:
                    // Elements are rebuilt through MilestoneEntity.CREATOR, matching the element
                    // type stored in QuestEntity.
                    _milestones = zza.c(dest, key, MilestoneEntity.CREATOR);
                    break;
                case 1000:
                    _version = zza.g(dest, key);
                    break;
                default:
                    zza.b(dest, key);
                    break;
            }
        }
        // Any stop other than exactly end leads to the throw below, which names the expected end.
        if (dest.dataPosition() == end) {
            return new QuestEntity(
                    _version,
                    _game,
                    _idq,
                    _aTime,
                    _bui,
                    _bu,
                    _description,
                    _endTime,
                    _upTime,
                    _icon,
                    _iconUrl,
                    _title,
                    _notifyTime,
                    _stTime,
                    _state,
                    _type,
                    _milestones);
            }

        throw new zza.zza_2("Overread allowed size end=" + end, dest);
    }

    public QuestEntity[] jG(int size) {
        // Slots start as null.
        return new QuestEntity[size];
    }

    @Override
    public Object[] newArray(int size) {
        return jG(size);
    }
}
