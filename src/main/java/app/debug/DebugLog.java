/*
 * Decides once, at class load, whether debug logging is on and, if so, finds the log4j Logger
 * class by reflection and fetches a logger from it. The flag comes from a system property, else an
 * environment variable of the same name, and holds only for the text "enabled" in any case. Any
 * failure is swallowed, leaving logging off.
 */
package app.debug;

import java.lang.reflect.Method;

public final class DebugLog {
   public static boolean enabled = false;
   public static Method getLoggerMethod;
   public static Method debugMethod;
   public static Method debugThrowableMethod;
   public static Object loggerInstance = null;

   static {
      try {
         String value = System.getProperty("aspose.debug");
         if (value == null) {
            value = System.getenv("aspose.debug");
         }

         enabled = "enabled".equalsIgnoreCase(value);
      } catch (Exception ignored) {
      }

      if (enabled) {
         try {
            Class<?> c = Class.forName("org.apache.log4j.Logger");
            getLoggerMethod = c.getMethod("getLogger", String.class);
            debugMethod = c.getMethod("debug", Object.class);
            debugThrowableMethod = c.getMethod("debug", Object.class, Throwable.class);
            loggerInstance = getLoggerMethod.invoke(null, "Aspose");
         } catch (Exception ignored) {
         }
      }

      // Logging stays enabled only when a logger could be obtained.
      enabled &= loggerInstance != null;
   }

   public static void debug(String message) {
      // Checked on every call, so a disabled or loggerless setup costs only this test.
      if (enabled) {
         try {
            debugMethod.invoke(loggerInstance, message);
         } catch (Exception ignored) {
         }
      }
   }

   public abstract static class LogSink {
   }
}
