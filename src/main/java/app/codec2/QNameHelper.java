/*
 * Builds the shared helper once, at class load. If construction throws anything, it logs a warning
 * through java.util.logging, or writes to System.err if logging itself fails, and leaves helper
 * null for callers to handle.
 */
package app.codec2;

import java.util.logging.Logger;

public final class QNameHelper {
   public static final Helper helper;

   public static final class Helper {
   }

   static {
      Helper instance;
      try {
         instance = new Helper();
      } catch (Throwable error) {
         String message = "Could not construct QNameCreator.Helper; assume 3-arg QName constructor not available and use 2-arg method instead. Problem: " + error.getMessage();

         try {
            Logger.getLogger("com.ctc.wstx.compat.QNameCreator").warning(message);
         } catch (Throwable logError) {
            System.err.println("ERROR: failed to log error using Logger (problem " + error.getMessage() + "), original problem: " + message);
         }

         instance = null;
      }

      helper = instance;
   }
}
