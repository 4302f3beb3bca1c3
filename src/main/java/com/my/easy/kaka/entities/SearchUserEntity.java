/*
 * Wraps a list of ImFriendEntivity under info. toString relies on the list's own toString, so its
 * output depends on each element's toString.
 */
package com.my.easy.kaka.entities;

import java.util.List;

public class SearchUserEntity {
    private List<ImFriendEntivity> info;

    @Override
    public String toString() {
        return "SearchUserEntity{" +
                "info=" + info +
                '}';
    }

    public List<ImFriendEntivity> getInfo() {
        return info;
    }

    public void setInfo(List<ImFriendEntivity> info) {
        this.info = info;
    }
}
