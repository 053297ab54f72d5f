/*
 * Thread-local slot whose value starts as null on each thread.
 */
package app.chart;

public final class ThreadLocalHolder extends ThreadLocal {
   @Override
   public Object initialValue() {
      return null;
   }
}
