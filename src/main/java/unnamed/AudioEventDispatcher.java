package unnamed;

import android.os.Handler;

/** Hands the audio renderer's events to the app's listener; handler is the listener's thread. */
public final class AudioEventDispatcher implements DispatchTarget {
    public final Handler handler;
    private final DispatchTarget listener;

    public AudioEventDispatcher(Handler handler, DispatchTarget listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void dispatch(DispatchPayload payload) {
        listener.dispatch(payload);
    }
}
