/*
 * Serializable page wrapper: list holds ListBean rows, and each row stores one saved item as
 * strings. A row carries its id, category, content, creation time, the source's id, name and head
 * image URL, and a separate userId. Every field has a plain getter and setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of saved favourites (favorite/getFavorite); category "1".."4" is text, image, video, voice.
 */
public class ColactionEntity implements Serializable {
    /**
     * The list is null until set, which differs from an empty page, so check for null before
     * iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A row keeps category and content apart, so reading content correctly depends on the category
     * value stored alongside it.
     */
    public static class ListBean implements Serializable {
        private String id;
        /**
         * category is a string, so compare it with equals against values such as "1", not with
         * integers.
         */
        private String category;
        private String content;
        /**
         * The creation time is text, and no parsing happens here.
         */
        private String createTime;
        private String fromHeadUrl;
        /**
         * fromId, fromName and fromHeadUrl describe the source of the item and are kept separate
         * from userId below.
         */
        private String fromId;
        private String fromName;
        private String userId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getFromHeadUrl() {
            return fromHeadUrl;
        }

        public void setFromHeadUrl(String fromHeadUrl) {
            this.fromHeadUrl = fromHeadUrl;
        }

        public String getFromId() {
            return fromId;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public String getFromName() {
            return fromName;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
