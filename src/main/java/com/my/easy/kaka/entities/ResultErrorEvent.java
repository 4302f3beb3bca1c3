/*
 * Pairs an event name string with its ResultErrorInfo. The constructor sets both, and the setters
 * allow either one to be replaced later.
 */
package com.my.easy.kaka.entities;

public class ResultErrorEvent {
    private String event;
    private ResultErrorInfo errorInfo;

    public ResultErrorEvent(String event, ResultErrorInfo errorInfo) {
        this.event = event;
        this.errorInfo = errorInfo;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public ResultErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public void setErrorInfo(ResultErrorInfo errorInfo) {
        this.errorInfo = errorInfo;
    }
}
