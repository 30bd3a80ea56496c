package unnamed;

/** A time in the stream and the byte position to read from for it. */
public record SeekPoint(long timeUs, long position) {
}
