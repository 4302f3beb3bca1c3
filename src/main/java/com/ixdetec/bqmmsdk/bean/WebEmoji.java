/*
 * Holds three strings for a web sticker; with no id field it carries no row id, so DbManager's
 * update and delete by id would match no row for it.
 */
package com.ixdetec.bqmmsdk.bean;

/**
 * A sticker found on the web by keyword.
 */
public class WebEmoji {
    private String guid;
    private String text;
    private String mainImage;

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMainImage() {
        return mainImage;
    }

    public void setMainImage(String mainImage) {
        this.mainImage = mainImage;
    }
}
