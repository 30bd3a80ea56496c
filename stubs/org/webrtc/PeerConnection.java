// Stand-in for WebRTC's PeerConnection (org.webrtc), native code this project does not ship: the
// remote description it holds.
package org.webrtc;

public final class PeerConnection {
    private SessionDescription remoteDescription;

    public void setRemoteDescription(SessionDescription description) {
        this.remoteDescription = description;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }
}
