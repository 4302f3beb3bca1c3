/*
 * Wraps a list of weixinAPPIDInfo in a field named data, although its accessors are named
 * getMweixinAPPIDInfo and setMweixinAPPIDInfo.
 */
package com.my.easy.kaka.entities;

import java.util.List;

public class weixinAPPIDbean {
    private List<weixinAPPIDInfo> data;

    public List<weixinAPPIDInfo> getMweixinAPPIDInfo() {
        return data;
    }

    public void setMweixinAPPIDInfo(List<weixinAPPIDInfo> data) {
        this.data = data;
    }
}
