/*
 * Holds one PhpStatusInfo in info, read and replaced through its getter and setter.
 */
package com.my.easy.kaka.entities;

public class PhpStatusEntivity {
    private PhpStatusInfo info;
    public PhpStatusInfo getInfo() {
        return info;
    }

    public void setInfo(PhpStatusInfo info) {
        this.info = info;
    }

}
