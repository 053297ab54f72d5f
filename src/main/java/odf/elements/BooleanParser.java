/*
 * Maps the boolean attribute spellings to table indexes and back. indexOfValue yields 0 for
 * unknown text, and valueAt subtracts the table's baseIndex to reach the array slot.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BooleanParser {
  public static final NameTable2 VALUES = new NameTable2(1, new String[] { "t",
      "f", "true", "false" });

  public static String valueAt(int index) {
    return VALUES.names[(index - VALUES.baseIndex)];
  }

  public static int indexOfValue(String value) {
    int idx = 0;
    if (VALUES.containsName(value))
      idx = VALUES.indexOf(value);
    return idx;
  }
}
