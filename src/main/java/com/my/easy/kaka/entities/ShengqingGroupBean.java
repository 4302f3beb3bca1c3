/*
 * A request row: sender id, group name, head URL, name and an int state. states is the only field
 * with a setter, so a screen can change it in place after loading.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class ShengqingGroupBean implements Serializable {
    private String fromId;
    private String groupName;
    private String headUrl;
    private String name;
    private int states;

    public String getFromId() {
        return fromId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public int getStates() {
        return states;
    }

    public void setStates(int states) {
        this.states = states;
    }
}
