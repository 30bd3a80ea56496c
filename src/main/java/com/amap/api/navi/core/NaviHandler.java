/*
 * One process-wide Handler on the main looper; dispatch wraps each event in a Runnable that walks
 * the listener list when it runs, so it reaches the listeners registered at delivery time, not at
 * posting.
 */
package com.amap.api.navi.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.amap.api.navi.AMapNaviListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * Delivers the navigation core's events to its AMapNaviListeners on the main thread. Message 35
 * carries the GPS check's result (a Boolean) to onGpsOpenStatus.
 */
public final class NaviHandler extends Handler {
    private static final int MSG_GPS_OPEN = 35;
    private static NaviHandler instance;
    /**
     * Copy-on-write, so a listener may add or remove listeners inside a callback without breaking
     * the loop in progress.
     */
    private final List<AMapNaviListener> listeners = new CopyOnWriteArrayList<>();

    private NaviHandler() {
        super(Looper.getMainLooper());
    }

    public static synchronized NaviHandler getInstance() {
        if (instance == null) {
            instance = new NaviHandler();
        }
        return instance;
    }

    public void addListener(AMapNaviListener listener) {
        // Null is ignored and contains compares by equals, so an equal listener is kept once.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /** Posts one event to every listener. */
    public void dispatch(Consumer<AMapNaviListener> event) {
        post(() -> listeners.forEach(event));
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == MSG_GPS_OPEN) {
            // A null or non-Boolean obj counts as false.
            boolean opened = Boolean.TRUE.equals(msg.obj);
            for (AMapNaviListener listener : listeners) {
                listener.onGpsOpenStatus(opened);
            }
        }
    }
}
