/*
 * Maps break-type names to int codes and back through one shared NameTable2; fromName gives 0 for
 * any name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class BreakType
{
  public static final NameTable2 VALUES =
    new NameTable2(1, new String[] { "auto", "column", "page" });

  ////////////////////////////////////////////////////////////////////////////

  public static String toName(int value)
  {
    return VALUES.names[value - VALUES.baseIndex];
  }

  public static int fromName(String name)
  {
    return VALUES.containsName(name) ? VALUES.indexOf(name) : 0;
  }  
}
