package app.billing;

import java.util.List;

/**
 * Callback that notifies when purchase history retrieval operation finishes.
 */
public interface PurchaseHistoryResponseListener {
  /**
   * Handles the result of a purchase history retrieval.
   *
   * History data are returned in {@code purchasesHistoryList}.
   *
   * @param billingResult describes result of the operation
   */
  void onPurchaseHistoryResponse(
      BillingResult billingResult,
      List<PurchaseHistoryRecord> purchasesHistoryList);
}
