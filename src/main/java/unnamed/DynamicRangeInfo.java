package unnamed;

/** A dynamic range a camera can record in, with its bit depth. */
public enum DynamicRangeInfo {
    SDR(8), HLG_10_BIT(10), HDR10_10_BIT(10), HDR10_PLUS_10_BIT(10), DOLBY_VISION_10_BIT(10), DOLBY_VISION_8_BIT(8);

    public final int bitDepth;

    DynamicRangeInfo(int bitDepth) {
        this.bitDepth = bitDepth;
    }
}
