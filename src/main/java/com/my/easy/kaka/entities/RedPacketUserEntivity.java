/*
 * One row per red packet recipient: amount, time, head URL, name, user id and an isZui flag, all
 * strings. Only isZui has a setter, so it is the one field that can change after the row is
 * filled.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class RedPacketUserEntivity implements Serializable {
    private String amount;
    private String createTime;
    private String headUrl;
    private String isZui;
    private String name;
    private String userId;

    public String getAmount() {
        return amount;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIsZui() {
        return isZui;
    }

    public void setIsZui(String isZui) {
        this.isZui = isZui;
    }

    public String getName() {
        return name;
    }

    public String getUserId() {
        return userId;
    }
}
