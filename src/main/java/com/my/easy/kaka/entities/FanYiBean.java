package com.my.easy.kaka.entities;

import java.io.Serializable;

public class FanYiBean implements Serializable {
    private String trans_result;

    public String getTrans_result() {
        return trans_result;
    }
}
