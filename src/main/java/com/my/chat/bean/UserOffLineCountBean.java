/*
 * Data holders for the offline-count reply: a list of group entries and a list of friend entries.
 * Each entry pairs an id with a message count and its recent messages. Friend entries reuse the
 * group message fields through an empty subclass, so both lists carry the same message shape.
 * Counts stay strings as received, and no member parses or checks any value.
 */
package com.my.chat.bean;

import java.util.List;

/** Response of the offline message count: per group and per friend, the count and the last messages. */
public class UserOffLineCountBean {
    /**
     * Both lists are null until set, and the getters return them as stored, not copied.
     */
    private List<GroupMsgBean> groupMsg;
    private List<FriendsMsgBean> friendsMsg;

    public List<GroupMsgBean> getGroupMsg() {
        return groupMsg;
    }

    public void setGroupMsg(List<GroupMsgBean> groupMsg) {
        this.groupMsg = groupMsg;
    }

    public List<FriendsMsgBean> getFriendsMsg() {
        return friendsMsg;
    }

    public void setFriendsMsg(List<FriendsMsgBean> friendsMsg) {
        this.friendsMsg = friendsMsg;
    }

    /** Offline messages of one group. */
    public static class GroupMsgBean {
        private String groupId;
        /**
         * Kept as a string. A caller that needs a number must convert it and handle text that is
         * not numeric, for example Integer.parseInt("3") gives 3.
         */
        private String msgCount;
        private List<LastMsgBean> lastMsg;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(String msgCount) {
            this.msgCount = msgCount;
        }

        public List<LastMsgBean> getLastMsg() {
            return lastMsg;
        }

        public void setLastMsg(List<LastMsgBean> lastMsg) {
            this.lastMsg = lastMsg;
        }

        /** One stored message, in the socket message form. */
        public static class LastMsgBean {
            /**
             * The message id is a string, while the sender and destination ids below are longs.
             */
            private String msgId;
            private long fromid;
            private long destid;
            private int fromType;
            /**
             * Held as a string here, whereas fromType, devType and version are ints. Code
             * comparing it with numeric message types must convert it first.
             */
            private String messageType;
            private String content;
            private long sendTime;
            private String fromname;
            private String imageIconUrl;
            private int devType;
            private int version;

            public String getMsgId() {
                return msgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public long getFromid() {
                return fromid;
            }

            public void setFromid(long fromid) {
                this.fromid = fromid;
            }

            public long getDestid() {
                return destid;
            }

            public void setDestid(long destid) {
                this.destid = destid;
            }

            public int getFromType() {
                return fromType;
            }

            public void setFromType(int fromType) {
                this.fromType = fromType;
            }

            public String getMessageType() {
                return messageType;
            }

            public void setMessageType(String messageType) {
                this.messageType = messageType;
            }

            /**
             * The content is stored as a raw string. Nothing in this class decodes it according to
             * messageType.
             */
            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public long getSendTime() {
                return sendTime;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            public String getFromname() {
                return fromname;
            }

            public void setFromname(String fromname) {
                this.fromname = fromname;
            }

            public String getImageIconUrl() {
                return imageIconUrl;
            }

            public void setImageIconUrl(String imageIconUrl) {
                this.imageIconUrl = imageIconUrl;
            }

            public int getDevType() {
                return devType;
            }

            public void setDevType(int devType) {
                this.devType = devType;
            }

            public int getVersion() {
                return version;
            }

            public void setVersion(int version) {
                this.version = version;
            }
        }
    }

    /** Offline messages of one friend. */
    public static class FriendsMsgBean {
        private String userId;
        /**
         * Same string form as the group entry's count, and it must be converted the same way.
         */
        private String msgCount;
        /**
         * Inside FriendsMsgBean this name refers to the empty subclass declared below, so the
         * elements are FriendsMsgBean.LastMsgBean and still have every inherited field. Because
         * Java generics are invariant, this list cannot be passed where a
         * List<GroupMsgBean.LastMsgBean> is expected.
         */
        private List<LastMsgBean> lastMsg;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getMsgCount() {
            return msgCount;
        }

        public void setMsgCount(String msgCount) {
            this.msgCount = msgCount;
        }

        public List<LastMsgBean> getLastMsg() {
            return lastMsg;
        }

        public void setLastMsg(List<LastMsgBean> lastMsg) {
            this.lastMsg = lastMsg;
        }

        /** The same message form as a group's. */
        public static class LastMsgBean extends GroupMsgBean.LastMsgBean {
        }
    }
}
