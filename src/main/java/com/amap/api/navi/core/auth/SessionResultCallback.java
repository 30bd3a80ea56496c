/*
 * Handles a user-info fetch for UserSessionManager: success hands the response to applyUserInfo to
 * refresh the avatar, and failure only calls describe on a non-null failure.
 */
package com.amap.api.navi.core.auth;

class SessionResultCallback implements AccountClient.AccountCallback {
    final UserSessionManager manager;
    public SessionResultCallback(UserSessionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onFailure(AuthFailure failure) {
        if (failure == null) {
            return;
        }
        failure.describe();
    }

    @Override
    public void onSuccess(AuthResponse response) {
        manager.applyUserInfo(response);
    }
}
