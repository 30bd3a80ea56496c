/*
 * Tracks the signed-in state (token, avatar URL and bitmap, logged-in flag) and turns a stored
 * cookie into a validated session. login and addAuthCallback read a cookie, wrap it in a
 * PendingLogin tagged with a fresh sequence number and ask AccountClient to check it, and
 * LoginResultHandler settles the result later. When a newer request or a logout replaces a pending
 * one, its queued callbacks are handed on or failed, and the sequence number, checked under lock,
 * turns a late result from the old request into a no-op. Changes go to login listeners (flag and
 * avatar) and session listeners (flag and token).
 */
package com.amap.api.navi.core.auth;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UserSessionManager {
    private final AccountClient client;
    private final AvatarLoader avatarLoader = new AvatarLoader();
    private final CookieHelper storage = new CookieHelper();
    private final List<LoginStateListener> loginListeners = new CopyOnWriteArrayList<>();
    private final List<SessionListener> sessionListeners = new CopyOnWriteArrayList<>();
    private final Object lock = new Object();
    /**
     * Empty while logged out; applyToken sets it to the cookie value that passed the check.
     */
    private String token = "";
    private String avatarUrl = "";
    private boolean loggedIn;
    /**
     * The only check whose result is still wanted; read, replaced and cleared under lock.
     */
    private PendingLogin pendingRequest;
    private Bitmap avatarBitmap;
    /**
     * Moved on by each new request and each drain; a result counts only while its PendingLogin
     * holds the current value. Example: a check issued with ticket 5 is ignored once a logout
     * moves the value to 6.
     */
    private int sequence;
    // While a login's session check runs, further login calls are ignored.
    private boolean requestPending = false;

    public UserSessionManager(Context ctx) {
        client = new AccountClient(ctx);
    }

    /**
     * Duplicate adds are ignored, and a new listener is told the current state at once so it needs
     * no separate query.
     */
    public void addLoginListener(LoginStateListener callback) {
        if (loginListeners.contains(callback)) {
            return;
        }
        loginListeners.add(callback);
        callback.onLoginStateChanged(loggedIn, avatarBitmap);
    }

    public void removeLoginListener(LoginStateListener callback) {
        loginListeners.remove(callback);
    }

    public void login(String sessionKey) {
        if (requestPending) return;
        // Callbacks waiting on a check already in flight move to this login's check.
        List<LoginManager.SessionCallback> carry = drainPendingCallbacks();
        // A null key is looked up as the empty string.
        String safeKey = sessionKey != null ? sessionKey : "";
        // drainPendingCallbacks already moved the sequence once; this second step gives the new
        // request its own ticket.
        int ticket = ++sequence;
        String cookie = storage.getCookies(safeKey);
        // With no stored cookie, no check starts, listeners are told the user is logged out and
        // the waiting callbacks that the session is invalid.
        if (TextUtils.isEmpty(cookie)) {
            clearSession(false);
            notifySessionInvalid(carry);
            return;
        }
        // The request carries the cookie value, not sessionKey, so the cookie is what gets checked
        // and later applied as the token.
        PendingLogin request = new PendingLogin(ticket, cookie);
        request.callbacks.addAll(carry);
        // Set together under lock because takePendingCallbacks and drainPendingCallbacks read and
        // clear both fields under the same lock.
        synchronized (lock) {
            pendingRequest = request;
            requestPending = true;
        }
        // The check runs outside the lock, and its handler is bound to this exact request object.
        client.checkSession(request.sessionKey, new LoginResultHandler(this, request));
    }
    /**
     * One outstanding session check: its sequence ticket, the cookie under check and the callbacks
     * waiting for the result. The plain ArrayList is changed only inside lock once the request is
     * published.
     */
    public static final class PendingLogin {
        final int sequence;
        final String sessionKey;
        final List<LoginManager.SessionCallback> callbacks = new ArrayList<>();

        public PendingLogin(int seq, String key) {
            sequence = seq;
            sessionKey = key;
        }
    }
    /**
     * Queues a callback for the session under the default cookie key, joining a running check of
     * the same cookie or else starting a new check.
     */
    public void addAuthCallback(LoginManager.SessionCallback callback) {
        String key = storage.getCookies(AuthConstants.DEFAULT_COOKIE_KEY);
        // With no cookie, every waiting callback plus this one hears the session is invalid at
        // once, and the state is cleared.
        if (TextUtils.isEmpty(key)) {
            List<LoginManager.SessionCallback> list = drainPendingCallbacks();
            list.add(callback);
            clearSession(false);
            notifySessionInvalid(list);
            return;
        }
        PendingLogin current;
        synchronized (lock) {
            current = pendingRequest;
            if (current != null && TextUtils.equals(current.sessionKey, key)) {
                current.callbacks.add(callback);
                return;
            }

            // Any running check here is for a different cookie; its callbacks move to the new
            // request, and its own result will be dropped because the sequence moves on.
            List<LoginManager.SessionCallback> carry = new ArrayList<>();
            PendingLogin old = pendingRequest;
            if (old != null) {
                carry.addAll(old.callbacks);
                old.callbacks.clear();
            }
            int ticket = ++sequence;
            current = new PendingLogin(ticket, key);
            current.callbacks.addAll(carry);
            current.callbacks.add(callback);
            pendingRequest = current;
        }
        client.checkSession(current.sessionKey, new LoginResultHandler(this, current));
    }
    private void notifySessionListeners() {
        for (SessionListener listener : sessionListeners) {
            listener.onSessionChanged(loggedIn, token);
        }
    }
    private void notifyLoginListeners() {
        for (LoginStateListener listener : loginListeners) {
            listener.onLoginStateChanged(loggedIn, avatarBitmap);
        }
    }

    /**
     * Draining first detaches the running check so its late result is dropped; the server is asked
     * to end the token only when one is set.
     */
    public void logout() {
        List<LoginManager.SessionCallback> list = drainPendingCallbacks();
        String currentToken = token;
        if (!TextUtils.isEmpty(currentToken)) {
            client.logout(currentToken, new AccountClient.AccountCallback() {
                @Override public void onSuccess(AuthResponse response) { }
                @Override public void onFailure(AuthFailure error) {
                    if (error != null) {
                        error.describe();
                    }
                }
            });
        }
        // Local cookies and state are cleared without waiting for the server reply, whose failure
        // is only described.
        storage.clearCookies();
        clearSession(false);
        notifySessionInvalid(list);
    }

    // True when the failure carries a server answer or the empty-cookie marker,
    // meaning the stored session can no longer be used.
    boolean isSessionRejected(AuthFailure failure) {
        if (failure == null) {
            return false;
        }
        if ("EMPTY_COOKIE".equals(failure.info)) {
            return true;
        }
        if (!TextUtils.isEmpty(failure.status) || !TextUtils.isEmpty(failure.infoCode)) {
            return true;
        }
        return false;
    }

    /**
     * Resets every session field; silent skips session listeners but login listeners are told in
     * both cases. Each call in this code passes false.
     */
    void clearSession(boolean silent) {
        token = "";
        avatarUrl = "";
        avatarBitmap = null;
        loggedIn = false;
        if (!silent) {
            notifySessionListeners();
        }
        notifyLoginListeners();
    }

    void requestSession(String sessionKey) {
        client.fetchUserInfo(sessionKey, new SessionResultCallback(this));
    }

    /**
     * Takes the avatar URL from the response's data object; a missing response or data, or a null
     * value, leaves it empty.
     */
    void applyUserInfo(AuthResponse response) {
        String value = "";
        if (response != null && response.data != null) {
            value = response.data.optString("avatar");
        }
        avatarUrl = value != null ? value : "";
        // The old bitmap is dropped and listeners notified before the new image loads, so for a
        // while they see no avatar.
        avatarBitmap = null;
        notifyLoginListeners();

        // Only a non-empty URL starts a load, whose result goes to AvatarLoadHandler.
        if (TextUtils.isEmpty(avatarUrl)) {
            return;
        }
        avatarLoader.loadAvatar(avatarUrl, new AvatarLoadHandler(this));
    }

    /**
     * Marks the user logged in with the given value as token, notifying session listeners first
     * and login listeners second.
     */
    void applyToken(String value) {
        token = value;
        loggedIn = true;
        notifySessionListeners();
        notifyLoginListeners();
    }

    /**
     * One throwing callback does not stop the rest; an empty list does nothing.
     */
    void notifySessionInvalid(List<LoginManager.SessionCallback> list) {
        for (LoginManager.SessionCallback l : list) {
            try {
                l.onSessionInvalid();
            } catch (Throwable e) {
            }
        }
    }

    // Returns null when the request has been superseded by a newer one.
    List<LoginManager.SessionCallback> takePendingCallbacks(PendingLogin request) {
        List<LoginManager.SessionCallback> snapshot;
        synchronized (lock) {
            // On a match, the caller takes over the callbacks (copied, then cleared) and
            // requestPending is lifted so login can start again.
            if (pendingRequest != request || request.sequence != sequence) {
                return null;
            }
            pendingRequest = null;
            requestPending = false;
            snapshot = new ArrayList<>(request.callbacks);
            request.callbacks.clear();
        }
        return snapshot;
    }

    /**
     * Cancels the running check by moving the sequence on and detaching pendingRequest, and
     * returns its callbacks for the caller to re-queue or fail; the list is empty when nothing is
     * pending.
     */
    private List<LoginManager.SessionCallback> drainPendingCallbacks() {
        List<LoginManager.SessionCallback> list;
        synchronized (lock) {
            ++sequence;
            requestPending = false;
            list = new ArrayList<>();
            PendingLogin current = pendingRequest;
            if (current != null) {
                list.addAll(current.callbacks);
                current.callbacks.clear();
                pendingRequest = null;
            }
        }
        return list;
    }

    /**
     * These static accessors give package code the avatar URL, a place to store a loaded bitmap
     * and a way to notify login listeners.
     */
    static String getAvatarUrl(UserSessionManager manager) {
        return manager.avatarUrl;
    }

    static void setAvatarBitmap(UserSessionManager manager, Bitmap bitmap) {
        manager.avatarBitmap = bitmap;
    }

    static void notifyLoginState(UserSessionManager manager) {
        manager.notifyLoginListeners();
    }

    AccountClient getClient() {
        return client;
    }

    CookieHelper getStorage() {
        return storage;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getToken() {
        return token;
    }

    public Bitmap getAvatarBitmap() {
        return avatarBitmap;
    }

}
