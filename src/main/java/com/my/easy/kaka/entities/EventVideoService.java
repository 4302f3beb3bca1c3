/*
 * Serializable event wrapping one string code, fixed at construction and read through getEvent.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class EventVideoService implements Serializable {
    private String event;

    public EventVideoService(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
