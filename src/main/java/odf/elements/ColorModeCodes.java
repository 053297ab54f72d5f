/*
 * Maps colour mode codes to the words luminance, intensity and color and back, parsing unknown
 * names as 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ColorModeCodes
{
  public static final NameTable2 COLOR_MODES = new NameTable2(1, new String[] { "luminance", "intensity", "color" });

  public static String colorModeName(int code)
  {
    return COLOR_MODES.names[(code - COLOR_MODES.baseIndex)];
  }

  public static int parseColorMode(String name)
  {
    return COLOR_MODES.containsName(name) ? COLOR_MODES.indexOf(name) : 0;
  }
}
