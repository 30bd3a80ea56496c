package com.amap.api.navi.core.auth;

/**
 * Where the account cookies live in the WebView cookie store.
 */
final class AuthConstants {
    /** The url whose cookies are cleared on logout or a rejected session. */
    static final String COOKIE_URL = "https://amap.com/";
    /** The url whose cookies are the login session checked for callers. */
    static final String DEFAULT_COOKIE_KEY = COOKIE_URL;

    private AuthConstants() {
    }
}
