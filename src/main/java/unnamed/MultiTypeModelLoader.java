/*
 * Model loader whose kind selects the model type: 0 handles byte arrays, 1 handles strings
 * starting with "data:image", and anything else handles Files. The argument is cast to the
 * converter, decoder or opener that kind needs. It is then given to the fetcher built in
 * buildLoadData.
 */
package unnamed;

import java.io.File;

public final class MultiTypeModelLoader implements DataLoader {
    public final int kind;

    public final Object argument;

    public MultiTypeModelLoader(Object argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final boolean handles(Object model) {
        switch (kind) {
            case 0: {
                // The cast is the only check; a model of the wrong type throws ClassCastException
                // instead of returning false.
                byte[] bytes = (byte[]) model;
                return true;
            }
            case 1:
                return model.toString().startsWith("data:image");
            default: {
                File file = (File) model;
                return true;
            }
        }
    }

    @Override
    public final LoadResult buildLoadData(Object data, int width, int height, DecodeOptions options) {
        switch (kind) {
            case 0: {
                byte[] bytes = (byte[]) data;
                // argument must be a BytesConverter for kind 0, a DataUriDecoder for kind 1 and a
                // FileOpener otherwise.
                return new LoadResult(new ModelKey(bytes), new InlineDataFetcher(1, bytes, (BytesConverter) argument));
            }
            case 1:
                return new LoadResult(new ModelKey(data), new InlineDataFetcher(data.toString(), (DataUriDecoder) argument));
            default: {
                File file = (File) data;
                return new LoadResult(new ModelKey(file), new FileFetcher(file, (FileOpener) argument, 0));
            }
        }
    }
}
