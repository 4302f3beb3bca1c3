// Stand-in for XPopup (com.lxj.xpopup): the options a Builder gives a popup.
package com.lxj.xpopup.core;

import android.view.View;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public View atView;
}
