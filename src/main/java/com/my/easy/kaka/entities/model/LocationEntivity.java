/*
 * Mutable location: an address, two doubles lat and lut, and a URL, each with a getter and a
 * setter. The doubles start at 0, so a position never set reads as 0, 0.
 */
package com.my.easy.kaka.entities.model;

import java.io.Serializable;

public class LocationEntivity implements Serializable {
    private String addr;
    private double lat;
    private double lut;
    private String url;

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLut() {
        return lut;
    }

    public void setLut(double lut) {
        this.lut = lut;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
