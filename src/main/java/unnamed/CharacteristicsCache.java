/*
 * Caches camera characteristic values by key: get reads from CameraCharacteristics on a key's
 * first request and returns the stored value afterwards.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;

import java.util.HashMap;
import java.util.Map;

/** A camera's characteristics; each key is read from the platform once and kept. */
public final class CharacteristicsCache implements CameraInfoSource {
    private final CameraCharacteristics characteristics;
    private final Map<CameraCharacteristics.Key<?>, Object> values = new HashMap<>();

    public CharacteristicsCache(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T get(CameraCharacteristics.Key<T> key) {
        // Tests containsKey rather than null, so a key whose platform value is null is cached too
        // and not read again.
        if (!values.containsKey(key)) {
            values.put(key, characteristics.get(key));
        }
        return (T) values.get(key);
    }
}
