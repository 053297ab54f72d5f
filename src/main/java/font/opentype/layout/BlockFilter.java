/*
 * Predicate over a TextCursor position, taking an int array alongside the cursor.
 */
package font.opentype.layout;

public interface BlockFilter {
   boolean accept(TextCursor cursor, int[] result);
}
