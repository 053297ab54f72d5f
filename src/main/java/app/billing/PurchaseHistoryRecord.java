/*
 * Holds one purchase history entry as raw JSON plus signature, parsed into a JSONObject at
 * construction, which throws JSONException on malformed text. Two records are equal only when the
 * JSON and the signature both match. hashCode uses the JSON alone, so equal records always share a
 * hash.
 */
package app.billing;

import android.text.TextUtils;

import app.helpers.Calculations;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an in-app billing PurchaseHistoryRecord.
 */
public class PurchaseHistoryRecord {

  public final String signature;
  public final String originalJson;
  public final JSONObject jsonObject;

  public PurchaseHistoryRecord(String originalJson, String signature)
      throws JSONException {
    this.originalJson = originalJson;
    this.signature = signature;
    jsonObject = new JSONObject(this.originalJson);
  }

  @Override
  public String toString() {
    return Calculations.newStringBuilder("PurchaseHistoryRecord. Json: ").append(originalJson).toString();
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof PurchaseHistoryRecord)) {
      return false;
    }
    PurchaseHistoryRecord that = (PurchaseHistoryRecord) o;
    if (!TextUtils.equals(originalJson, that.originalJson)) {
      return false;
    }
    return TextUtils.equals(signature, that.signature);
  }

  @Override
  public int hashCode() {
    return originalJson.hashCode();
  }
}
