package newcom.aiyinyue.format.common.listener;

import android.util.Log;

import com.appodeal.ads.InterstitialCallbacks;

import newcom.aiyinyue.format.files.filelist.FileListActivity;

/**
 * The file list's interstitial callbacks: each event goes to the log under the activity's tag.
 */
public class PartSink implements InterstitialCallbacks {
    public final FileListActivity activity;

    public PartSink(FileListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialLoaded(boolean isPrecache) {
        Log.d(activity.logTag, "interstitial loaded, precache: " + isPrecache);
    }

    @Override
    public void onInterstitialFailedToLoad() {
        Log.d(activity.logTag, "interstitial failed to load");
    }

    @Override
    public void onInterstitialShown() {
        Log.d(activity.logTag, "interstitial shown");
    }

    @Override
    public void onInterstitialClicked() {
        Log.d(activity.logTag, "interstitial clicked");
    }

    @Override
    public void onInterstitialClosed() {
        Log.d(activity.logTag, "interstitial closed");
    }

    @Override
    public void onInterstitialExpired() {
        Log.d(activity.logTag, "interstitial expired");
    }
}
