package app.billing;

/** Listener that's notified when a consume operation is complete. */
public interface ConsumeResponseListener {
  /**
   * Returns consume {@link BillingResult} and the purchase token.
   *
   * @param billingResult result of the consume operation.
   * @param purchaseToken purchase token, may be {@code null}
   */
  void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
