/*
 * Converts between codes and the value type words float through string; names are found by
 * subtracting baseIndex from the code, and unknown names parse to 0.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class ValueTypeCodes
{
  public static final NameTable2 VALUE_TYPES = new NameTable2(1, new String[] { "float", "percentage", "currency", "date", "time", "boolean", "string" });

  public static String valueTypeName(int code)
  {
    return VALUE_TYPES.names[(code - VALUE_TYPES.baseIndex)];
  }

  public static int parseValueType(String name)
  {
    return VALUE_TYPES.containsName(name) ? VALUE_TYPES.indexOf(name) : 0;
  }
}
