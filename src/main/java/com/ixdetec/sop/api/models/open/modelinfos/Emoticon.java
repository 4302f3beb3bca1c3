/*
 * Plain bean for a sticker as the server describes it; EmoticonReporter reads guid and package_id
 * from it to fill each recorded event.
 */
package com.ixdetec.sop.api.models.open.modelinfos;

/**
 * A sticker as the sticker server names it.
 */
public class Emoticon {
    private String guid;
    private String emoCode;
    private String emoText;
    /**
     * Gson maps JSON keys to field names by default, so renaming this field would change which key
     * fills it.
     */
    private String package_id;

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

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String package_id) {
        this.package_id = package_id;
    }
}
