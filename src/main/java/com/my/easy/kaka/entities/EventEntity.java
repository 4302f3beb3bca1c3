package com.my.easy.kaka.entities;

import java.io.Serializable;

public class EventEntity implements Serializable {
    private String groupcontent;
    private String type;

    public String getGroupcontent() {
        return groupcontent;
    }

    public String getType() {
        return type;
    }
}
