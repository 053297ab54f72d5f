/*
 * Stand-in for the GoogleBilling library (com.tjbaobao.gitee.billing), which no registry serves.
 * There is no store here: build() lists the products registered with setSkus, each with its id
 * and a placeholder price ("1.00 XXX", XXX being the ISO code for "no currency"), and every
 * purchase is answered as not paid (onFail with BILLING_UNAVAILABLE). Only a test's own call to
 * purchaseSucceededForTest reports a purchase as paid.
 */
package com.tjbaobao.gitee.billing;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.billing.Purchase;
import app.billing.SkuDetails;

public class GoogleBillingUtil {

    public enum GoogleBillingListenerTag { QUERY, PURCHASE }

    public static final String TAG = "GoogleBillingUtil";
    public static final String BILLING_TYPE_INAPP = "inapp";
    public static final String BILLING_TYPE_SUBS = "subs";
    /** The store's response code for "billing is not available". */
    public static final int BILLING_UNAVAILABLE = 3;
    public static final String PLACEHOLDER_PRICE = "1.00 XXX";
    public static final long PLACEHOLDER_PRICE_MICROS = 1000000L;

    public static boolean debug;
    public static boolean autoAcknowledgePurchase;
    public static String[] inAppSkus = new String[0];
    public static String[] subsSkus = new String[0];
    public static GoogleBillingUtil instance;

    public final List<Activity> activities = new ArrayList<>();
    public final List<OnGoogleBillingListener> listeners = new ArrayList<>();

    public static void isDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void setSkus(String[] inAppSKUS, String[] subsSKUS) {
        inAppSkus = inAppSKUS != null ? inAppSKUS : new String[0];
        subsSkus = subsSKUS != null ? subsSKUS : new String[0];
    }

    public static void setIsAutoAcknowledgePurchase(boolean isAutoAcknowledgePurchase) {
        autoAcknowledgePurchase = isAutoAcknowledgePurchase;
    }

    public static synchronized GoogleBillingUtil getInstance() {
        if (instance == null) {
            instance = new GoogleBillingUtil();
        }
        return instance;
    }

    public GoogleBillingUtil addOnGoogleBillingListener(Activity activity, OnGoogleBillingListener listener) {
        activities.add(activity);
        listeners.add(listener);
        return this;
    }

    public void removeOnGoogleBillingListener(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) == activity) {
                activities.remove(i);
                listeners.remove(i);
            }
        }
    }

    /** Lists the registered products of both types to the listeners. */
    public GoogleBillingUtil build(Activity activity) {
        List<SkuDetails> inApp = details(inAppSkus, BILLING_TYPE_INAPP);
        List<SkuDetails> subs = details(subsSkus, BILLING_TYPE_SUBS);
        for (int i = 0; i < listeners.size(); i++) {
            boolean isSelf = activities.get(i) == activity;
            listeners.get(i).onQuerySuccess(BILLING_TYPE_INAPP, inApp, isSelf);
            listeners.get(i).onQuerySuccess(BILLING_TYPE_SUBS, subs, isSelf);
        }
        return this;
    }

    public void purchaseInApp(Activity activity, String skuId) {
        refuse(activity, skuId);
    }

    public void purchaseSubs(Activity activity, String skuId) {
        refuse(activity, skuId);
    }

    /** For tests only: reports the product as bought by the activity to every listener. */
    public static void purchaseSucceededForTest(Activity activity, String skuId) throws JSONException {
        GoogleBillingUtil util = getInstance();
        JSONObject json = new JSONObject().put("productId", skuId).put("purchaseState", 0);
        Purchase purchase = new Purchase(json.toString(), "");
        for (int i = util.listeners.size() - 1; i >= 0; i--) {
            util.listeners.get(i).onPurchaseSuccess(purchase, util.activities.get(i) == activity);
        }
    }

    public void refuse(Activity activity, String skuId) {
        if (debug) {
            Log.d(TAG, "no store: purchase of " + skuId + " not paid");
        }
        for (int i = listeners.size() - 1; i >= 0; i--) {
            listeners.get(i).onFail(GoogleBillingListenerTag.PURCHASE, BILLING_UNAVAILABLE, activities.get(i) == activity);
        }
    }

    public static List<SkuDetails> details(String[] skus, String type) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : skus) {
            try {
                list.add(new SkuDetails(new JSONObject().put("productId", sku).put("type", type)
                        .put("price", PLACEHOLDER_PRICE).put("price_amount_micros", PLACEHOLDER_PRICE_MICROS)
                        .put("price_currency_code", "XXX").toString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        return list;
    }
}
