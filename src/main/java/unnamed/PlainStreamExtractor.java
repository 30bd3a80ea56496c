package unnamed;

/** One of the stream extractors an ExtractorsProvider hands out. */
public final class PlainStreamExtractor implements StreamExtractor {
}
