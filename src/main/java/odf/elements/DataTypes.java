/*
 * Maps data type keywords, such as "currency", to their indexes in one shared name table.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class DataTypes
{
  public static final NameTable2 dataTypes = new NameTable2(1, new String[] { "float", "percentage", "currency", "date", "time", "boolean", "string", "void" });

  public static int parseDataType(String value)
  {
    // A name absent from the table, for example "text", gives 0.
    return dataTypes.containsName(value) ? dataTypes.indexOf(value) : 0;
  }
}
