// Stand-in for the React Native WebRTC module (com.oney.WebRTCModule), which this project does not
// ship: its step (C) that answers a JS callback with the module's media devices, none here.
package com.oney.WebRTCModule;

import com.facebook.react.bridge.Callback;

public final class WebRTCModule {
    public static void C(WebRTCModule module, Callback callback) {
        callback.invoke(new Object[0]);
    }
}
