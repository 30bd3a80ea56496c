package unnamed;

/** Holds the audio sink whose output capabilities changed. */
public final class SinkHolder {
    public final AudioSinkState sink;

    public SinkHolder(AudioSinkState sink) {
        this.sink = sink;
    }
}
