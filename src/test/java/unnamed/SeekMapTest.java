package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SeekMapTest {
    /** 1 s over 25600 bytes after a 100-byte header; entry i is 2i/256 of the stream. */
    private static SeekTableMap tableMap(long[] table) {
        return new SeekTableMap(100, 10, 1_000_000, 44100, 25600, table);
    }

    private static long[] linearTable() {
        long[] table = new long[100];
        for (int i = 0; i < 100; i++) {
            table[i] = 2L * i;
        }
        return table;
    }

    private static void assertPoint(long timeUs, long position, SeekPoints points) {
        assertEquals(new SeekPoint(timeUs, position), points.first());
        assertEquals(points.first(), points.second());
    }

    @Test
    public void seekTableMapsTimeAndPositionBothWays() {
        SeekTableMap map = tableMap(linearTable());
        assertPoint(0, 110, map.getSeekPoints(0));
        // 25.4 % lies between entries 50 and 52: 50.8 / 256 of 25600 bytes.
        assertPoint(254_000, 5180, map.getSeekPoints(254_000));
        // The last entry, 198, interpolates towards 256.
        assertPoint(995_000, 22_800, map.getSeekPoints(995_000));
        // Past the duration: the last byte.
        assertPoint(1_000_000, 25_699, map.getSeekPoints(2_000_000));

        assertEquals(254_000, map.getTimeUs(5180));
        assertEquals(0, map.getTimeUs(110));
        assertEquals(999_828, map.getTimeUs(25_600));
        assertEquals(25_700, map.getEndPosition());
    }

    @Test
    public void seekTableEdgeCases() {
        long[] flat = linearTable();
        flat[26] = 50;
        // Entries 25 and 26 are equal: positions in that step resolve to entry 25's time.
        assertEquals(250_000, tableMap(flat).getTimeUs(100 + 5050));

        SeekTableMap noTable = tableMap(null);
        assertFalse(noTable.isSeekable());
        assertPoint(0, 110, noTable.getSeekPoints(500_000));
        assertEquals(0, noTable.getTimeUs(5180));
        assertEquals(-1, new SeekTableMap(100, 10, 1_000_000, 44100, -1, null).getEndPosition());
    }

    @Test
    public void interpolatingSeekMapInterpolatesBetweenReferencePoints() {
        long[] positions = {0, 1000, 3000};
        long[] timesMs = {0, 100, 300};
        // The sentinel duration comes from the last reference time.
        InterpolatingSeekMap map = new InterpolatingSeekMap(-9223372036854775807L, positions, timesMs);
        assertEquals(300_000, map.getDurationUs());
        assertPoint(50_000, 500, map.getSeekPoints(50_000));
        assertEquals(200_000, map.positionToTimeUs(2000));
        // Past the last reference point that point itself is returned.
        assertPoint(300_000, 3000, new InterpolatingSeekMap(500_000, positions, timesMs).getSeekPoints(400_000));
        assertPoint(0, 0, map.getSeekPoints(-5));
    }

    @Test
    public void interpolatingSeekMapEqualNeighbours() {
        InterpolatingSeekMap map = new InterpolatingSeekMap(300_000, new long[] {0, 1000, 1000, 3000}, new long[] {0, 100, 150, 300});
        assertEquals(100_000, map.positionToTimeUs(1000));
        assertEquals(225_000, map.positionToTimeUs(2000));
    }
}
