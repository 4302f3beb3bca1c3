package com.my.easy.kaka.entities;

import java.io.Serializable;

public class ResultBean implements Serializable {
    private String data;

    public String getData() {
        return data;
    }
}
