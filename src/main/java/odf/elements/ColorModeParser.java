package odf.elements;

import app.media.chunks.NameTable2;

public class ColorModeParser {
  public static final NameTable2 COLOR_MODES = new NameTable2(1, new String[] {
      "bw", "gray", "clr" });

  /**
   * Returns 0 for any value not listed in COLOR_MODES, instead of failing.
   */
  public static int indexOfMode(String value) {
    int idx = 0;
    if (COLOR_MODES.containsName(value))
      idx = COLOR_MODES.indexOf(value);
    return idx;
  }
}
