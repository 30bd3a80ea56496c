package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Stream helpers. */
public final class StreamUtils {
    private StreamUtils() {
    }

    /** Reads the rest of the stream into a buffer. */
    public static ByteBuffer toByteBuffer(InputStream stream) throws IOException {
        return ByteBuffer.wrap(stream.readAllBytes());
    }
}
