/*
 * Holds the four selection type names as one shared lookup table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class SelectionTypes2
{
  public static final NameTable2 typeNames = new NameTable2(1, new String[] { "none", "rect", "segments", "custom" });
}
