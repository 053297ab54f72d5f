/*
 * Maps font-weight keywords and numeric weights to positions in a name table and back.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class FontWeight
{
  public static final NameTable2 weightValues =
    new NameTable2(1, new String[]{"normal", "bold", "100", "200", "300", "400", "500", "600", "700", "800", "900"});

  public static String format(int weight)
  {
    NameTable2 table = FontWeight.weightValues;
    // Subtracting the table's baseIndex turns the stored position into an array index.
    return table.names[weight - table.baseIndex];
  }

  public static int parse(String text)
  {
    // Text not in the table yields 0 rather than a table position.
    return weightValues.containsName(text) ? weightValues.indexOf(text) : 0;
  }
}
