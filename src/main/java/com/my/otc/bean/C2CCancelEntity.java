package com.my.otc.bean;

/**
 * Content of a C2C order cancel notice.
 */
public class C2CCancelEntity {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
