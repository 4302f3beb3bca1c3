/*
 * Mutable voice clip: a float duration and a URL string, each with a getter and a setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class VoiceEntivity implements Serializable {
    private float time;
    private String url;

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
