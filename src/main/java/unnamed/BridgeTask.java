/*
 * Dispatches one of five bridge calls chosen by a fixed task id, so one Function1 class can stand
 * behind several module functions, each taking its arguments as an Object array. Ids 0 to 3 run
 * synchronously: update-file info, rendering a route into an MP4 in the cache directory,
 * converting a GPS point to GCJ-02, and opening a link from the current activity. Any other id
 * hands a Promise to a background executor. Each branch first needs a live React context or
 * activity and otherwise raises an illegal-argument error. Any throwable leaves invoke unwrapped
 * through rethrow.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.Promise;
import expo.modules.kotlin.modules.Module;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BridgeTask implements Function1 {
    /**
     * Fixed at construction and used to pick the branch in invoke; every value other than 0 to 3
     * falls to the promise branch.
     */
    public final int taskId;
    public final XingjiMapModule host;

    public BridgeTask(XingjiMapModule host, int taskId) {
        this.taskId = taskId;
        this.host = host;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The unchecked cast lets T be inferred as RuntimeException at the call site, so checked
        // exceptions pass through invoke without a throws clause; the return type only lets
        // callers write throw rethrow(...).
        throw (T) th;
    }

    @Override
    public final Object invoke(Object arguments) {
        try {
            int taskId = this.taskId;
            Module module = this.host;
            Object result = null;
            switch (taskId) {
                case 0: {
                    Object[] args = (Object[]) arguments;
                    String path = (String) args[0];
                    // Looked up on every call rather than cached, because the React context can be
                    // absent; when it is null, the caller gets an illegal-argument error instead
                    // of a result.
                    ReactApplicationContext context = module.getAppContext().reactContextHolder.getReactContext();
                    if (context != null) {
                        result = UpdateInstaller.getUpdateFileInfo(context, path);
                    } else {
                        Dispatcher.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                case 1: {
                    Object[] args = (Object[]) arguments;
                    Object routeArg = args[0];
                    Object titleArg = args[1];
                    Object subtitleArg = args[2];
                    Object distanceArg = args[3];
                    Object durationArg = args[4];
                    List encodedImageList = (List) args[5];
                    // Numeric arguments arrive as Number and are narrowed here, so a fractional
                    // duration is truncated, for example 7.9 becomes 7 seconds.
                    int durationSeconds = ((Number) durationArg).intValue();
                    double distance = ((Number) distanceArg).doubleValue();
                    String subtitle = (String) subtitleArg;
                    String title = (String) titleArg;
                    String routeJson = (String) routeArg;
                    Context context = module.getAppContext().reactContextHolder.getReactContext();
                    if (context != null) {
                        JSONObject jSONObject = new JSONObject(routeJson);
                        JSONArray route = jSONObject.getJSONArray("route");
                        JSONArray optRouteBreaks = jSONObject.optJSONArray("routeBreaks");
                        // Missing breaks or planned connections become empty arrays, so only the
                        // route array is mandatory; a missing route makes getJSONArray throw.
                        JSONArray routeBreaks = optRouteBreaks == null ? new JSONArray() : optRouteBreaks;
                        JSONArray optConnections = jSONObject.optJSONArray("plannedConnections");
                        JSONArray plannedConnections = optConnections == null ? new JSONArray() : optConnections;
                        int length = route.length();
                        // Between 2 and 200000 points inclusive are accepted; any other count
                        // skips encoding and reaches the error below.
                        if (2 <= length && length < 200001) {
                            // 15 frames per second for 5 to 16 seconds
                            int frameCount = MathUtil.clamp(durationSeconds, 5, 16) * 15;
                            // Only the first six images are tried, and any entry that fails Base64
                            // or bitmap decoding is skipped, so the bitmap list may be shorter
                            // than the input or empty.
                            Iterable<String> encodedImages = (Iterable<String>) ListUtil.take((Iterable) encodedImageList, 6);
                            ArrayList<Bitmap> bitmaps = new ArrayList<>();
                            for (String encoded : encodedImages) {
                                Bitmap bitmap = null;
                                try {
                                    byte[] decode = Base64.decode(encoded, 0);
                                    bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                                } catch (Exception unused) {
                                }
                                if (bitmap != null) {
                                    bitmaps.add(bitmap);
                                }
                            }
                            // A random UUID in the name keeps separate renders from writing to the
                            // same cache file.
                            File file = new File(context.getCacheDir(), "routebook-" + UUID.randomUUID() + ".mp4");
                            try {
                                // The codec steps are RoutebookVideoEncoder's, which
                                // encodeRoutebookMp4 shares.
                                result = RoutebookVideoEncoder.encodeFrames(file, frameCount, 15, frameIndex -> {
                                    // Progress runs from 0 on the first frame to 1 on the last,
                                    // since frameCount is at least 75; with 75 frames, frame 37
                                    // gets 37/74 = 0.5. The image index spreads frames evenly:
                                    // with 75 frames and 3 images, frames 0 to 24 use image 0, 25
                                    // to 49 image 1, and 50 to 74 image 2.
                                    float position = frameIndex;
                                    return RouteImageUtils.drawRouteMap(route, routeBreaks, plannedConnections,
                                            title, subtitle, distance, position / (frameCount - 1),
                                            (Bitmap) ListUtil.getOrNull((int) (position / frameCount * bitmaps.size()), bitmaps));
                                });
                                return result;
                            } finally {
                                // All frames must be drawn inside encodeFrames, because the
                                // bitmaps they read are recycled as soon as it returns or throws;
                                // the isRecycled check stops a bitmap from being recycled twice.
                                for (Bitmap bitmap : bitmaps) {
                                    if (!bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                }
                            }
                        }
                        // Reached only when the route point count is outside the accepted range.
                        Dispatcher.throwIllegalArgument("\u8def\u7ebf\u70b9\u4e0d\u8db3\uff0c\u65e0\u6cd5\u5236\u4f5c\u89c6\u9891");
                    } else {
                        Dispatcher.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                case 2: {
                    Object[] args = (Object[]) arguments;
                    Object latitudeArg = args[0];
                    double longitude = ((Number) args[1]).doubleValue();
                    double latitude = ((Number) latitudeArg).doubleValue();
                    ReactApplicationContext context = module.getAppContext().reactContextHolder.getReactContext();
                    if (context != null) {
                        Pair[] pairs = new Pair[4];
                        // Converts from raw GPS (WGS-84) coordinates to GCJ-02, which is why the
                        // result is tagged gcj02.
                        LatLng converted = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                                .coord(new LatLng(latitude, longitude)).convert();
                        Double convertedLatitude = converted.latitude;
                        pairs[0] = new Pair<>("latitude", convertedLatitude);
                        Double convertedLongitude = converted.longitude;
                        pairs[1] = new Pair<>("longitude", convertedLongitude);
                        pairs[2] = new Pair<>("coordinateSystem", "gcj02");
                        pairs[3] = new Pair<>("name", "\u6211\u7684\u4f4d\u7f6e");
                        // The caller receives a map with the converted latitude and longitude, the
                        // coordinate-system tag and a fixed display name.
                        result = MapUtil.mapOf(pairs);
                    } else {
                        Dispatcher.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                case 3: {
                    Object[] args = (Object[]) arguments;
                    String value = (String) args[0];
                    // This branch needs the current Activity, not just the React context; when no
                    // activity is present, it raises the same null error.
                    Activity activity = module.getAppContext().getCurrentActivity();
                    if (activity != null) {
                        AmapSupport.openLink(activity, value);
                        result = Unit.INSTANCE;
                    } else {
                        Dispatcher.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
                default: {
                    Object[] args = (Object[]) arguments;
                    Promise promise = (Promise) args[0];
                    ReactApplicationContext context = module.getAppContext().reactContextHolder.getReactContext();
                    if (context != null) {
                        // The runnable is queued with selector 15 and this call returns Unit at
                        // once, without waiting for it to run.
                        AmapSupport.executor.execute(new DispatchRunnable(15, context, promise));
                        result = Unit.INSTANCE;
                    } else {
                        Dispatcher.throwIllegalArgument("Required value was null.");
                    }
                    return result;
                }
            }
        } catch (Throwable th) {
            // Rethrown as is, so JSON, cast and encoding failures reach the bridge with their
            // original type.
            throw rethrow(th);
        }
    }
}
