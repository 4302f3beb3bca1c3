/*
 * Holds a name, head image URL, information text and mobile number as plain mutable fields with no
 * persistence or validation; each getter returns null until its setter has run.
 */
package com.my.easy.kaka.entities;

public class ContentEntity {

    private String name;
    private String headUrl;
    private String information;
    private String mobile;

    public void setName(String name) {
        this.name = name;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setInformation(String information) {
        this.information = information;
    }

    public String getName() {
        return name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getInformation() {
        return information;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
