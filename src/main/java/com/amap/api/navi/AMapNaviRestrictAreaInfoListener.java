package com.amap.api.navi;

import java.util.List;

/**
 * Hears which restricted areas a path crosses for the car set in the core.
 */
public interface AMapNaviRestrictAreaInfoListener {
    void onRestrictAreaInfoResult(boolean success, List<String> areas);
}
