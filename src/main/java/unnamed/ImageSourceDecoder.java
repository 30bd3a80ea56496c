/*
 * Adapts Android ImageDecoder to the ImageDataDecoder interface for one input kind chosen by
 * sourceType: 0 means ByteBuffer input, and any other value means InputStream input, which is
 * first read into a ByteBuffer. decode builds an ImageDecoder.Source and passes it, with the
 * target size and options, to the SourceDecoder.
 */
package unnamed;

import android.graphics.ImageDecoder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ImageSourceDecoder implements ImageDataDecoder {
    public final int sourceType;
    public final SourceDecoder decoder;

    public ImageSourceDecoder(int sourceType) {
        this.sourceType = sourceType;
        switch (sourceType) {
            case 1:
                this.decoder = new SourceDecoder();
                return;
            default:
                this.decoder = new SourceDecoder();
                return;
        }
    }

    @Override
    public final boolean canDecode(Object source, DecodeOptions options) {
        switch (this.sourceType) {
            case 0:
                // Claims every source and ignores options; the cast throws ClassCastException when
                // the object is not the expected type.
                source = (ByteBuffer) source;
                return true;
            default:
                source = (InputStream) source;
                return true;
        }
    }

    @Override
    public final DecodedResource decode(Object source, int width, int height, DecodeOptions options) throws IOException {
        switch (this.sourceType) {
            case 0:
                return this.decoder.decodeSource(ImageDecoder.createSource((ByteBuffer) source), width, height, options);
            default:
                return this.decoder.decodeSource(ImageDecoder.createSource(StreamUtils.toByteBuffer((InputStream) source)), width, height, options);
        }
    }
}
