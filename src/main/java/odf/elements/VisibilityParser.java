/*
 * Turns a visibility name into its table index, testing membership first so only listed names
 * reach indexOf.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class VisibilityParser {

  // unknown names map to 0
  public static int toVisibilityIndex(String name) {
    return VISIBILITY_KEYS.containsName(name) ? VISIBILITY_KEYS.indexOf(name) : 0;
  }

  public static final NameTable2 VISIBILITY_KEYS = new NameTable2(1, new String[]{"visible", "collapse", "filter"});
}
