// Stand-in for WebRTC's JNI helpers (org.webrtc), native code this project does not ship: native
// byte buffers are direct buffers, tracked from allocation until they are freed.
package org.webrtc;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

public final class JniCommon {
    private static final Set<ByteBuffer> LIVE = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

    private JniCommon() {
    }

    public static ByteBuffer nativeAllocateByteBuffer(int size) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(size);
        LIVE.add(buffer);
        return buffer;
    }

    public static void nativeFreeByteBuffer(ByteBuffer buffer) {
        if (!LIVE.remove(buffer)) {
            throw new IllegalStateException("not a live native buffer");
        }
    }

    public static boolean isLive(ByteBuffer buffer) {
        return LIVE.contains(buffer);
    }
}
