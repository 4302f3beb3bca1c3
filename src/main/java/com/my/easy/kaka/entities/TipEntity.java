/*
 * A Sugar ORM record stored in the local database, holding a user id, a destination id and an int
 * destination type; saving and finding come from SugarRecord, and every field has a setter.
 */
package com.my.easy.kaka.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

public class TipEntity extends SugarRecord implements Serializable {
    private String userId;
    private String destId;
    private int destType;

    public String getDestId() {
        return destId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDestId(String destId) {
        this.destId = destId;
    }

    public int getDestType() {
        return destType;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }
}
