// Stand-in for WebRTC's JavaI420Buffer (org.webrtc): its release of a natively allocated frame.
package org.webrtc;

import java.nio.ByteBuffer;

public final class JavaI420Buffer {
    private JavaI420Buffer() {
    }

    /** Frees the native buffer a frame was allocated in. */
    public static void a(ByteBuffer buffer) {
        JniCommon.nativeFreeByteBuffer(buffer);
    }
}
