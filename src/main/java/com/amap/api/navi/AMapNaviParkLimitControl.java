package com.amap.api.navi;

import com.amap.api.navi.core.NaviCoreController;

/**
 * Watches navigation for parking limits at the destination: checking runs from startNavi to
 * stopNavi unless its check status is turned off.
 */
public class AMapNaviParkLimitControl implements AMapNaviListener {
    private NaviCoreController naviCore;
    private boolean checking;

    public AMapNaviParkLimitControl(NaviCoreController naviCore) {
        this.naviCore = naviCore;
    }

    public void startNavi() {
        checking = naviCore != null;
    }

    public void stopNavi() {
        checking = false;
    }

    public void updateCheckStatus(boolean check) {
        checking = check && naviCore != null;
    }

    public void destroy() {
        checking = false;
        naviCore = null;
    }
}
