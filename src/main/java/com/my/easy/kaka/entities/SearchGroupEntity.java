/*
 * Wraps a list of ImGroupEntivity under info; the getter returns null until a list is set.
 */
package com.my.easy.kaka.entities;

import java.util.List;

public class SearchGroupEntity {
    private List<ImGroupEntivity> info;

    public List<ImGroupEntivity> getInfo() {
        return info;
    }

    public void setInfo(List<ImGroupEntivity> info) {
        this.info = info;
    }
}
