/*
 * Read-only list of message records, each holding content, type and send time as strings together
 * with sender and destination ids, sender type, name, icon URL, device type and version. No
 * setters exist, so every value comes from outside this class's code.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;
import java.util.List;

public class OffLineIMmessage implements Serializable {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private String content;
        /**
         * A string here, while ImMessage's message type is an int in the chat screen, so it needs
         * parsing before it can be compared with those codes.
         */
        private String messageType;
        /**
         * Also a string, while the chat screen subtracts ImMessage send times from the current
         * time in ms.
         */
        private String sendTime;
        // who sent it and where, so that MessageParser's copy lands in its chat
        private String msgId;
        private long fromid;
        private long destid;
        private int fromType;
        private String fromname;
        private String imageIconUrl;
        private int devType;
        private int version;

        public String getMsgId() {
            return msgId;
        }

        public long getFromid() {
            return fromid;
        }

        public long getDestid() {
            return destid;
        }

        public int getFromType() {
            return fromType;
        }

        public String getFromname() {
            return fromname;
        }

        public String getImageIconUrl() {
            return imageIconUrl;
        }

        public int getDevType() {
            return devType;
        }

        public int getVersion() {
            return version;
        }

        public String getContent() {
            return content;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getSendTime() {
            return sendTime;
        }
    }
}
