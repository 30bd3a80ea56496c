/*
 * Handles a failed avatar load on the main thread by clearing the session's avatar bitmap and
 * announcing the login state again.
 */
package com.amap.api.navi.core.auth;

import android.text.TextUtils;

class AvatarErrorTask implements Runnable {
    final AvatarLoader.AvatarCallback callback;
    final String url;
    final Throwable error;

    public AvatarErrorTask(AvatarLoader loader, AvatarLoader.AvatarCallback callback, String url, Throwable error) {
        this.callback = callback;this.url = url;this.error = error;
    }

    @Override
    public void run() {
        AvatarLoadHandler handler = (AvatarLoadHandler) callback;

        // The callback must be an AvatarLoadHandler. A result for a URL that is no longer the
        // session's current avatar is ignored, so a late failure cannot wipe a newer image.
        if (!TextUtils.equals(UserSessionManager.getAvatarUrl(handler.manager), url)) {
            return;
        }

        UserSessionManager.setAvatarBitmap(handler.manager, null);
        UserSessionManager.notifyLoginState(handler.manager);
    }
}
