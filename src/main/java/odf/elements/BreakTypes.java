/*
 * Holds the four break type names in a single shared NameTable2 constant.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BreakTypes {
  public static final NameTable2 BREAK_TYPES = new NameTable2(1, new String[] {
    "1", "2", "3", "separator"
  });
}
