package unnamed;

/** A type the casters register bindings for. */
public interface RegisteredType {
}
