package unnamed;

import java.io.Serializable;

/** Told of an event together with the asset it concerns. */
public interface PairListener {
    void handle(Serializable event, Object asset);
}
