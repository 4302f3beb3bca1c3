/*
 * Stores a message id and a uniqueness string per record and persists them by extending
 * SugarRecord. The three chat fields below have setters only, so this class offers no way to read
 * them back.
 */
package com.my.easy.kaka.entities;

import com.orm.SugarRecord;

public class ReadedEntity extends SugarRecord {

    @com.google.gson.annotations.Expose
    private String msgid;
    @com.google.gson.annotations.Expose
    private String uniqueness;
    /** The chat a stored read receipt belongs to (ChatActivity looks them up by these). */
    private int fromType;
    private long fromid;
    private long destid;

    public String getMsgid() {
        return msgid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public String getUniqueness() {
        return uniqueness;
    }

    public void setUniqueness(String uniqueness) {
        this.uniqueness = uniqueness;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setFromid(long fromid) {
        this.fromid = fromid;
    }

    public void setDestid(long destid) {
        this.destid = destid;
    }
}
