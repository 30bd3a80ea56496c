package unnamed;

import kotlin.NoWhenBranchMatchedException;

/** The failure of a Kotlin when that matched no branch. */
public final class WhenChecks {
    private WhenChecks() {
    }

    public static void noBranchMatched() {
        throw new NoWhenBranchMatchedException();
    }
}
