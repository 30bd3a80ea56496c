package unnamed;

/** What a DataLoader builds for one model: the key its result is cached under and its fetcher. */
public record LoadResult(ModelKey key, DataFetcher fetcher) {
}
