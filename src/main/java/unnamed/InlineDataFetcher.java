package unnamed;

/** Fetches data held in the model itself: kind 1 converts a byte array, kind 0 decodes a data URI. */
public final class InlineDataFetcher implements DataFetcher {
    public final int kind;
    public final Object model;
    public final Object reader;

    public InlineDataFetcher(int kind, byte[] bytes, BytesConverter converter) {
        this.kind = kind;
        this.model = bytes;
        this.reader = converter;
    }

    public InlineDataFetcher(String dataUri, DataUriDecoder decoder) {
        this.kind = 0;
        this.model = dataUri;
        this.reader = decoder;
    }

    @Override
    public Object loadData() {
        if (kind == 1) {
            return ((BytesConverter) reader).convert((byte[]) model);
        }
        return ((DataUriDecoder) reader).decode((String) model);
    }
}
