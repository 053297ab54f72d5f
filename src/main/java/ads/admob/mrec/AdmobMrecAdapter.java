/*
 * Loads an AdMob medium-rectangle banner and passes its events to the unified mrec callback. load
 * builds a new AdView, sets its unit and size, and attaches a MrecAdListener that holds both the
 * callback and that view before starting the request. onDestroy detaches the listener and destroys
 * the view. The listener turns SDK load failures into the platform's error type and reports
 * leaving the application as a click.
 */
package ads.admob.mrec;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.appodeal.ads.adapters.admob.AdmobNetwork;
import com.appodeal.ads.unified.UnifiedMrec;
import com.appodeal.ads.unified.UnifiedMrecCallback;
import com.appodeal.ads.unified.UnifiedMrecParams;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdmobMrecAdapter extends UnifiedMrec<AdmobNetwork.a> {

    @Nullable
    public AdView adView;

    @Override
    public void load(@NonNull final Activity activity, @NonNull final UnifiedMrecParams mrecParams, @NonNull AdmobNetwork.a serverParams, @NonNull UnifiedMrecCallback callback) throws Exception {

        // Each call replaces adView with a new view, and onDestroy later acts only on whichever
        // view the field holds at that time.
        adView = new AdView(activity);
        adView.setAdUnitId(serverParams.a);
        adView.setAdSize(AdSize.MEDIUM_RECTANGLE);

        // The listener keeps its own reference to this view, so onAdLoaded hands this exact view
        // to the callback even if the field is later replaced or cleared.
        adView.setAdListener(new MrecAdListener(callback, adView));
        adView.loadAd(serverParams.b);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Detaching the listener before destroy keeps late SDK events away from the callback,
            // and clearing the field makes a repeated onDestroy do nothing.
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }
    }

    @VisibleForTesting
    public static final class MrecAdListener extends AdListener {

        @NonNull
        public UnifiedMrecCallback callback;
        @NonNull
        public AdView adView;

        public MrecAdListener(@NonNull UnifiedMrecCallback callback, @NonNull AdView adView) {
            this.callback = callback;
            this.adView = adView;
        }

        @Override
        public void onAdFailedToLoad(int error) {
            super.onAdFailedToLoad(error);
            // The raw error code is logged first, then converted through AdmobNetwork.a for the
            // load-failure report.
            callback.printError(null, error);
            callback.onAdLoadFailed(AdmobNetwork.a(error));
        }

        @Override
        public void onAdLeftApplication() {
            super.onAdLeftApplication();
            // Leaving the application is the only event this listener reports as a click.
            callback.onAdClicked();
        }

        @Override
        public void onAdLoaded() {
            super.onAdLoaded();
            callback.onAdLoaded(adView);
        }
    }
}
