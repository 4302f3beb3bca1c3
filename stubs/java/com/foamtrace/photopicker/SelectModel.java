// Stand-in for photopicker (com.foamtrace.photopicker), which no registry serves: only the members this app calls.
package com.foamtrace.photopicker;

public enum SelectModel {
    SINGLE, MULTI
}
