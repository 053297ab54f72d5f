/*
 * Mutable holder whose count field callers read and update directly.
 */
package font.opentype.layout;

public class Counter {
   public int count;
}
