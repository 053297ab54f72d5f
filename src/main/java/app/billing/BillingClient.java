package app.billing;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.android.billingclient.api.BillingClientImpl;

/**
 * Interface to the Google Play Billing Library.
 */
public abstract class BillingClient {

  @UiThread
  public abstract boolean isReady();

  public abstract void querySkuDetailsAsync(SkuDetailsParams params, @NonNull SkuDetailsResponseListener listener);

  /**
   * Builder to configure and create a BillingClient instance.
   */
  public static final class BillingClientBuilder {

    public final Context context;
    public int apiVersion = 0;
    public int retryCount = 0;
    public PurchasesUpdatedListener purchasesUpdatedListener;
    public boolean pendingPurchasesEnabled;

    public BillingClientBuilder(Context context) {
      this.context = context;
    }

    /**
     * Creates a BillingClient instance.
     * @return BillingClient object.
     */
    @UiThread
    public BillingClient build() {
      // The checks run in this order, so the first missing piece is the one reported. Pending
      // purchases must be turned on explicitly, because the flag defaults to false.
      if (context == null) {
        throw new IllegalArgumentException("Please provide a valid Context.");
      }
      if (purchasesUpdatedListener == null) {
        throw new IllegalArgumentException("Please provide a valid listener for"
            + " purchases updates.");
      }
      // Error out if support for pending purchases was not enabled.
      if (!pendingPurchasesEnabled) {
        throw new IllegalArgumentException("Support for pending purchases must be enabled."
            + " Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.");
      }

      // apiVersion and retryCount are passed unchanged and are 0 unless set.
      return new BillingClientImpl(context, apiVersion, retryCount, pendingPurchasesEnabled, purchasesUpdatedListener);
    }

  }
}
