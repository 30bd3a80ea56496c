// Stand-in for WebRTC's VideoSource (org.webrtc): its frame delivery step (b), keeping the last frame.
package org.webrtc;

public final class VideoSource {
    public VideoFrame lastFrame;

    public static void b(VideoSource source, VideoFrame frame) {
        source.lastFrame = frame;
    }
}
