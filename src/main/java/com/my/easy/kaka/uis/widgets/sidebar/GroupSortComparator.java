/*
 * Orders GroupSortModel items by sort letters, with "@" ahead of everything, "#" behind everything
 * and the rest in natural String order.
 */
package com.my.easy.kaka.uis.widgets.sidebar;

import java.util.Comparator;

public class GroupSortComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        GroupSortModel m1 = (GroupSortModel) o1;
        GroupSortModel m2 = (GroupSortModel) o2;
        return compareSortLetters(m1, m2);
    }
    public int compareSortLetters(GroupSortModel m1, GroupSortModel m2){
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
