/*
 * Read-only phone string and its account flag; neither field has a setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class PhoneUserEntivity2 implements Serializable {
    private String phone;
    /** "1": the number has an account */
    private String isHave;

    public String getPhone() {
        return phone;
    }

    public String getIsHave() {
        return isHave;
    }
}
