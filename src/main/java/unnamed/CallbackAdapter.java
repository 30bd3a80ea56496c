package unnamed;

import android.location.Location;

import java.util.function.Consumer;

/** Hands a platform consumer's value on to a ResultCallback. */
public final class CallbackAdapter implements Consumer<Location> {
    public final ResultCallback callback;

    /** kind is the adapter variant; locations use 4. */
    public CallbackAdapter(ResultCallback callback, int kind) {
        this.callback = callback;
    }

    @Override
    public void accept(Location location) {
        callback.accept(location);
    }
}
