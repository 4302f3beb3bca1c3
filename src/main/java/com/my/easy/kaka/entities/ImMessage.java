/*
 * A chat message record used both as a Sugar ORM row and as a Gson-parsed payload. It carries
 * sender and destination ids, text with a companion content_fy string, file, image and voice
 * attachments, send and receive times, and several status integers. Gson maps JSON keys onto these
 * fields, accepting alternate keys for the two id fields. SugarRecord persists the same fields
 * locally, and its unique constraint on msgId keeps one row per message id.
 */
package com.my.easy.kaka.entities;

import com.orm.SugarRecord;

import java.io.Serializable;

public class ImMessage extends SugarRecord implements Serializable {
    private String content;
    private String content_fy;
    /**
     * Gson reads this field from the JSON key destid and also accepts destId; when writing JSON it
     * uses destid.
     */
    @com.google.gson.annotations.SerializedName(value = "destid", alternate = "destId")
    private Long destid;
    private int devType;
    private String ext;
    private String filePath;
    private String fileUrl;
    /**
     * fromType and messageType are boxed Integers and may be null, so unboxing them without a
     * check throws NullPointerException.
     */
    private Integer fromType;
    /**
     * Gson reads fromid or fromId into this field and writes it back as fromid.
     */
    @com.google.gson.annotations.SerializedName(value = "fromid", alternate = "fromId")
    private long fromid;
    private String fromname;
    private String imageIconUrl;
    private int inviteStatus;
    private String isShowFY;
    private Integer messageType;
    @com.orm.dsl.Unique
    private String msgId;
    /**
     * packgaeStatus, sendState and inviteStatus are primitive ints that read 0 on a new instance.
     */
    private int packgaeStatus;
    private int sendState;
    /**
     * sendTime is a boxed Long and may be null, whereas receiveTime below is a primitive long that
     * defaults to 0.
     */
    private Long sendTime;
    private int type;
    private String userVoicePath;
    /**
     * The voice length is a float and reads 0 when no voice clip was set.
     */
    private float userVoiceTime;
    private String userVoiceUrl;
    private boolean payed;
    private boolean read;
    private String appVersion;
    private int geoId;
    private String language;
    private long receiveTime;
    private long sendId;
    private int status;
    private int version;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * content_fy, isShowFY and userVoicePath have getters but no setters here, so they are filled
     * only reflectively, as by Gson or a Sugar load.
     */
    public String getContent_fy() {
        return content_fy;
    }

    public Long getDestid() {
        return destid;
    }

    public void setDestid(Long destid) {
        this.destid = destid;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public Integer getFromType() {
        return fromType;
    }

    public void setFromType(Integer fromType) {
        this.fromType = fromType;
    }

    public long getFromid() {
        return fromid;
    }

    public void setFromid(long fromid) {
        this.fromid = fromid;
    }

    public String getFromname() {
        return fromname;
    }

    public void setFromname(String fromname) {
        this.fromname = fromname;
    }

    public String getImageIconUrl() {
        return imageIconUrl;
    }

    public void setImageIconUrl(String imageIconUrl) {
        this.imageIconUrl = imageIconUrl;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public String getIsShowFY() {
        return isShowFY;
    }

    public Integer getMessageType() {
        return messageType;
    }

    public void setMessageType(Integer messageType) {
        this.messageType = messageType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public int getPackgaeStatus() {
        return packgaeStatus;
    }

    public void setPackgaeStatus(int packgaeStatus) {
        this.packgaeStatus = packgaeStatus;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserVoicePath() {
        return userVoicePath;
    }

    public float getUserVoiceTime() {
        return userVoiceTime;
    }

    public void setUserVoiceTime(float userVoiceTime) {
        this.userVoiceTime = userVoiceTime;
    }

    public void setUserVoiceUrl(String userVoiceUrl) {
        this.userVoiceUrl = userVoiceUrl;
    }

    public String getUserVoiceUrl() {
        return userVoiceUrl;
    }

    public boolean isPayed() {
        return payed;
    }

    public void setPayed(boolean payed) {
        this.payed = payed;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * appVersion, geoId, language, receiveTime, sendId, status and version can be set but have no
     * getters in this class. Gson still writes them and Sugar still stores them, since both
     * include every non-transient field.
     */
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setGeoId(int geoId) {
        this.geoId = geoId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public void setSendId(long sendId) {
        this.sendId = sendId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
