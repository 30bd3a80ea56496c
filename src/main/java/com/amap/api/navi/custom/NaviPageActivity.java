/*
 * Hosts the navigation page: it wraps a DefaultNaviController for the page's route in a
 * NaviControllerProxy that both NaviView and its map's overlay manager use, and registers with
 * AMapNavi for route, start, location, arrival and parallel-road events. Each event goes to
 * NaviView, and location and arrival also go to the page's callback when one is set. What onCreate
 * registers, onDestroy undoes.
 */
package com.amap.api.navi.custom;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.col._3nsl.StrategyHelper;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.ParallelRoadListener;
import com.amap.api.navi.enums.AMapNaviParallelRoadStatus;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;

/**
 * The navigation page (AmapNaviPage.showRouteActivity): NaviView for the page's route, driving
 * AMapNavi through a NaviControllerProxy over DefaultNaviController. It feeds the view what the
 * navigation reports and hands the progress on to the page's callback; back goes to the view's
 * back rules.
 */
public class NaviPageActivity extends Activity implements AMapNaviListener, ParallelRoadListener {
    private AMapNavi navi;
    private DefaultNaviController controller;
    private NaviControllerProxy proxy;
    private NaviView naviView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AmapNaviPage page = AmapNaviPage.getInstance();
        // onDestroy sets this back to null when the page closes.
        page.setPageActivity(this);
        navi = AMapNavi.getInstance(getApplicationContext());
        controller = new DefaultNaviController(this, page.getRoute());
        proxy = new NaviControllerProxy(controller);
        proxy.onCreate();
        naviView = new NaviView(this);
        naviView.setViewListener(proxy);
        naviView.getMapView().getOverlayManager().setController(proxy);
        setContentView(naviView);
        naviView.initView();
        naviView.onTrafficConfigChanged(StrategyHelper.loadConfig());
        // setNaviType runs here only when AMapNavi's state is not -1; onStartNavi sets it later
        // anyway.
        if (navi.getNaviState() != -1) {
            naviView.setNaviType(navi.getNaviState());
        }
        // Listeners are added last, so no event reaches naviView before it is built and
        // initialised.
        navi.addAMapNaviListener(this);
        navi.addParallelRoadListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        proxy.onPause();
    }

    @Override
    public void onBackPressed() {
        naviView.handleBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Listeners go first so no event reaches a view being torn down; endNavi then stops
        // AMapNavi through the proxy.
        navi.removeAMapNaviListener(this);
        navi.removeParallelRoadListener(this);
        proxy.endNavi();
        naviView.destroyView();
        AmapNaviPage.getInstance().setPageActivity(null);
        super.onDestroy();
    }

    @Override
    public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
        naviView.onRouteCalculated(result);
    }

    @Override
    public void onCalculateRouteFailure(AMapCalcRouteResult result) {
        naviView.onRouteCalcFailed(result);
    }

    @Override
    public void onStartNavi(int type) {
        naviView.onStartNavi(type);
        naviView.setNaviType(type);
    }

    @Override
    public void onLocationChange(AMapNaviLocation location) {
        // cameraAt is null while follow mode is off, so the camera then stays where it is.
        CameraPosition camera = controller.cameraAt(location);
        if (camera != null) {
            naviView.onCameraChange(camera);
        }
        naviView.updateInnerNaviInfo(controller.guidanceAt(location));
        INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
        if (callback != null) {
            callback.onLocationChange(location);
        }
    }

    @Override
    public void onArriveDestination() {
        INaviInfoCallback callback = AmapNaviPage.getInstance().getCallback();
        if (callback != null) {
            callback.onArriveDestination();
        }
    }

    /** After a switch the car is on the parallel (1) or the elevated (2) road. */
    @Override
    public void notifyParallelRoad(int type) {
        // The status takes the elevated flag first: type 2 gives (1, 0), type 1 gives (0, 1), any
        // other type (0, 0).
        naviView.updateParallelRoadStatus(new AMapNaviParallelRoadStatus(type == 2 ? 1 : 0, type == 1 ? 1 : 0));
    }
}
