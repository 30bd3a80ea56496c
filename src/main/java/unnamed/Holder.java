package unnamed;

/** What a Caster's value is checked into. */
public interface Holder {
}
