package app.billing;

import androidx.annotation.Nullable;

import java.util.List;

/**
 * BillingBroadcastManager forwards each received broadcast here, with whatever purchase list the
 * intent held.
 */
public interface PurchasesUpdatedListener {

  /**
   * Implement this method to get notifications for purchases updates.
   * @param billingResult contains the result of querying purchases.
   * @param purchases containing the list of purchase objects, may be {@code null}.
   */
  void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases);
}
