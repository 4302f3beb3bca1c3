package com.my.easy.kaka.entities;

import java.io.Serializable;

public class PathEntivity implements Serializable {
    private String imgPath;
    private String videoPath;

    public String getImgPath() {
        return imgPath;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
