/*
 * Wraps the list of invited members, each an InviteBean with a user id and a name. The getter
 * returns the stored list itself, not a copy, and it stays null until set, so callers must check
 * before iterating.
 */
package com.my.chat.bean;

import java.util.List;

/** Content of the "invited into the group" notice (messageType 8). */
public class GroupJoinEntity {
    private List<InviteBean> invite;

    public List<InviteBean> getInvite() {
        return invite;
    }

    public void setInvite(List<InviteBean> invite) {
        this.invite = invite;
    }

    /** One invited member. */
    public static class InviteBean {
        private String userId;
        private String name;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
