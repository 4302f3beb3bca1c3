package com.ixdetec.bqmmsdk.bean;

/**
 * A downloaded image: its URL hash, file and whether it is a cache or a kept copy.
 */
public class ImageRecord {
    private int id;
    private int urlHash;
    private String url;
    private String path;
    private String stance;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUrlHash() {
        return urlHash;
    }

    public void setUrlHash(int urlHash) {
        this.urlHash = urlHash;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getStance() {
        return stance;
    }

    public void setStance(String stance) {
        this.stance = stance;
    }
}
