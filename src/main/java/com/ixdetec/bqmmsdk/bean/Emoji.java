/*
 * Holds one sticker's data: an int id and nine string fields, all types that DbManager's columns()
 * turns into columns; being Serializable, it can also travel through Java serialization.
 */
package com.ixdetec.bqmmsdk.bean;

import java.io.Serializable;

/**
 * One sticker or small emoji of a package, as the sticker database stores it.
 */
public class Emoji implements Serializable {
    /**
     * Row id; DbManager's save writes the inserted row id back into an int field named id.
     */
    private int id;
    private String guid;
    private String emoCode;
    private String emoText;
    /**
     * DownloadTask sets this to the owning pack's guid before saving each sticker, so it links the
     * sticker to its pack.
     */
    private String packageId;
    private String mainImage;
    private String thumbail;
    private String pathofImage;
    /**
     * Kept as a String rather than a boolean, so a DbManager column for it is TEXT.
     */
    private String isEmoji;
    private String isDefaultEmoji;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getEmoCode() {
        return emoCode;
    }

    public void setEmoCode(String emoCode) {
        this.emoCode = emoCode;
    }

    public String getEmoText() {
        return emoText;
    }

    public void setEmoText(String emoText) {
        this.emoText = emoText;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }

    public String getThumbail() {
        return thumbail;
    }

    public void setThumbail(String thumbail) {
        this.thumbail = thumbail;
    }

    public String getPathofImage() {
        return pathofImage;
    }

    public void setPathofImage(String pathofImage) {
        this.pathofImage = pathofImage;
    }

    public String getIsEmoji() {
        return isEmoji;
    }

    public void setIsEmoji(String isEmoji) {
        this.isEmoji = isEmoji;
    }

    public String getIsDefaultEmoji() {
        return isDefaultEmoji;
    }

    public void setIsDefaultEmoji(String isDefaultEmoji) {
        this.isDefaultEmoji = isDefaultEmoji;
    }
}
