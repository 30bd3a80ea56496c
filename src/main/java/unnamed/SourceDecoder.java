package unnamed;

import android.graphics.ImageDecoder;
import android.util.Size;

import java.io.IOException;

/** Decodes an ImageDecoder source to a bitmap no larger than width x height, keeping its aspect. */
public final class SourceDecoder {
    /** width or height 0 or less keeps the image's own size. */
    public DecodedResource decodeSource(ImageDecoder.Source source, int width, int height, DecodeOptions options) throws IOException {
        return new DecodedResource(ImageDecoder.decodeBitmap(source, (decoder, info, src) -> {
            Size size = info.getSize();
            float scale = Math.min((float) width / size.getWidth(), (float) height / size.getHeight());
            if (width > 0 && height > 0 && scale < 1f) {
                decoder.setTargetSize(Math.max(1, Math.round(size.getWidth() * scale)), Math.max(1, Math.round(size.getHeight() * scale)));
            }
        }));
    }
}
