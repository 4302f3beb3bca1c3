/*
 * Holds one phone contact entry: an id, name, number, a Bitmap in phone, and two boolean flags.
 * The constructor fills all fields except isHave and isSelect, so those start as null and false
 * until their setters run.
 */
package com.my.easy.kaka.entities;

import android.graphics.Bitmap;

import java.io.Serializable;

public class PhoneUserEntivity implements Serializable {
    private Long contactid;
    private String name;
    private String number;
    /**
     * Kept as a live Bitmap reference rather than a path, so each entry holds its image in memory.
     */
    private Bitmap phone;
    private String isHave;
    /**
     * Starts as false on construction; only setSelect changes it.
     */
    private boolean isSelect;
    private boolean isClick;

    public PhoneUserEntivity(Long contactid, String name, String number, Bitmap phone, boolean isClick) {
        this.contactid = contactid;
        this.name = name;
        this.number = number;
        this.phone = phone;
        this.isClick = isClick;
    }

    /**
     * The boolean accessors follow the isX/setX bean pattern, so bean introspection sees the
     * property as click, not isClick.
     */
    public boolean isClick() {
        return isClick;
    }

    public void setClick(boolean click) {
        isClick = click;
    }

    public boolean isSelect() {
        return isSelect;
    }
    public void setSelect(boolean select) {
        isSelect = select;
    }
    public Long getContactid() {
        return contactid;
    }

    public void setContactid(Long contactid) {
        this.contactid = contactid;
    }

    public String getIsHave() {
        return isHave;
    }

    public void setIsHave(String isHave) {
        this.isHave = isHave;
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getNumber() {
        return number;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public Bitmap getPhone() {
        return phone;
    }

    public void setPhone(Bitmap phone) {
        this.phone = phone;
    }
}
