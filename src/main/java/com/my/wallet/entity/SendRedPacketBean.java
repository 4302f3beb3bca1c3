/*
 * Groups the ids involved in sending a red packet with a send time. Unlike RedEnvelopesState, it
 * is not Serializable.
 */
package com.my.wallet.entity;

public class SendRedPacketBean {
    private String groupID;
    private String fuserID;
    private String tuserID;
    private String PID;
    /**
     * psendTime is a long number rather than the formatted time strings used elsewhere, and it
     * reads 0 until setPsendTime is called.
     */
    private long psendTime;
    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public long getPsendTime() {
        return psendTime;
    }

    public void setPsendTime(long psendTime) {
        this.psendTime = psendTime;
    }

    public void setFuserID(String fuserID) {
        this.fuserID = fuserID;
    }

    public String getFuserID() {
        return fuserID;
    }

    public void setTuserID(String tuserID) {
        this.tuserID = tuserID;
    }

    public String getTuserID() {
        return tuserID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getPID() {
        return PID;
    }
}
