package com.my.login.entity;

/**
 * data of chat/findPwdByMobile's reply.
 */
public class SetPwdBean {
    private String info;

    public String getInfo() {
        return info;
    }
}
