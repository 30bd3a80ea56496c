package com.amap.api.navi.custom;

import com.amap.api.col._3nsl.NaviViewInfo;

/**
 * Layout work after an update that changes the screen's geometry: the cross view shows or hides
 * for the orientation, and the map controller learns the screen's size.
 */
class ViewLayoutRunnable implements Runnable {
    private final NaviView naviView;
    private final NaviViewInfo info;

    ViewLayoutRunnable(NaviView naviView, NaviViewInfo info) {
        this.naviView = naviView;
        this.info = info;
    }

    @Override
    public void run() {
        if (naviView.getMapView() == null) {
            return;
        }
        naviView.getMapView().getCrossView().showCross(info.isShowingCross(), info.isLandscape());
        if (naviView.getViewListener() != null) {
            naviView.getViewListener().setViewSize(naviView.getWidth(), naviView.getHeight());
        }
    }
}
