package com.my.otc.bean;

/**
 * The user the OTC page opens a chat with (kaka_callChat).
 */
public class OTCChatEntity {
    private String destid;
    private String nickName;

    public String getDestid() {
        return destid;
    }

    public void setDestid(String destid) {
        this.destid = destid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
