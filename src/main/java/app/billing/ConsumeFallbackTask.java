/*
 * Runnable that ends a consume request with failure: it passes BillingResults.ERROR and a null
 * purchase token to the listener, and it ignores the client argument.
 */
package app.billing;

import com.android.billingclient.api.BillingClientImpl;

public class ConsumeFallbackTask implements Runnable {

  public final ConsumeResponseListener listener;

  public ConsumeFallbackTask(BillingClientImpl bc, ConsumeResponseListener listener) {
    this.listener = listener;
  }

  @Override
  public void run() {
    listener.onConsumeResponse(BillingResults.ERROR, null);
  }
}
