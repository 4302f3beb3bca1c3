/* Stand-in for the WebRTC library (org.webrtc, the VideoRendererGui era): no WebRTC runtime loads on the JVM or under
 * Robolectric, and the app sends no media through it. It holds only the members the app calls and moves no media. */
package org.webrtc;

import java.util.Locale;

public class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }

        public static Type fromCanonicalForm(String canonical) {
            return valueOf(canonical.toUpperCase(Locale.US));
        }
    }
}
