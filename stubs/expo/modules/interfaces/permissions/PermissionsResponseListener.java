// Stand-in for Expo's permissions service (expo.modules.interfaces.permissions): hears the answer
// to a permission request.
package expo.modules.interfaces.permissions;

public interface PermissionsResponseListener {
    void onResult(boolean granted);
}
