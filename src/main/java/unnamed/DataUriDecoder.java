package unnamed;

/** Decodes the payload of a data URI ("data:image/png;base64,...") into the data a decoder reads. */
public interface DataUriDecoder {
    Object decode(String dataUri);
}
