package com.my.easy.kaka.entities.model;

import java.io.Serializable;

public class RefreshTokenEntivity implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String token;
        private String userId;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }
    }
}
