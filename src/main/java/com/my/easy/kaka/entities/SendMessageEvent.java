/*
 * Pairs an int type code with an ImMessage in public, mutable fields without accessors.
 */
package com.my.easy.kaka.entities;

/**
 * 保存接手信息
 */
public class SendMessageEvent {
    public int type;
    public ImMessage imMessage;

    public SendMessageEvent(int type, ImMessage imMessage) {
        this.type = type;
        this.imMessage = imMessage;
    }
}
