// Stand-in for WebRTC's YuvConverter (org.webrtc): its release of a converted frame's buffer.
package org.webrtc;

import java.nio.ByteBuffer;

public final class YuvConverter {
    private YuvConverter() {
    }

    /** Frees the native buffer a converted I420 frame was written to. */
    public static void a(ByteBuffer buffer) {
        JniCommon.nativeFreeByteBuffer(buffer);
    }
}
