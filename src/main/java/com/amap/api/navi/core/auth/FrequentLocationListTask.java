/*
 * Runs on the main thread and hands the parsed frequent-location list to onSuccess, doing nothing
 * when the callback is null.
 */
package com.amap.api.navi.core.auth;

import java.util.List;

class FrequentLocationListTask implements Runnable {
    final FrequentLocationCallback callback;
    final List list;

    public FrequentLocationListTask(FrequentLocationClient client, FrequentLocationCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @Override
    public void run() {

        if (callback != null) callback.onSuccess(list);
    }
}
