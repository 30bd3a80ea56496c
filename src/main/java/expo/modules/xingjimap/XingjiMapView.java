/*
 * Props arrive through the setters and take effect only in applyProps, which rebuilds every list
 * from scratch on each call. dispatchDraw then projects routePoints to the screen on each frame.
 * map is null when creation failed or after release, and applyProps and dispatchDraw return early
 * then. Photo loads are queued on AmapSupport's executor into a concurrent map that dispatchDraw
 * reads.
 */
package expo.modules.xingjimap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.views.ExpoView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AmapSupport;
import unnamed.BoundaryFogView;
import unnamed.BoundaryRenderPath;
import unnamed.DispatchRunnable;
import unnamed.MapUtil;

/**
 * The XingjiMap module's view: the map with a BoundaryFogView over it. The setters keep the
 * props; applyProps turns the JSON ones into the map's camera, style and route line, the fog
 * cells ({latitude, longitude} list) and the city boundaries ({code, active, points}) that the
 * fog view draws, and the route's points (photoUri: the photo shown there) drawn on top.
 */
public class XingjiMapView extends ExpoView {
    /** Whether a journaled navigation runs; read by the module's isNavigationActive. */
    public static volatile boolean isNavigationActive;

    /**
     * Null when MapView creation failed or after release; every map use here checks for that.
     */
    public AMap map;
    public MapView mapView;
    /**
     * Set once the map reports loaded; dispatchDraw projects points only after that.
     */
    public boolean loaded;
    public final List<LatLng> fogCells = new ArrayList<>();
    public final List<BoundaryRenderPath> boundaryRenderPaths = new ArrayList<>();
    /**
     * routePoints and routePhotos are parallel: index i of each belongs to the same route point,
     * with an empty string where the point has no photoUri.
     */
    final List<LatLng> routePoints = new ArrayList<>();
    final List<String> routePhotos = new ArrayList<>();
    /**
     * Photo bitmaps keyed by URI. fetchPhoto fills it off the main thread while dispatchDraw reads
     * it, hence the concurrent map.
     */
    final Map<String, Bitmap> photos = new ConcurrentHashMap<>();
    private final BoundaryFogView fogView;
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Limits the initial viewport to the first applyProps that has one, so later prop updates do
     * not move the camera back.
     */
    private boolean viewportApplied;

    private boolean editingRoute;
    private boolean addingRoutePoint;
    private boolean thumbnail;
    private String mapAdapter = "";
    private String mapStyle = "";
    private String fogJson = "";
    private String cityBoundariesJson = "";
    private String selectedBoundaryCode = "";
    private String initialViewportJson = "";
    private String routeJson = "";
    private String publicPlacesJson = "";
    private String plannedJson = "";
    private String routedJson = "";
    private String previewJson = "";
    private String playbackJson = "";
    private int selectedIndex = -1;
    private int selectedLineIndex = -1;
    private boolean following;
    private int focusRequest;
    private int zoomRequest;

    public XingjiMapView(Context context, AppContext appContext) {
        super(context, appContext);
        setWillNotDraw(false);
        try {
            mapView = new MapView(context);
            // The MapView needs onCreate before its map is used; no saved state is passed.
            mapView.onCreate(null);
            map = mapView.getMap();
            map.setOnMapLoadedListener(this::onMapLoaded);
            addView(mapView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } catch (RuntimeException e) {
            new Handler(Looper.getMainLooper()).post(new DispatchRunnable(14, this, e));
        }
        fogView = new BoundaryFogView(context, this);
        addView(fogView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onMapLoaded() {
        // The listener may fire after release has cleared map; nothing is sent then.
        if (map == null) {
            return;
        }
        loaded = true;
        sendEvent("onReady", MapUtil.mapOf("loaded", true));
        fogView.invalidate();
    }

    /**
     * Each setter only stores its prop; the map changes when applyProps next runs.
     */
    public void setEditingRoute(boolean editingRoute) {
        this.editingRoute = editingRoute;
    }

    public void setAddingRoutePoint(boolean addingRoutePoint) {
        this.addingRoutePoint = addingRoutePoint;
    }

    public void setThumbnail(boolean thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setMapAdapter(String mapAdapter) {
        this.mapAdapter = mapAdapter;
    }

    public void setMapStyle(String mapStyle) {
        this.mapStyle = mapStyle;
    }

    public String getMapStyle() {
        return mapStyle;
    }

    public void setFogJson(String fogJson) {
        this.fogJson = fogJson;
    }

    public String getFogJson() {
        return fogJson;
    }

    public void setCityBoundariesJson(String cityBoundariesJson) {
        this.cityBoundariesJson = cityBoundariesJson;
    }

    public void setSelectedBoundaryCode(String selectedBoundaryCode) {
        this.selectedBoundaryCode = selectedBoundaryCode;
    }

    public void setInitialViewportJson(String initialViewportJson) {
        this.initialViewportJson = initialViewportJson;
    }

    public void setRouteJson(String routeJson) {
        this.routeJson = routeJson;
    }

    public void setPublicPlacesJson(String publicPlacesJson) {
        this.publicPlacesJson = publicPlacesJson;
    }

    public void setPlannedJson(String plannedJson) {
        this.plannedJson = plannedJson;
    }

    public void setRoutedJson(String routedJson) {
        this.routedJson = routedJson;
    }

    public void setPreviewJson(String previewJson) {
        this.previewJson = previewJson;
    }

    public void setPlaybackJson(String playbackJson) {
        this.playbackJson = playbackJson;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedLineIndex(int selectedLineIndex) {
        this.selectedLineIndex = selectedLineIndex;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public void setFocusRequest(int focusRequest) {
        this.focusRequest = focusRequest;
    }

    public void setZoomRequest(int zoomRequest) {
        this.zoomRequest = zoomRequest;
    }

    /** Applies the props set since the last call; bad JSON is reported as onError. */
    public void applyProps() {
        // With no map there is nothing to apply; the props stay stored.
        if (map == null) {
            return;
        }
        try {
            // Only the style "dark" gives the night map; any other value gives the normal one.
            map.setMapType("dark".equals(mapStyle) ? AMap.MAP_TYPE_NIGHT : AMap.MAP_TYPE_NORMAL);
            if (!viewportApplied && !initialViewportJson.isEmpty()) {
                JSONObject viewport = new JSONObject(initialViewportJson);
                // The centre comes from latitude and longitude, the zoom from "zoom" (12 when
                // absent), with tilt and bearing 0. For example, {latitude: 30, longitude: 120}
                // opens at zoom 12.
                map.moveCamera(new CameraPosition(point(viewport), (float) viewport.optDouble("zoom", 12), 0f, 0f));
                viewportApplied = true;
            }
            // Each call rebuilds the fog cells, the boundaries and the route from the current JSON
            // instead of merging with the last call.
            fogCells.clear();
            // An empty prop means no cells; otherwise the text must be a JSON array of {latitude,
            // longitude} objects.
            JSONArray cells = fogJson.isEmpty() ? new JSONArray() : new JSONArray(fogJson);
            for (int i = 0; i < cells.length(); i++) {
                fogCells.add(point(cells.getJSONObject(i)));
            }
            boundaryRenderPaths.clear();
            JSONArray boundaries = cityBoundariesJson.isEmpty() ? new JSONArray() : new JSONArray(cityBoundariesJson);
            for (int i = 0; i < boundaries.length(); i++) {
                JSONObject boundary = boundaries.getJSONObject(i);
                // A boundary is marked selected when its code equals selectedBoundaryCode. Its
                // active flag comes from "active" and is false when absent.
                boundaryRenderPaths.add(new BoundaryRenderPath(points(boundary.getJSONArray("points")),
                        boundary.optBoolean("active"), boundary.optString("code").equals(selectedBoundaryCode)));
            }
            routePoints.clear();
            routePhotos.clear();
            // Removes the previous call's polyline, and any other overlay on the map, before the
            // route is redrawn.
            map.clear();
            JSONArray route = routeJson.isEmpty() ? new JSONArray() : new JSONArray(routeJson);
            for (int i = 0; i < route.length(); i++) {
                JSONObject point = route.getJSONObject(i);
                routePoints.add(point(point));
                String photo = point.optString("photoUri");
                // Added for every point, photo or not, so routePhotos stays index-aligned with
                // routePoints.
                routePhotos.add(photo);
                // A photo is queued as a task on AmapSupport's single executor only when it has a
                // URI and is not yet loaded.
                if (!photo.isEmpty() && !photos.containsKey(photo)) {
                    AmapSupport.executor.execute(new DispatchRunnable(13, photo, this));
                }
            }
            // A line needs two points; with one point, only its dot is drawn, by dispatchDraw.
            if (routePoints.size() > 1) {
                map.addPolyline(new PolylineOptions().addAll(routePoints).width(access$dp(this, 4)).color(Color.rgb(38, 116, 87)));
            }
        } catch (JSONException e) {
            // Any malformed prop stops the rest of this call and reports code MAP_PROPS with the
            // parser's message. Both views are still redrawn afterwards.
            sendEvent("onError", MapUtil.mapOf("code", "MAP_PROPS", "message", e.getMessage()));
        }
        fogView.invalidate();
        invalidate();
    }

    private static LatLng point(JSONObject json) throws JSONException {
        return new LatLng(json.getDouble("latitude"), json.getDouble("longitude"));
    }

    private static ArrayList<LatLng> points(JSONArray array) throws JSONException {
        ArrayList<LatLng> points = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            points.add(point(array.getJSONObject(i)));
        }
        return points;
    }

    // The route's points, on top of the map and the fog: a photo where one was fetched, else a dot.
    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children, the map and the fog view, draw first, so photos and dots land over them.
        super.dispatchDraw(canvas);
        if (map == null || !loaded) {
            return;
        }
        float size = access$dp(this, 36);
        for (int i = 0; i < routePoints.size(); i++) {
            // The point is projected again on every frame, so markers follow the map as it pans or
            // zooms.
            Point screen = map.getProjection().toScreenLocation(routePoints.get(i));
            Bitmap photo = photos.get(routePhotos.get(i));
            if (photo != null) {
                // The photo is a 36dp square standing on the point. At density 2 (72px), a point
                // at (100, 200) gives a photo filling (64, 128) to (136, 200).
                canvas.drawBitmap(photo, null, new RectF(screen.x - size / 2, screen.y - size, screen.x + size / 2, screen.y), null);
            }
            pointPaint.setColor(i == selectedIndex ? Color.rgb(227, 79, 32) : Color.rgb(38, 116, 87));
            // Drawn after the photo, so the dot stays visible at its bottom centre. The selected
            // index is orange-red; the others are green.
            canvas.drawCircle(screen.x, screen.y, access$dp(this, 5), pointPaint);
        }
    }

    /** Frees the map and the photos; the view draws nothing after. */
    public void release() {
        if (mapView != null) {
            // Ends the MapView's lifecycle; map is then cleared, so applyProps and dispatchDraw
            // return early.
            mapView.onDestroy();
        }
        map = null;
        loaded = false;
        fogCells.clear();
        boundaryRenderPaths.clear();
        routePoints.clear();
        routePhotos.clear();
        for (Bitmap photo : photos.values()) {
            // Bitmaps are recycled before the map is emptied, and the route lists are already
            // cleared, so nothing drawn here refers to them.
            photo.recycle();
        }
        photos.clear();
    }

    /** Loads a route point's photo as a small thumbnail (off the main thread), then redraws. */
    public static void fetchPhoto(String uri, XingjiMapView view) {
        try (InputStream input = view.getContext().getContentResolver().openInputStream(Uri.parse(uri))) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at a quarter of each side. For example, a 4000x3000 photo becomes 1000x750,
            // a sixteenth of the pixels.
            options.inSampleSize = 4;
            Bitmap photo = BitmapFactory.decodeStream(input, null, options);
            // A stream that is not an image decodes to null: nothing is cached and no error is
            // sent.
            if (photo != null) {
                view.photos.put(uri, photo);
                view.postInvalidate();
            }
        } catch (Exception e) {
            // Any failure, for example a URI that cannot be opened, sends PHOTO_LOAD with the URI
            // as the message, posted to the main thread.
            new Handler(Looper.getMainLooper()).post(() -> view.sendEvent("onError", MapUtil.mapOf("code", "PHOTO_LOAD", "message", uri)));
        }
    }

    /** Tells JS that the map could not be created. */
    public static void reportInitError(XingjiMapView view, Exception error) {
        // String.valueOf turns a null message into the text "null" instead of a null field.
        view.sendEvent("onError", MapUtil.mapOf("code", "MAP_INIT", "message", String.valueOf(error.getMessage())));
    }

    public static float access$dp(XingjiMapView view, int dp) {
        // Converts dp to pixels: 4dp at density 2.75 gives 11px.
        return dp * view.getResources().getDisplayMetrics().density;
    }
}
