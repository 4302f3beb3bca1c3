package com.my.easy.kaka.entities;

import java.io.Serializable;

public class OffLineIMmessage implements Serializable {
    private String info;

    public String getInfo() {
        return info;
    }

    public static class InfoBean implements Serializable {
        private String content;
        private String messageType;
        private String sendTime;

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
