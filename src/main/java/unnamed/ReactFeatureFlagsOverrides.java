package unnamed;

/** The feature flags a build overrides; the flags that check for this subclass are on. */
public class ReactFeatureFlagsOverrides extends ReactFeatureFlagsDefaults {
    public ReactFeatureFlagsOverrides(int variant) {
        super(variant);
    }
}
