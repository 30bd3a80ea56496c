package unnamed;

/** Cache key of a model: equal when the models are equal. */
public record ModelKey(Object model) {
}
