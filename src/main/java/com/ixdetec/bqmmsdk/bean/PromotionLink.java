/*
 * Holds one promotion link: an int type, a key, the link and icon strings, and begin and end times
 * as longs.
 */
package com.ixdetec.bqmmsdk.bean;

/**
 * A promotion link with the time span it may be shown in.
 */
public class PromotionLink {
    private int id;
    private int type;
    private String key;
    private String link;
    private String icon;
    /**
     * A long, as is endTime, so a DbManager column stores both as INTEGER and compares them as
     * numbers.
     */
    private long beginTime;
    private long endTime;

    /**
     * No-argument constructor, needed by DbManager's query, which builds each row's object with
     * newInstance.
     */
    public PromotionLink() {
    }

    /**
     * Sets only the type; every other field keeps its default until set.
     */
    public PromotionLink(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
