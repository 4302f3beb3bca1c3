package com.my.easy.kaka.entities;

import java.io.Serializable;

public class TransfreCreateEntivity implements Serializable {
    private String amount;

    public String getAmount() {
        return amount;
    }
}
