package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/** The state of an audio sink that its track's callbacks read and update. */
public final class AudioSinkState {
    /** Tracks being released, across all sinks. */
    public static final AtomicInteger activeCount = new AtomicInteger();

    /** The source of the track now playing; events of older tracks are ignored. */
    public TrackEventSource activeSource;
    public SinkListener listener;
    public Config config;
    public TrackWrapper trackHolder;
    public long lastFeedTimeMs;
    public boolean offloadActive;
    public boolean streamEnded;

    /** The output format: bytes per frame (-1 when not PCM) and the track's settings. */
    public static final class Config {
        public final int outputFrameSize;
        public final TrackConfig trackConfig;

        public Config(int outputFrameSize, TrackConfig trackConfig) {
            this.outputFrameSize = outputFrameSize;
            this.trackConfig = trackConfig;
        }
    }
}
