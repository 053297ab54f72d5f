/*
 * Looks a break-mode name up in a fixed three-name table and returns its position.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BreakModeParser {

  public static int toBreakIndex(String name) {
    return BREAK_KEYS.indexOf(name);
  }

  public static final NameTable2 BREAK_KEYS = new NameTable2(new String[]{"gap", "span", "zero"});
}
