/*
 * Extends the friend record with the logged-in user's own data: mobile prefix, login mode, login
 * state, password and token. The chat screen reads the head URL from an instance of it for each
 * message it builds. loginState can only be written, as it has no getter here.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class UserEntivity extends ImFriendEntivity implements Serializable {
    private String mobilePrefix;
    private boolean loginMode;
    private int loginState;
    private String password;
    private String token;

    public String getMobilePrefix() {
        return mobilePrefix;
    }

    public void setMobilePrefix(String mobilePrefix) {
        this.mobilePrefix = mobilePrefix;
    }

    public boolean isLoginMode() {
        return loginMode;
    }

    public void setLoginMode(boolean loginMode) {
        this.loginMode = loginMode;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public String getToken() {
        return token;
    }
}
