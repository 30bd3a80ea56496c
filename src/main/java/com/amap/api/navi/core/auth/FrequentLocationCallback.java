package com.amap.api.navi.core.auth;

import java.util.List;

/**
 * Result of a frequent-location query, on the main looper.
 */
public interface FrequentLocationCallback {
    void onSuccess(List list);

    void onFailure(AuthFailure failure);
}
