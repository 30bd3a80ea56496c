package com.amap.api.navi.core;

/**
 * The navigation core's type, which NaviCoreController implements. Callers use the core itself
 * (through AMapNavi), so the type declares nothing of its own.
 */
public interface NaviControl {
}
