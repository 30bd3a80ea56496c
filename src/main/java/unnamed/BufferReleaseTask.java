/*
 * Runs one of two static callbacks on the held buffer, chosen by kind: 0 passes it to
 * JavaI420Buffer.a, and any other value passes it to YuvConverter.a.
 */
package unnamed;

import java.nio.ByteBuffer;

import org.webrtc.JavaI420Buffer;
import org.webrtc.YuvConverter;

public final class BufferReleaseTask implements Runnable {

    public final int kind;
    public final ByteBuffer buffer;

    public BufferReleaseTask(ByteBuffer byteBuffer, int kind) {
        this.kind = kind;
        this.buffer = byteBuffer;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                JavaI420Buffer.a(buffer);
                return;
            default:
                YuvConverter.a(buffer);
                return;
        }
    }
}
