package com.my.otc.bean;

/**
 * Acknowledgement of a socket "chat" emit: the server's message id and send time.
 */
public class ACKBean {
    private String msgId;
    private Long sendTime;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }
}
