/*
 * Wraps a single ImMessage as one event object; the setter lets a holder swap the message
 * afterwards.
 */
package com.my.easy.kaka.entities;

/**
 * 保存接手信息
 */
public class PcMessageEvent {
    private ImMessage imMessage;
    public PcMessageEvent(ImMessage imMessage) {
        this.imMessage = imMessage;
    }

    public ImMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(ImMessage imMessage) {
        this.imMessage = imMessage;
    }
}
