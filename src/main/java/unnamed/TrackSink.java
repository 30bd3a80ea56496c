package unnamed;

import org.webrtc.VideoTrack;

/** Takes a video track once it is ready. */
public interface TrackSink {
    void accept(VideoTrack track);
}
