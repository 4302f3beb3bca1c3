/*
 * Wraps a list of IsShowNameBDEntivity; the getter returns the stored list itself, which is null
 * until the setter runs.
 */
package com.my.easy.kaka.entities;

import java.util.List;

public class IsShowNameOne {
    private List<IsShowNameBDEntivity> isShowNameBDEntivities;

    public List<IsShowNameBDEntivity> getIsShowNameBDEntivities() {
        return isShowNameBDEntivities;
    }

    public void setIsShowNameBDEntivities(List<IsShowNameBDEntivity> isShowNameBDEntivities) {
        this.isShowNameBDEntivities = isShowNameBDEntivities;
    }
}
