/*
 * Serializable event wrapping one int code, fixed in the constructor and read through getEvent.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class EventFloatVoice implements Serializable {
    private int event;

    public EventFloatVoice(int event) {
        this.event = event;
    }

    public int getEvent() {
        return event;
    }
}
