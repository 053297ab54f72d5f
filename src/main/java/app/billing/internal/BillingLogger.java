package app.billing.internal;

import android.os.Bundle;
import android.util.Log;

/** Reads the response fields of a billing service bundle, and logs the library's messages. */
public class BillingLogger {

  public static final String RESPONSE_CODE = "RESPONSE_CODE";
  public static final String DEBUG_MESSAGE = "DEBUG_MESSAGE";
  /** The response code for an unreadable response (ERROR). */
  public static final int ERROR = 6;

  public static void log(String tag, String message) {
    if (Log.isLoggable(tag, Log.VERBOSE)) {
      Log.v(tag, message);
    }
  }

  /** The bundle's response code; a bundle without one counts as OK (0). */
  public static int getResponseCode(Bundle bundle, String tag) {
    if (bundle == null) {
      log(tag, "Unexpected null bundle received!");
      return ERROR;
    }
    Object code = bundle.get(RESPONSE_CODE);
    if (code == null) {
      log(tag, "getResponseCodeFromBundle() got null response code, assuming OK");
      return 0;
    }
    if (code instanceof Integer) {
      return (Integer) code;
    }
    log(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
    return ERROR;
  }

  /** The bundle's debug message, or "" when it has none. */
  public static String getDebugMessage(Bundle bundle, String tag) {
    if (bundle == null) {
      log(tag, "Unexpected null bundle received!");
      return "";
    }
    Object message = bundle.get(DEBUG_MESSAGE);
    if (message instanceof String) {
      return (String) message;
    }
    if (message != null) {
      log(tag, "Unexpected type for debug message: " + message.getClass().getName());
    }
    return "";
  }
}
