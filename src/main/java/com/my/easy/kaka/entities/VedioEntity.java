/*
 * Groups vedioUrl, vedioPath, vedioSize and two bitmap locations. All fields are package-private
 * and start as null or 0.
 */
package com.my.easy.kaka.entities;

public class VedioEntity {
    String vedioUrl;
    String vedioPath;
    int vedioSize;
    String vedioBitmappath;
    /**
     * Because this field name itself starts with "get", its accessors become getGetVedioBitmapUrl
     * and setGetVedioBitmapUrl.
     */
    String getVedioBitmapUrl;

    @Override
    public String toString() {
        // vedioSize is an int but is printed inside quotes like the string fields, so a new object
        // shows vedioSize='0'.
        return "VedioEntity{" +
                "vedioUrl='" + vedioUrl + '\'' +
                ", vedioPath='" + vedioPath + '\'' +
                ", vedioSize='" + vedioSize + '\'' +
                ", vedioBitmappath='" + vedioBitmappath+ '\'' +
                ", getVedioBitmapUrl='" + getVedioBitmapUrl+ '\'' +
                '}';
    }

    public String getVedioBitmappath() {
        return vedioBitmappath;
    }

    public void setVedioBitmappath(String vedioBitmappath) {
        this.vedioBitmappath = vedioBitmappath;
    }

    public String getGetVedioBitmapUrl() {
        return getVedioBitmapUrl;
    }

    public void setGetVedioBitmapUrl(String getVedioBitmapUrl) {
        this.getVedioBitmapUrl = getVedioBitmapUrl;
    }

    public String getVedioUrl() {
        return vedioUrl;
    }

    public void setVedioUrl(String vedioUrl) {
        this.vedioUrl = vedioUrl;
    }

    public int getVedioSize() {
        return vedioSize;
    }

    public void setVedioSize(int vedioSize) {
        this.vedioSize = vedioSize;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }
}
