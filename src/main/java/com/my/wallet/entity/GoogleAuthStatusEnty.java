package com.my.wallet.entity;

/**
 * Google authenticator state: status "1" = enabled; googleStatus "1" = bound; token = the pass that a verified code gives.
 */
public class GoogleAuthStatusEnty {
    private String status;
    private String googleStatus;
    private String token;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getGoogleStatus() {
        return googleStatus;
    }

    public void setGoogleStatus(String googleStatus) {
        this.googleStatus = googleStatus;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
