// Stand-in for WebRTC's VideoFrame (org.webrtc), native media this project does not ship: a frame's
// timestamp.
package org.webrtc;

public final class VideoFrame {
    public final long timestampNs;

    public VideoFrame(long timestampNs) {
        this.timestampNs = timestampNs;
    }
}
