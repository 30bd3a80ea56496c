/*
 * Every hook here has an empty body and onMarkerClick returns false, so an overlay that ignores
 * map and route events needs no code at all.
 */
package com.amap.api.navi.custom;

import android.content.Context;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Marker;
import com.amap.api.navi.model.AMapCalcRouteResult;

/**
 * Base view for custom navigation overlays; subclasses override the callbacks they need.
 */
public abstract class NaviCustomView extends FrameLayout {
    public NaviCustomView(Context context) {
        super(context);
    }

    public void onViewReady() {

    }

    public void onCameraMoveEnd(CameraPosition cameraPosition) {
    }

    /**
     * The default false reports that this view did not handle the click.
     */
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    public void onStyleChanged(int style) {

    }

    public void onRouteCalculated(AMapCalcRouteResult result) {
    }

    public void onCameraChange2(CameraPosition cameraPosition) {
    }

    public void onTrafficConfigChanged(TrafficConfig config) {
    }

    public void onRouteCalcFailed(AMapCalcRouteResult result) {
    }

    /**
     * isSimpleMode gives the new layout mode; the base class ignores it, as onReset ignores the
     * reset.
     */
    public void onLayoutChanged(boolean isSimpleMode) {
    }

    public void onReset() {
    }

}
