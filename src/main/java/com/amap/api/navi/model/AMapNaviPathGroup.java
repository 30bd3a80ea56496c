package com.amap.api.navi.model;

import java.util.List;

/**
 * The paths of one route calculation; the first is the main path.
 */
public class AMapNaviPathGroup {
    private final List<AMapNaviPath> paths;

    public AMapNaviPathGroup(List<AMapNaviPath> paths) {
        this.paths = paths;
    }

    public AMapNaviPath getMainPath() {
        return paths.isEmpty() ? null : paths.get(0);
    }
}
