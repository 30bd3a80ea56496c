package unnamed;

import java.util.function.IntPredicate;

/** Verifiers of enum field numbers for the schema; the default one takes any number. */
public final class FieldVerifiers {
    public static final IntPredicate defaultVerifier = number -> true;

    private FieldVerifiers() {
    }
}
