package unnamed;

/** One of the stream extractors an ExtractorsProvider hands out. */
public final class DefaultStreamExtractor implements StreamExtractor {
}
