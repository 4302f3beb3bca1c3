/*
 * Read-only holder of a single string, app_id, with no setter.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class weixinAPPIDInfo implements Serializable {
    private String app_id;

    public String getApp_id() {
        return app_id;
    }
}
