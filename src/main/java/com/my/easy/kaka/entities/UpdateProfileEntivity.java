/*
 * Read-only profile values: country, head image URL, name, nickname, sex and sign, all strings
 * with getters only, so nothing in this class changes them.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class UpdateProfileEntivity implements Serializable {
    private String country;
    private String headUrl;
    private String name;
    private String nickName;
    private String sex;
    private String sign;

    public String getCountry() {
        return country;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public String getSign() {
        return sign;
    }
}
