/*
 * Receives the result of one session check started by UserSessionManager and settles the callbacks
 * queued on that PendingLogin. Both outcomes first call takePendingCallbacks, which returns null
 * for a replaced request, so only the newest check reaches its callbacks. On success the checked
 * cookie becomes the token, the session is renewed and user info is requested before callbacks get
 * the key. A rejected session wipes the cookies and the state, and any other failure is passed to
 * the callbacks.
 */
package com.amap.api.navi.core.auth;

import java.util.List;

class LoginResultHandler implements AccountClient.AccountCallback {
    final UserSessionManager manager;
    final UserSessionManager.PendingLogin request;

    public LoginResultHandler(UserSessionManager manager, UserSessionManager.PendingLogin request) {
        this.manager = manager;
        this.request = request;
    }

    @Override
    public void onSuccess(AuthResponse response) {
        // Null means a later login, logout or new check moved the sequence on, so this outcome is
        // dropped without side effects.
        List<LoginManager.SessionCallback> list = manager.takePendingCallbacks(request);
        if (list != null) {
            // The token is applied before any callback runs, so a callback reading getToken
            // already sees the new value.
            manager.applyToken(request.sessionKey);
            manager.getClient().renewSession(request.sessionKey, null);
            manager.requestSession(request.sessionKey);
            String key = request.sessionKey;
            for (LoginManager.SessionCallback callback : list) {
                // A null key reaches callbacks as an empty string, and a throwing callback is
                // swallowed so the rest still run.
                String value = key == null ? "" : key;
                try {
                    callback.onSessionValid(value);
                } catch (Throwable e) {
                }
            }
        }
    }

    @Override
    public void onFailure(AuthFailure failure) {
        List<LoginManager.SessionCallback> list = manager.takePendingCallbacks(request);
        if (list != null) {
            if (failure != null) {
                failure.describe();
            }
            // A server answer or the empty-cookie marker means a logout with cookies cleared; a
            // failure with neither, such as a null one, only reaches the callbacks.
            if (manager.isSessionRejected(failure)) {
                manager.getStorage().clearCookies();
                manager.clearSession(false);
                manager.notifySessionInvalid(list);
            } else {
                list.forEach(callback -> {
                    try {
                        callback.onRequestFailure(failure);
                    } catch (Throwable e) {
                    }
                });
            }
        }
    }
}
