/*
 * Runnable that ends a purchase history request with failure: running it passes
 * BillingResults.ERROR and a null history list to the listener, and the client argument is not
 * kept.
 */
package app.billing;

import com.android.billingclient.api.BillingClientImpl;

public class PurchaseHistoryFallbackTask implements Runnable {

  public final PurchaseHistoryResponseListener listener;

  public PurchaseHistoryFallbackTask(BillingClientImpl bc, PurchaseHistoryResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onPurchaseHistoryResponse(BillingResults.ERROR, null);
  }
}
