/*
 * Holds one URL string behind a getter and setter; it is null until set.
 */
package com.my.otc.bean;

public class ImServerUrlBean {
    private String imServerUrl;

    public String getImServerUrl() {
        return imServerUrl;
    }

    public void setImServerUrl(String imServerUrl) {
        this.imServerUrl = imServerUrl;
    }
}
