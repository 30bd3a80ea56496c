// Stand-in for WebRTC's SessionDescription (org.webrtc): an SDP text and its type.
package org.webrtc;

import java.util.Locale;

public final class SessionDescription {
    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    public enum Type {
        OFFER, PRANSWER, ANSWER, ROLLBACK;

        public String canonicalForm() {
            return name().toLowerCase(Locale.US);
        }
    }
}
