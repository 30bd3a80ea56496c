package com.amap.api.navi.core.auth;

/**
 * Told the login state and the session token on each change.
 */
public interface SessionListener {
    void onSessionChanged(boolean loggedIn, String token);
}
