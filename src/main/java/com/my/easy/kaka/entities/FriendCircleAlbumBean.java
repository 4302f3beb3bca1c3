/*
 * Serializable page wrapper: data holds DataBean rows that repeat every post field of
 * CircleItemEntity, including the nested comment and like lists. Each row adds two more fields,
 * time and delete. Every field has a plain getter and setter with no checks or conversion.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;
import java.util.List;

/**
 * A page of one user's posts for the album (feed/getFeedAlbums); time and delete are set on the device.
 */
public class FriendCircleAlbumBean implements Serializable {
    /**
     * This list is null until set, so callers must tell a missing page apart from an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * DataBean is a separate copy of the post fields, not a subclass of CircleItemEntity, so
     * adding or renaming a post field means editing both classes by hand.
     */
    public static class DataBean implements Serializable {
        private String id;
        private String feedId;
        private String userId;
        private String userName;
        private String userHeadUrl;
        private String feedText;
        /**
         * Images and videos are single strings each; no splitting into items happens here.
         */
        private String feedImgs;
        private String feedVideos;
        private String createTime;
        private String status;
        private String belongUserId;
        /**
         * Both nested lists default to null, not empty, when absent.
         */
        private List<CommontsEntity> imFeedComments;
        private List<FeedPraisesEntity> imFeedPraises;
        /**
         * time is a second string beside createTime, and nothing here derives one from the other,
         * so whoever fills it keeps them consistent.
         */
        private String time;
        /**
         * delete is false on each new row and follows JavaBean boolean naming, isDelete and
         * setDelete.
         */
        private boolean delete;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getFeedId() {
            return feedId;
        }

        public void setFeedId(String feedId) {
            this.feedId = feedId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserHeadUrl() {
            return userHeadUrl;
        }

        public void setUserHeadUrl(String userHeadUrl) {
            this.userHeadUrl = userHeadUrl;
        }

        public String getFeedText() {
            return feedText;
        }

        public void setFeedText(String feedText) {
            this.feedText = feedText;
        }

        public String getFeedImgs() {
            return feedImgs;
        }

        public void setFeedImgs(String feedImgs) {
            this.feedImgs = feedImgs;
        }

        public String getFeedVideos() {
            return feedVideos;
        }

        public void setFeedVideos(String feedVideos) {
            this.feedVideos = feedVideos;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getBelongUserId() {
            return belongUserId;
        }

        public void setBelongUserId(String belongUserId) {
            this.belongUserId = belongUserId;
        }

        public List<CommontsEntity> getImFeedComments() {
            return imFeedComments;
        }

        public void setImFeedComments(List<CommontsEntity> imFeedComments) {
            this.imFeedComments = imFeedComments;
        }

        public List<FeedPraisesEntity> getImFeedPraises() {
            return imFeedPraises;
        }

        public void setImFeedPraises(List<FeedPraisesEntity> imFeedPraises) {
            this.imFeedPraises = imFeedPraises;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isDelete() {
            return delete;
        }

        public void setDelete(boolean delete) {
            this.delete = delete;
        }
    }
}
