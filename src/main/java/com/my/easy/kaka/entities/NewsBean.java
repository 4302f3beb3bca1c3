/*
 * Mutable page of notice rows, each with an id, a title, a creation time and a preview image, all
 * strings with getters and setters and no checks.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of admin notices (admin/listNotice).
 */
public class NewsBean implements Serializable {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Stores the given list reference itself, not a copy.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String id;
        private String title;
        /**
         * The creation time is kept exactly as received, without parsing.
         */
        private String createTime;
        private String previewImg;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPreviewImg() {
            return previewImg;
        }

        public void setPreviewImg(String previewImg) {
            this.previewImg = previewImg;
        }
    }
}
