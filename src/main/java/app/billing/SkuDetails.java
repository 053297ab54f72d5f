/*
 * Wraps one product listing as its raw JSON, parsed once at construction so that the getters read
 * from the parsed object and return empty strings for missing keys. Equality is on the JSON text
 * alone and requires exactly the SkuDetails class, so a subclass instance never equals a
 * SkuDetails. The hash uses the same text.
 */
package app.billing;

import android.text.TextUtils;

import app.helpers.Calculations;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Represents an in-app product's listing details. */
public class SkuDetails {

  /**
   * Plain carrier for a query outcome; SkuDetailsResponseTask turns its code and message into a
   * BillingResult and passes the list on unchanged.
   */
  public static class SkuDetailsResult {
    public int responseCode;
    public String debugMessage;
    public List<SkuDetails> skuDetailsList;

    public SkuDetailsResult(int responseCode, String debugMessage, List<SkuDetails> skuDetailsList) {
      this.responseCode = responseCode;
      this.debugMessage = debugMessage;
      this.skuDetailsList = skuDetailsList;
    }
  }

  public final String originalJson;
  public final JSONObject jsonObject;

  public SkuDetails(String skuDetailsJson) throws JSONException {
    this.originalJson = skuDetailsJson;
    jsonObject = new JSONObject(this.originalJson);
  }

  public String getPrice() {
    return jsonObject.optString("price");
  }

  public String getProductId() {
    return jsonObject.optString("productId");
  }

  @Override
  public String toString() {
    return Calculations.newStringBuilder("SkuDetails: ").append(originalJson).toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || SkuDetails.class != o.getClass()) return false;

    SkuDetails that = (SkuDetails) o;
    return TextUtils.equals(originalJson, that.originalJson);
  }

  @Override
  public int hashCode() {
    return originalJson.hashCode();
  }
}
