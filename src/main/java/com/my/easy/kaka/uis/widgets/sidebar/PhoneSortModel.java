/*
 * A phone contact entity with the sortLetters and countrySortKey values used to index contacts
 * alphabetically. Every constructor argument except countrySortKey goes to the parent entity.
 * setSortLetters returns this, so the letter can be set right after construction.
 */
package com.my.easy.kaka.uis.widgets.sidebar;

import android.graphics.Bitmap;

import com.my.easy.kaka.entities.PhoneUserEntivity;

import java.io.Serializable;

public class PhoneSortModel extends PhoneUserEntivity implements Serializable{
    /**
     * Public because PhoneSortComparator reads it directly; "@" sorts first and "#" last.
     */
    public String sortLetters;
    public String countrySortKey;

    public PhoneSortModel(Long phoneUserId, String phoneUserName, String phoneNumber, Bitmap avatar, String countrySortKey, boolean hasAdded){
        super(phoneUserId, phoneUserName, phoneNumber, avatar, hasAdded);
        this.countrySortKey = countrySortKey;
    }

    public String getSortLetters(String countrySortKey){
        return this.sortLetters;
    }

    /**
     * Returns the same instance, for example new PhoneSortModel(...).setSortLetters("#").
     */
    public PhoneSortModel setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
        return this;
    }

    public String getCountrySortKey() {
        return countrySortKey;
    }

    public void setCountrySortKey(String countrySortKey) {
        this.countrySortKey = countrySortKey;
    }
}
