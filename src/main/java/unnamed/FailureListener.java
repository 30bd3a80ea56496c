package unnamed;

/** Told when a background task fails. */
public interface FailureListener {
    void onFailure(Exception e);
}
