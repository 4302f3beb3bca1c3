/*
 * Holds a message id, an obskey and a URL, set by the constructor and changeable through setters.
 */
package com.my.easy.kaka.entities;

public class FileObsEntity {
    private String msgId;
    private String obskey;
    private String url;

    /**
     * Arguments come in the order obskey, url, msgId, unlike the field order, so callers must
     * match it.
     */
    public FileObsEntity(String obskey, String url, String msgId) {
        this.obskey = obskey;
        this.url = url;
        this.msgId = msgId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getObskey() {
        return obskey;
    }

    public void setObskey(String obskey) {
        this.obskey = obskey;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
