/*
 * A group entity with the data the sidebar index uses: a sort-letter group, a sort key and a
 * selection flag. setSortLetters returns the same instance, so it can be chained after the
 * constructor.
 */
package com.my.easy.kaka.uis.widgets.sidebar;

import com.my.easy.kaka.entities.ImGroupEntivity;

public class GroupSortModel extends ImGroupEntivity {
    /**
     * Read by GroupSortComparator, which places "@" first and "#" last.
     */
    public String sortLetters;
    public String countrySortKey;
    /**
     * Marked transient, so serializers that honour the modifier leave the flag out, and it reads
     * false once restored.
     */
    private transient boolean select;

    public GroupSortModel(String countrySortKey){
        super();
        this.countrySortKey = countrySortKey;
    }

    public GroupSortModel setSortLetters(String sortLetters) {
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
