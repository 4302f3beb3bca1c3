/*
 * Declares two int accessors for a BLE signal, getRssi and getTxPower.
 */
package com.google.android.gms.nearby.messages;

public interface BleSignal {
    int getRssi();

    int getTxPower();
}
