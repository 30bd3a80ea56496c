package com.amap.api.col._3nsl;

/**
 * Build settings of the navigation SDK.
 */
public final class NaviBuildConfig {
    /** Whether the engine follows the customer's own cloud control. */
    public static boolean customCloudControl = false;
    /** The version the engine is initialised with. */
    public static String initVersion = "1";

    private NaviBuildConfig() {
    }

    /** The name the SDK's native parts are filed under. */
    public static String getBuildContext() {
        return "navi";
    }
}
