/*
 * Runnable that delivers a finished SKU details query: it takes the listener from the holder's
 * val$c field, rebuilds a BillingResult from the stored response code and debug message, and hands
 * that result with the stored detail list to the listener.
 */
package app.billing;

import com.android.billingclient.api.BillingClientImpl$a;

public class SkuDetailsResponseTask implements Runnable {

  public final BillingClientImpl$a listenerHolder;
  public final SkuDetails.SkuDetailsResult skuDetailsResult;

  public SkuDetailsResponseTask(
      BillingClientImpl$a listenerHolder,
      SkuDetails.SkuDetailsResult skuDetailsResult) {
    this.listenerHolder = listenerHolder;
    this.skuDetailsResult = skuDetailsResult;
  }

  @Override
  public void run() {
    SkuDetailsResponseListener listener = listenerHolder.val$c;
    BillingResult.Builder builder = BillingResult.newBuilder();
    builder.responseCode = skuDetailsResult.responseCode;
    builder.debugMessage = skuDetailsResult.debugMessage;
    listener.onSkuDetailsResponse(builder.build(), skuDetailsResult.skuDetailsList);
  }
}
