/*
 * Keeps the one running navigation in the static activeSession. launch claims it under the class
 * lock, and the session clears it when planning fails or at finish. Session's planned and finished
 * flags make planning and finishing one-shot, so repeated callbacks from the core or the page do
 * nothing. Journal files live in the app's files directory under navigation-journal.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.INaviInfoCallback;
import com.amap.api.navi.model.AMapCalcRouteResult;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.ServiceSettings;

import expo.modules.xingjimap.XingjiMapView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import kotlin.Pair;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's navigation support: the search services' setup, route planning by travel mode, and
 * the navigation journal. launch plans the route, writes active.json, opens the navigation page
 * and journals each location the page reports to <id>.jsonl; at arrival or exit it writes
 * <id>.result.json and removes active.json. A journal left active by a process that died is
 * closed as interrupted by getNavigationResults (DispatchRunnable).
 */
public final class AmapSupport {
    /** The journal's and the module's background work, one task at a time. */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /** The navigation this process runs, or null. */
    public static volatile Session activeSession;
    /**
     * Ids are 1 to 64 of these characters, so "trip_01" passes, while "../trip" or a 65-character
     * id fails and no id can reach another directory.
     */
    private static final Pattern ID = Pattern.compile("[A-Za-z0-9_-]{1,64}");

    private AmapSupport() {
    }

    /** The search services may be used once the app's privacy notice has been shown and agreed. */
    public static void prepare(Context context) {
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);
    }

    public static File journalDir(Context context) {
        File dir = new File(context.getFilesDir(), "navigation-journal");
        // Creates the directory if it is missing; the result is not checked, and the File is
        // returned either way.
        dir.mkdirs();
        return dir;
    }

    /** A journal id becomes part of file names: letters, digits, '-' and '_' only. */
    public static void validateId(String id) {
        // Null, or any character outside the pattern such as a space, throws
        // IllegalArgumentException.
        if (id == null || !ID.matcher(id).matches()) {
            throw new IllegalArgumentException("导航记录编号无效");
        }
    }

    public static void openLink(Activity activity, String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it; startActivity throws when
        // none does.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Plans a route for mode (drive, walk, ride or ebike); way points count for driving only. */
    public static boolean calculate(AMapNavi navi, String mode, NaviLatLng from, NaviLatLng to, List<NaviLatLng> wayPoints) {
        // The boolean says whether the core took the request; the planned route arrives later
        // through the listener's callbacks.
        switch (mode) {
            case "drive":
                return navi.calculateDriveRoute(Collections.singletonList(from), Collections.singletonList(to), wayPoints, 0);
            case "walk":
                return navi.calculateWalkRoute(from, to);
            case "ride":
                return navi.calculateRideRoute(from, to);
            case "ebike":
                return navi.calculateEleBikeRoute(from, to);
            default:
                // launch catches this to end its session before rethrowing.
                throw new IllegalArgumentException("不支持的出行方式：" + mode);
        }
    }

    public static NaviLatLng point(JSONObject json) throws JSONException {
        return new NaviLatLng(json.getDouble("latitude"), json.getDouble("longitude"));
    }

    static String isoTime(long millis) {
        // A new formatter is made on each call, as SimpleDateFormat is not thread-safe. The output
        // is UTC with milliseconds and a trailing Z.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /**
     * Starts a journaled navigation from routeJson: {id, mode, origin, destination, waypoints,
     * emulate}, points as {latitude, longitude}. Refused while another one runs.
     */
    public static void launch(Activity activity, String routeJson) {
        try {
            JSONObject route = new JSONObject(routeJson);
            // Without an id, one is made from the current time: "nav-" followed by the millisecond
            // count, which passes validateId.
            String id = route.optString("id", "nav-" + System.currentTimeMillis());
            // The id and the points are checked before the session is claimed, so bad input never
            // leaves activeSession set.
            validateId(id);
            String mode = route.optString("mode", "drive");
            NaviLatLng from = point(route.getJSONObject("origin"));
            NaviLatLng to = point(route.getJSONObject("destination"));
            List<NaviLatLng> wayPoints = new ArrayList<>();
            JSONArray waypointsJson = route.optJSONArray("waypoints");
            // Waypoints are optional; a missing array ends the loop at once.
            for (int i = 0; waypointsJson != null && i < waypointsJson.length(); i++) {
                wayPoints.add(point(waypointsJson.getJSONObject(i)));
            }
            // The check and the set happen under one lock, so two launches at once cannot both
            // start a session.
            synchronized (AmapSupport.class) {
                if (activeSession != null) {
                    throw new IllegalStateException("已有导航正在进行");
                }
                activeSession = new Session(activity, id, mode, route.optBoolean("emulate"), route.getJSONObject("destination"));
            }
            AMapNavi navi = AMapNavi.getInstance(activity.getApplicationContext());
            // Registered before planning starts, so the session hears the result.
            navi.addAMapNaviListener(activeSession);
            boolean accepted;
            try {
                accepted = calculate(navi, mode, from, to, wayPoints);
            } catch (IllegalArgumentException e) {
                // A refused mode ends the session as a failed planning does, then rejects the call.
                activeSession.onCalculateRouteFailure(new AMapCalcRouteResult(-1, new int[0], e.getMessage()));
                throw e;
            }
            // A request the core does not take fails the session the same way, but launch then
            // returns normally. The caller learns of it from the failed state.
            if (!accepted) {
                activeSession.onCalculateRouteFailure(new AMapCalcRouteResult(-1, new int[0], "路线规划请求被拒绝"));
            }
        } catch (JSONException e) {
            // Malformed JSON, or a missing origin or destination, becomes an
            // IllegalArgumentException with the JSON error as its cause.
            throw new IllegalArgumentException("导航路线无效", e);
        }
    }

    /** One journaled navigation: it hears the route planning, then the navigation page. */
    public static final class Session implements AMapNaviListener {
        public final String id;
        private final Activity activity;
        private final String mode;
        private final boolean emulate;
        private final JSONObject destination;
        private final File dir;
        /**
         * Set when planning succeeds; finish copies it into the result file.
         */
        private JSONObject journal;
        /**
         * Only the first planning result, success or failure, is acted on.
         */
        private boolean planned;
        /**
         * After the first finish, later locations and finish calls are ignored.
         */
        private boolean finished;

        Session(Activity activity, String id, String mode, boolean emulate, JSONObject destination) {
            this.activity = activity;
            this.id = id;
            this.mode = mode;
            this.emulate = emulate;
            this.destination = destination;
            this.dir = journalDir(activity);
        }

        private AMapNavi navi() {
            return AMapNavi.getInstance(activity.getApplicationContext());
        }

        // Listeners are removed after the core's callback has returned.
        private void stopListening() {
            new Handler(Looper.getMainLooper()).post(() -> navi().removeAMapNaviListener(this));
        }

        @Override
        public void onCalculateRouteSuccess(AMapCalcRouteResult result) {
            if (planned) {
                return;
            }
            planned = true;
            // From here the page callback reports progress, so the planning listener is no longer
            // needed.
            stopListening();
            try {
                journal = new JSONObject().put("id", id).put("mode", mode).put("status", "active")
                        .put("startedAt", isoTime(System.currentTimeMillis())).put("destination", destination);
                // active.json holds the journal with status active until finish deletes it.
                FileIo.writeText(new File(dir, "active.json"), journal.toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // Set only once planning has succeeded and the journal exists; finish clears it.
            XingjiMapView.isNavigationActive = true;
            notifyState("active");
            AmapNaviPage.getInstance().showRouteActivity(activity, navi().getNaviPath(), new PageCallback(this));
            navi().startNavi(emulate ? 2 : 1);
        }

        @Override
        public void onCalculateRouteFailure(AMapCalcRouteResult result) {
            if (planned) {
                return;
            }
            planned = true;
            stopListening();
            // Nothing has been written yet, so clearing the session lets the next launch start at
            // once.
            activeSession = null;
            notifyState("failed");
        }

        void append(AMapNaviLocation location) {
            if (finished) {
                return;
            }
            // Opened in append mode, so each location adds one line to <id>.jsonl.
            try (FileOutputStream out = new FileOutputStream(new File(dir, id + ".jsonl"), true)) {
                JSONObject line = new JSONObject().put("latitude", location.getCoord().getLatitude())
                        .put("longitude", location.getCoord().getLongitude()).put("speed", location.getSpeed())
                        .put("bearing", location.getBearing()).put("timestamp", location.getTime());
                // One JSON object per line, newline-terminated, with the keys latitude, longitude,
                // speed, bearing and timestamp.
                out.write((line + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        void finish(String status) {
            if (finished) {
                return;
            }
            // Set first, so a second arrival or exit report returns at once.
            finished = true;
            try {
                // A copy of the journal, parsed back from its text, gets status and endedAt, so
                // the stored journal object stays as it was.
                FileIo.writeText(new File(dir, id + ".result.json"),
                        new JSONObject(journal.toString()).put("status", status).put("endedAt", isoTime(System.currentTimeMillis())).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            // Removing active.json marks the journal as closed; the delete result is not checked.
            new File(dir, "active.json").delete();
            activeSession = null;
            XingjiMapView.isNavigationActive = false;
            // Navigation stops and the state is sent only after the result is written and the
            // session is cleared.
            navi().stopNavi();
            notifyState(status);
        }

        private void notifyState(String status) {
            // active is true only for status "active"; for example, "arrived" sends active false.
            NavigationSdkManager.notifyNavigation(MapUtil.mapOf(new Pair[]{new Pair("id", id), new Pair("status", status),
                    new Pair("active", "active".equals(status))}));
        }
    }

    /** What the navigation page tells: each location, arrival (arrived) and exit (exited). */
    static final class PageCallback implements INaviInfoCallback {
        private final Session session;

        PageCallback(Session session) {
            this.session = session;
        }

        @Override
        public void onLocationChange(AMapNaviLocation location) {
            session.append(location);
        }

        @Override
        public void onArriveDestination() {
            session.finish("arrived");
        }

        @Override
        public void onExitPage(int type) {
            // An exit after arrival changes nothing, since finish runs only once; the exit type is
            // not used.
            session.finish("exited");
        }
    }
}
