package com.my.easy.kaka.entities;

import java.io.Serializable;

public class EventFloatVoice implements Serializable {
    private String event;

    public String getEvent() {
        return event;
    }
}
