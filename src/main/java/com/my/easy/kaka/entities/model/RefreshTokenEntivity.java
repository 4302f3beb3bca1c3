/*
 * Read-only wrapper around a nested data record holding a token, a user id and an expiry. data may
 * be null, so check it before reading, and expires_in stays a string that callers must parse.
 */
package com.my.easy.kaka.entities.model;

import java.io.Serializable;

/**
 * The chat/refreshToken reply: {code, data: {token, userId, expires_in}}; expires_in in seconds.
 */
public class RefreshTokenEntivity implements Serializable {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private String token;
        private String userId;
        private String expires_in;

        public String getToken() {
            return token;
        }

        public String getUserId() {
            return userId;
        }

        public String getExpires_in() {
            return expires_in;
        }
    }
}
