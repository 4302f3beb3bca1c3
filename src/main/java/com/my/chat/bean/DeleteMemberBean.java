/*
 * Pairs a group id with the list of members removed from it. Each member is a RemoveMembersBean
 * holding a user id and a nickname. The getter returns the stored list itself, not a copy, and it
 * is null until set, so callers must handle a missing list before iterating.
 */
package com.my.chat.bean;

import java.util.List;

/** Content of the "members removed from the group" notice (messageType 9). */
public class DeleteMemberBean {
    private String groupId;
    private List<RemoveMembersBean> removeMembers;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public List<RemoveMembersBean> getRemoveMembers() {
        return removeMembers;
    }

    public void setRemoveMembers(List<RemoveMembersBean> removeMembers) {
        this.removeMembers = removeMembers;
    }

    /** One removed member. */
    public static class RemoveMembersBean {
        private String userId;
        private String nickName;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }
    }
}
