package unnamed;

/** A stream extractor set up by flags. */
public final class FlaggedStreamExtractor implements StreamExtractor {
    public final int flags;

    public FlaggedStreamExtractor(int flags) {
        this.flags = flags;
    }
}
