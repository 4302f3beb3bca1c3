/*
 * A friend entity with the data the sidebar index needs: a sort-letter group, a sort key and a
 * selection flag. setSortLetters returns this, so the letter can be set in the same expression
 * that constructs the model.
 */
package com.my.easy.kaka.uis.widgets.sidebar;

import com.my.easy.kaka.entities.ImFriendEntivity;

import java.io.Serializable;

public class CountrySortModel extends ImFriendEntivity implements Serializable{
    /**
     * The group CountrySortComparator orders by; "@" sorts before and "#" after every other value.
     */
    public String sortLetters;
    public String countrySortKey;
    public boolean isSelecte  = false;

    /**
     * name goes to the parent entity; only countrySortKey is stored here.
     */
    public CountrySortModel(String name, String countrySortKey){
        super(name);
        this.countrySortKey = countrySortKey;
    }

    /**
     * Returning this allows chaining, for example new CountrySortModel(n, k).setSortLetters("A").
     */
    public CountrySortModel setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
        return this;
    }

    public String getSortLetters(){
        return this.sortLetters;
    }

    public String getCountrySortKey() {
        return countrySortKey;
    }

    public void setCountrySortKey(String countrySortKey) {
        this.countrySortKey = countrySortKey;
    }

    public boolean isSelecte() {
        return isSelecte;
    }

    public void setSelecte(boolean selecte) {
        isSelecte = selecte;
    }
}
