// Stand-in for the native engine's build settings (com.autonavi.config; the engine is native code
// not shipped here): the engine library's name and whether it is loaded.
package com.autonavi.config;

public class AMapBuildConfig {
    public static final String SO_FILENAME = "naviengine";
    public static boolean isSoLoaded = false;
}
