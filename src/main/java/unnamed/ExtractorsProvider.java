package unnamed;

/** Makes the extractors a media source tries on a stream. */
public interface ExtractorsProvider {
    StreamExtractor[] createExtractors();
}
