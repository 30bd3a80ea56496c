/*
 * Saves and reads one session id string in a private preferences file; get wraps a new store on
 * each call and returns null for a null context.
 */
package com.amap.api.col._3nsl;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The navigation session id, kept in the app's preferences; statistics are grouped by it.
 */
public final class SessionIdStore {
    private static final String KEY = "session_id";
    private final SharedPreferences prefs;

    private SessionIdStore(Context context) {
        prefs = context.getSharedPreferences("amap_navi_session", Context.MODE_PRIVATE);
    }

    public static SessionIdStore get(Context context) {
        return context == null ? null : new SessionIdStore(context);
    }

    public void store(String sessionId) {
        // apply writes to disk in the background, and a load right after still sees the new value
        // from memory.
        prefs.edit().putString(KEY, sessionId).apply();
    }

    public String load() {
        return prefs.getString(KEY, "");
    }
}
