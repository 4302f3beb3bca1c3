/*
 * Orders PhoneSortModel items by their sortLetters field, with "@" at the front, "#" at the end
 * and other values in String order.
 */
package com.my.easy.kaka.uis.widgets.sidebar;

import java.util.Comparator;

public class PhoneSortComparator implements Comparator {
    public int compare(Object o1, Object o2) {
        PhoneSortModel m1 = (PhoneSortModel) o1;
        PhoneSortModel m2 = (PhoneSortModel) o2;
        return compareSortLetters(m1, m2);
    }
    public int compareSortLetters(PhoneSortModel m1, PhoneSortModel m2){
        // Reads the public field directly, so it must be set on both items; a null on m1 throws
        // NullPointerException.
        if (m1.sortLetters.equals(m2.sortLetters)) {
            return 0;
        } else if (m1.sortLetters.equals("@") || m2.sortLetters.equals("#")) {
            return -1;
        } else if (m1.sortLetters.equals("#") || m2.sortLetters.equals("@")) {
            return 1;
        } else {
            return m1.sortLetters.compareTo(m2.sortLetters);
        }
    }
}
