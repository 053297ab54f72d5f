/*
 * Loads and shows an AdMob rewarded video through the SDK's RewardedVideoAd instance and passes
 * its events to the unified rewarded callback. load gets the instance for the activity, installs a
 * RewardedAdListener and starts loading. show plays the video only once the instance reports it is
 * loaded. onDestroy drops the adapter's references. The listener reports a reward as finished,
 * opening as shown and leaving the application as a click. It converts load errors through
 * AdmobNetwork.a and ignores the video started and completed events.
 */
package ads.admob.rewarded;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.UnifiedRewarded;
import com.appodeal.ads.unified.UnifiedRewardedCallback;
import com.appodeal.ads.unified.UnifiedRewardedParams;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardedAdapter extends UnifiedRewarded<AdmobNetwork.a> {

    @Nullable
    public RewardedVideoAd rewardedVideoAd;
    @Nullable
    public RewardedAdListener rewardedAdListener;

    @Override
    public void load(@NonNull final Activity activity, @NonNull final UnifiedRewardedParams rewardedParams, @NonNull AdmobNetwork.a serverParams, @NonNull UnifiedRewardedCallback callback) throws Exception {

        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(activity);
        // When no instance is returned, the failure is reported at once and no listener is
        // created, so show will later report onAdShowFailed.
        if (rewardedVideoAd == null) {
            callback.onAdLoadFailed(LoadingError.InternalError);
        } else {
            rewardedAdListener = new RewardedAdListener(callback);
            rewardedVideoAd.setRewardedVideoAdListener(rewardedAdListener);
            rewardedVideoAd.loadAd(serverParams.a, serverParams.b);
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedVideoAd != null) {
            // The listener is cleared only if the instance still holds this adapter's listener, so
            // a listener that has since replaced it stays in place.
            if (rewardedAdListener == rewardedVideoAd.getRewardedVideoAdListener()) {
                rewardedVideoAd.setRewardedVideoAdListener(null);
                rewardedAdListener = null;
            }

            // Only the reference is dropped, and the instance itself is not destroyed here.
            rewardedVideoAd = null;
        }
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull UnifiedRewardedCallback callback) {
        // This fails through onAdShowFailed when load never ran, failed to get an instance, has
        // not finished loading, or onDestroy has already cleared the field.
        if (rewardedVideoAd != null && rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        } else {
            callback.onAdShowFailed();
        }
    }

    @VisibleForTesting
    public static final class RewardedAdListener implements RewardedVideoAdListener {

        @NonNull
        public UnifiedRewardedCallback callback;

        public RewardedAdListener(@NonNull UnifiedRewardedCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onRewarded(RewardItem rewardItem) {
            // A reward is reported as onAdFinished whatever the RewardItem contains.
            callback.onAdFinished();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            callback.onAdClosed();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int error) {
            // The raw error code is logged before it is converted for the load-failure report.
            callback.printError(null, error);
            callback.onAdLoadFailed(AdmobNetwork.a(error));
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            callback.onAdClicked();
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            callback.onAdLoaded();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            callback.onAdShown();
        }

        /**
         * Completion is not reported separately, because finishing is signalled only through
         * onRewarded.
         */
        @Override
        public void onRewardedVideoCompleted() {
            //do nothing
        }

        @Override
        public void onRewardedVideoStarted() {
            //do nothing
        }
    }
}
