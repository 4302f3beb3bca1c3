package com.my.easy.kaka.entities;

import java.io.Serializable;

public class Jpushdata implements Serializable {
    private String fromId;
    private String fromType;
    private String messageType;

    public String getFromId() {
        return fromId;
    }

    public String getFromType() {
        return fromType;
    }

    public String getMessageType() {
        return messageType;
    }
}
