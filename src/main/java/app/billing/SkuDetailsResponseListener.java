package app.billing;

import java.util.List;

/** Listener that's notified when a querySkuDetailsAsync operation returns. */
public interface SkuDetailsResponseListener {

  /**
   * Called to notify that {@link BillingClient#querySkuDetailsAsync} has finished.
   *
   * <p>SKU details data (if any) is available in {@code skuDetailsList}.
   *
   * @param billingResult result of the request.
   * @param skuDetailsList list of sku details.
   */
  void onSkuDetailsResponse(
      BillingResult billingResult,
      List<SkuDetails> skuDetailsList);
}
