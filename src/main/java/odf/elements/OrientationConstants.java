/*
 * Converts between orientation keywords and their indices in one shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class OrientationConstants
{
  public static final NameTable2 orientations = new NameTable2(1, new String[] { "horizontal", "vertical", "auto" });

  /**
   * Offsets the index by baseIndex into the names array, so an index outside the table throws.
   */
  public static String toName(final int index)
  {
    return OrientationConstants.orientations.names[index - OrientationConstants.orientations.baseIndex];
  }

  public static int parse(final String text)
  {
    return OrientationConstants.orientations.containsName(text) ? OrientationConstants.orientations.indexOf(text) : 0;
  }
}
