/*
 * Plain event payload: an int event code plus an optional message or boolean flag, chosen by
 * constructor; unset fields keep Java defaults.
 */
package com.my.wallet.util;

public class EventMessage {

    public int event;
    public String message;
    public boolean flag;

    public EventMessage(int event) {
        this.event = event;
    }

    public EventMessage(int event, boolean flag) {
        this.event = event;
        this.flag = flag;
    }

    public EventMessage(int event, String message) {
        this.event = event;
        this.message = message;
    }
}
