/*
 * Turns purchase-update broadcasts into PurchasesUpdatedListener calls. The manager owns one
 * PurchasesReceiver built around the listener, and the receiver decodes each intent into a
 * BillingResult and a purchase list before forwarding both in one call. The receiver's registered
 * flag is state shared with unregister: Context.unregisterReceiver is called only while the flag
 * is true, and the flag is then cleared. Whoever registers the receiver must set the flag, or
 * unregister will only log.
 */
package app.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.billing.util.BillingLog;

import java.util.List;

/** Handles communication of purchases updates to {@link
 * PurchasesUpdatedListener}.
 */
public class BillingBroadcastManager {

  public final Context context;
  public final PurchasesReceiver receiver;

  public BillingBroadcastManager(
      Context context, @NonNull PurchasesUpdatedListener listener) {
    this.context = context;
    receiver = new PurchasesReceiver(listener);
  }

  public void unregister() {
    if (receiver.registered) {
      context.unregisterReceiver(receiver);
      receiver.registered = false;
    } else {
      BillingLog.log("BillingBroadcastManager", "Receiver is not registered.");
    }
  }

  public class PurchasesReceiver extends BroadcastReceiver {

    public final PurchasesUpdatedListener listener;
    public boolean registered;

    public PurchasesReceiver(PurchasesUpdatedListener listener) {
      super();
      this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
      // The result is read first, and then the purchases from the same intent's extras; both reach
      // the listener in a single call.
      BillingResult result = BillingLog.billingResultFromIntent(intent, "BillingBroadcastManager");
      List<Purchase> purchases = BillingLog.extractPurchases(intent.getExtras());
      listener.onPurchasesUpdated(result, purchases);
    }
  }

}
