// Stand-in for Play Services' Result (play-services-base): what a call to the services hands back.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
