/*
 * Holds a sticker pack's data plus two callback types for lookups that yield one pack or a list of
 * packs. Its fields are an int id, one boolean and strings, all types DbManager's columns()
 * stores; DownloadTask reads guid and marks the pack downloaded through ishaddown and downstate.
 */
package com.ixdetec.bqmmsdk.bean;

import java.io.Serializable;

import java.util.List;

/**
 * A sticker package, as the sticker database stores it.
 */
public class EmojiPackage implements Serializable {
    /**
     * Row id, written back by DbManager's save when the pack is inserted there.
     */
    private int id;
    /**
     * Sent to the server as the packageId parameter by DownloadTask and copied into each
     * downloaded sticker's packageId.
     */
    private String guid;
    /**
     * Text shown in each row of the pack sorting list.
     */
    private String name;
    /**
     * A String that DownloadTask sets to "1" when a download finishes, together with ishaddown.
     */
    private String downstate;
    /**
     * A boolean, so a DbManager column stores it as INTEGER 1 or 0 and reads any nonzero value
     * back as true.
     */
    private boolean ishaddown;
    private String tab_type;
    private String promotion;
    private String is_emoji;
    private String recommend_pic;
    private String preload;
    private String authorGUID;
    private String authorName;
    private String authorIcon;
    private String authorDescription;
    private String isDefaultPackage;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDownstate() {
        return downstate;
    }

    public void setDownstate(String downstate) {
        this.downstate = downstate;
    }

    public boolean isIshaddown() {
        return ishaddown;
    }

    public void setIshaddown(boolean ishaddown) {
        this.ishaddown = ishaddown;
    }

    public String getTab_type() {
        return tab_type;
    }

    public void setTab_type(String tab_type) {
        this.tab_type = tab_type;
    }

    public String getPromotion() {
        return promotion;
    }

    public void setPromotion(String promotion) {
        this.promotion = promotion;
    }

    public String getIs_emoji() {
        return is_emoji;
    }

    public void setIs_emoji(String is_emoji) {
        this.is_emoji = is_emoji;
    }

    public String getRecommend_pic() {
        return recommend_pic;
    }

    public void setRecommend_pic(String recommend_pic) {
        this.recommend_pic = recommend_pic;
    }

    public String getPreload() {
        return preload;
    }

    public void setPreload(String preload) {
        this.preload = preload;
    }

    public String getAuthorGUID() {
        return authorGUID;
    }

    public void setAuthorGUID(String authorGUID) {
        this.authorGUID = authorGUID;
    }

    public String getAuthorName() {
        return authorName;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public String getAuthorIcon() {
        return authorIcon;
    }

    public void setAuthorIcon(String authorIcon) {
        this.authorIcon = authorIcon;
    }

    public String getAuthorDescription() {
        return authorDescription;
    }

    public void setAuthorDescription(String authorDescription) {
        this.authorDescription = authorDescription;
    }

    public String getIsDefaultPackage() {
        return isDefaultPackage;
    }

    public void setIsDefaultPackage(String isDefaultPackage) {
        this.isDefaultPackage = isDefaultPackage;
    }

    /**
     * Result of a lookup that yields one pack: onSuccess with the pack, onFailure with a message.
     */
    public interface FindOneCallback {
        void onSuccess(EmojiPackage emojiPackage);

        void onFailure(String message);
    }

    /**
     * Same pattern for a lookup that yields a list of packs.
     */
    public interface FindManyCallback {
        void onSuccess(List<EmojiPackage> emojiPackages);

        void onFailure(String message);
    }
}
