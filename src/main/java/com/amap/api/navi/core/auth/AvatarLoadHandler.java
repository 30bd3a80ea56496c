/*
 * Avatar-load callback that keeps a reference to the UserSessionManager that asked for the load.
 */
package com.amap.api.navi.core.auth;

class AvatarLoadHandler implements AvatarLoader.AvatarCallback {
    final UserSessionManager manager;
    public AvatarLoadHandler(UserSessionManager manager) {
        this.manager = manager;
    }
}
