package com.my.otc.bean;

/**
 * Whether the Find tab shows OTC (status "1") and the page it loads.
 */
public class OTCShowBean {
    private String status;
    private String url;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
