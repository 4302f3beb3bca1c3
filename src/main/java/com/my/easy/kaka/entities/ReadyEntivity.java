/*
 * Holds the data loaded at login: friends, groups, the user's own record, a tip list and several
 * server strings. The friend getters split the raw friendsInfo list by its isBlack flag and walk
 * the whole list on each call. The id lookups scan friends or groups in order and stop at the
 * first match.
 */
package com.my.easy.kaka.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 初始登陆json
 */
public class ReadyEntivity {
    private List<ImFriendEntivity> friendsInfo;
    private List<ImGroupEntivity> groupsInfo;
    private ImFriendEntivity myInfo;
    private List<TipEntity> topList;
    private String payInfo;
    private String onlineDevice;
    private String fileUploadMaxSize;
    public String getOnlineDevice() {
        return onlineDevice;
    }

    public void setOnlineDevice(String onlineDevice) {
        this.onlineDevice = onlineDevice;
    }

    public String getFileUploadMaxSize() {
        return fileUploadMaxSize;
    }

    public void setFileUploadMaxSize(String fileUploadMaxSize) {
        this.fileUploadMaxSize = fileUploadMaxSize;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }


    public List<TipEntity> getTopList() {
        return topList;
    }

    public void setTopList(List<TipEntity> topList) {
        this.topList = topList;
    }

    public ReadyEntivity() {

    }

    public ImFriendEntivity getMyInfo() {
        return myInfo;
    }

    public void setMyInfo(ImFriendEntivity myInfo) {
        this.myInfo = myInfo;
    }

    /**
     * Builds a new list of friends whose getIsBlack() is anything but "1", including null. It
     * returns an empty list rather than null when friendsInfo is null or empty.
     */
    public List<ImFriendEntivity> getWFriendsInfo() {
        List<ImFriendEntivity> mFriendsInfo = new ArrayList<>();
        if (friendsInfo != null && friendsInfo.size() > 0) {
            for (int i = 0; i < friendsInfo.size(); i++) {
                if (!"1".equals(friendsInfo.get(i).getIsBlack())) {
                    mFriendsInfo.add(friendsInfo.get(i));
                }
            }
        }
        return mFriendsInfo;
    }

    /**
     * Complement of getWFriendsInfo: keeps only entries whose getIsBlack() equals "1". Together
     * the two results cover every entry of friendsInfo exactly once.
     */
    public List<ImFriendEntivity> getBFriendsInfo() {
        List<ImFriendEntivity> mFriendsInfo = new ArrayList<>();
        if (friendsInfo != null && friendsInfo.size() > 0) {
            for (int i = 0; i < friendsInfo.size(); i++) {
                if ("1".equals(friendsInfo.get(i).getIsBlack())) {
                    mFriendsInfo.add(friendsInfo.get(i));
                }
            }
        }
        return mFriendsInfo;
    }

    /**
     * Returns the stored list itself, which may be null, unlike the two filtered getters.
     */
    public List<ImFriendEntivity> getAllFriendsInfo() {
        return friendsInfo;
    }

    public ImFriendEntivity getIdFriendsInfo(Long id) {
        if (friendsInfo != null && friendsInfo.size() > 0) {
            for (int i = 0; i < friendsInfo.size(); i++) {
                // Compares string forms so the two id types need not match: id 42L becomes "42",
                // which equals a friend whose getId() prints as 42. A null id becomes "null" and
                // matches only an entry whose getId() also prints as null.
                if (("" + id).equals("" + friendsInfo.get(i).getId())) {
                    return friendsInfo.get(i);
                }
            }
        }
        return null;
    }

    public ImGroupEntivity getIdGroupsInfo(Long id) {
        if (groupsInfo != null && groupsInfo.size() > 0) {
            for (int i = 0; i < groupsInfo.size(); i++) {
                if (("" + id).equals("" + groupsInfo.get(i).getId())) {
                    return groupsInfo.get(i);
                }
            }
        }
        return null;
    }

    public void setFriendsInfo(List<ImFriendEntivity> friendsInfo) {
        this.friendsInfo = friendsInfo;
    }

    public List<ImGroupEntivity> getGroupsInfo() {
        return groupsInfo;
    }

    public void setGroupsInfo(List<ImGroupEntivity> groupsInfo) {
        this.groupsInfo = groupsInfo;
    }
}
