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
