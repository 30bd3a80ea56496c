package unnamed;

/** The sender of an audio track's events: the sink and the track it was made for. */
public final class TrackEventSource {
    public final AudioSinkState sink;
    public final TrackWrapper track;

    public TrackEventSource(AudioSinkState sink, TrackWrapper track) {
        this.sink = sink;
        this.track = track;
    }
}
