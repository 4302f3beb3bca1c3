/*
 * Mutable holder of an id, a name and an int code, each with a getter and a setter; code is the
 * only number and starts at 0.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class UpdateGroupEntivity implements Serializable {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }


    private int code;
    private String name;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
