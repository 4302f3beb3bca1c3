/*
 * Read-only record of a red packet: the sender's head URL, name and user id, with amount, message,
 * count, type and status. Every value, including the amount and the count, is a string, so numeric
 * use needs parsing by the caller.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class RedPacketInfoEntivity implements Serializable {
    private String headUrl;
    private String name;
    private String redPacketAmount;
    private String redPacketContent;
    private String redPacketCount;
    /**
     * Type and status are codes whose meanings this class does not define.
     */
    private String redPacketType;
    private String status;
    private String userId;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getRedPacketAmount() {
        return redPacketAmount;
    }

    public String getRedPacketContent() {
        return redPacketContent;
    }

    public String getRedPacketCount() {
        return redPacketCount;
    }

    public String getRedPacketType() {
        return redPacketType;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }
}
