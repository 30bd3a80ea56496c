/*
 * Handles the answer to the photo-location permission request. On a grant it launches the module's
 * photo picker with the stored limit. On a denial it rejects the module's pending promise, if
 * there is one, and then clears it.
 */
package unnamed;

import expo.modules.interfaces.permissions.PermissionsResponseListener;
import expo.modules.kotlin.Promise;

/** Hears the photo-location permission request of selectPhotoLocations, then opens the picker. */
public final class PhotoPermissionCallback implements PermissionsResponseListener {
    public final XingjiMapModule module;
    public final int limit;

    public PhotoPermissionCallback(XingjiMapModule module, int limit) {
        this.module = module;
        this.limit = limit;
    }

    @Override
    public void onResult(boolean granted) {
        if (granted) {
            module.launchPhotoPicker(limit);
            // Returns early, leaving pendingPromise set while the picker runs.
            return;
        }
        Promise pending = module.pendingPromise;
        if (pending != null) {
            pending.reject("PHOTO_LOCATION_PERMISSION_REQUIRED", "需要读取照片位置信息的权限，请在系统设置中允许后重试。", null);
        }
        module.pendingPromise = null;
    }
}
