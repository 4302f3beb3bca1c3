/*
 * Immutable set of media and connection settings for a call: the constructor copies each of its
 * eleven arguments, unchecked, into a matching public final field, so a CallConfig is fully fixed
 * once built and callers read the fields directly.
 */
package com.my.easy.kaka.callmain;

public class CallConfig {
    public final boolean audioEnabled;
    public final boolean videoEnabled;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoFps;
    public final int audioBitrate;
    public final String iceServerUrl;
    public final boolean useDtls;
    public final int maxBitrate;
    public final String codecName;
    public final boolean useHardwareCodec;

    /**
     * No validation happens here, so zero or negative sizes, rates and a null iceServerUrl or
     * codecName are stored exactly as passed.
     */
    public CallConfig(boolean audioEnabled, boolean videoEnabled,
                      int videoWidth, int videoHeight, int videoFps,
                      int audioBitrate, String iceServerUrl, boolean useDtls,
                      int maxBitrate, String codecName, boolean useHardwareCodec) {
        this.audioEnabled = audioEnabled;
        this.videoEnabled = videoEnabled;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoFps = videoFps;
        this.audioBitrate = audioBitrate;
        this.iceServerUrl = iceServerUrl;
        this.useDtls = useDtls;
        this.maxBitrate = maxBitrate;
        this.codecName = codecName;
        this.useHardwareCodec = useHardwareCodec;
    }
}
