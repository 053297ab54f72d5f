/*
 * Holds the scale-type name table and maps a name to its index in that table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ScaleType
{
  public static final NameTable2 scaleTypes = new NameTable2(1, new String[] { "none", "linear", "logarithmic", "exponential", "power" });
  
  public static int parseScaleType(String s)
  {
    // A name outside the five listed, such as "cubic", yields 0.
    int index = scaleTypes.containsName(s) ? scaleTypes.indexOf(s) : 0;
    return index;
  }
}
