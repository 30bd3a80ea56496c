/*
 * Checks several small, unrelated helpers, each in its own test with no shared state. One test
 * pins exact boundary values, one covers a bounded null scan and one covers identity-based
 * equality. Another test covers objects that give a value once, and the last dispatches a
 * message's integer-coded requests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.io.File;

import org.junit.Test;

public class SmallFragmentsTest {
    @Test
    public void zigZagDecodesAlternatingSigns() {
        int[] decoded = new int[5];
        for (int i = 0; i < decoded.length; i++) {
            decoded[i] = ZigZag.decode(i);
        }
        assertArrayEquals(new int[] {0, -1, 1, -2, 2}, decoded);
        // The expected pairs 0, -1, 1, -2, 2 follow the usual zig-zag mapping; -1 read as unsigned
        // is 2^32-1, which is odd and decodes to -(2^31), while -2 is even and decodes to 2^31-1.
        assertEquals(Integer.MIN_VALUE, ZigZag.decode(-1));
        assertEquals(Integer.MAX_VALUE, ZigZag.decode(-2));
    }

    @Test
    public void nullChecksStopAtLengthAndNameTheIndex() {
        // Only the first 2 elements are scanned, so the null at index 2 lies past the length and
        // passes.
        ArrayNullChecks.checkNoNullElements(2, new Object[] {"a", "b", null});
        NullPointerException error = assertThrows(NullPointerException.class,
                () -> ArrayNullChecks.checkNoNullElements(4, new Object[] {"a", "b", "c", null}));
        // The message names the index of the null that was found.
        assertEquals("at index 3", error.getMessage());
    }

    @Test
    public void metadataTransformsEqualOnlyThemselves() {
        MetadataTransform transform = new MetadataTransform();
        assertEquals(transform, transform);
        // Equality is by identity: a second instance built with the same defaults is not equal.
        assertNotEquals(transform, new MetadataTransform());
        // hashCode is taken from the transform function, and the default function returns its
        // input unchanged.
        assertEquals(transform.transformFn.hashCode(), transform.hashCode());
        assertEquals("MetadataTransform(past=0, future=0, transformFn=" + transform.transformFn + ")", transform.toString());
        assertEquals("frame", transform.transformFn.invoke("frame"));
    }

    @Test
    public void singleUseSourceAndNeverRetry() {
        File file = new File("data.bin");
        FileSource source = new SingleUseFileSource(file);
        assertSame(file, source.takeFile());
        assertNull(source.takeFile());
        // The policy declines a retry even for a plain IOException.
        assertFalse(new NeverRetryPolicy(new RetryContext()).shouldRetry(new java.io.IOException()));
        // CACHE looks a constant up by its name.
        assertSame(ClassModifier.SEALED, ClassModifier.CACHE.get("SEALED"));
    }

    @Test
    public void configMessageAnswersTheRuntime() {
        ConfigMessage defaults = ProtoMessage.getDefaultInstance(ConfigMessage.class);
        // Each integer request code gets a fixed kind of answer: 1 a byte 1, 2 and 7 null, 3
        // schema info, 4 a new instance, 5 a builder over a fresh instance, and 6 the default
        // instance itself.
        assertEquals((byte) 1, defaults.dynamicMethod(1, null));
        assertNull(defaults.dynamicMethod(2, null));
        MessageSchemaInfo schema = (MessageSchemaInfo) defaults.dynamicMethod(3, null);
        assertSame(defaults, schema.defaultInstance);
        // Slot 3 of the schema's objects holds the shared default verifier.
        assertSame(FieldVerifiers.defaultVerifier, schema.objects[3]);
        Object fresh = defaults.dynamicMethod(4, null);
        assertNotSame(defaults, fresh);
        assertSame(ConfigMessage.class, fresh.getClass());
        MessageBuilder builder = (MessageBuilder) defaults.dynamicMethod(5, null);
        assertSame(defaults, builder.defaultInstance);
        assertNotSame(defaults, builder.instance);
        assertSame(defaults, defaults.dynamicMethod(6, null));
        assertNull(defaults.dynamicMethod(7, null));
    }
}
