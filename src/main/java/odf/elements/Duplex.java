/*
 * Maps duplex names to int codes and back through one shared NameTable2; fromName gives 0 for any
 * name the table lacks.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class Duplex
{
  public static final NameTable2 VALUES =
    new NameTable2(1, new String[] { "standard", "double-sided" });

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
