/*
 * Maps each camera2 dynamic-range profile constant to its DynamicRangeInfo. The map is filled
 * once, when the class loads, and BY_PROFILE.get gives null for any profile not listed.
 */
package unnamed;

import static android.hardware.camera2.params.DynamicRangeProfiles.*;

import java.util.HashMap;
import java.util.Map;

/** The dynamic range of each camera2 DynamicRangeProfiles constant. */
public final class DynamicRangeLookup {
    /**
     * Keys are boxed Long, so a lookup with an Integer key finds nothing.
     */
    public static final Map<Long, DynamicRangeInfo> BY_PROFILE = new HashMap<>();

    static {
        BY_PROFILE.put(STANDARD, DynamicRangeInfo.SDR);
        BY_PROFILE.put(HLG10, DynamicRangeInfo.HLG_10_BIT);
        BY_PROFILE.put(HDR10, DynamicRangeInfo.HDR10_10_BIT);
        BY_PROFILE.put(HDR10_PLUS, DynamicRangeInfo.HDR10_PLUS_10_BIT);
        // The four Dolby Vision variants of each depth are consecutive bits.
        for (long profile = DOLBY_VISION_10B_HDR_REF; profile <= DOLBY_VISION_10B_HDR_OEM_PO; profile <<= 1) {
            BY_PROFILE.put(profile, DynamicRangeInfo.DOLBY_VISION_10_BIT);
        }
        // Each pass shifts one bit left, so it visits every bit from the 8-bit reference profile
        // through the OEM one, both included.
        for (long profile = DOLBY_VISION_8B_HDR_REF; profile <= DOLBY_VISION_8B_HDR_OEM_PO; profile <<= 1) {
            BY_PROFILE.put(profile, DynamicRangeInfo.DOLBY_VISION_8_BIT);
        }
    }

    private DynamicRangeLookup() {
    }
}
