package com.my.easy.kaka.entities;

import java.io.Serializable;

public class SetLanguageEntity implements Serializable {
    private String language;
    private boolean select;

    public String getLanguage() {
        return language;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
