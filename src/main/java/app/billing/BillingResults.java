package app.billing;

/** The billing results that the library hands out unchanged. */
public class BillingResults {

  public static final BillingResult SUCCESS = result(0, "");
  /** A response that lacks the lists it must hold (response code 6, ERROR). */
  public static final BillingResult EMPTY_RESULT = result(6, "An internal error occurred.");

  public static BillingResult result(int responseCode, String debugMessage) {
    BillingResult.Builder builder = BillingResult.newBuilder();
    builder.responseCode = responseCode;
    builder.debugMessage = debugMessage;
    return builder.build();
  }
}
