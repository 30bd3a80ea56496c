package com.amap.api.navi.core.auth;

import android.graphics.Bitmap;

/**
 * Told the login state and the avatar (null while none is loaded) on each change.
 */
public interface LoginStateListener {
    void onLoginStateChanged(boolean loggedIn, Bitmap avatar);
}
