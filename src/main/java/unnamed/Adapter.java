package unnamed;

/** The base of a list's item adapters. */
public abstract class Adapter {
}
