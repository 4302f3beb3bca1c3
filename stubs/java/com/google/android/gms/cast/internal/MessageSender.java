// Stand-in for Play Services' cast message sender: nextRequestId() gives the next request
// id, sendMessage(...) sends a message on a namespace.
package com.google.android.gms.cast.internal;

import java.io.IOException;

public interface MessageSender {
    long nextRequestId();

    void sendMessage(String namespace, String message, long requestId, String targetId) throws IOException;
}
