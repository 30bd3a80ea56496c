/*
 * Runs one of eleven module operations from a single Function2, picked by the actionId fixed at
 * construction. Each branch unpacks its inputs from an Object array and looks up the React
 * context, or the current activity, through the module. It then either finishes at once or hands
 * the Promise to a runnable or SDK listener that settles it later, returning Unit right away. The
 * AMap geocoding, POI search and drive-route branches call AmapSupport.prepare before building SDK
 * objects. The photo branch shares the module's pendingPromise field with the picker and
 * permission callback, so only one selection can be pending.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;
import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.interfaces.permissions.Permissions;
import expo.modules.kotlin.Promise;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Dispatches one module action chosen by actionId; each branch casts arguments to the argument array
 * and promiseArg to the promise. Any id other than 0 to 9 runs the route branch.
 */
public final class AmapModuleAction implements Function2 {
    /**
     * Chooses the switch branch in invoke; 0 to 9 are the named cases and every other value runs
     * the route branch.
     */
    public final int actionId;
    /**
     * Gives each branch its app context, current activity and the pendingPromise slot used by
     * action 8.
     */
    public final XingjiMapModule module;

    public AmapModuleAction(XingjiMapModule module, int actionId) {
        this.actionId = actionId;
        this.module = module;
    }

    /**
     * Returns Unit.INSTANCE when work has started or the promise has been settled, and null only
     * on the path after Dispatcher.throwIllegalArgument.
     */
    @Override
    public final Object invoke(Object arguments, Object promiseArg) {
        switch (this.actionId) {
            case 0: {
                // The single string argument goes to UpdateInstaller.resolveUpdateFile together
                // with the React context; no promise is involved, so the only visible result is
                // the Unit return.
                Object[] args = (Object[]) arguments;
                String value = (String) args[0];
                // Without a React context the action cannot run; the failure goes through
                // Dispatcher.throwIllegalArgument rather than the promise.
                ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                if (context != null) {
                    UpdateInstaller.resolveUpdateFile(context, value);
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
            case 1: {
                Object[] args = (Object[]) arguments;
                String value = (String) args[0];
                // Uses the foreground Activity rather than the React context, because
                // AmapSupport.launch takes an Activity; with no current activity the null path is
                // taken.
                Activity activity = this.module.getAppContext().getCurrentActivity();
                if (activity != null) {
                    AmapSupport.launch(activity, value);
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
            case 2: {
                Promise promise = (Promise) promiseArg;
                ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                if (context != null) {
                    // The work runs on AmapSupport.executor, and DispatchRunnable, built with 15,
                    // receives the promise, so invoke returns before any result exists.
                    AmapSupport.executor.execute(new DispatchRunnable(15, context, promise));
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
            case 3: {
                Object[] args = (Object[]) arguments;
                Promise promise = (Promise) promiseArg;
                Object latitudeArg = args[0];
                // Argument 0 is latitude and argument 1 is longitude, and any Number is accepted;
                // the casts run before the try, so a missing or non-numeric value escapes invoke
                // instead of rejecting the promise.
                double longitude = ((Number) args[1]).doubleValue();
                double latitude = ((Number) latitudeArg).doubleValue();
                ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                if (context != null) {
                    try {
                        AmapSupport.prepare(context);
                        // The input is always treated as GPS and converted to AMap's coordinate
                        // system before reverse geocoding; unlike action 4, this branch cannot
                        // skip the conversion.
                        LatLng latLng = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                                .coord(new LatLng(latitude, longitude)).convert();
                        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
                        geocodeSearch.setOnGeocodeSearchListener(new CityLookupListener(promise, context));
                        // Reverse geocodes within a 1000 m radius. CityLookupListener settles the
                        // promise later, so the catch below only covers failures raised while the
                        // query is being set up.
                        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 1000.0f, "autonavi"));
                    } catch (Exception e) {
                        promise.reject("CITY_LOOKUP", "无法识别当前城市", e);
                    }
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
            case 4: {
                Object[] args = (Object[]) arguments;
                Promise promise = (Promise) promiseArg;
                Object latitudeArg = args[0];
                Object longitudeArg = args[1];
                // coordType is compared inside the try, so a null third argument throws a
                // NullPointerException that becomes a CITY_LOOKUP rejection.
                String coordType = (String) args[2];
                double longitude = ((Number) longitudeArg).doubleValue();
                double latitude = ((Number) latitudeArg).doubleValue();
                ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                if (context != null) {
                    try {
                        LatLng latLng;
                        AmapSupport.prepare(context);
                        // gcj02 coordinates are already in AMap's system; others are converted from GPS
                        if (coordType.equals("gcj02")) {
                            latLng = new LatLng(latitude, longitude);
                        } else {
                            latLng = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS)
                                    .coord(new LatLng(latitude, longitude)).convert();
                        }
                        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
                        // GeocodeListener receives only the promise, whereas action 3's
                        // CityLookupListener also receives the context.
                        geocodeSearch.setOnGeocodeSearchListener(new GeocodeListener(promise));
                        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude), 1000.0f, "autonavi"));
                    } catch (Exception e) {
                        promise.reject("CITY_LOOKUP", "无法识别城市", e);
                    }
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
            case 5: {
                Object[] args = (Object[]) arguments;
                Promise promise = (Promise) promiseArg;
                Object cityCodeArg = args[0];
                Object cityNameArg = args[1];
                String provinceName = (String) args[2];
                String cityName = (String) cityNameArg;
                String cityCode = (String) cityCodeArg;
                ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                if (context != null) {
                    try {
                        // The city code must be exactly six digits, so "310000" passes while
                        // "31000" or "3100001" fail. A blank city name also fails, and the thrown
                        // IllegalArgumentException becomes an AMAP_ATTRACTIONS rejection carrying
                        // its message. prepare runs only after this check passes.
                        Pattern pattern = Pattern.compile("\\d{6}");
                        if (pattern.matcher(cityCode).matches() && !TextUtil.isBlank(cityName)) {
                            AmapSupport.prepare(context);
                            // The keyword and the type code are fixed and the search is scoped to
                            // the validated city code; setCityLimit(true) keeps results inside
                            // that city.
                            PoiSearch.Query query = new PoiSearch.Query("旅游景点", "110000", cityCode);
                            // Asks for one page, number 0, of up to five results;
                            // PoiSearchCallback also receives the city code, name and province for
                            // the result it builds.
                            query.setPageSize(5);
                            query.setPageNum(0);
                            query.setCityLimit(true);
                            PoiSearch poiSearch = new PoiSearch(context, query);
                            poiSearch.setOnPoiSearchListener(new PoiSearchCallback(promise, cityCode, cityName, provinceName));
                            poiSearch.searchPOIAsyn();
                        } else {
                            throw new IllegalArgumentException("城市信息无效");
                        }
                    } catch (Exception e) {
                        promise.reject("AMAP_ATTRACTIONS", e.getMessage(), e);
                    }
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
            case 6: {
                Object[] args = (Object[]) arguments;
                Promise promise = (Promise) promiseArg;
                String value = (String) args[0];
                ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                if (context != null) {
                    // Works like action 2, except that ContextRunnable also receives the string
                    // argument; 17 is passed through unchanged, and the runnable settles the
                    // promise on the executor.
                    AmapSupport.executor.execute(new ContextRunnable(value, context, 17, promise));
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
            case 7: {
                Object[] args = (Object[]) arguments;
                Promise promise = (Promise) promiseArg;
                Object fileUrlArg = args[0];
                Object applicationIdArg = args[1];
                Object versionArg = args[2];
                String expectedSha256 = (String) args[3];
                // The arguments are file URL, application id, version code and expected SHA-256,
                // in that order; intValue truncates the version, so 12.9 becomes 12.
                int expectedVersionCode = ((Number) versionArg).intValue();
                String expectedApplicationId = (String) applicationIdArg;
                String updateFileUrl = (String) fileUrlArg;
                try {
                    ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                    // Unlike the other context-based branches, a missing context is thrown inside
                    // the try. Its message does not start with UPDATE_, so it is rejected as
                    // UPDATE_APK_INVALID rather than escaping invoke.
                    if (context == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    }
                    // The promise resolves with whatever installUpdate returns; note that its
                    // parameter order starts with the version code, then context, URL, application
                    // id and hash.
                    promise.resolve(UpdateInstaller.installUpdate(expectedVersionCode, context, updateFileUrl, expectedApplicationId, expectedSha256));
                } catch (IllegalArgumentException e) {
                    String code;
                    String message = e.getMessage();
                    // A message that begins with UPDATE_ becomes the rejection code unchanged, for
                    // example UPDATE_HASH_MISMATCH; a null or any other message maps to
                    // UPDATE_APK_INVALID.
                    if (message != null && TextUtil.startsWith(message, "UPDATE_", false)) {
                        code = message;
                    } else {
                        code = "UPDATE_APK_INVALID";
                    }
                    String userMessage;
                    // Several codes share one user-facing text. An UPDATE_ code not listed here
                    // falls through to the default text, while the rejection still carries that
                    // code.
                    switch (code) {
                        case "UPDATE_PACKAGE_MISMATCH":
                            userMessage = "安装包与当前应用不匹配。";
                            break;
                        case "UPDATE_FILE_URI_REQUIRED":
                            userMessage = "安装文件位置无效，请重新下载。";
                            break;
                        case "UPDATE_SIGNATURE_MISMATCH":
                            userMessage = "安装包签名与当前应用不一致，已阻止安装。";
                            break;
                        case "UPDATE_HASH_MISMATCH":
                            userMessage = "安装包校验失败，请重新下载。";
                            break;
                        case "UPDATE_FILE_URI_INVALID":
                            userMessage = "安装文件位置无效，请重新下载。";
                            break;
                        case "UPDATE_APK_MISSING":
                            userMessage = "安装包不完整或无法识别，请重新下载。";
                            break;
                        case "UPDATE_NOT_NEWER":
                            userMessage = "更新版本无效或不高于当前版本。";
                            break;
                        case "UPDATE_SIGNATURE_MISSING":
                            userMessage = "无法验证安装包签名，已阻止安装。";
                            break;
                        case "UPDATE_APK_EMPTY":
                            userMessage = "安装包不完整或无法识别，请重新下载。";
                            break;
                        case "UPDATE_FILE_OUTSIDE_CACHE":
                            userMessage = "安装文件位置无效，请重新下载。";
                            break;
                        case "UPDATE_APK_INVALID":
                            userMessage = "安装包不完整或无法识别，请重新下载。";
                            break;
                        case "UPDATE_HASH_INVALID":
                            userMessage = "安装包校验失败，请重新下载。";
                            break;
                        case "UPDATE_VERSION_MISMATCH":
                            userMessage = "更新版本无效或不高于当前版本。";
                            break;
                        case "UPDATE_VERSION_INVALID":
                            userMessage = "更新版本无效或不高于当前版本。";
                            break;
                        default:
                            userMessage = "无法验证更新包，已阻止安装。";
                            break;
                    }
                    promise.reject(code, userMessage, e);
                } catch (Exception e) {
                    promise.reject("UPDATE_INSTALL_FAILED", "无法打开系统安装界面，请稍后重试。", e);
                }
                return Unit.INSTANCE;
            }
            case 8: {
                Object[] args = (Object[]) arguments;
                Promise promise = (Promise) promiseArg;
                int limit = ((Number) args[0]).intValue();
                // The limit must be 1 to 20 inclusive. For example, 0 or 21 skips everything below
                // and is rejected with PHOTO_SELECTION_LIMIT, leaving pendingPromise untouched.
                if (1 <= limit && limit < 21) {
                    if (this.module.pendingPromise != null) {
                        promise.reject("PHOTO_PICKER_BUSY", "照片导入正在进行，请稍候。", null);
                    } else {
                        // The promise is stored before the picker or permission request starts.
                        // Each path below that gives up rejects it and then resets the field to
                        // null, so a later call is not refused as busy.
                        this.module.pendingPromise = promise;
                        // Below Android 10 (API 29) the picker opens directly;
                        // ACCESS_MEDIA_LOCATION exists only from API 29, so it is checked only on
                        // newer systems.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                            this.module.launchPhotoPicker(limit);
                        } else {
                            Permissions provider = this.module.getAppContext().getPermissions();
                            // A missing permissions provider or an undeclared manifest entry
                            // cannot be granted at runtime, so the request fails at once without
                            // asking the user.
                            if (provider == null || !provider.isDeclaredInManifest("android.permission.ACCESS_MEDIA_LOCATION")) {
                                Promise pending = this.module.pendingPromise;
                                if (pending != null) {
                                    pending.reject("PHOTO_LOCATION_PERMISSION_REQUIRED", "当前安装版本无法读取照片原图位置，请更新 App 后重试。", null);
                                }
                                this.module.pendingPromise = null;
                            } else {
                                if (provider.areGranted("android.permission.ACCESS_MEDIA_LOCATION")) {
                                    this.module.launchPhotoPicker(limit);
                                } else {
                                    try {
                                        // PhotoPermissionCallback receives the module and the
                                        // limit, and pendingPromise stays set while the request is
                                        // outstanding.
                                        provider.request(new PhotoPermissionCallback(this.module, limit), "android.permission.ACCESS_MEDIA_LOCATION");
                                    } catch (Exception e) {
                                        Promise pending = this.module.pendingPromise;
                                        if (pending != null) {
                                            pending.reject("PHOTO_LOCATION_PERMISSION_REQUIRED", "无法请求照片位置权限，请在系统设置中允许读取照片位置信息后重试。", null);
                                        }
                                        this.module.pendingPromise = null;
                                    }
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
                promise.reject("PHOTO_SELECTION_LIMIT", "照片数量需为 1 到 20 张。", null);
                return Unit.INSTANCE;
            }
            case 9: {
                Object[] args = (Object[]) arguments;
                Promise promise = (Promise) promiseArg;
                String queryText = (String) args[0];
                ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                if (context != null) {
                    try {
                        // Length is measured after trimming, so "  " counts as 0 and is rejected,
                        // while 121 characters after trimming is also rejected; the trimmed text
                        // is what gets searched.
                        int length = TextUtil.trim(queryText).toString().length();
                        if (1 <= length && length < 121) {
                            AmapSupport.prepare(context);
                            // The type and city are both empty strings, so only the keyword
                            // narrows the query; it asks for up to ten results from page 0.
                            PoiSearch.Query query = new PoiSearch.Query(TextUtil.trim(queryText).toString(), "", "");
                            query.setPageSize(10);
                            query.setPageNum(0);
                            PoiSearch poiSearch = new PoiSearch(context, query);
                            poiSearch.setOnPoiSearchListener(new PoiSearchResultHandler(promise));
                            poiSearch.searchPOIAsyn();
                        } else {
                            throw new IllegalArgumentException("请输入 1 到 120 字的地点名称");
                        }
                    } catch (Exception e) {
                        promise.reject("AMAP_SEARCH", e.getMessage(), e);
                    }
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
            default: {
                Object[] args = (Object[]) arguments;
                Promise promise = (Promise) promiseArg;
                Object originArg = args[0];
                Object destinationArg = args[1];
                Object waypointsArg = args[2];
                // Covers action 10 and any unknown id. The arguments are origin JSON, destination
                // JSON, a waypoint JSON array and a boolean. Unboxing args[3] happens before the
                // try, so a null there escapes invoke.
                boolean booleanValue = (Boolean) args[3];
                String waypointsJson = (String) waypointsArg;
                String destinationJson = (String) destinationArg;
                String originJson = (String) originArg;
                ReactApplicationContext context = this.module.getAppContext().reactContextHolder.getReactContext();
                if (context != null) {
                    try {
                        AmapSupport.prepare(context);
                        JSONObject origin = new JSONObject(originJson);
                        JSONObject destination = new JSONObject(destinationJson);
                        JSONArray waypoints = new JSONArray(waypointsJson);
                        // The size is checked before any waypoint is parsed, so a four-element
                        // array is rejected as AMAP_ROUTE with the three-waypoint message.
                        if (waypoints.length() > 3) {
                            throw new IllegalArgumentException("每段最多支持 3 个关键途经点");
                        }
                        int length = waypoints.length();
                        ArrayList<LatLonPoint> waypointPoints = new ArrayList<>(length);
                        for (int index = 0; index < length; index++) {
                            JSONObject waypoint = waypoints.getJSONObject(index);
                            // Each waypoint and both endpoints need numeric latitude and longitude
                            // keys; a missing key makes getDouble throw, and that becomes an
                            // AMAP_ROUTE rejection.
                            waypointPoints.add(new LatLonPoint(waypoint.getDouble("latitude"), waypoint.getDouble("longitude")));
                        }
                        // Coordinates go to the route query as given, with no GPS conversion,
                        // unlike actions 3 and 4.
                        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(new LatLonPoint(origin.getDouble("latitude"), origin.getDouble("longitude")), new LatLonPoint(destination.getDouble("latitude"), destination.getDouble("longitude")));
                        RouteSearch routeSearch = new RouteSearch(context);
                        routeSearch.setRouteSearchListener(new RouteSearchListener(promise));
                        // The boolean picks drive mode 13 when true and 0 when false. The avoid
                        // polygons are null and the avoid road is empty, and RouteSearchListener
                        // settles the promise once the route returns.
                        routeSearch.calculateDriveRouteAsyn(new RouteSearch.DriveRouteQuery(fromAndTo, booleanValue ? 13 : 0, waypointPoints, null, ""));
                    } catch (Exception e) {
                        promise.reject("AMAP_ROUTE", e.getMessage(), e);
                    }
                    return Unit.INSTANCE;
                }
                Dispatcher.throwIllegalArgument("Required value was null.");
                return null;
            }
        }
    }
}
