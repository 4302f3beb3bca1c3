/*
 * Serializable wrapper whose data list holds entries, each carrying one feed_imgs string; the
 * snake_case name is kept as it stands.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;
import java.util.List;

/**
 * The latest post images of a user, shown on the profile (feed/getFeedAlbum).
 */
public class Circlepreview implements Serializable {
    /**
     * This list stays null unless set, which callers must tell apart from an empty list.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private String feed_imgs;

        public String getFeed_imgs() {
            return feed_imgs;
        }

        public void setFeed_imgs(String feed_imgs) {
            this.feed_imgs = feed_imgs;
        }
    }
}
