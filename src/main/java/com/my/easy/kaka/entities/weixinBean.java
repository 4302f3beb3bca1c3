/*
 * Read-only holder of a single token string, with no setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class weixinBean implements Serializable {
    private String token;

    public String getToken() {
        return token;
    }
}
