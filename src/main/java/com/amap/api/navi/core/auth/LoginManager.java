package com.amap.api.navi.core.auth;

import android.content.Context;

/**
 * The SDK's entry to the account session: holds the one UserSessionManager.
 */
public final class LoginManager {
    private static LoginManager instance;
    private final UserSessionManager sessionManager;

    /**
     * Outcome of a session check: the valid cookie, an invalid session, or a request that failed.
     */
    public interface SessionCallback {
        void onSessionValid(String cookie);

        void onSessionInvalid();

        void onRequestFailure(AuthFailure failure);
    }

    private LoginManager(Context context) {
        sessionManager = new UserSessionManager(context.getApplicationContext());
    }

    public static synchronized LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
        }
        return instance;
    }

    public UserSessionManager getSessionManager() {
        return sessionManager;
    }

    public void checkSession(SessionCallback callback) {
        sessionManager.addAuthCallback(callback);
    }

    /** The stored login cookie, "" when there is none. */
    public String getLoginCookie() {
        return sessionManager.getStorage().getCookies(AuthConstants.DEFAULT_COOKIE_KEY);
    }
}
