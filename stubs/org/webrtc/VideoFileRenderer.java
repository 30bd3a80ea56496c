// Stand-in for WebRTC's VideoFileRenderer (org.webrtc): its render step (a) counts the frames
// written, its release step (c) closes it and wakes the waiting thread.
package org.webrtc;

import java.util.concurrent.CountDownLatch;

public final class VideoFileRenderer {
    public int framesWritten;
    public boolean released;

    public static void a(VideoFileRenderer renderer, VideoFrame frame) {
        if (!renderer.released) {
            renderer.framesWritten++;
        }
    }

    public static void c(VideoFileRenderer renderer, CountDownLatch latch) {
        renderer.released = true;
        latch.countDown();
    }
}
