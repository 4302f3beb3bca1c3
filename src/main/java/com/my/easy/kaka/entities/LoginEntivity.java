/*
 * Read-only holder of five strings: an expiry, an IM server URL, a sign, a token and a user id. It
 * has no setters or parsing, so callers convert the expiry themselves.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class LoginEntivity implements Serializable {
    private String expires_in;
    private String imServerUrl;
    private String sign;
    private String token;
    private String userId;

    public String getExpires_in() {
        return expires_in;
    }

    public String getImServerUrl() {
        return imServerUrl;
    }

    public String getSign() {
        return sign;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }
}
