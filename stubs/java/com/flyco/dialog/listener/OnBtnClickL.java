// Stand-in for FlycoDialog (com.flyco.dialog), which no registry serves: only the members this app calls, written from its callers.
package com.flyco.dialog.listener;

public interface OnBtnClickL {
    void onBtnClick();
}
