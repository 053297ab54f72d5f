/*
 * Stand-in for the GoogleBilling library's listener (com.tjbaobao.gitee.billing), which no
 * registry serves. Only the callbacks that the app overrides are here; each does nothing unless
 * overridden. isSelf is true for the listener of the activity that started the request.
 */
package com.tjbaobao.gitee.billing;

import androidx.annotation.NonNull;

import java.util.List;

import app.billing.Purchase;
import app.billing.SkuDetails;

public interface OnGoogleBillingListener {

    /** The details of the registered products of one type ("inapp" or "subs"). */
    default void onQuerySuccess(@NonNull String skuType, @NonNull List<SkuDetails> list, boolean isSelf) {
    }

    /** A purchase went through; the return value tells whether the app accepts it. */
    default boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean isSelf) {
        return true;
    }

    /** A request failed with the store's response code. */
    default void onFail(@NonNull GoogleBillingUtil.GoogleBillingListenerTag tag, int responseCode, boolean isSelf) {
    }
}
