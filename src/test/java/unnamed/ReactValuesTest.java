/*
 * Robolectric tests for React Native value helpers: TimerIdleCallback against the frame budget,
 * DecayAnimationDriver looping and finishing, and RectMapper turning pixels into
 * density-independent values. They also cover the generated switch-map arrays for ReadableType and
 * UploadType, and the feature-flag defaults and overrides.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.JavaTimerManager;

import expo.modules.filesystem.UploadType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** R1: idle timers, the decay animation, rect and type maps, feature flags; R2's upload types. */
@RunWith(RobolectricTestRunner.class)
public class ReactValuesTest {
    @Test
    public void idleCallbacksRunOnlyWithinTheFrameBudget() {
        List<Double> idle = new ArrayList<>();
        // The listener receives the timestamp passed to idle callbacks; the test compares it with
        // wall-clock milliseconds.
        JavaTimerManager manager = new JavaTimerManager(idle::add);
        long now = SystemClock.uptimeMillis();
        manager.o = true;
        // Frame times are in nanoseconds (milliseconds times 1000000); a frame that started 16 ms
        // ago leaves no budget, so nothing runs and l stays set.
        TimerIdleCallback late = new TimerIdleCallback(manager, (now - 16) * 1000000L);
        manager.l = late;
        late.run();
        assertSame(late, manager.l);
        TimerIdleCallback cancelled = new TimerIdleCallback(manager, now * 1000000L);
        cancelled.cancelled = true;
        cancelled.run();
        assertTrue(idle.isEmpty());

        long wall = System.currentTimeMillis();
        // A frame starting now leaves budget, so the listener gets the current wall-clock time and
        // l is cleared.
        new TimerIdleCallback(manager, now * 1000000L).run();
        assertEquals(1, idle.size());
        assertTrue(Math.abs(idle.get(0) - wall) < 1000);
        assertNull(manager.l);

        manager.o = false;
        manager.l = late;
        // With o false the listener is not called, but l is still cleared.
        new TimerIdleCallback(manager, now * 1000000L).run();
        assertEquals(1, idle.size());
        assertNull(manager.l);
    }

    private static DecayAnimationDriver decay(double iterations, double from) {
        WritableMap config = Arguments.createMap();
        config.putDouble("velocity", 1);
        config.putDouble("deceleration", 0.998);
        // With 1 the key is omitted, so the driver's default iteration count applies.
        if (iterations != 1) {
            config.putDouble("iterations", iterations);
        }
        DecayAnimationDriver driver = new DecayAnimationDriver();
        driver.animatedValue = new AnimatedValue(from);
        driver.initialize(config);
        return driver;
    }

    @Test
    public void decayRunsItsLoopsAndFinishes() {
        DecayAnimationDriver driver = decay(2, 10);
        long frame = 1000L;
        long loopEnd = 0;
        // Steps 16 ms frames until the driver finishes or 20 s of frame time have passed.
        while (!driver.hasFinished && frame < 20000) {
            frame += 16;
            driver.step(frame * 1000000L);
            if (driver.currentLoop == 2 && loopEnd == 0) {
                loopEnd = frame;
                frame += 16;
                driver.step(frame * 1000000L);
                // The second loop restarts from 10: with velocity 1 and deceleration 0.998, one 16
                // ms frame later the value is 10 + (1/0.002)*(1 - e^(-0.002*16)), about 25.75.
                assertEquals(10 + (1 - Math.exp(-0.032)) / 0.002, driver.animatedValue.value, 1e-6);
            }
        }
        assertTrue(driver.hasFinished);
        assertTrue(loopEnd > 3000);
        // The limit is 10 + 1/0.002 = 510; the driver finishes with the value near 507.
        assertEquals(507, driver.animatedValue.value, 1.5);

        // Zero iterations leave the driver finished right after initialize.
        assertTrue(decay(0, 10).hasFinished);
        // -1 loops without end: after 30 s of frames it has not finished and has passed loop 5.
        DecayAnimationDriver endless = decay(-1, 0);
        for (frame = 0; frame < 30000; frame += 16) {
            endless.step(frame * 1000000L);
        }
        assertFalse(endless.hasFinished);
        assertTrue(endless.currentLoop > 5);

        DecayAnimationDriver detached = decay(1, 0);
        detached.animatedValue = null;
        // Stepping with no animated value throws IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> detached.step(0));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void rectsBecomeDensityIndependent() {
        // At xhdpi every pixel value is divided by 2: x 10/2 = 5, y 20/2 = 10, width (50-10)/2 =
        // 20, height (0-20)/2 = -10. A bottom above the top is not normalised.
        ReadableMap map = RectMapper.toMap(new Rect(10, 20, 50, 0));
        assertEquals(5, map.getDouble("x"), 0);
        assertEquals(10, map.getDouble("y"), 0);
        assertEquals(20, map.getDouble("width"), 0);
        assertEquals(-10, map.getDouble("height"), 0);
    }

    @Test
    public void switchMapsAndFeatureFlags() {
        // The array maps each enum ordinal to a case number; types without a case, such as Number,
        // read 0.
        int[] types = ReadableTypeMap.$SwitchMap$com$facebook$react$bridge$ReadableType;
        assertEquals(1, types[ReadableType.String.ordinal()]);
        assertEquals(2, types[ReadableType.Map.ordinal()]);
        assertEquals(0, types[ReadableType.Number.ordinal()]);
        int[] uploads = UploadTypeSwitchMap.$SwitchMap$expo$modules$filesystem$UploadType;
        assertEquals(1, uploads[UploadType.MULTIPART.ordinal()]);
        assertEquals(2, uploads[UploadType.BINARY_CONTENT.ordinal()]);

        // Defaults built with 0 and with 1 differ in cxxNativeAnimatedEnabled; the overrides built
        // with 1 turn useSharedAnimatedBackend on.
        ReactFeatureFlagsDefaults first = new ReactFeatureFlagsDefaults(0);
        ReactFeatureFlagsDefaults other = new ReactFeatureFlagsDefaults(1);
        ReactFeatureFlagsDefaults overrides = new ReactFeatureFlagsOverrides(1);
        assertTrue(first.cxxNativeAnimatedEnabled());
        assertFalse(other.cxxNativeAnimatedEnabled());
        assertFalse(first.useSharedAnimatedBackend());
        assertTrue(overrides.useSharedAnimatedBackend());
        assertTrue(other.useTurboModuleInterop());
        assertEquals(200.0, other.preparedTextCacheSize(), 0);
    }
}
