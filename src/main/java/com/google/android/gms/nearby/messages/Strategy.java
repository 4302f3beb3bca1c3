/*
 * Holds discovery settings as ints: TTL in seconds, distance type, medium bits, mode bits and a
 * background scan mode. Builder collects the TTL and medium, rejects one conflicting pair and
 * calls the package constructor with version code 2 and both legacy fields off. The constructor is
 * the single point, used by both Builder and StrategyCreator, where the legacy values are mapped
 * and medium values are normalized. The private label helpers turn the stored ints into names for
 * toString.
 */
package com.google.android.gms.nearby.messages;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable discovery settings. Legacy fields legacyDiscoveryMode and legacyBleOnly are kept for parceling, but the
 * constructor folds them into discoveryMode, discoveryMedium and ttlSeconds.
 */
public class Strategy extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Strategy> CREATOR = new StrategyCreator();
    /**
     * With the Builder defaults the medium stays -1. So toString gives ttlSeconds=300 with DEFAULT
     * for distance, medium, mode and scan mode.
     */
    public static final Strategy DEFAULT = new Builder().build();
    /**
     * Medium 2 with TTL Integer.MAX_VALUE, the one value setTtlSeconds accepts as infinite.
     */
    public static final Strategy BLE_ONLY = new Builder().setDiscoveryMedium(2).setTtlSeconds(Integer.MAX_VALUE).build();
    @Deprecated
    public static final Strategy cdU = BLE_ONLY;
    @Deprecated
    final int legacyDiscoveryMode;
    @Deprecated
    final boolean legacyBleOnly;
    /**
     * Builder always sets 2. Unlike in MessageFilter, equals and hashCode here do compare it.
     */
    final int versionCode;
    final int ttlSeconds;
    final int distanceType;
    final int discoveryMedium;
    final int discoveryMode;
    /**
     * Builder always passes 0. The value is parceled and printed but left out of equals and
     * hashCode.
     */
    private final int backgroundScanMode;

    public static class Builder {
        private int ttlSeconds;
        private int distanceType;
        private int discoveryMedium;
        private int discoveryMode;
        private int ceg;

        public Builder() {
            // Mode 3 has both bits set (BROADCAST and SCAN in nt). Medium -1 is kept as -1 by the
            // constructor, so both print as DEFAULT.
            this.discoveryMode = 3;
            this.ttlSeconds = 300;
            this.distanceType = 0;
            this.discoveryMedium = -1;
            this.ceg = 0;
        }

        public Strategy build() {
            // The check uses the builder's raw medium, before the constructor normalizes it. Only
            // exactly 2 combined with distance type 1 (EARSHOT in nr) is rejected.
            if (this.discoveryMedium == 2 && this.distanceType == 1) {
                throw new IllegalStateException("Cannot set EARSHOT with BLE only mode.");
            }
            // Legacy mode 0 and legacy BLE-only false send the constructor down its non-legacy
            // branches. The builder's mode and medium are therefore used, apart from medium
            // normalization, and the background scan mode is fixed at 0.
            return new Strategy(2, 0, this.ttlSeconds, this.distanceType, false, this.discoveryMedium, this.discoveryMode, 0);
        }

        public Builder setDiscoveryMedium(int discoveryMedium) {
            this.discoveryMedium = discoveryMedium;
            return this;
        }

        public Builder setTtlSeconds(int ttlSeconds) {
            boolean valid = true;
            // Accepts 1 to 86400 inclusive, or Integer.MAX_VALUE. For example, 0, -5 and 86401 all
            // fail, and checkState then throws IllegalStateException with the formatted message.
            if (!(ttlSeconds == Integer.MAX_VALUE || (ttlSeconds > 0 && ttlSeconds <= 86400))) {
                valid = false;
            }
            com.google.android.gms.common.internal.Preconditions.checkState(valid, "mTtlSeconds(%d) must either be TTL_SECONDS_INFINITE, or it must be between 1 and TTL_SECONDS_MAX(%d) inclusive", Integer.valueOf(ttlSeconds), Integer.valueOf(86400));
            this.ttlSeconds = ttlSeconds;
            return this;
        }
    }

    Strategy(int versionCode, int legacyDiscoveryMode, int ttlSeconds, int distanceType, boolean legacyBleOnly, int discoveryMedium, int discoveryMode, int backgroundScanMode) {
        // Starting at 3 means a legacy value outside 1 to 3, such as 7, also yields 3, the same as
        // legacy 1.
        int mode = 3;
        this.versionCode = versionCode;
        this.legacyDiscoveryMode = legacyDiscoveryMode;
        // With no legacy mode, the given discoveryMode is stored unchanged, including values the
        // label helper does not know.
        if (legacyDiscoveryMode == 0) {
            this.discoveryMode = discoveryMode;
        } else {
            // Map the deprecated mode onto the discovery-mode bit set.
            switch (legacyDiscoveryMode) {
                case 1:
                    mode = 3;
                    break;
                // Legacy 2 becomes 1 (BROADCAST only) and legacy 3 becomes 2 (SCAN only).
                case 2:
                    mode = 1;
                    break;
                case 3:
                    mode = 2;
                    break;
            }
            this.discoveryMode = mode;
        }
        this.distanceType = distanceType;
        this.legacyBleOnly = legacyBleOnly;
        if (legacyBleOnly) {
            // The deprecated BLE-only flag forces BLE with an infinite TTL.
            this.discoveryMedium = 2;
            this.ttlSeconds = Integer.MAX_VALUE;
        } else {
            // The TTL range check lives only in Builder.setTtlSeconds. A TTL arriving from
            // StrategyCreator is stored as read.
            this.ttlSeconds = ttlSeconds;
            // Medium values -1, 0, 1 and 6 all become -1 (shown as DEFAULT), and any other value
            // such as 2 or 4 is kept. So 6, which has both the ULTRASOUND and BLE bits, is stored
            // as -1.
            switch (discoveryMedium) {
                case -1:
                case 0:
                case 1:
                case 6:
                    this.discoveryMedium = -1;
                    break;
                default:
                    this.discoveryMedium = discoveryMedium;
                    break;
            }
        }
        // Stored as given on both branches, with no mapping.
        this.backgroundScanMode = backgroundScanMode;
    }

    /**
     * Label for backgroundScanMode in toString.
     */
    private static String nq(int value) {
        switch (value) {
            case 0:
                return "DEFAULT";
            case 1:
                return "ALWAYS_ON";
            default:
                // Capacity 20 is "UNKNOWN: " (9 characters, with a space) plus 11 for the int. nr
                // and the other helpers use 19 because their prefix has no space.
                return new StringBuilder(20).append("UNKNOWN: ").append(value).toString();
        }
    }

    /**
     * Label for distanceType in toString.
     */
    private static String nr(int value) {
        switch (value) {
            case 0:
                return "DEFAULT";
            case 1:
                return "EARSHOT";
            default:
                return new StringBuilder(19).append("UNKNOWN:").append(value).toString();
        }
    }

    /**
     * Reads discoveryMedium as bits: 4 is ULTRASOUND, 2 is BLE, other bits are ignored. For example, 5 gives
     * [ULTRASOUND] and 8 gives UNKNOWN:8.
     */
    private static String ns(int value) {
        // This test must come before the bit tests, because -1 has every bit set and would
        // otherwise list both mediums.
        if (value == -1) {
            return "DEFAULT";
        }
        List<String> mediums = new ArrayList<>();
        // Bits are tested ULTRASOUND first, then BLE. A value with both bits would print
        // [ULTRASOUND, BLE].
        if ((value & 4) > 0) {
            mediums.add("ULTRASOUND");
        }
        if ((value & 2) > 0) {
            mediums.add("BLE");
        }
        if (mediums.isEmpty()) {
            return new StringBuilder(19).append("UNKNOWN:").append(value).toString();
        }
        return mediums.toString();
    }

    /**
     * Reads discoveryMode as bits: 1 is BROADCAST, 2 is SCAN. For example, 1 gives [BROADCAST] and 0 gives
     * UNKNOWN:0.
     */
    private static String nt(int value) {
        // 3 has both bits set, so it prints DEFAULT rather than [BROADCAST, SCAN]. A value of 2
        // gives [SCAN].
        if (value == 3) {
            return "DEFAULT";
        }
        List<String> modes = new ArrayList<>();
        if ((value & 1) > 0) {
            modes.add("BROADCAST");
        }
        if ((value & 2) > 0) {
            modes.add("SCAN");
        }
        if (modes.isEmpty()) {
            return new StringBuilder(19).append("UNKNOWN:").append(value).toString();
        }
        return modes.toString();
    }

    public int getDiscoveryMedium() {
        return this.discoveryMedium;
    }

    public int getDiscoveryMode() {
        return this.discoveryMode;
    }

    public int getBackgroundScanMode() {
        return this.backgroundScanMode;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Strategy)) {
            return false;
        }
        Strategy that = (Strategy) o;
        // legacyDiscoveryMode, legacyBleOnly and backgroundScanMode are not compared; the legacy values are already reflected in discoveryMode, discoveryMedium
        // and ttlSeconds.
        if (this.versionCode != that.versionCode || this.discoveryMode != that.discoveryMode || this.ttlSeconds != that.ttlSeconds || this.distanceType != that.distanceType) {
            return false;
        }
        if (this.discoveryMedium == that.discoveryMedium) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // Combines the same five fields that equals compares, with multiplier 31, so equal
        // strategies hash alike. For DEFAULT: ((((2*31+3)*31+300)*31+0)*31)-1 = 2224714. The int
        // arithmetic wraps on overflow, as with the infinite TTL.
        return (((((((this.versionCode * 31) + this.discoveryMode) * 31) + this.ttlSeconds) * 31) + this.distanceType) * 31) + this.discoveryMedium;
    }

    public String toString() {
        int ttl = this.ttlSeconds;
        String distance = String.valueOf(nr(this.distanceType));
        String medium = String.valueOf(ns(this.discoveryMedium));
        String mode = String.valueOf(nt(this.discoveryMode));
        String scanMode = String.valueOf(nq(this.backgroundScanMode));
        // The 102 is the fixed text (91 characters across the six literals) plus 11 for the TTL
        // int.
        return new StringBuilder((((String.valueOf(distance).length() + 102) + String.valueOf(medium).length()) + String.valueOf(mode).length()) + String.valueOf(scanMode).length()).append("Strategy{ttlSeconds=").append(ttl).append(", distanceType=").append(distance).append(", discoveryMedium=").append(medium).append(", discoveryMode=").append(mode).append(", backgroundScanMode=").append(scanMode).append("}").toString();
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Field layout and ids are kept in StrategyCreator, which also reads them back.
        StrategyCreator.writeToParcel(this, dest, flags);
    }
}
