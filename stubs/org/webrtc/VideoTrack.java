// Stand-in for WebRTC's VideoTrack (org.webrtc): a track by its id.
package org.webrtc;

public final class VideoTrack {
    public final String id;

    public VideoTrack(String id) {
        this.id = id;
    }
}
