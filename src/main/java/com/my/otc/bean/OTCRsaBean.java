/*
 * Mutable holder for four strings, PID, FUID, TUID and appToken, each behind a plain getter and
 * setter. Nothing is checked or derived, so each getter returns null until its setter runs.
 */
package com.my.otc.bean;

public class OTCRsaBean {
    private String PID;
    private String FUID;
    private String TUID;
    private String appToken;

    public String getPID() {
        return PID;
    }

    public void setPID(String PID) {
        this.PID = PID;
    }

    public String getFUID() {
        return FUID;
    }

    public void setFUID(String FUID) {
        this.FUID = FUID;
    }

    public String getTUID() {
        return TUID;
    }

    public void setTUID(String TUID) {
        this.TUID = TUID;
    }

    public String getAppToken() {
        return appToken;
    }

    public void setAppToken(String appToken) {
        this.appToken = appToken;
    }
}
