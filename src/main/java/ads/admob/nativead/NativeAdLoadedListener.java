/*
 * Checks a freshly loaded AdMob native ad before passing it on. The ad is accepted only if its
 * headline, body and call to action are set and, after a cast to b10, its list b has a non-null
 * first element and its field c is non-null. Any other ad is reported as IncorrectCreative.
 * Accepted ads are wrapped in AdmobNativeAdapter.AdmobNativeAd together with two URL strings read
 * from those fields.
 */
package ads.admob.nativead;

import com.appodeal.ads.LoadingError;
import com.appodeal.ads.unified.UnifiedNativeCallback;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import f.m.b.a.d.a.b10;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final AdmobNativeAdapter adapter;
    public final UnifiedNativeCallback callback;

    public NativeAdLoadedListener(AdmobNativeAdapter adapter, UnifiedNativeCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public void onUnifiedNativeAdLoaded(final UnifiedNativeAd unifiedNativeAd) {
        // The flag starts as true, so any failed check, such as a null headline or an empty b,
        // ends in IncorrectCreative.
        boolean isCreativeIncorrect = true;
        if (unifiedNativeAd.getHeadline() != null && unifiedNativeAd.getBody() != null) {
            b10 adInternal = (b10) unifiedNativeAd;
            if (adInternal.b != null && adInternal.b.size() > 0 && adInternal.b.get(0) != null && adInternal.c != null && unifiedNativeAd.getCallToAction() != null) {
                isCreativeIncorrect = false;
            }
        }
        if (isCreativeIncorrect) {
            callback.onAdLoadFailed(LoadingError.IncorrectCreative);
        } else {
            b10 adInternal = (b10) unifiedNativeAd;
            // This branch runs only after the checks above found c and the first element of b to
            // be non-null.
            String clickUrl = adInternal.c.c.toString();
            String imageUrl = adInternal.b.get(0).getUri().toString();
            callback.onAdLoaded(new AdmobNativeAdapter.AdmobNativeAd(unifiedNativeAd, clickUrl, imageUrl));
        }
    }
}
