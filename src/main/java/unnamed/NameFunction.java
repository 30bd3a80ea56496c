package unnamed;

/** Maps a value to another, such as an object to its name. */
public interface NameFunction {
    Object apply(Object value);
}
