/*
 * Stand-in for the Appodeal SDK's permission helper (com.appodeal.ads.utils), which no registry
 * serves: only the callbacks that Appodeal.requestAndroidMPermissions reports to.
 */
package com.appodeal.ads.utils;

public class PermissionsHelper {

    public interface AppodealPermissionCallbacks {
        /** result is PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
        void writeExternalStorageResponse(int result);

        void accessCoarseLocationResponse(int result);
    }
}
