/*
 * Maps axis type names to integer codes through a shared name table; parseAxisType returns the
 * table's index for a listed name and 0 for any other input, rather than throwing.
 */
package odf.elements;

import app.media.chunks.NameTable2;

public class AxisTypeNames
{

  public static final NameTable2 names = new NameTable2(1,
    new String[]
    {
      "axisRow", //NOI18N
      "axisCol", //NOI18N
      "axisPage", //NOI18N
      "axisValues"}); //NOI18N

  public static int parseAxisType(String value) {

      if (names.containsName(value)) {
          return names.indexOf(value);
      } else {
          return 0;
      }
  }
}
