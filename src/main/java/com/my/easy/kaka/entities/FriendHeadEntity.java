/*
 * Serializable bean with a head image URL, an information string and a name. It has no setters, so
 * its fields stay null unless filled reflectively.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class FriendHeadEntity implements Serializable {
    private String headUrl;
    private String information;
    private String name;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getInformation() {
        return information;
    }

    public String getName() {
        return name;
    }
}
