/*
 * Runnable that delivers a finished purchase history result: it reads the listener from the holder
 * and passes the result's b as the BillingResult argument and its a as the record list.
 */
package app.billing;

import com.android.billingclient.api.BillingClientImpl;

public class PurchaseHistoryResponseTask implements Runnable {

  public final BookmarkEndNode listener;
  public final BillingClientImpl.e_2 result;

  public PurchaseHistoryResponseTask(BookmarkEndNode which, BillingClientImpl.e_2 result) {
    this.listener = which;
    this.result = result;
  }

  @Override
  public void run() {
    listener.listener.onPurchaseHistoryResponse(result.b, result.a);
  }
}
