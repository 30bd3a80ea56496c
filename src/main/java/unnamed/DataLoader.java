package unnamed;

/** Turns a model (bytes, a data URI, a file) into load data: a cache key and a fetcher. */
public interface DataLoader {
    boolean handles(Object model);

    LoadResult buildLoadData(Object model, int width, int height, DecodeOptions options);
}
