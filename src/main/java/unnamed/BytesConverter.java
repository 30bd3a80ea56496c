package unnamed;

/** Turns the bytes of a model into the data a decoder reads. */
public interface BytesConverter {
    Object convert(byte[] bytes);
}
