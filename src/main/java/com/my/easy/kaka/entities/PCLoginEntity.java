/*
 * Read-only pair of strings, an os value and a token, with no setters.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class PCLoginEntity implements Serializable {
    private String os;
    private String token;

    public String getOs() {
        return os;
    }

    public String getToken() {
        return token;
    }
}
