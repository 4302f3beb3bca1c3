/*
 * Holds the fields of an OTC system message, all as strings, with getters and setters.
 */
package com.my.otc.bean;

/**
 * Content of an OTC system message (messageType 80); odd types are successes, even ones carry a reason.
 */
public class OTCSystemBean {
    /**
     * A string, so the odd or even reading needs it parsed as a number first.
     */
    private String type;
    private String title;
    private String msg;
    /**
     * Read with the type: for even types, this is where the reason is carried.
     */
    private String result;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
