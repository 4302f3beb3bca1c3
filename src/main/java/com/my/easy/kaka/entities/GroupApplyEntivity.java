/*
 * Serializable bean for one group application: id, applyName, remark, status and userName, all
 * strings with getters only.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class GroupApplyEntivity implements Serializable {
    private String id;

    public String getId() {
        return id;
    }


    private String applyName;
    private String remark;
    /**
     * status is text, so compare it with equals.
     */
    private String status;
    private String userName;

    public String getApplyName() {
        return applyName;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }

    public String getUserName() {
        return userName;
    }
}
