/*
 * Plain mutable holder for a photo URL with its height h and width w.
 */
package com.my.easy.kaka.mvp.modle;

public class PhotoInfo {
    public int h;
    public int w;
    public String url;
}
