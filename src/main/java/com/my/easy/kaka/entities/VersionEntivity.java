/*
 * Read-only version record: app version, content, an isUpdate flag and a URL, all strings;
 * isUpdate must be compared as text.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class VersionEntivity implements Serializable {
    private String appVersion;
    private String content;
    private String isUpdate;
    private String url;

    public String getAppVersion() {
        return appVersion;
    }

    public String getContent() {
        return content;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public String getUrl() {
        return url;
    }
}
