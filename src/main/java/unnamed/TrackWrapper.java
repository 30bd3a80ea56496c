package unnamed;

import android.media.AudioTrack;

/** A platform audio track with the id the sink gave it. */
public final class TrackWrapper {
    public final AudioTrack audioTrack;
    public final int id;

    public TrackWrapper(AudioTrack audioTrack, int id) {
        this.audioTrack = audioTrack;
        this.id = id;
    }
}
