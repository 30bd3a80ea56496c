package com.amap.api.col._3nsl;

import com.amap.api.navi.model.AMapNaviPath;

/**
 * The route drawn on the navigation map: the path it shows.
 */
public class k6 {
    private AMapNaviPath path;

    public k6(AMapNaviPath path) {
        this.path = path;
    }

    public AMapNaviPath getPath() {
        return path;
    }

    public void setPath(AMapNaviPath path) {
        this.path = path;
    }
}
