package com.ixdetec.bqmmsdk.bean;

/**
 * The keyword list answer: whether the keywords changed ("1") and where to get them.
 */
public class KeywordPackage {
    private String update;
    private String url;

    public String getUpdate() {
        return update;
    }

    public void setUpdate(String update) {
        this.update = update;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
