/*
 * Parses the shade mode words flat and 3d to codes, returning 0 for unknown names.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ShadeModeCodes
{
  public static final NameTable2 SHADE_MODES = new NameTable2(1, new String[] { "flat", "3d" });

  public static int parseShadeMode(String name)
  {
    return SHADE_MODES.containsName(name) ? SHADE_MODES.indexOf(name) : 0;
  }
}
