/*
 * Read-only holder of a sender id, a sender type and a message type; with no setters, its own code
 * never sets them.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class Jpushdata implements Serializable {
    private long fromId;
    private int fromType;
    private int messageType;

    public long getFromId() {
        return fromId;
    }

    public int getFromType() {
        return fromType;
    }

    public int getMessageType() {
        return messageType;
    }
}
