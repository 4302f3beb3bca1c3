/*
 * Keeps a static MainActivity reference that callers set and clear. isMessageFragmentShowing
 * reports whether that activity's top visible fragment is a MessageFragment, and returns false
 * when no activity is set.
 */
package com.my.easy.kaka.utils;

import com.my.easy.kaka.uis.activities.MainActivity;
import com.my.easy.kaka.uis.fragments.MessageFragment;

public class MainActivityHolder {
  public static MainActivity mainActivity;

  public static void setMainActivity(MainActivity mainActivity) {
    MainActivityHolder.mainActivity = mainActivity;
  }

  public static void clearMainActivity() {
    mainActivity = null;
  }

  public static boolean isMessageFragmentShowing() {
    return mainActivity != null
        && com.blankj.utilcode.util.FragmentUtils.getTopShow(mainActivity.getSupportFragmentManager()) instanceof MessageFragment;
  }
}
