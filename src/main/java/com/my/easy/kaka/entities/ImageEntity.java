/*
 * Pairs an int code with an ImageItemEntity payload through plain accessors; code reads 0 and data
 * null until set.
 */
package com.my.easy.kaka.entities;

import com.my.easy.kaka.entities.model.ImageItemEntity;

public class ImageEntity {

    private int code;
    private ImageItemEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ImageItemEntity getData() {
        return data;
    }

    public void setData(ImageItemEntity data) {
        this.data = data;
    }

}
