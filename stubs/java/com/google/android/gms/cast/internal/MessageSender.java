// Stand-in for Play Services' cast message sender: BE() gives the next request
// id, a(...) sends a message on a namespace.
package com.google.android.gms.cast.internal;

import java.io.IOException;

public interface MessageSender {
    long BE();

    void a(String namespace, String message, long requestId, String targetId) throws IOException;
}
