// Stand-in for AndroidUtilCode (com.blankj.utilcode), whose served versions need AndroidX: only the members this app
// calls, written from its callers.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

public final class FragmentUtils {
    private FragmentUtils() {
    }

    /** The topmost fragment that is added and not hidden, or null. */
    public static Fragment getTopShow(FragmentManager fm) {
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) return fragment;
        }
        return null;
    }
}
