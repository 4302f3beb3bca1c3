/*
 * Holds one app-content section as a fixed set of values and moves it across a Parcel.
 * writeToParcel hands the entity to the static writer in AppContentSectionEntityCreator, which
 * tags each field with an id. CREATOR reads the ids back and rebuilds the entity through the
 * package-private constructor, so the field order here and the id mapping there must be changed
 * together.
 */
package com.google.android.gms.games.appcontent;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;

/**
 * A section of app content: its actions, cards, annotations and texts.
 */
public class AppContentSectionEntity extends AbstractSafeParcelable {
    /**
     * Its reader passes fields to the constructor in argument order, which follows id order except
     * for versionCode: it is the first argument but is tagged with id 1000.
     */
    public static final Parcelable.Creator<AppContentSectionEntity> CREATOR = new AppContentSectionEntityCreator();
    private final int versionCode;
    private final ArrayList actions;
    private final ArrayList cards;
    private final String value4;
    private final Bundle extras;
    private final String value6;
    private final String title;
    private final String type;
    private final String id;
    private final String value10;
    private final ArrayList annotations;

    /**
     * Stores each argument as given, including null. The reader passes null for any list, string
     * or Bundle missing from the parcel, so callers of the getters must allow for null.
     */
    AppContentSectionEntity(int versionCode, ArrayList actions, ArrayList cards, String value4, Bundle extras, String value6, String title, String type, String id, String value10, ArrayList annotations) {
        this.versionCode = versionCode;
        this.actions = actions;
        this.cards = cards;
        this.value4 = value4;
        this.extras = extras;
        this.value6 = value6;
        this.title = title;
        this.type = type;
        this.id = id;
        this.value10 = value10;
        this.annotations = annotations;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public ArrayList getActions() {
        return actions;
    }

    public ArrayList getCards() {
        return cards;
    }

    public String Ke() {
        return value4;
    }

    public Bundle getExtras() {
        return extras;
    }

    public String Kq() {
        return value6;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String Kz() {
        return value10;
    }

    public ArrayList getAnnotations() {
        return annotations;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        AppContentSectionEntityCreator.writeToParcel(this, parcel, flags);
    }
}
