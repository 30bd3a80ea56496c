package com.amap.api.navi.core.auth;

import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCookieManager;

/**
 * Robolectric's cookie store ignores a Set-Cookie that has already expired, where a device drops
 * the stored cookie of that name: this shadow does what the device does.
 */
@Implements(CookieManager.class)
public class DeviceCookieStore extends ShadowCookieManager {
    private static CookieManager store;

    @Implementation
    protected static CookieManager getInstance() {
        if (store == null) {
            store = new RoboCookieManager() {
                @Override
                public void setCookie(String url, String value) {
                    if (!value.contains("Max-Age=0")) {
                        super.setCookie(url, value);
                        return;
                    }
                    String expired = value.substring(0, value.indexOf('=') + 1);
                    String kept = getCookie(url);
                    removeAllCookies(null);
                    for (String cookie : kept == null ? new String[0] : kept.split("; ")) {
                        if (!cookie.startsWith(expired)) {
                            super.setCookie(url, cookie);
                        }
                    }
                }
            };
        }
        return store;
    }
}
