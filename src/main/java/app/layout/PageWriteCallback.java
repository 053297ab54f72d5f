/*
 * Declares a notification taking four ints and a payload, and a method computing an int from two
 * ints.
 */
package app.layout;

public interface PageWriteCallback {
   void onPageWritten(int first, int second, int third, int fourth, Object payload) throws Exception;

   int computeOffset(int first, int second);
}
