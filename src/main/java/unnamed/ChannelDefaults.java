package unnamed;

/** The capacity of a BUFFERED channel: the kotlinx.coroutines.channels.defaultBuffer property, 64 unset. */
public final class ChannelDefaults {
    public static final int defaultCapacity = Integer.getInteger("kotlinx.coroutines.channels.defaultBuffer", 64);

    private ChannelDefaults() {
    }
}
