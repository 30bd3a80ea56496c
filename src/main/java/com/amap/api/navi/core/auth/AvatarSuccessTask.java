/*
 * Handles a decoded avatar on the main thread by storing the bitmap in the session and announcing
 * the login state again.
 */
package com.amap.api.navi.core.auth;

import android.graphics.Bitmap;
import android.text.TextUtils;

class AvatarSuccessTask implements Runnable {
    final AvatarLoader.AvatarCallback callback;
    final String url;
    final Bitmap bitmap;

    public AvatarSuccessTask(AvatarLoader loader, AvatarLoader.AvatarCallback callback, String url, Bitmap bitmap) {
        this.callback = callback; this.url = url; this.bitmap = bitmap;
    }

    @Override
    public void run() {
        AvatarLoadHandler handler = (AvatarLoadHandler) callback;

        // The bitmap is applied only if the session still points at this URL. A reply for an older
        // avatar URL is dropped.
        if (!TextUtils.equals(UserSessionManager.getAvatarUrl(handler.manager), url)) {
            return;
        }

        UserSessionManager.setAvatarBitmap(handler.manager, bitmap);
        UserSessionManager.notifyLoginState(handler.manager);
    }
}
