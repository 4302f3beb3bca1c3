/*
 * Serializable holder of a single info string, with a getter and no setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class AddFriendEntity implements Serializable {
    private String info;

    public String getInfo() {
        return info;
    }
}
