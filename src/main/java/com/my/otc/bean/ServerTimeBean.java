/*
 * Holds one server time value as a primitive long, which is 0 until set.
 */
package com.my.otc.bean;

/**
 * The server's clock.
 */
public class ServerTimeBean {
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
