/*
 * Robolectric tests that run real PNG bytes through MultiTypeModelLoader and ImageSourceDecoder
 * and check the size of the Bitmap that comes out. The load helper follows the whole path:
 * handles, then buildLoadData, then the fetcher's loadData, then canDecode and decode on a decoder
 * chosen by the type of the fetched data. Other tests check that each loader kind casts its model,
 * that decoding shrinks to the target while keeping the aspect ratio, and that HEIF extensions map
 * to MIME types.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Base64;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
    /**
     * One options instance is passed to every loader and decoder call.
     */
    private final DecodeOptions options = new DecodeOptions();
    /**
     * Decoder built with 1. load uses it for any fetched data that is not a ByteBuffer, and its
     * canDecode throws ClassCastException when given a ByteBuffer.
     */
    private final ImageSourceDecoder streams = new ImageSourceDecoder(1);

    /** A real PNG of the given size. */
    static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // No pixels are drawn, so the image is all black; only its width and height matter to the
        // tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private Bitmap load(MultiTypeModelLoader loader, Object model) throws Exception {
        assertTrue(loader.handles(model));
        LoadResult result = loader.buildLoadData(model, 100, 100, options);
        // The key must carry the very model instance passed in, not a copy.
        assertSame(model, result.key().model());
        Object data = result.fetcher().loadData();
        // ByteBuffer data from the bytes loader needs decoder 0; streams from the data-URI and
        // file loaders go to the shared decoder 1.
        ImageSourceDecoder decoder = data instanceof ByteBuffer ? new ImageSourceDecoder(0) : streams;
        assertTrue(decoder.canDecode(data, options));
        // The 100x100 target is larger than the 40x20 test image, so the bitmaps keep their source
        // size.
        return decoder.decode(data, 100, 100, options).bitmap();
    }

    @Test
    public void loadsBytesDataUrisAndFilesIntoBitmaps() throws Exception {
        byte[] png = png(40, 20);
        // The cast picks the BytesConverter overload; loader kind 0 wraps the byte array in a
        // ByteBuffer.
        Bitmap fromBytes = load(new MultiTypeModelLoader((BytesConverter) ByteBuffer::wrap, 0), png);
        assertEquals(40, fromBytes.getWidth());
        assertEquals(20, fromBytes.getHeight());

        // Decodes everything after the first comma. With no comma, indexOf returns -1 and the
        // whole string is decoded.
        DataUriDecoder base64 = uri -> new ByteArrayInputStream(Base64.getDecoder().decode(uri.substring(uri.indexOf(',') + 1)));
        MultiTypeModelLoader dataUris = new MultiTypeModelLoader(base64, 1);
        assertEquals(40, load(dataUris, "data:image/png;base64," + Base64.getEncoder().encodeToString(png)).getWidth());
        // An https URL is not a data URI, so handles returns false instead of throwing.
        assertFalse(dataUris.handles("https://example.org/a.png"));

        File file = File.createTempFile("image", ".png");
        Files.write(file.toPath(), png);
        // Loader kind 2 opens the temp file as a FileInputStream, which decoder 1 then reads.
        assertEquals(20, load(new MultiTypeModelLoader((FileOpener) FileInputStream::new, 2), file).getHeight());
    }

    @Test
    public void loaderKindsOnlyCastTheirModel() {
        try {
            // handles casts the model rather than testing its type, so a File given to the bytes
            // loader throws ClassCastException instead of returning false.
            new MultiTypeModelLoader((BytesConverter) ByteBuffer::wrap, 0).handles(new File("a.png"));
            fail();
        } catch (ClassCastException expected) {
        }
        try {
            new MultiTypeModelLoader((FileOpener) FileInputStream::new, 2).handles(new byte[1]);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void decoderShrinksToTheTargetSizeKeepingTheAspect() throws Exception {
        byte[] png = png(40, 20);
        // Target 10x10 for a 40x20 source: width is the limiting side, 40/10 gives a factor of 4,
        // and 20/4 gives a height of 5, keeping the 2:1 aspect.
        Bitmap small = streams.decode(new ByteArrayInputStream(png), 10, 10, options).bitmap();
        assertEquals(10, small.getWidth());
        assertEquals(5, small.getHeight());
        // Integer.MIN_VALUE as the target size leaves the image at its original 40 pixel width.
        Bitmap original = new ImageSourceDecoder(0).decode(ByteBuffer.wrap(png), Integer.MIN_VALUE, Integer.MIN_VALUE, options).bitmap();
        assertEquals(40, original.getWidth());
        try {
            streams.canDecode(ByteBuffer.wrap(png), options);
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void heifExtensionsMapToTheirMimeTypes() {
        // Keys are lower-case extensions without the dot.
        assertEquals("image/heic", HeifMimeTypes.mimeByExtension.get("heic"));
        assertEquals("image/heif", HeifMimeTypes.mimeByExtension.get("heif"));
    }
}
