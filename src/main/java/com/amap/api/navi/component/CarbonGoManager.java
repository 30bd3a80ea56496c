/*
 * Gates the start of the CarbonGo web page behind three checks that run in order: a location
 * permission, a server feedback request and a login session check. The feedback result reaches its
 * callback on the main thread through ResultDispatcher. A static launchInProgress flag blocks a
 * second launch while one is pending. Each feedback outcome other than a grant clears the flag,
 * and a grant hands on to the session check, whose outcomes all clear it. A separate accumulation
 * check reports its outcome through AccumulationCheckCallback on the main thread.
 */
package com.amap.api.navi.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.col._3nsl.ToastUtil;
import com.amap.api.navi.R;
import com.amap.api.navi.component.activity.CarbonGoActivity;
import com.amap.api.navi.core.NaviContextHolder;
import com.amap.api.navi.core.auth.AuthFailure;
import com.amap.api.navi.core.auth.LoginManager;

public final class CarbonGoManager {
    private static final String TAG = "CarbonGoManager";
    /**
     * Set just before the feedback request starts and cleared by completeLaunch once the chain
     * ends; while it is set, further launch requests return without any message.
     */
    private static boolean launchInProgress = false;
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whichever thread
     * asked.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public interface AccumulationCheckCallback {
        void onFailure(AccumulationCheckError error);

        void onSuccess(AccumulationCheckResult result);
    }

    public static final class AccumulationCheckResult {
        private final boolean eligible;
        private final String reason;

        public AccumulationCheckResult(boolean eligible, String reason) {
            this.eligible = eligible;
            // A null reason is stored as "", so getReason never returns null.
            this.reason = reason == null ? "" : reason;
        }

        public boolean isEligible() {
            return eligible;
        }

        public String getReason() {
            return reason;
        }
    }

    public static final class AccumulationCheckError {
        private final Type type;
        private final int serverCode;
        private final String message;
        private final String detail;

        public enum Type {
            INVALID_ARGUMENT,
            FEATURE_UNAVAILABLE,
            NETWORK_ERROR,
            INVALID_RESPONSE,
            SERVER_ERROR
        }

        public AccumulationCheckError(Type type, int serverCode, String message, String detail) {
            this.type = type;
            this.serverCode = serverCode;
            // Null message and detail are both stored as "", so their getters never return null.
            this.message = message == null ? "" : message;
            this.detail = detail == null ? "" : detail;
        }

        public Type getType() {
            return type;
        }

        public int getServerCode() {
            return serverCode;
        }

        public String getMessage() {
            return message;
        }

        public String getDetail() {
            return detail;
        }
    }

    private CarbonGoManager() {
    }

    public static void startCarbonGoActivity(Context context) {
        // Initializes the shared context holder first, because the permission toast reads its text
        // through NaviContextHolder.getString.
        NaviContextHolder.init(context);
        checkPermissionAndStart(context);
    }

    public static void checkAccumulationCondition(final Context context, String language, final AccumulationCheckCallback callback) {
        // A null callback ends the call at once, since there is nobody to report to.
        if (callback == null) {
            return;
        }
        // Each non-null callback receives a FEATURE_UNAVAILABLE error with server code 0, on the
        // main thread.
        deliverAccumulationFailure(
                callback,
                new AccumulationCheckError(AccumulationCheckError.Type.FEATURE_UNAVAILABLE, 0, "CarbonGo is unavailable", ""));
    }

    private static void checkPermissionAndStart(final Context context) {
        // A missing permission shows a toast and returns before the flag is set, so it never
        // blocks later launches.
        if (!hasLocationPermission(context)) {
            ToastUtil.show(context, NaviContextHolder.getString(R.string.O105487_163));
            return;
        }
        // A repeat request while the chain is still running is ignored silently.
        if (launchInProgress) {
            return;
        }
        launchInProgress = true;
        try {
            // Only onGranted continues the chain, and it leaves the flag set for the session check
            // to clear; the other two outcomes clear it and show a toast.
            new CarbonTradeFeedback(context).submitFeedback(
                    new CarbonTradeFeedback.FeedbackCallback() {
                        @Override
                        public void onGranted() {
                            validateLoginSessionAndStart(context);
                        }

                        @Override
                        public void onDenied() {
                            completeLaunch();
                            ToastUtil.show(context, NaviContextHolder.getString(R.string.O105487_342));
                        }

                        @Override
                        public void onRequestFailure() {
                            completeLaunch();
                            ToastUtil.show(context, NaviContextHolder.getString(R.string.O105487_273));
                        }
                    });
        } catch (Throwable t) {
            // A synchronous failure while starting the request clears the flag here; otherwise no
            // later launch could proceed.
            completeLaunch();
            ToastUtil.show(context, NaviContextHolder.getString(R.string.O105487_273));
        }
    }

    private static void validateLoginSessionAndStart(final Context context) {
        try {
            // Each outcome clears the launch flag before it navigates or shows a toast, so the
            // chain is over by the time an activity starts.
            LoginManager.getInstance(context).checkSession(
                    new LoginManager.SessionCallback() {
                        @Override
                        public void onSessionValid(String loginCookie) {
                            completeLaunch();
                            // A valid session that comes with an empty cookie takes the same path
                            // as an invalid session.
                            if (TextUtils.isEmpty(loginCookie)) {
                                openLoginPage(context);
                            } else {
                                startCarbonGoPage(context);
                            }
                        }

                        @Override
                        public void onSessionInvalid() {
                            completeLaunch();
                            openLoginPage(context);
                        }

                        @Override
                        public void onRequestFailure(AuthFailure failure) {
                            completeLaunch();
                            ToastUtil.show(context, NaviContextHolder.getString(R.string.O105487_273));
                        }
                    });
        } catch (Throwable t) {
            completeLaunch();
            ToastUtil.show(context, NaviContextHolder.getString(R.string.O105487_273));
        }
    }

    private static void startCarbonGoPage(Context context) {
        Intent intent = new Intent(context, CarbonGoActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private static void openLoginPage(Context context) {
        // Starts the page through startCarbonGoPage and swallows any exception it throws.
        try {
            startCarbonGoPage(context);
        } catch (Throwable t) {
        }
    }

    private static void completeLaunch() {
        launchInProgress = false;
    }

    /**
     * Runs the callback inline when already on the main thread and otherwise posts it, so callers
     * always hear back on the UI thread; an exception thrown by the callback is caught and
     * dropped.
     */
    private static void deliverAccumulationFailure(final AccumulationCheckCallback callback, final AccumulationCheckError error) {
        Runnable runnable =
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onFailure(error);
                        } catch (Throwable t) {
                        }
                    }
                };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    private static boolean hasLocationPermission(Context context) {
        // Either the fine or the coarse location permission is enough.
        return context.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission("android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED;
    }

    private static String safeMessage(Throwable throwable) {
        // A null throwable or a throwable without a message both give "".
        if (throwable == null || throwable.getMessage() == null) {
            return "";
        }
        return throwable.getMessage();
    }
}
