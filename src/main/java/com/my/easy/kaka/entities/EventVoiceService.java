/*
 * Serializable event carrying one string code, set once by the constructor and exposed only
 * through getEvent.
 */
package com.my.easy.kaka.entities;

import java.io.Serializable;

public class EventVoiceService implements Serializable {
    private String event;

    public EventVoiceService(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }
}
