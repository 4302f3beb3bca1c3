package com.my.wallet.entity;

/**
 * Secret of a new Google authenticator (v1/register/createGoogleAuthenticator); url is the otpauth link shown as QR code.
 */
public class BindGoogleAuthEntity {
    private String secret;
    private String account;
    private String url;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
