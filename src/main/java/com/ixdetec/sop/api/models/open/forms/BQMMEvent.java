/*
 * Plain holder for one recorded sticker action: the action name, the package and sticker ids it
 * concerns, and when it was recorded, in milliseconds since the epoch.
 */
package com.ixdetec.sop.api.models.open.forms;

/**
 * A click event waiting to be reported to the sticker server.
 */
public class BQMMEvent {
    /**
     * EmoticonReporter does not set it, so it holds 0 there unless it is set elsewhere.
     */
    private int id;
    private String eventType;
    private String packageId;
    private String emojiId;
    private long time;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getEmojiId() {
        return emojiId;
    }

    public void setEmojiId(String emojiId) {
        this.emojiId = emojiId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
