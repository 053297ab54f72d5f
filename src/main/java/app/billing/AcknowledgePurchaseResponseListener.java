package app.billing;

/** Listener that's notified when a ackPurchase operation is complete. */
public interface AcknowledgePurchaseResponseListener {
  /**
   * Returns acknowledgePurchase {@link BillingResult}.
   *
   * @param billingResult result of the operation.
   */
  void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
