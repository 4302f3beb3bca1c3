/*
 * Immutable pair of a video path and an image path set by the constructor; the chat screen stores
 * it as JSON in a video message's file path.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class PathEntivity implements Serializable {
    private String videoPath;
    private String imgPath;

    public PathEntivity(String videoPath, String imgPath) {
        this.videoPath = videoPath;
        this.imgPath = imgPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getImgPath() {
        return imgPath;
    }
}
