/* Stand-in for the WebRTC library (org.webrtc, the VideoRendererGui era): no WebRTC runtime loads on the JVM or under
 * Robolectric, and the app sends no media through it. It holds only the members the app calls and moves no media. */
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaConstraints {
    public final List<KeyValuePair> mandatory = new ArrayList<>();
    public final List<KeyValuePair> optional = new ArrayList<>();

    public static class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
