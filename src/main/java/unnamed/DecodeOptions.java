package unnamed;

/** Options of one load or decode; the loaders and decoders here read none. */
public final class DecodeOptions {
}
