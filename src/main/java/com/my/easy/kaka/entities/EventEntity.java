/*
 * Serializable event carrying a group content string and a type string, both set by the
 * constructor; only the content can be changed afterwards.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class EventEntity implements Serializable {
    private String groupcontent;
    /**
     * type has no setter, so it is fixed once the event is built.
     */
    private String type;

    public EventEntity(String groupcontent, String type) {
        this.groupcontent = groupcontent;
        this.type = type;
    }

    public String getGroupcontent() {
        return groupcontent;
    }

    public void setGroupcontent(String groupcontent) {
        this.groupcontent = groupcontent;
    }

    public String getType() {
        return type;
    }
}
