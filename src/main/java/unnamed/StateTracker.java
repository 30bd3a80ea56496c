package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Records the React host's states in order, as "method: message" or the method alone. */
public final class StateTracker {
    public final List<String> states = new CopyOnWriteArrayList<>();

    public void log(String method, String message) {
        String state = message == null ? method : method + ": " + message;
        states.add(state);
        Log.d("ReactHost", state);
    }
}
