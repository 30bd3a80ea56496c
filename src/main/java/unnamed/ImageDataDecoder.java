package unnamed;

import java.io.IOException;

/** Decodes fetched data (a ByteBuffer, an InputStream) into an image resource. */
public interface ImageDataDecoder {
    boolean canDecode(Object source, DecodeOptions options);

    DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException;
}
