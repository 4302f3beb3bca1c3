package com.my.easy.kaka.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

public class TipEntity extends SugarRecord implements Serializable {
    private String destId;
    private int destType;

    public String getDestId() {
        return destId;
    }

    public int getDestType() {
        return destType;
    }

    public void setDestType(int destType) {
        this.destType = destType;
    }
}
