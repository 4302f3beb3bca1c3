/*
 * Holds the fields of a C2C order card with getters and setters. All fields are strings except
 * buy_id.
 */
package com.my.otc.bean;

/**
 * Content of a C2C order card (messageType 2000/2001); url ends with BUYER or SELLER as the reader is.
 */
public class C2COrderEntity {
    private String type;
    private String title;
    private String label;
    private String total;
    /**
     * A primitive long, so it reads 0 rather than null when the message has no value.
     */
    private long buy_id;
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

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public long getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(long buy_id) {
        this.buy_id = buy_id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
