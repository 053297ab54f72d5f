package app.billing;

/**
 * The result of a billing request: the store's response code (0 is OK) and its debug message.
 */
public class BillingResult {

  public int responseCode;
  public String debugMessage;

  public static Builder newBuilder() {
    return new Builder();
  }

  /** Builds a {@link BillingResult} from the fields set on it. */
  public static class Builder {
    public int responseCode;
    public String debugMessage = "";

    public BillingResult build() {
      BillingResult result = new BillingResult();
      result.responseCode = responseCode;
      result.debugMessage = debugMessage;
      return result;
    }
  }
}
