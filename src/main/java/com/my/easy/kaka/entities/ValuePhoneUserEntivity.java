/*
 * Wraps a list of PhoneUserEntivity2 under info. The field is package-private, so code in this
 * package can also reach it directly.
 */
package com.my.easy.kaka.entities;

import java.util.List;

public class ValuePhoneUserEntivity {
    List<PhoneUserEntivity2> info;

    public List<PhoneUserEntivity2> getInfo() {
        return info;
    }

    public void setInfo(List<PhoneUserEntivity2> info) {
        this.info = info;
    }
}
