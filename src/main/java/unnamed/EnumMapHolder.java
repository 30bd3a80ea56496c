/*
 * Holds the given EnumMap reference in a final, publicly readable field.
 */
package unnamed;

import java.util.EnumMap;

public final class EnumMapHolder {
    public final EnumMap values;

    public EnumMapHolder(EnumMap values) {
        this.values = values;
    }
}
