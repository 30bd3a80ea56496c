package unnamed;

import java.io.IOException;

/** Fetches the data of one model, such as a ByteBuffer or an InputStream for a decoder. */
public interface DataFetcher {
    Object loadData() throws IOException;
}
