/*
 * Reads and clears WebView cookies through the platform CookieManager. getCookies returns a
 * cleaned Cookie header for a URL, and clearCookies expires every cookie found for
 * AuthConstants.COOKIE_URL. Both methods swallow every exception, so a failure shows up only as an
 * empty string or as cookies left unchanged.
 */
package com.amap.api.navi.core.auth;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.util.LinkedHashSet;
import java.util.Set;

class CookieHelper {
    public CookieHelper() {
    }

    /**
     * Splits on ';' and trims each part. It drops parts with no name before '=' and removes exact
     * duplicates while keeping first-seen order. For example, " a=1;b;a=1; =x;c=2" becomes "a=1;
     * c=2".
     */
    private String normalizeCookies(String cookies) {
        if (TextUtils.isEmpty(cookies)) {
            return "";
        }
        String[] cookiePairs = cookies.split(";");
        Set<String> normalized = new LinkedHashSet<String>();
        for (String item : cookiePairs) {
            String cookie = item == null ? "" : item.trim();
            if (TextUtils.isEmpty(cookie)) {
                continue;
            }

            int index = cookie.indexOf('=');
            // index <= 0 covers both a missing '=' and an empty name.
            if (index <= 0) {
                continue;
            }

            normalized.add(cookie);
        }
        if (normalized.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String cookie : normalized) {
            if (builder.length() > 0) {
                builder.append("; ");
            }
            builder.append(cookie);
        }
        return builder.toString();
    }

    public String getCookies(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            String cookie = cookieManager == null ? null : cookieManager.getCookie(url);
            return normalizeCookies(cookie);
        } catch (Throwable ignore) {
            return "";
        }
    }

    public void clearCookies() {
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            if (cookieManager == null) {
                return;
            }
            String cookie = cookieManager.getCookie(AuthConstants.COOKIE_URL);
            if (!TextUtils.isEmpty(cookie)) {
                String[] items = cookie.split(";");
                for (String item : items) {
                    String name = item == null ? "" : item.trim();
                    // The text before '=' is the name. An item without '=' is used whole.
                    int index = name.indexOf('=');
                    if (index > 0) {
                        name = name.substring(0, index);
                    }
                    if (!TextUtils.isEmpty(name)) {
                        // Writes the name with an empty value, an expiry in the past and
                        // Max-Age=0, which marks the cookie expired. The actual removal happens at
                        // removeExpiredCookie.
                        String value = name + "=; Expires=Thu, 01 Jan 1970 00:00:00 GMT; Max-Age=0; Domain=amap.com; Path=/";
                        cookieManager.setCookie("https://amap.com/", value);
                    }

                }
                // These calls run only when cookies were found. flush writes the change to
                // storage.
                cookieManager.removeExpiredCookie();
                cookieManager.flush();
            }
        } catch (Throwable ignore) {
        }
    }
}
