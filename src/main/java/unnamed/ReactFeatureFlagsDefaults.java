/*
 * Fixed answers for React Native's ReactNativeFeatureFlagsProvider interface: each flag method
 * returns a constant or a value picked by one of two rules. Seven flags return true only when the
 * constructor's variant is 0, and three test whether the object is a ReactFeatureFlagsOverrides.
 * Two final methods return true in both switch branches, so neither variant nor a subclass changes
 * them. Three methods return doubles instead of booleans, and a subclass may override any
 * non-final method.
 */
package unnamed;

import com.facebook.react.internal.featureflags.ReactNativeFeatureFlagsProvider;

public class ReactFeatureFlagsDefaults implements ReactNativeFeatureFlagsProvider {
    /**
     * Only 0 is tested anywhere, so every other int, negative ones included, gives the same
     * answers; nine methods read it.
     */
    public final int variant;

    public ReactFeatureFlagsDefaults(int variant) {
        this.variant = variant;
    }

    @Override
    public boolean cdpInteractionMetricsEnabled() {
        // Constant false; the value depends neither on variant nor on the runtime class.
        return false;
    }

    @Override
    public boolean commonTestFlag() {
        return false;
    }

    @Override
    public boolean cxxNativeAnimatedEnabled() {
        // True for variant 0 and false otherwise; e.g. new ReactFeatureFlagsDefaults(0) reports
        // true, while new ReactFeatureFlagsDefaults(1) or (-1) reports false.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean defaultTextToOverflowHidden() {
        // Constant true; the method is not final, so a subclass can still return false.
        return true;
    }

    @Override
    public boolean disableEarlyViewCommandExecution() {
        return false;
    }

    @Override
    public boolean disableImageViewPreallocationAndroid() {
        return false;
    }

    /**
     * Constant false; like most flags here it is not final, so a subclass replaces it by
     * overriding.
     */
    @Override
    public boolean disableMountItemReorderingAndroid() {
        return false;
    }

    @Override
    public boolean disableSubviewClippingAndroid() {
        return false;
    }

    @Override
    public boolean disableTextLayoutManagerCacheAndroid() {
        return false;
    }

    @Override
    public boolean disableViewPreallocationAndroid() {
        return false;
    }

    @Override
    public boolean enableAccessibilityOrder() {
        // Same variant rule as cxxNativeAnimatedEnabled: true only for variant 0.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean enableAccumulatedUpdatesInRawPropsAndroid() {
        return false;
    }

    @Override
    public boolean enableAndroidTextMeasurementOptimizations() {
        return false;
    }

    /**
     * Constant true unless a subclass overrides it, unlike the two final methods, whose value
     * cannot be changed.
     */
    @Override
    public boolean enableBridgelessArchitecture() {
        return true;
    }

    @Override
    public boolean enableBufferedCallInvoker() {
        return true;
    }

    @Override
    public boolean enableCppPropsIteratorSetter() {
        return false;
    }

    @Override
    public boolean enableCustomFocusSearchOnClippedElementsAndroid() {
        return true;
    }

    @Override
    public boolean enableDestroyShadowTreeRevisionAsync() {
        return false;
    }

    @Override
    public boolean enableDoubleMeasurementFixAndroid() {
        return false;
    }

    @Override
    public boolean enableEagerRootViewAttachment() {
        return false;
    }

    @Override
    public boolean enableExclusivePropsUpdateAndroid() {
        return false;
    }

    /**
     * Constant false for every variant, including 0.
     */
    @Override
    public boolean enableFabricCommitBranching() {
        return false;
    }

    @Override
    public boolean enableFabricLogs() {
        return false;
    }

    @Override
    public boolean enableFlexboxAutoMinSizeInStrictMode() {
        // Decided by runtime type, not by variant: this returns false for a plain
        // ReactFeatureFlagsDefaults and true when the object is a ReactFeatureFlagsOverrides,
        // whatever variant it was built with.
        return this instanceof ReactFeatureFlagsOverrides;
    }

    @Override
    public boolean enableFontScaleChangesUpdatingLayout() {
        return true;
    }

    @Override
    public boolean enableIOSCompressedTextFrameAdjustment() {
        return false;
    }

    @Override
    public boolean enableIOSTextBaselineOffsetPerLine() {
        return false;
    }

    @Override
    public boolean enableIOSViewClipToPaddingBox() {
        return false;
    }

    @Override
    public boolean enableImagePrefetchingAndroid() {
        return false;
    }

    @Override
    public boolean enableImageTransparentTintColor() {
        return false;
    }

    @Override
    public boolean enableImmediateUpdateModeForContentOffsetChanges() {
        return false;
    }

    @Override
    public boolean enableImperativeEvents() {
        // True only for variant 0, like the other variant-dependent flags.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean enableImperativeFocus() {
        return false;
    }

    @Override
    public boolean enableInteropViewManagerClassLookUpOptimizationIOS() {
        return false;
    }

    @Override
    public boolean enableIntersectionObserverByDefault() {
        // Variant 0 turns this on, and all other variants leave it off.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean enableKeyEvents() {
        return false;
    }

    /**
     * Android layout animations default to false while the iOS counterpart defaults to true;
     * neither depends on variant.
     */
    @Override
    public boolean enableLayoutAnimationsOnAndroid() {
        return false;
    }

    @Override
    public boolean enableLayoutAnimationsOnIOS() {
        return true;
    }

    @Override
    public boolean enableModuleArgumentNSNullConversionIOS() {
        return false;
    }

    @Override
    public boolean enableMountingCoordinatorPullModelAndroid() {
        return false;
    }

    /**
     * Constant false even for variant 0, although the intersection observer flag is on for that
     * variant.
     */
    @Override
    public boolean enableMutationObserverByDefault() {
        return false;
    }

    @Override
    public boolean enableNativeCSSParsing() {
        return false;
    }

    @Override
    public boolean enablePreparedTextLayout() {
        return false;
    }

    @Override
    public boolean enablePropsUpdateReconciliationAndroid() {
        return false;
    }

    @Override
    public boolean enableResizeObserverByDefault() {
        return false;
    }

    @Override
    public boolean enableSwiftUIBasedFilters() {
        // True only for variant 0.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean enableViewCulling() {
        return false;
    }

    @Override
    public boolean enableViewRecycling() {
        return false;
    }

    /**
     * Constant true, as are the text and view recycling flags, while enableViewRecycling and the
     * scroll view flag return false; none of them reads variant.
     */
    @Override
    public boolean enableViewRecyclingForImage() {
        return true;
    }

    @Override
    public boolean enableViewRecyclingForScrollView() {
        return false;
    }

    @Override
    public boolean enableViewRecyclingForText() {
        return true;
    }

    @Override
    public boolean enableViewRecyclingForView() {
        return true;
    }

    @Override
    public boolean enableVirtualViewContainerStateExperimental() {
        return false;
    }

    /**
     * Constant true regardless of variant.
     */
    @Override
    public boolean fixDifferentiatorParentTagForUnflattenCase() {
        return true;
    }

    @Override
    public boolean fixMappingOfEventPrioritiesBetweenFabricAndReact() {
        return false;
    }

    @Override
    public boolean fixYogaFlexBasisFitContentInMainAxis() {
        return false;
    }

    /**
     * Constant true, whereas the frame recording and WebSocket events flags depend on variant.
     */
    @Override
    public boolean fuseboxAssertSingleHostState() {
        return true;
    }

    @Override
    public boolean fuseboxEnabledRelease() {
        return false;
    }

    @Override
    public boolean fuseboxFrameRecordingEnabled() {
        // Variant 0 returns true; e.g. variant 2 returns false.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean fuseboxScreenshotCaptureEnabled() {
        return true;
    }

    @Override
    public boolean fuseboxWebSocketEventsEnabled() {
        // Same rule: true for variant 0 only.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean optimizedAnimatedPropUpdates() {
        return false;
    }

    /**
     * Constant true; no variant or type check applies.
     */
    @Override
    public boolean overrideBySynchronousMountPropsAtMountingAndroid() {
        return true;
    }

    @Override
    public boolean perfIssuesEnabled() {
        return false;
    }

    @Override
    public boolean perfMonitorV2Enabled() {
        return false;
    }

    @Override
    public double preparedTextCacheSize() {
        // A double rather than a boolean; 200.0 for every variant unless a subclass overrides it.
        return 200.0d;
    }

    @Override
    public boolean preventShadowTreeCommitExhaustion() {
        // Same runtime type test as enableFlexboxAutoMinSizeInStrictMode.
        return this instanceof ReactFeatureFlagsOverrides;
    }

    @Override
    public boolean redBoxV2Android() {
        return false;
    }

    @Override
    public boolean redBoxV2IOS() {
        return false;
    }

    @Override
    public boolean shouldPressibilityUseW3CPointerEventsForHover() {
        return false;
    }

    @Override
    public boolean shouldTriggerResponderTransferOnScrollAndroid() {
        return false;
    }

    @Override
    public boolean skipActivityIdentityAssertionOnHostPause() {
        return false;
    }

    @Override
    public boolean syncAndroidClipBoundsWithOverflow() {
        return false;
    }

    @Override
    public boolean traceTurboModulePromiseRejectionsOnAndroid() {
        return false;
    }

    @Override
    public boolean updateRuntimeShadowNodeReferencesOnCommit() {
        return false;
    }

    @Override
    public boolean updateRuntimeShadowNodeReferencesOnCommitThread() {
        return false;
    }

    @Override
    public boolean useAlwaysAvailableJSErrorHandling() {
        return false;
    }

    /**
     * Constant true but not final, unlike useTurboModuleInterop, so a subclass may turn it off.
     */
    @Override
    public boolean useFabricInterop() {
        return true;
    }

    @Override
    public final boolean useNativeViewConfigsInBridgelessMode() {
        // Final, and both switch branches return true, so the result is true for every variant and
        // no subclass can change it.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean useNestedScrollViewAndroid() {
        return false;
    }

    @Override
    public boolean useSharedAnimatedBackend() {
        // True only for ReactFeatureFlagsOverrides instances, by the same type test.
        return this instanceof ReactFeatureFlagsOverrides;
    }

    @Override
    public boolean useTraitHiddenOnAndroid() {
        return false;
    }

    @Override
    public final boolean useTurboModuleInterop() {
        // Same as useNativeViewConfigsInBridgelessMode: final and true in both branches.
        switch (this.variant) {
            case 0:
                return true;
            default:
                return true;
        }
    }

    @Override
    public double viewCullingOutsetRatio() {
        // Returns 0.0 for every variant; it is non-final, so a subclass can supply another ratio.
        return 0.0d;
    }

    @Override
    public boolean viewTransitionEnabled() {
        return false;
    }

    @Override
    public boolean viewTransitionUseHardwareBitmapAndroid() {
        return false;
    }

    @Override
    public double virtualViewPrerenderRatio() {
        // Fixed at 5.0 for every variant.
        return 5.0d;
    }
}
