package com.amap.api.navi;

import com.amap.api.navi.core.NaviCoreController;

/**
 * Watches navigation for parking limits at the destination. There are no parking data here, so
 * it has nothing to check: its steps, which the core calls as navigation starts, stops and is
 * torn down, do nothing.
 */
public class AMapNaviParkLimitControl implements AMapNaviListener {
    public AMapNaviParkLimitControl(NaviCoreController naviCore) {
    }

    public void startNavi() {
    }

    public void stopNavi() {
    }

    public void updateCheckStatus(boolean check) {
    }

    public void destroy() {
    }
}
