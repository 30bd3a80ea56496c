package unnamed;

/** An audio measurement the engine reports: level of one stream. */
public final class AudioResult {
    public final String streamId;
    public final double level;

    public AudioResult(String streamId, double level) {
        this.streamId = streamId;
        this.level = level;
    }
}
