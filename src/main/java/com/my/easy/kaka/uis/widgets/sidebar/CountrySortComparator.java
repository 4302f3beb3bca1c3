/*
 * Orders CountrySortModel items by their sort letters, placing "@" first, "#" last and other
 * values in String order.
 */
package com.my.easy.kaka.uis.widgets.sidebar;

import java.util.Comparator;

public class CountrySortComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        // Any argument of another type throws ClassCastException here.
        CountrySortModel m1 = (CountrySortModel) o1;
        CountrySortModel m2 = (CountrySortModel) o2;
        return compareSortLetters(m1, m2);
    }
    public int compareSortLetters(CountrySortModel m1, CountrySortModel m2){
        if (m1.getSortLetters().equals(m2.getSortLetters())) {
            return 0;
        } else if (m1.getSortLetters().equals("@") || m2.getSortLetters().equals("#")) {
            return -1;
        } else if (m1.getSortLetters().equals("#") || m2.getSortLetters().equals("@")) {
            return 1;
        } else {
            return m1.getSortLetters().compareTo(m2.getSortLetters());
        }
    }
}
