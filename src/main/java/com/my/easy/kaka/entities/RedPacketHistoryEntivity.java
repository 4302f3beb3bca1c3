/*
 * Groups a time string, one RedPacketInfoEntivity and a list of RedPacketUserEntivity records into
 * one Serializable object. Java serialization also writes out redPacket and each list element. It
 * therefore succeeds only if those objects are serializable too.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;
import java.util.List;

public class RedPacketHistoryEntivity implements Serializable {

    private String time;
    private RedPacketInfoEntivity redPacket;
    private List<RedPacketUserEntivity> redPacketHistory;


    public RedPacketInfoEntivity getRedPacket() {
        return redPacket;
    }

    public void setRedPacket(RedPacketInfoEntivity redPacket) {
        this.redPacket = redPacket;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public List<RedPacketUserEntivity> getRedPacketHistory() {
        return redPacketHistory;
    }

    public void setRedPacketHistory(List<RedPacketUserEntivity> redPacketHistory) {
        this.redPacketHistory = redPacketHistory;
    }




}
