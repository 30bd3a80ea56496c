package unnamed;

/** The device's codec list could not be read. */
public final class DecoderLookupException extends Exception {
    public DecoderLookupException(Throwable cause) {
        super(cause);
    }
}
