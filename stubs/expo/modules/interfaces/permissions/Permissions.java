// Stand-in for Expo's permissions service (expo.modules.interfaces.permissions), part of the host
// program this project does not ship. Grants are the system's; a request's answer is the grant
// state once the user has been asked, given on the main looper.
package expo.modules.interfaces.permissions;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;

public class Permissions {
    private final Context context;

    public Permissions(Context context) {
        this.context = context;
    }

    public boolean areGranted(String... permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether the app's manifest asks for the permission: only then can it be granted. */
    public boolean isDeclaredInManifest(String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return info.requestedPermissions != null && Arrays.asList(info.requestedPermissions).contains(permission);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void request(PermissionsResponseListener listener, String... permissions) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(areGranted(permissions)));
    }
}
