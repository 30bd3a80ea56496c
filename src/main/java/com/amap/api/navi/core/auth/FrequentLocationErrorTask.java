/*
 * Runs on the main thread and passes a frequent-location failure to onFailure, doing nothing when
 * the callback is null.
 */
package com.amap.api.navi.core.auth;

class FrequentLocationErrorTask implements Runnable {
    final FrequentLocationCallback callback;
    final AuthFailure error;

    public FrequentLocationErrorTask(FrequentLocationClient client, FrequentLocationCallback callback, AuthFailure error) {
        this.callback = callback;this.error = error;
    }

    @Override
    public void run() {

        if (callback != null) callback.onFailure(error);
    }
}
