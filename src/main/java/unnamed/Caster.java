package unnamed;

/** A type-check hook: accept checks value and its holder for the registered type. */
public interface Caster {
    void accept(Object value, Object holder);
}
