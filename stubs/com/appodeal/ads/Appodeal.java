/*
 * Stand-in for the Appodeal ad SDK (com.appodeal.ads), which no registry serves. It has no
 * network and no ads: initialize marks the ad types as initialized, an initialized type whose
 * auto-cache is on counts as loaded, and show() records the show (shownCount) and tells the
 * interstitial callbacks that it was shown. Ad types are bit masks, as in the SDK.
 */
package com.appodeal.ads;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import com.appodeal.ads.utils.PermissionsHelper;

public class Appodeal {

    public static int initializedTypes;
    public static int autoCacheTypes;
    public static InterstitialCallbacks interstitialCallbacks;
    public static int shownCount;

    public static void initialize(Activity activity, String appKey, int adTypes, boolean hasConsent) {
        initializedTypes |= adTypes;
        notifyLoaded(adTypes);
    }

    public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
        interstitialCallbacks = callbacks;
    }

    public static void setAutoCache(int adTypes, boolean autoCache) {
        if (autoCache) {
            autoCacheTypes |= adTypes;
            notifyLoaded(adTypes);
        } else {
            autoCacheTypes &= ~adTypes;
        }
    }

    /** Tells the interstitial callbacks that the ad is loaded, once it counts as loaded. */
    public static void notifyLoaded(int adTypes) {
        if (interstitialCallbacks != null && isLoaded(adTypes)) {
            interstitialCallbacks.onInterstitialLoaded(false);
        }
    }

    public static boolean isInitialized(int adTypes) {
        return (initializedTypes & adTypes) == adTypes;
    }

    public static boolean isLoaded(int adTypes) {
        return isInitialized(adTypes) && (autoCacheTypes & adTypes) == adTypes;
    }

    public static boolean show(Activity activity, int adTypes) {
        if (!isLoaded(adTypes)) {
            return false;
        }
        shownCount++;
        if (interstitialCallbacks != null) {
            interstitialCallbacks.onInterstitialShown();
        }
        return true;
    }

    /** Asks for the two permissions that are missing and reports the state of each as it is now. */
    public static void requestAndroidMPermissions(Activity activity, PermissionsHelper.AppodealPermissionCallbacks callbacks) {
        String storage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        String location = Manifest.permission.ACCESS_COARSE_LOCATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int storageState = activity.checkSelfPermission(storage);
            int locationState = activity.checkSelfPermission(location);
            if (storageState != PackageManager.PERMISSION_GRANTED || locationState != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{storage, location}, 0);
            }
            callbacks.writeExternalStorageResponse(storageState);
            callbacks.accessCoarseLocationResponse(locationState);
        } else {
            callbacks.writeExternalStorageResponse(PackageManager.PERMISSION_GRANTED);
            callbacks.accessCoarseLocationResponse(PackageManager.PERMISSION_GRANTED);
        }
    }
}
