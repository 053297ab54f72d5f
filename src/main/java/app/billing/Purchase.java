/*
 * Wraps one purchase as its raw JSON and signature, and parses the JSON once in the constructor so
 * the getters read from the parsed object, with defaults for absent keys. Two purchases are equal
 * only when both the JSON text and the signature match, while the hash uses the JSON alone, so
 * equal purchases always share a hash.
 */
package app.billing;

import android.text.TextUtils;

import app.helpers.Calculations;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing purchase.
 */
public class Purchase {

  public static class PurchasesResult {
    public List<Purchase> purchases;
    public BillingResult billingResult;

    public PurchasesResult(BillingResult result, List<Purchase> purchaseList) {
      this.purchases = purchaseList;
      this.billingResult = result;
    }
  }

  public final String json;
  public final String signature;
  public final JSONObject jsonObject;

  /**
   * Malformed text throws JSONException here, so no Purchase exists without a parsed object.
   */
  public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
    this.json = jsonPurchaseInfo;
    this.signature = signature;
    jsonObject = new JSONObject(json);
  }

  public int getPurchaseState(){
    // A missing key counts as 1; only a stored 4 maps to 2, and any other value, such as 0, maps
    // to 1.
    int state = jsonObject.optInt("purchaseState", 1);
    return state != 4 ? 1 : 2;
  }

  public String getPurchaseToken(){
    // Prefers "token", falls back to "purchaseToken", and gives an empty string when neither key
    // is present.
    return jsonObject.optString("token", jsonObject.optString("purchaseToken"));
  }

  public String getProductId() {
    return jsonObject.optString("productId");
  }

  public boolean isAcknowledged() {
    // A missing key counts as acknowledged.
    return jsonObject.optBoolean("acknowledged", true);
  }

  @Override
  public String toString() {
    return Calculations.newStringBuilder("Purchase. Json: ").append(json).toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof Purchase)) return false;

    Purchase that = (Purchase) o;

    if (!TextUtils.equals(json, that.json)) return false;
    return TextUtils.equals(signature, that.signature);
  }

  @Override
  public int hashCode() {
    return json.hashCode();
  }
}
