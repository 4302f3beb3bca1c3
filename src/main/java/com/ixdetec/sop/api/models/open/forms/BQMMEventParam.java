/*
 * Plain holder pairing a package id with a sticker id, the same two ids BQMMEvent carries, without
 * action or time.
 */
package com.ixdetec.sop.api.models.open.forms;

/**
 * What a reported click was on.
 */
public class BQMMEventParam {
    private String packageId;
    private String emojiId;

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
}
