package unnamed;

/** Work a React host's user asks to run before its context is destroyed. */
public interface Action {
    void invoke();
}
