package com.my.easy.kaka.entities;

import java.io.Serializable;

public class EventVoiceService implements Serializable {
    private String event;

    public String getEvent() {
        return event;
    }
}
