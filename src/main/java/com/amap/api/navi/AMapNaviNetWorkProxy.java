package com.amap.api.navi;

/**
 * A network proxy an app hands to the core for the engine's requests.
 */
public interface AMapNaviNetWorkProxy {
}
