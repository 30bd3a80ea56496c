// Stand-in for the maps SDK's AMap (com.amap.api.maps), a renderer this project does not ship: the
// camera, the map type, the lines added, and the loaded signal of a MapView.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class AMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_NIGHT = 3;

    private final MapView view;
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private int mapType = MAP_TYPE_NORMAL;
    private final List<PolylineOptions> polylines = new ArrayList<>();
    OnMapLoadedListener loadedListener;

    AMap(MapView view) {
        this.view = view;
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        this.loadedListener = listener;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * Sets the position given outright, whereas the maps SDK's moveCamera takes a CameraUpdate.
     */
    public void moveCamera(CameraPosition position) {
        camera = position;
        view.invalidate();
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public float getScalePerPixel() {
        return getProjection().scalePerPixel();
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    /**
     * Returns nothing, whereas the maps SDK returns the Polyline it draws.
     */
    public void addPolyline(PolylineOptions options) {
        polylines.add(options);
        view.invalidate();
    }

    public List<PolylineOptions> getPolylines() {
        return polylines;
    }

    /** Removes every line. */
    public void clear() {
        polylines.clear();
        view.invalidate();
    }
}
